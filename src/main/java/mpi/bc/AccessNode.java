/*
 * Metadata node that can carry a date, which it appends to the inherited info text.
 */
package mpi.bc;

class AccessNode extends MetaDataNode  {
    private String _date = null;
    AccessNode(String name, AbstractBCnode k_parent) {
	super(name,k_parent);
    }

    AccessNode(String name,AbstractBCnode k_parent,String prefix,AbstractBCnode r_parent) {
	super(name,k_parent,prefix,r_parent);
    }

    /**
     * With inherited info "I" and date "D" the result is "I\nDetermined on: D"; without a date it
     * is "I\n".
     */
    public String getInfo () {
	String s = null;
	if (_date != null) {
	    s = super.getInfo() + '\n' ;
	    s += "Determined on: " + _date;
	    return s;
	} else {
	    return super.getInfo() + '\n' ;
	}
    }    

    public void setDate(String s) {
	_date = s;
    }
}
