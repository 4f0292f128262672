/*
 * Represents an XML corpus file in the browser tree and holds the nodes built from its content.
 * The constructor hands itself to BCNodeFromXMLFactory and keeps the returned nodes; an empty or
 * missing result sets the illegal-file icon, and in that case hasChildren and getCorporaNodes both
 * report no children. getURLinContext resolves SRC values against this file's URL for the
 * DOM-to-node factories.
 */
package mpi.bc;

import java.awt.Color;
import java.net.MalformedURLException;
import java.net.URL;

import mpi.eudico.server.corpora.authorization.Identity;

class XmlFileNode
    extends FileNode
{
  private HierarchicalNode[] bclr;

  static SelectableIcon _XMLFile_icon = new SelectableIcon("xml-file.xbm"
      , Color.blue);

  XmlFileNode(String fname) {
    super(fname);
    if (Browser.debug) System.out.println("XmlFileNode:constr; Entering"+fname);

    bclr = BCNodeFromXMLFactory.createBCnodes( this );

    if ((bclr == null) || (bclr.length == 0)) {
      setNodeIcon(AbstractBCnode._Illegal_BCLR_icon);
    }

    if (Browser.debug) System.out.println("XmlFileNode:constr; Leaving");
  }

  public void createActions() {

    if (Browser.debug) {
      System.out.println("XmlFileNode:createActions; ; file "+getURLString());
    }

    super.createActions();
    String[] stringList = new String[1];
    // The Print action runs lp on the file part of this node's URL.
    stringList[0] = "lp "+getURL().getFile();
    actions.add( new NodeAction("Print", "exec",stringList));


    if (Browser.debug) {
      System.out.println("XmlFileNode:createActions; leaving");
    }
  }


  public HierarchicalNode[] getCorporaNodes(Identity identity) {
    // An empty array is turned into null, so callers see a single value for no children; the
    // identity argument is not used.
    return ((bclr == null) || (bclr.length == 0)
            ? null
            : bclr);
  }

  public String getDescription(Identity username) {
    return "CorpusFile description";
  }

  public URL getURLinContext(String urlinstring) {
    URL newURL;

    try {
      newURL = new URL(getURL(), urlinstring);
    }
    catch( MalformedURLException mue) {
      // A malformed reference yields null instead of throwing, so callers must handle a null
      // result.
      return null;
    }
    return newURL;
  }

  public boolean hasChildren(Identity identity) {
    return !((bclr == null) || (bclr.length == 0));
  }

  public int prune() {
    return Browser.pruneXML  ?  AUTO_PRUNE  :  NO_PRUNE  ;
  }

  protected void setDefaultNodeIcon() {
    setNodeIcon(_XMLFile_icon);
  }
} // XmlFileNode
