/*
 * Does the same job as the DOM-based factory with one shared JDOM SAXBuilder. It builds the
 * document straight from the file's URL and hands the root Element to the JDOM converters. The
 * error flag, the METATRANSCRIPT check, the version choice and the null return on failure follow
 * the same order.
 */
package mpi.bc;

import org.jdom.Document;
import org.jdom.Element;
import org.jdom.JDOMException;
import org.jdom.input.SAXBuilder;
import org.xml.sax.ErrorHandler;
import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

public class BCNodeFromXMLFactoryJDOM {
    static Runtime runtime = Runtime.getRuntime();
    static SAXBuilder builder;
    static MyErrorHandler errorHandler = new MyErrorHandler();
    static XMLtoHNJDOM xmlToHN = null;
    static{
	try{
	    // The constructor argument switches validation on or off directly, with no guarded setter
	    // call.
	    builder = new SAXBuilder(Browser.useValidatingParser);
	    // external general entities are never resolved
	    builder.setFeature("http://xml.org/sax/features/external-general-entities", false);
	    builder.setErrorHandler(errorHandler);
	}catch (Exception x) {
	    System.err.println("error in setting up parser "+x);
	    x.printStackTrace();
	    System.exit(1);
	}
    }

    public static class MyErrorHandler implements ErrorHandler{
	boolean _status = false;

	public void error(SAXParseException x) throws SAXException{
	    _status = true;
	    System.err.println("Parse Error: error: "+x.getSystemId()+" line "+x.getLineNumber()+'\n'+x);
        }

	public void fatalError(SAXParseException x) throws SAXException{
	    _status = true;
	    System.err.println("Parse Error: fatalError: "+x.getSystemId()+" line "+x.getLineNumber()+'\n'+x);
        }

	public void reset(){
	    _status = false;
	}

	public boolean status(){
	    return _status;
	}

	public void warning(SAXParseException x) throws SAXException{
	    System.err.println("Parse Error: warning: "+x.getSystemId()+" line "+x.getLineNumber()+'\n'+x);
        }
    }

    static HierarchicalNode[] createBCnodes(XmlFileNode xfn) {
	if (Browser.debug) System.out.println("BCNodeFromXMLFactory:createBCnodes; entering: "+xfn.getURL().toString());
	Document doc = null;
	try {
	    System.out.println("free memory: " + runtime.freeMemory() + " of " + runtime.totalMemory() );
	    System.out.println("parsing file: "+xfn.getURL().toString());
	    // The shared flag is cleared first so that an earlier file's error cannot reject this one.
	    errorHandler.reset();
	    doc = builder.build(xfn.getURL());
	}  catch (JDOMException je) {
	    System.err.println("JDOM error parsing file : " + xfn.getURL().toString() +'\n' + je);
	    je.printStackTrace();
	    return(null);
	}  catch (java.io.IOException ie) {
	    System.err.println("IO error reading file : " + xfn.getURL().toString() +'\n' + ie);
	    return(null);
	}
	if (errorHandler.status()){
	    return(null);
	}
	Element docEl = doc.getRootElement();
	if (!docEl.getName().equals("METATRANSCRIPT")) {
	    if (Browser.debug) System.out.println("BCNodeFromXMLFactory:createBCnodes; leaving, not a METATRANSCRIPT document");
	    return(null);
	}
	AbstractBCnode root = new AbstractBCnode(xfn.getURLString(),null);
	if (root != null) {
	    // JDOM returns null for a missing attribute; null and empty both count as absent.
	    String bcversion = docEl.getAttributeValue("VERSION-ID");
	    String bcformat = docEl.getAttributeValue("FORMAT-ID");
	    if ((bcversion == null || bcversion.equals("")) && (bcformat == null || bcformat.equals(""))) {
		System.out.println("File "+xfn.getURL()+" no VERSION-ID or FORMAT-ID attribute, assuming BC+1.0");
		bcversion = "BC+1.0";
	    }
	    // FORMAT-ID overrides VERSION-ID, so a file with FORMAT-ID "BC++2.2" selects the BC++2.2
	    // converter whatever its VERSION-ID.
	    if (bcformat != null && !bcformat.equals("")) {
		bcversion = bcformat;
	    }
	    if ( bcversion.startsWith("BC++2.2")) {
		System.out.println(xfn.getURL()+" BC++2.2 format");
		xmlToHN = new XMLtoHN_BCplusplusJDOM();
	    } else if ( bcversion.startsWith("BC+")) {
		System.out.println(xfn.getURL()+" BC+ format");
		xmlToHN = new XMLtoHN_BCplusJDOM();
	    } else {
		System.out.println(xfn.getURL()+" BC+ format");
		xmlToHN = new XMLtoHN_BCplusJDOM();
	    }
	    xmlToHN.parseDomElement(docEl,root,xfn,root.getLastCorpus());
	    root.createActions();
	    if (Browser.debug) System.out.println("BCNodeFromXMLFactory:createBCnodes; leaving: ");
	    // Only the attached corpus nodes are returned, never the temporary root.
	    return root.getCorporaNodes(null);
	} else {
	    if (Browser.debug) System.out.println("BCNodeFromXMLFactory:createBCnodes; leaving returning null ");
	    return(null);
	}
    }
}
