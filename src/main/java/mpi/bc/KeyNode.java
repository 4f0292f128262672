/*
 * Metadata node kind that adds nothing to MetaDataNode; both constructors pass their arguments
 * straight through.
 */
package mpi.bc;

class KeyNode extends MetaDataNode 
{
    KeyNode(String name, AbstractBCnode k_parent)
    {   super(name,k_parent);
    }

    KeyNode(String name, AbstractBCnode k_parent, 
	    String prefix, AbstractBCnode r_parent)
    {   super( name,  k_parent,  prefix,  r_parent);
    }

}
