/*
 * Chooses the node class for a path, checking for a directory first and then the content-type
 * prefix, and prepares the actions of the node it creates. Video types yield null.
 */
package mpi.bc;

public class AbstractHierarchicalFileNodeFactory {
    
    public HierarchicalNode createHierarchicalFileNode(String fileName) {
	// The type is derived from the name's extension; a directory is still caught by the directory
	// test, which runs first.
	return createHierarchicalFileNode(fileName,MimeType.getMimeTypeFromExtension(fileName));
    }

    /**
     * contentType must not be null, since the branches call startsWith on it.
     */
    public HierarchicalNode createHierarchicalFileNode(String fileName, String contentType) {
	if (Browser.debug)
	    System.out.println("AbstractHierarchicalFileNode:createHierarchicalFileNode; Entering " + fileName);
	AbstractHierarchicalFileNode node = null;
	RFile file = new RFile ( fileName);
	// Checked before the content type, so an existing directory always becomes a DirectoryNode
	// whatever its name.
	if ( file.exists() && file.isDirectory() ) {
	    node = new DirectoryNode(fileName);
	} else if (contentType.startsWith("audio")) {
	    node = new SoundFileNode(fileName);
	} else if (contentType.startsWith("video")) {
	    // video files get no node
	} else if (contentType.startsWith("application/x-chat")) {
	    node = new TranscriptFileNode(fileName);
	    ((TranscriptFileNode)node).setFormat("application/x-chat");
	} else if (contentType.startsWith("text/xml")) {
	    node = new XmlFileNode(fileName);
	} else if (contentType.startsWith("application/x-mtb")) {
	    node = new XmlFileNode(fileName);
	} else if (contentType.startsWith("text")) {
	    node = new InfoFileNode(fileName);
	} else {
	    node = new FileNode(fileName);
	}
	// Guards the video case, which leaves node null; the caller then receives null.
	if (node != null) {
	    node.createActions();
	}
	if (Browser.debug)
	    System.out.println("AbstractHierarchicalFileNode:createHierarchicalFileNode; Leaving");
	return node;
    }
}
