/*
 * File node for a language resource: it never has children, returns null for corpora nodes, and
 * carries a format string shown by a 'Show format' action.
 */
package mpi.bc;

import mpi.eudico.server.corpora.authorization.Identity;

/**
 * A LRNode is a #Node for an item of Language Resources; it
 * representsthe file holding the LR.
 *
 */
public class LRNode extends FileNode 
{
	private String _format;

	/**
	 * Constructor for LRNode.
	 * @param name
	 */
	LRNode(String name)
	{
		super(name);
		if (Browser.debug) System.out.println("LRNode: constructor after calling super constrcutor");
		// A description is always set here, so the one-argument constructor never leaves it unset;
		// the two-argument form then overwrites it.
		setDescription("No description");
	}

	/**
	 * Constructor for LRNode.
	 * @param name
	 * @param description
	 */
	LRNode(String name, String description)
	{
		this(name);
		setDescription(description);
	}

	/**
	 * @see mpi.bc.AbstractBCnode#createActions()
	 */
	public void createActions()
	{
		if (Browser.debug) System.out.println(
			"LRNode:createActions; ; file "
			+ getURLString());
		super.createActions();

		String[] args = new String[1];

		// The action carries no args; NodeAction.getArg(0) runs the Action, which reads the format
		// at that moment, so later setFormat calls show up.
		actions.add(
			new NodeAction(
				"Show format",
				"showInfo",
				null,
				new Action()
				{
					public String execute()
					{
						return getFormat();
					}
				}));
		if (Browser.debug) System.out.println("LRNode:createActions; leaving");
	}

	/**
	 * @see mpi.bc.AbstractBCnode#hasChildren(Identity)
	 */
	public boolean hasChildren(Identity identity)
	{
		return false;
	}

	/**
	 * Returns the format.
	 * @return String
	 */
	public String getFormat()
	{
		return _format;
	}

	/**
	 * Returns null rather than an empty array, so callers must check for null.
	 */
	public HierarchicalNode[] getCorporaNodes(Identity identity)
	{
		return null;
	}

	/**
	 * Sets the format.
	 * @param format The format to set
	 */
	public void setFormat(String format)
	{
		_format = format;
	}

}
