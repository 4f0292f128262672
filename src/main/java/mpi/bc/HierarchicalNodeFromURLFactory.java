/*
 * Turns a URL string into a tree node chosen by its protocol. Strings starting with "eudico:"
 * become an EudicoRefNode directly; other strings are parsed against an optional context URL,
 * falling back to a file URL, and http, ftp, nfs and file URLs are handed to the file node
 * factory. A null string or an unhandled protocol yields null.
 */
package mpi.bc;

import java.net.MalformedURLException;
import java.net.URL;

/**
 * A factory returning fitting HierarchicalNodes from a String depending on the protocol.
 *
 */
public class HierarchicalNodeFromURLFactory {

  static AbstractHierarchicalFileNodeFactory fileNodeFactory = new AbstractHierarchicalFileNodeFactory();

  public HierarchicalNode createHierarchicalNode (String urlstring)
  {
    if (Browser.debug)
      System.out.println ("calling HierarchicalNodeFromURLFactory"
          + ":createHierarchicalNode(String); " + urlstring);

    // With a null context the string parses here only if it is an absolute URL; otherwise the file
    // fallback below applies.
    return createHierarchicalNode ((URL) null, urlstring);
  }

  public HierarchicalNode createHierarchicalNode (URL context, String urlstring)
  {
    if (Browser.debug)
      System.out.println
      ("HierarchicalNodeFromURLFactory:createHierarchicalNode(context,String); Entering " + urlstring);

    HierarchicalNode hnode = null;

    // the eudico node represents the eudico service that provides access to data
    if (urlstring != null)
    {
      // Checked before parsing, since java.net.URL rejects a protocol without a registered handler
      // with MalformedURLException.
      if (urlstring.startsWith("eudico:"))
      {
	hnode = new EudicoRefNode (urlstring);
      }
      else
      {
	URL child_url;
        try 
        {
	  child_url = new URL(context,urlstring);
        }
        catch (MalformedURLException e)      // try adding file:
        {
	  try 
          {
	    // Treats the string as a local path, so "/data/corpus" becomes "file:/data/corpus".
	    child_url = new URL("file", "", urlstring);
          }
          catch (java.net.MalformedURLException  e2)
          {
	    if (Browser.debug)
	      System.out.println ("HierarchicalNodeFromURLFactory:createHierarchicalNode"
		  + "; MalformedURLException");

            child_url = null;
	    System.err.println ("HierarchicalNodeFromURLFactory:createHierarchicalNode"
		+ "; MalformedURLException for " + urlstring);
          }
        }

        // The four file-like protocols share one factory, which builds the node from the URL
        // string.
        if (child_url.getProtocol().equals("http"))
        {
	  hnode = fileNodeFactory.createHierarchicalFileNode(child_url.toString());
        }
        else if (child_url.getProtocol().equals("ftp"))
        {
          hnode = fileNodeFactory.createHierarchicalFileNode(child_url.toString());
        }
        else if (child_url.getProtocol().equals("nfs"))
        {
          hnode = fileNodeFactory.createHierarchicalFileNode(child_url.toString());
        }
        else if (child_url.getProtocol().equals("file"))
        {
	  hnode = fileNodeFactory.createHierarchicalFileNode(child_url.toString());
        }
        else if (child_url.getProtocol().equals("eudico"))
        {
          hnode = new EudicoRefNode(child_url.toString());
        }
        else 
        {
	  // something we cannot handle
          hnode = null;
        }
      }
    }
    if (Browser.debug)
      System.out.println ("HierarchicalNodeFromURLFactory:createHierarchicalNode; leaving " + hnode);

    return hnode;
  }
}
