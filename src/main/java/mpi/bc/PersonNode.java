/*
 * Metadata node whose info is its _info text and description, then a newline, its children's info
 * and two closing newlines.
 */
package mpi.bc;

class PersonNode extends MetaDataNode 
{
    PersonNode(String name, AbstractBCnode k_parent)
    {   super(name,k_parent);
    }

    PersonNode(String name, AbstractBCnode k_parent, 
	    String prefix, AbstractBCnode r_parent)
    {   super( name,  k_parent,  prefix,  r_parent);
    }

    public String getInfo()
    {
	return _info + getDescription()
	    + "\n"
	    + getChildrenInfo() + "\n\n";
    }

}
