/*
 * Base for tree nodes that stand for a single file or directory. It extends RFile, so path,
 * existence and readability checks come from the file itself, and it builds the HierarchicalNode
 * queries on top of them. The content type comes from the file extension, and both the full path
 * and the URL string are the canonical path. The child getters return null, and subclasses supply
 * the children, description and info.
 */
package mpi.bc;

import java.io.InputStream;

import mpi.eudico.server.corpora.authorization.Identity;

public abstract class AbstractHierarchicalFileNode extends mpi.bc.RFile
    implements HierarchicalNode {

    public AbstractHierarchicalFileNode(String pathname) {
	super(pathname);
        if (Browser.debug) System.out.println("AbstractHierarchicalFileNode constr(String)");
    }

    public AbstractHierarchicalFileNode(String pathname,String mimeType) {
	super(pathname,mimeType);
        if (Browser.debug) System.out.println("AbstractHierarchicalFileNode constr(String,String)");
    }

    public void createActions () {
	if (Browser.debug)
	    System.out.println("AbstractHierarchicalFileNode:createActions; Entering ; file " + getURLString() );
	// The inherited actions come first and the five below are appended after them.
	super.createActions();
	actions.add(new NodeAction("Show URL","showDescription",new String[]{"URL: "+getFullPath()}));
	actions.add(new NodeAction("Show Description","showDescription",new String[]{getDescription()}));
	// This action and Expand Branch both receive the extension-based type, computed separately for
	// each.
	actions.add(new NodeAction("Show Content-Type","showDescription",new String[]{getContentType(null,getFullPath())}));
	actions.add(new NodeAction("Expand Branch","expand",new String[]{getContentType(null,getFullPath())}));
	actions.add(new NodeAction("Clone Node", "clone", new String[]{getFullPath()}));

	if (Browser.debug) System.out.println("AbstractHierarchicalFileNode:createActions; Leaving ");
    }

    /**
     * Identity and subid are ignored; the stream comes from the inherited openStream.
     */
    public InputStream getContentStream(Identity i,Object subid) {
	return openStream();
    }

    public String getContentType(Identity identity,Object subid) {
	if (Browser.debug)
	    System.out.println("AbstractHierarchicalFileNode:getContentType; Entering " + getURLString() + " " + subid);
	// The type depends only on the extension of the URL's file part; identity and subid appear
	// only in the debug line.
	return MimeType.getMimeTypeFromExtension(getURL().getFile());
    }

    public HierarchicalNode[] getCorporaNodes(Identity identity) {
	// Returns null rather than an empty array, as do the other two child getters, so callers must
	// check for null.
	return null;
    }

    public abstract String getDescription();

    public String getFullPath() {
	return getCanonicalPath();
    }

    public abstract String getInfo();

    public HierarchicalNode[] getLanguageResourceNodes(Identity identity) {
	return null;
    }

    public HierarchicalNode[] getMetaDataNodes(Identity identity) {
	return null;
    }

    public String getURLString() {
	return getFullPath();
    }

    public abstract boolean hasChildren(Identity identity);

    public boolean isAccessible(Identity identity) {
	// Accessible and selectable use the same test: the file must exist and be readable.
	return (exists()&&canRead());
    }

    public boolean isSelectable(Identity identity) {
	return (exists()&&canRead());

    }

    public int prune() {
	return NO_PRUNE;
    }
}
