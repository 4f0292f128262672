/*
 * Holds one node of a corpus tree read from an XML description: its context string (the node's
 * URL), its descriptive text, and child lists of corpora, metadata, language resources and
 * resource sets that a converter fills through the package-private add methods. The
 * HierarchicalNode getters hand these lists out as arrays. File-level queries such as content
 * stream, content type and accessibility go to a new FileNode built from the same context on every
 * call. createActions has to run after the fields are set, because it copies their current values
 * into the action arguments.
 */
package mpi.bc;

import java.awt.Color;
import java.io.File;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Vector;

import mpi.eudico.server.corpora.authorization.Identity;

public class AbstractBCnode extends IconWithActions implements HierarchicalNode {
    protected int _prune = NO_PRUNE;
    protected boolean _status = false;
    protected String _context;
    /**
     * Child lists start empty and are only appended to, so the has... tests come down to a size
     * check.
     */
    protected Vector _corpora = new Vector(16);
    protected Vector _metadata = new Vector(16);
    protected Vector _lrs = new Vector(16);
    protected Vector _lrset = new Vector(16);
    /**
     * Never null after the two-argument constructor: a null argument makes the node its own last
     * corpus, which is how the XML factories start a tree at its root.
     */
    protected AbstractBCnode _lastCorpus;
    protected String _elementName;
    protected String _description;
    protected String _info;
    /**
     * Stays "UNKNOWN" until setTag is called.
     */
    protected String _tag = "UNKNOWN";
    protected String _wwwref;
    public static SelectableIcon _Illegal_BCLR_icon = new SelectableIcon("illegal.xbm", Color.red);
    public static SelectableIcon _arrow_icon = new SelectableIcon("arrow.xbm", Color.blue);

    AbstractBCnode() {
    }

    ;

    AbstractBCnode(String context, AbstractBCnode lastCorpus) {
        this();
        if (Browser.debug) {
            System.out.println("AbstractBCnode:constr; entering ");
        }
        _context = context;
        if (lastCorpus == null) {
            _lastCorpus = this;
        } else {
            _lastCorpus = lastCorpus;
        }
        if (Browser.debug) {
            System.out.println("AbstractBCnode:constr; leaving");
        }
    }

    void addCorpusNode(HierarchicalNode c) {
        _corpora.add(c);
    }

    /**
     * Ignores both arguments here, so keys are kept only where a subclass overrides this method.
     */
    public void addKey(String code, String value) {
    }

    ;

    void addLRSet(HierarchicalNode lrset) {
        _lrset.add(lrset);
    }

    void addLanguageResourceNode(HierarchicalNode lr) {
        _lrs.add(lr);
    }

    void addMetaDataNode(HierarchicalNode md) {
        _metadata.add(md);
    }

    /**
     * Builds the action list in one pass; each argument array holds the values of this moment, so
     * a later setDescription does not change what "Show Description" shows.
     */
    public void createActions() {
        if (Browser.debug) {
            System.out.println("AbstractBCnode:createActions; Entering " + this);
        }
        super.createActions();
        actions.add(new NodeAction("Show URL", "showDescription", new String[]{"URL: " + getURLString()}));
        actions.add(new NodeAction("Show Description", "showDescription", new String[]{getDescription()}));
        // File-based actions are offered only if a FileNode for the context reports the resource
        // accessible when given no identity.
        if (isAccessible(null)) {
            actions.add(new NodeAction("Show File Content", "showContent", new String[]{_context, "text/plain"}));
        }
        if (isAccessible(null)) {
            // The command is "od -c" followed by the file part of the context URL, and the same
            // path is passed again as the second argument.
            actions.add(new NodeAction("Octal Dump", "execInWindow", new String[]{"od -c " + (new FileNode(_context)).getURL().getFile(), (new FileNode(_context)).getURL().getFile()}));
        }
        if (isAccessible(null)) {
            actions.add(new NodeAction("Expand Branch", "expand", new String[]{getContentType(null,getFullPath())}));
        }
        // The history label is the file name, a colon and Class.toString(); for a plain
        // AbstractBCnode read from b.imdi it is "b.imdi:class mpi.bc.AbstractBCnode".
        actions.add(new NodeAction("Add to History", "addToHistory", new String[]{(new FileNode(_context)).getURL().toString(), (new File((new FileNode(_context)).getURL().getFile())).getName() + ":" + this.getClass()}));
        actions.add(new NodeAction("Clone Node", "clone", new String[]{getFullPath()}));

        // Must match the name of one of the actions added above.
        preferedNodeActionName = "Show Description";
        if (Browser.debug) {
            System.out.println("AbstractBCnode:createActions; leaving " + this);
        }
    }

    /**
     * Identity and subid are ignored; the stream is opened on the context resource.
     */
    public InputStream getContentStream(Identity i,Object subid) {
        return (new FileNode(_context)).openStream();
    }

    public String getContentType(Identity identity, Object subid) {
        return (new FileNode(_context)).getContentType(identity,subid);
    }

    public HierarchicalNode[] getCorporaNodes(Identity identity) {
        // Copies the list into a new typed array; with no children the result is an empty array,
        // never null.
        return (HierarchicalNode[]) _corpora.toArray(new HierarchicalNode[0]);
    }

    public String getDescription() {
        // Never returns null, so the Show Description action always receives a string.
        if (_description == null) {
            return "";
        } else {
            return _description;
        }
    }

    public String getElementName() {
        return _elementName;
    }


    public String getFullPath() {
        FileNode n = new FileNode(_context);

        return _context;
    }

    public String getInfo() {
        return _info;
    }

    public HierarchicalNode[] getLanguageResourceNodes(Identity identity) {
        return (HierarchicalNode[]) _lrs.toArray(new HierarchicalNode[0]);
    }

    public AbstractBCnode getLastCorpus() {
        return _lastCorpus;
    }

    public HierarchicalNode[] getMetaDataNodes(Identity identity) {
        return (HierarchicalNode[]) _metadata.toArray(new HierarchicalNode[0]);
    }

    public String getTag() {
        return _tag;
    }

    public String getURLString() {
        return _context;
    }

    /**
     * Resolves s against this node's context URL; null if either is malformed.
     */
    protected URL getURLinContext(String s) {
        try {
            // A relative s replaces the last path segment of the context, so "c.wav" against a
            // context ending in "/a/b.xml" gives one ending in "/a/c.wav".
            return new URL(new URL(_context), s);
        } catch (MalformedURLException x) {
            return null;
        }
    }

    public String getWWWref() {
        return _wwwref;
    }

    public boolean hasChildren(Identity identity) {
        // True only when at least one corpus child was added; metadata and language resources do
        // not count.
        if (_corpora == null) {
            return false;
        } else if (_corpora.size() != 0) {
            return true;
        } else {
            return false;
        }
    }

    public boolean hasLRs() {
        if (_lrs == null) {
            return false;
        } else if (_lrs.size() != 0) {
            return true;
        } else {
            return false;
        }
    }

    public boolean hasMetaData() {
        if (_metadata == null) {
            return false;
        } else if (_metadata.size() != 0) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Delegated to a new FileNode for the context on every call.
     */
    public boolean isAccessible(Identity identity) {
        return (new FileNode(_context))
                .isAccessible(identity);
    }

    public boolean isSelectable(Identity identity) {
        return true;
    }

    public int prune() {
        return _prune;
    }

    public void setDescription(String d) {
        _description = d;
    }

    public void setInfo(String s) {
        _info = s;
    }

    public void setTag(String s) {
        _tag = s;
    }

    public void setWWWref(String s) {
        _wwwref = s;
    }

    public boolean status() {
        return _status;
    }
}
