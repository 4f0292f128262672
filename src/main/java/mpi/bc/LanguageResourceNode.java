/*
 * File node for a language resource whose format string serves both a 'Show format' action and the
 * reported content type. A non-empty format overrides the inherited content type. The node never
 * has children and returns null for corpora nodes. The format is read on demand, so setFormat may
 * be called after createActions.
 */
package mpi.bc;

import mpi.eudico.server.corpora.authorization.Identity;

/**
 * A LanguageResourceNode is a #Node for an item of Language Resources; it
 * representsthe file holding the LR.
 *
 */
public class LanguageResourceNode extends FileNode
{
    private String _format;

    /**
     * Constructor for LanguageResourceNode.
     * @param name
     */
    LanguageResourceNode(String name)
    {
        super(name);
        if (Browser.debug) System.out.println("LanguageResourceNode: constructor after calling super constrcutor");
        // A description is always set, so a node built with only a name still has one; the
        // two-argument constructor then replaces it.
        setDescription("No description");
    }

    /**
     * Constructor for LanguageResourceNode.
     * @param name
     * @param description
     */
    LanguageResourceNode(String name, String description)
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
            "LanguageResourceNode:createActions; ; file "
                + getURLString());
        super.createActions();

        String[] args = new String[1];

        // With null args, NodeAction.getArg(0) runs this Action each time, returning the format
        // current at that moment.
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
        if (Browser.debug) System.out.println("LanguageResourceNode:createActions; leaving");
    }

    /**
     * Returns the contentType.
     *
     * @return String | null
     */
    public String getContentType(Identity identity, Object handle)
    {
        // A null or empty format falls back to the FileNode content type; e.g. a format of
        // 'text/xml' is returned as is, while '' defers to super.
        if ((_format != null) && (!_format.equals("")))
        {
            return _format;
        }
        else
        {
            return super.getContentType(identity, handle);
        }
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
     * Returns null, not an empty array, so callers must test for null before iterating.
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
