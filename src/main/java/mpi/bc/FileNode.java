package mpi.bc;

import java.awt.Color;

import mpi.eudico.server.corpora.authorization.Identity;

/** FileNode implements a local file as node in the BrowsePanel tree */
public class FileNode extends AbstractHierarchicalFileNode  
{

  /**
   * This initializer runs after super(urlString) returns, so it takes the tag the superclass
   * derives from the URL. setTag replaces it.
   */
  private  String _tag = super.getTag();

  private String _description; 

  /** SelectableIconIcon for FileNode - set by setDefaultNodeIcon() */
  static SelectableIcon  _FileNode_icon = new SelectableIcon("file.xbm", Color.black, Color.white);
  
  /** Constructor */
  FileNode(String urlString) 
  {

    super(urlString);

    if (Browser.debug)
      System.out.println ("FileNode: constructor after calling super constrcutor");

    // Every node starts with a description. The two-argument constructor then overwrites it.
    setDescription ("No description");
  }
  
  FileNode(String urlString, String description) 
  {
    this (urlString);
    setDescription (description);
  }

  /** creates actions to be called upon from a popup menu */
  public  void createActions() 
  {
    if (Browser.debug)
      System.out.println ("FileNode:createActions; " + 
	  "; file " + this.getURLString());

    super.createActions();

    // Inaccessible files get only the inherited actions and keep the inherited preferred action.
    if ( this.isAccessible(null) )
    {
      String[] args_save = new String[1];

      args_save[0] = this.getURLString();

      actions.add(new NodeAction("Save File Content",  "saveContent", args_save));
    
      // content type is assumed to be plain text
      String[] args_show = new String[2];
      args_show[0] = this.getURLString();
      args_show[1] = "text/plain";

      actions.add(new NodeAction("Show File Content",  "showContent", args_show));
     
      // The frame action is added only in applet mode, and its second argument is left null.
      if (Browser.appletMode)
      {
	String[] args_frame = new String[2];
	args_frame[0] = this.getURLString();

	actions.add(new NodeAction("New Content Frame",  "showContentInFrame", args_frame));
      }

      // octal dump
      String[] args_od = new String[2];
      // The first argument is the command built from the URL's file part, e.g. "od -c /tmp/a.txt".
      // The second is that path alone.
      args_od[0] = "od -c " + this.getURL().getFile();
      args_od[1] = this.getURL().getFile();

      actions.add(new NodeAction("Octal Dump", "execInWindow", args_od));

      preferedNodeActionName = "Show File Content";
    }

    if (Browser.debug)
      System.out.println ("FileNode:createActions; leaving"); 
  }

  /** File Nodes cannot have children */
  public HierarchicalNode[] getCorporaNodes(Identity identity)
  { 
    // Returns null, not an empty array.
    return null;
  }  
  
  /** Returns the description */
  public String getDescription()  
  { 
    return _description; 
  }
  
  public String getInfo() {
    return null;
  }

  /** Returns the tag which is the file name */
  public String getTag() 
  { 
     return _tag; 
  }

  /** File nodes cannot have child nodes */
  public boolean hasChildren(Identity identity) 
  { 
    return false; 
  }
  
  protected void setDefaultNodeIcon()
  {
    setNodeIcon(_FileNode_icon);
  }
  
  /** Sets the description */
  protected  void setDescription(  String description)
  {
    this._description = description;
  }

  /** Sets the tag */
  public void setTag(String tag)
  {
    this._tag = tag;
  }

}// end of class FileNode
