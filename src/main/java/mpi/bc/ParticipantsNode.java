/*
 * Metadata node with the fixed tag 'Participants' whose info is its children's info, joined with
 * one line per child.
 */
package mpi.bc;

class ParticipantsNode extends MetaDataNode 
{
    ParticipantsNode(String name, AbstractBCnode k_parent)
    {   super(name,k_parent);
    }

    ParticipantsNode(String name, AbstractBCnode k_parent, 
	    String prefix, AbstractBCnode r_parent)
    {   super( name,  k_parent,  prefix,  r_parent);
    }

    public String getTag()
    {
	return "Participants";
    }

    public String getInfo()
    {
	return getChildrenInfo();
    }



}
