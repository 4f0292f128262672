package mpi.bc;

import java.awt.Color;
import java.util.Arrays;

import mpi.eudico.server.corpora.authorization.Identity;

/** DirectoryNode implements a local directory as node in the BrowsePanel tree.  */
public class DirectoryNode extends AbstractHierarchicalFileNode  {

  /**
   * All directory nodes share this factory, which turns each entry's URL into a file or directory
   * node.
   */
  static AbstractHierarchicalFileNodeFactory fileNodeFactory = new AbstractHierarchicalFileNodeFactory();

  /** SelectableIconIcon for DirectoryNode - set by setDefaultNodeIcon() */
  static SelectableIcon _DirectoryNode_icon = new SelectableIcon("dir.xbm", Color.black, Color.white);

  /** Constructor */
  DirectoryNode(String urlString) 
  {
    super(urlString);

    if (Browser.debug)
      System.out.println ("DirectoryNode: constructor after calling super constrcutor");
  }

  // HierarchicalNode implementation

  /** Returns one node for each entry of this directory, sorted,
   *  or null if the directory does not exist or cannot be read.
   * @param identity user identity can be null
   */
  public HierarchicalNode[] getCorporaNodes(Identity identity)
  { 
    if (Browser.debug)
	System.out.println ("DirectoryNode::getCorporaNodes " + this.getURLString() + " ; "
        + this.exists() + " " + this.isAccessible(null) + " " + this.hasChildren(null) ); 

    // A missing, unreadable or non-directory path gives null rather than an empty array, so
    // callers must check for null.
    if ( !this.exists() || !this.canRead() || !this.isDirectory() )
    {
      if (Browser.debug)
	System.out.println ("DirectoryNode::getCorporaNodes leaving, found 0 children"); 

      return null;
    }

    String[] files = list();

    HierarchicalNode[] children_found = 
      new HierarchicalNode[files.length];

    for (int i = 0; i< files.length; i++)
    {
      // The child URL is this directory's URL, a slash and the entry name, e.g. "file:/corpus" and
      // "a.xml" give "file:/corpus/a.xml".
      String nodeURLString = this.getURL().toString() 
                             + '/' + files[i];

      children_found[i] = fileNodeFactory.createHierarchicalFileNode(nodeURLString);
    }

    if (children_found != null)
    {
      // Children come back in the nodes' natural ordering, not in the order list() gave them.
      Arrays.sort ( children_found );
    }

    if (Browser.debug)
	System.out.println ("DirectoryNode::getCorporaNodes leaving , found " + 
	    children_found.length); 

    return children_found;
  }

  /** Returns a description of the node as it can be presented to the user.
   * @return a String object
   */
  public String getDescription() 
  { 
    return "DescriptionNode description"; 
  }

  public String getInfo() {
    return null;
  }
  
  /**
   * Returns true if the node has any children, false if it is a leaf in the tree.
   * @param identity user identity can be null
   * @return always true for directories
   */
  public boolean hasChildren(Identity identity) 
  { 
    // This is true even for an empty or unreadable directory. getCorporaNodes then yields an empty
    // array or null.
    return true; 
  }

  protected void setDefaultNodeIcon() 
  {
    setNodeIcon(_DirectoryNode_icon);
  }
}
