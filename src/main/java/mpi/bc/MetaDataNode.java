/*
 * Base for metadata tree nodes. It shows the data icon, adds 'Show Info' and 'Show Path' actions
 * after the inherited ones, and builds info text from its child metadata nodes. The dotted path is
 * fixed at construction from the parent's path and a prefix.
 */
package mpi.bc;

import java.awt.Color;

public class MetaDataNode extends AbstractBCnode 
{
    MetaDataNode(String name, AbstractBCnode k_parent)
    {   super(name,k_parent);
    }

    private String _path = null;
    MetaDataNode(String name, AbstractBCnode k_parent, 
	    String prefix, AbstractBCnode r_parent)
    {   super(name,k_parent);
	// With a null prefix the path stays null; otherwise, e.g., parent path 'Session' and prefix
	// 'Actor' give 'Session.Actor'.
	if (prefix != null)
	    _path = r_parent.getFullPath() + '.' + prefix;
    }

    static SelectableIcon _data_icon = new SelectableIcon("data.xbm",Color.black);

    protected void setDefaultNodeIcon()
    {
	setNodeIcon(_data_icon);
    }

    /**
     * Returns a <code>String</code>, which is a concatenation of calls to
     * getInfo on  all children . 
     */
    public String getChildrenInfo()
    {
	String info = "";
	// Children are fetched with a null identity. Each child's info is followed by a newline, so
	// children 'A' and 'B' give 'A\nB\n', and no children give an empty string.
	HierarchicalNode[] children = getMetaDataNodes(null);
	if (children.length > 0)
	    { for (int i=0; i< children.length; i++)
		    { info = info
			    + children[i].getInfo()
			    + '\n';
		    }
		return info;
	    }
	else 
	    return info;
    }    


    public void createActions()
    {
	if (Browser.debug) System.out.println("MetaDataNode:createActions; Entering");
	super.createActions();
	String[] args = new String[1];
	args[0] = null;
	// Both actions compute their text only when getArg(0) is called, not when the action is built.
	actions.add(new NodeAction("Show Info","showInfo",null, new Action() { public String execute() { return getInfo();}}));
	args = new String[1];
	args[0] = null;
	actions.add(new NodeAction("Show Path","showInfo",null, new Action() { public String execute() { return getFullPath();}}));
	if (Browser.debug) System.out.println("MetaDataNode:createActions; Leaving");
    }

    // redefined or refined in child classes
    public String getInfo()
    {
	return _info;
    }


    public String getFullPath()
    {
	return _path;
    }
    
}
