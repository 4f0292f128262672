package mpi.bc;

class InfoFileNode extends FileNode 
{
    InfoFileNode(String name)
    {   super(name);
	if (Browser.debug)
	    System.out.println(new StringBuffer("InfoFileNode:constr; Entering").append(name)
			       .toString());
	setDefaultNodeIcon();
	if (Browser.debug)
	    System.out.println("InfoFileNode:constr; Leaving");
    }

    InfoFileNode(String name, String description)
    {   this(name);
	if (Browser.debug)
	    System.out.println(new StringBuffer("InfoFileNode:constr; Entering").append(name)
			       .append(" : ") .append(description)
			       .toString());
	setDescription(description);
	if (Browser.debug)
	    System.out.println("InfoFileNode:constr; Leaving");
    }

    static SelectableIcon _InfoFile_icon = new SelectableIcon("ifile.xbm");

    protected void setDefaultNodeIcon()
    {
        if (isAccessible(null))
    	{
    		setNodeIcon(_InfoFile_icon);
    	}
    }

    public void createActions()
    {
	if (Browser.debug)
	    System.out.println(new StringBuffer("InfoFileNode:createActions; ; file ")
			       .append(getURLString())
			       .toString());
	super.createActions();

	String[] args3 = new String[1];
	args3[0] = new StringBuffer("lp ").append(getURL().getFile()).toString();
	actions.add(new NodeAction("Print","exec",args3));

	if (Browser.debug)
	    System.out.println("InfoFileNode:createActions; leaving");
    }

}
