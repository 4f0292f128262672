/*
 * Metadata node whose tag is always 'Languages' and whose info concatenates the info of its child
 * metadata nodes, one per line.
 */
package mpi.bc;

class LanguagesNode extends MetaDataNode 
{
    LanguagesNode(String name, AbstractBCnode k_parent)
    {   super(name,k_parent);
    }

    LanguagesNode(String name, AbstractBCnode k_parent, 
	    String prefix, AbstractBCnode r_parent)
    {   super( name,  k_parent,  prefix,  r_parent);
    }

    public String getTag()
    {
	return "Languages";
    }

    public String getInfo()
    {
	return getChildrenInfo();
    }



}
