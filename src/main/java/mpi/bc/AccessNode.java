package mpi.bc;

class AccessNode extends MetaDataNode  {
    private String _date = null;
    AccessNode(String s, AbstractBCnode x) {
	super(s,x);
    }

    AccessNode(String tagname,AbstractBCnode context,String contents,AbstractBCnode x) {
	super(tagname,context,contents,x);
    }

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
