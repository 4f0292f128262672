/*
 * Metadata node tagged 'Keys ' whose info is the joined info of its child metadata nodes rather
 * than its own text.
 */
package mpi.bc;

class KeysNode extends MetaDataNode
{
    KeysNode(String name, AbstractBCnode k_parent)
    {   super(name,k_parent);
	setTag("Keys ");
    }

    KeysNode(String name, AbstractBCnode k_parent, 
	     String prefix, AbstractBCnode r_parent)
    {   super( name,  k_parent,  prefix,  r_parent);
	setTag("Keys ");
    }

    public String getInfo()
    {
	return getChildrenInfo();
    }

}
