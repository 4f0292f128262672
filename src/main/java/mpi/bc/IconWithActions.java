/*
 * Base for browser nodes that pairs a display icon with a list of named NodeActions. The
 * constructor sets the icon through setDefaultNodeIcon, which subclasses override. createActions
 * appends to the shared actions vector and names the preferred action; subclasses call super first
 * and then add their own actions. getNodeIcon swaps in the dead-end icon whenever isAccessible
 * rejects the identity stored by setIdentity, so setIdentity should be called before icons are
 * requested.
 */
package mpi.bc;

import java.util.Vector;

import javax.swing.ImageIcon;

import mpi.eudico.server.corpora.authorization.Identity;

public abstract class IconWithActions implements BCIconFunctions, BCActionFunctions 
{
    protected SelectableIcon icon;
    protected Vector  actions;
    protected String  preferedNodeActionName;
	protected Identity _identity;

    public IconWithActions()
    {
       if (Browser.debug)
	   System.out.println("IconWithActions constr(); entering");
       // Capacity 20 is only the starting size; the vector grows as createActions adds entries.
       actions = new Vector(20);
       // Dispatches to the subclass override, if there is one, before the subclass constructor
       // body has run.
       setDefaultNodeIcon();
       if (Browser.debug)
	   System.out.println("IconWithActions constr(); leaving");
    }

    protected void setNodeIcon(SelectableIcon icon)
    {
	this.icon = icon;
    }

    protected void setDefaultNodeIcon()
    {
       setNodeIcon(_default_icon);
    }

    /**
     * Override for less restrictive control over access to the icon.
     * The default implementation denies access for every identity.
     * 
     * @param identity
     * @return whether the node is accessible
     */
    public boolean isAccessible(Identity identity)
    {
        return false;
    }

    public ImageIcon getNodeIcon(boolean open)
    {
    	// With no identity set, getIdentity returns null and the access check is made on null.
    	if (isAccessible(getIdentity())) 
    	{
        	return icon.getIcon(open);
    	} 
    	else
    	{
    		return _DeadEnd_icon.getIcon(open);
    	}
    }

    public void createActions()
    {
       if (Browser.debug)
	   System.out.println("IconWithActions:createActions; Entering ;");
       String[] args = new String[1];
       // The single argument is the runtime class text, so a subclass instance shows its own class
       // name here.
       args[0] = "Class: " + getClass();
       actions.add(new NodeAction("Show Class","showDescription",args));
       preferedNodeActionName = "Show Class";
       if (Browser.debug)
	   System.out.println("IconWithActions:createActions; Leaving ");
    }

    /**
     * Returns new NodeAction copies, so renaming them leaves the stored list untouched; the copy
     * of the preferred action is wrapped, so 'Show Class' becomes '# Show Class #'. The identity
     * argument is not consulted.
     */
    public NodeAction[] getNodeActions(Identity identity)
    {
    	NodeAction[] actions = new NodeAction[this.actions.size()];
    	for(int i = 0 ; i < actions.length; i++) 
    	{
    		actions[i] = new NodeAction(((NodeAction)this.actions.elementAt(i)).name, ((NodeAction)this.actions.elementAt(i)).command, ((NodeAction)this.actions.elementAt(i)).args, ((NodeAction)this.actions.elementAt(i)).action);
    		if (actions[i].name.equals(preferedNodeActionName) ) 
    		{
    			actions[i].name = "# " + actions[i].name + " #";
    		}
    	}
    	return actions;
    }

    public NodeAction getPreferedNodeAction(Identity identity)
    {
    	for(int i = 0 ; i < this.actions.size(); i++) 
    	{
    		// Matches by name against the stored actions, not the marked copies, and returns the
    		// stored object itself; returns null if createActions has not run or no name matches.
    		if (((NodeAction)this.actions.elementAt(i)).name.equals(preferedNodeActionName)) 
    		{
    			return ((NodeAction)actions.elementAt(i));
    		}
    	}
    	return null;
    }

	/**
	 * Sets the _identity.
	 * @param identity The identity to set
	 */
	public void setIdentity(Identity identity)
	{
		_identity = identity;
	}

	/**
	 * Returns the _identity.
	 * @return Identity
	 */
	public Identity getIdentity()
	{
		return _identity;
	}

}
