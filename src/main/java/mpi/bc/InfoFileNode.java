/*
 * File node for info files that adds a Print action, which runs lp on the file's URL path, after
 * the inherited actions.
 */
package mpi.bc;

class InfoFileNode extends FileNode 
{
    InfoFileNode(String name)
    {   super(name);
	if (Browser.debug)
	    System.out.println("InfoFileNode:constr; Entering" + name);
	// Runs again after the base constructor already called it; the info icon replaces the earlier
	// one only when isAccessible accepts a null identity.
	setDefaultNodeIcon();
	if (Browser.debug)
	    System.out.println("InfoFileNode:constr; Leaving");
    }

    InfoFileNode(String name, String description)
    {   this(name);
	if (Browser.debug)
	    System.out.println("InfoFileNode:constr; Entering" + name
			       + " : " + description);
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
	    System.out.println("InfoFileNode:createActions; ; file "
			       + getURLString());
	super.createActions();

	String[] args = new String[1];
	// The single argument is a whole command line, e.g. 'lp /data/x.txt' for a URL whose file part
	// is /data/x.txt.
	args[0] = "lp " + getURL().getFile();
	actions.add(new NodeAction("Print","exec",args));

	if (Browser.debug)
	    System.out.println("InfoFileNode:createActions; leaving");
    }

}
