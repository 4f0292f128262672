/*
 * Represents a reference to a EUDICO server as a tree node, keyed by its full URL string. The
 * constructor stores the URL and builds the popup actions, and each action copies the URL or the
 * description text as its argument at that moment. The first successful expansion creates one
 * EudicoNodeProxy for the URL and caches it as the only child, so later expansions reuse the same
 * proxy. Content, metadata and language-resource queries return null.
 */
package mpi.bc;

import java.awt.Color;
import java.io.InputStream;
import java.util.Vector;

import mpi.bc.eudico.EudicoNodeProxy;
import mpi.eudico.server.corpora.authorization.Identity;

/**
 * Implements an Eudico Node as a reference to a Eudico server
 *
 */
public final class EudicoRefNode extends IconWithActions implements HierarchicalNode {

  /**
   * Set only in the constructor; every action argument, the description and the tag are built from
   * it.
   */
  private String _url;  // complete url including host and node path
  private String _tag;

  /** A flag which is set if the node is expanded by the user */
  private boolean _expanded = false; 

  /**
   * Holds at most one child, the proxy added on the first successful expansion.
   */
  private Vector _children = new Vector (1);

  public static SelectableIcon _y_arrow_icon = new SelectableIcon("arrow.xbm", Color.orange);

  public EudicoRefNode(String urlString)
  {
    if (Browser.debug)
      System.out.println ("EudicoRefNode:constr(String); entering: " + urlString); 

    _url = urlString;
    _tag = "UNKNOWN";
    // Runs after _url is assigned because each action argument is read from it here.
    createActions();

    if (Browser.debug)
      System.out.println ("EudicoRefNode constr(String) leaving"); 
  }

  public void createActions()
  {
    if (Browser.debug)
      System.out.println ("EudicoRefNode:createActions; Entering ; url " + 
	  this._url);

    super.createActions();

    String[] connect_args = new String[1];
    connect_args[0] = getFullPath();

    actions.add(new NodeAction("Connect", "connect", 
                               connect_args));

    String[] show_url_args = new String[1];
    show_url_args[0] = "URL: " + getFullPath();

    actions.add(new NodeAction("Show URL", "showDescription", 
                                show_url_args));

    String[] show_desc_args = new String[1];
    show_desc_args[0] = getDescription();

    actions.add(new NodeAction("Show Description", "showDescription", 
                                show_desc_args));

    String[] clone_args = new String[1];
    clone_args[0] = getFullPath();

    actions.add(new NodeAction("Clone Node", "clone", 
                                clone_args));

    // Unlike the other actions this one takes two arguments: the raw URL and a label such as
    // "Eudico link " followed by the URL.
    String[] history_args = new String[2];
    history_args[0] = this._url;
    history_args[1] = "Eudico link " + _url;

    actions.add(new NodeAction("Add to History", "addToHistory", 
                                history_args));

    // Names the default action, matching the "Connect" entry added above.
    preferedNodeActionName = "Connect";

    if (Browser.debug)
      System.out.println ("EudicoRefNode:createActions; Leaving "); 
  }

  public InputStream getContentStream(Identity identity, Object authentication_data)
  { 
    return null;
  }

  public String getContentType(Identity identity, Object authentication_data)
  {
    return null;
  }
  
  public HierarchicalNode[] getCorporaNodes(Identity identity)
  {
    System.out.println ("EudicoRefNode:getCorporaNodes(); " + this._url ); 

    // the server proxy is created only once
    if (!_expanded)
    {
      // If building the proxy throws, null is returned and _expanded stays false, so the next call
      // tries again; _expanded is set only after the child has been added.
      try 
      {
        EudicoNodeProxy n = new EudicoNodeProxy (this._url); 
        n.createActions();
        _children.add (n);
        _expanded = true;
      }
      catch (Exception e)
      {
        System.err.println ("EudicoRefNode: unknown error; " + this._url ); 

        return null;
      }
    }

    // Copies the cached children into a new array, which holds exactly the one proxy after an
    // expansion.
    return (HierarchicalNode[]) _children.toArray (new HierarchicalNode[0]);
  }    

  /** shows the url as description */
  public String getDescription()
  {
    return "This is a link to an EUDICO server: " + getFullPath();
  }

  /**
   * Returns the full path which is the URL of this node
   * @return a String
   */
  public String getFullPath() 
  { 
    return this._url.toString(); 
  }

  public String getInfo() 
  {
    return null;
  }
  
  public HierarchicalNode[] getLanguageResourceNodes(Identity identity)
  {
    return null;
  }
  
  public HierarchicalNode[] getMetaDataNodes(Identity identity)
  {
    return null;
  }
  
  /**
   * Returns the name that can be shown to the User, which is the complete URL.
   * @return a String
   */
  public String getTag() 
  { 
    // Returns the URL, not the _tag field that setTag changes.
    return _url.toString(); 
  }

  public boolean hasChildren(Identity identity)
  {
    return true;
  }

  public boolean isAccessible(Identity identity)
  {
    return true;
  }

  public boolean isSelectable (Identity identity)
  {
    return true;
  }

  public int prune ()
  {
    return NO_PRUNE;
  }

  protected void setDefaultNodeIcon() 
  {
    setNodeIcon(_y_arrow_icon);
  }

  public void setTag(String tag)
  {
    _tag = tag;
  }

}
