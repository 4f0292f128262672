/*
 * A metadata node whose info text is the inherited info, a newline, then its description.
 */
package mpi.bc;

class LanguageNode extends MetaDataNode 
{
    LanguageNode(String name, AbstractBCnode k_parent)
    {   super(name,k_parent);
    }

    /**
     * Also forwards a prefix and a second parent, unchanged, to the superclass.
     */
    LanguageNode(String name, AbstractBCnode k_parent, 
	    String prefix, AbstractBCnode r_parent)
    {   super( name,  k_parent,  prefix,  r_parent);
    }

    public String getInfo()
    {
	return _info + "\n"
	    + getDescription();
    }
}
