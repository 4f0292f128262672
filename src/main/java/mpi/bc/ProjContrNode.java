/*
 * Metadata node kind adding nothing to MetaDataNode; both constructors forward their arguments
 * unchanged.
 */
package mpi.bc;

class ProjContrNode extends MetaDataNode 
{
    ProjContrNode(String name, AbstractBCnode k_parent)
    {   super(name,k_parent);
    }

    ProjContrNode(String name, AbstractBCnode k_parent, 
	    String prefix, AbstractBCnode r_parent)
    {   super( name,  k_parent,  prefix,  r_parent);
    }

}
