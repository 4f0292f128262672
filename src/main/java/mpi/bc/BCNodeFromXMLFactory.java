/*
 * Parses an XML corpus description with one shared DOM parser and turns it into hierarchy nodes.
 * createBCnodes resets the shared error handler and parses the file's URL. It rejects the document
 * on any reported error or on a root other than METATRANSCRIPT, then picks a converter from the
 * root's FORMAT-ID or VERSION-ID. The converter fills a temporary root AbstractBCnode, whose
 * corpus children are returned; every failure returns null.
 */
package mpi.bc;

import java.io.IOException;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.xml.sax.ErrorHandler;
import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

public class BCNodeFromXMLFactory {
    static Runtime runtime = Runtime.getRuntime();
    static DocumentBuilderFactory docBuilderFactory;
    static DocumentBuilder docBuilder;
    static MyErrorHandler errorHandler = new MyErrorHandler();
    /**
     * Reassigned on every createBCnodes call to the converter chosen for that file.
     */
    static XMLtoHN xmlToHN = null;
    static{
	try{
	    docBuilderFactory = DocumentBuilderFactory.newInstance();
	    // external general entities are never resolved
	    docBuilderFactory.setFeature("http://xml.org/sax/features/external-general-entities", false);
	    // setValidating is called only to switch validation on; otherwise the factory default
	    // stays.
	    if (Browser.useValidatingParser ) {
		docBuilderFactory.setValidating(Browser.useValidatingParser);
	    }
	    docBuilder = docBuilderFactory.newDocumentBuilder();
	    docBuilder.setErrorHandler(errorHandler);
	}catch (ParserConfigurationException x) {
	    System.err.println("error in setting up parser "+x);
	    // If the parser cannot be built the whole program ends, since every later parse depends on
	    // it.
	    System.exit(1);
	}
    }

    /**
     * Error and fatal-error reports print and set a flag, and nothing is rethrown, so
     * createBCnodes reads status() after parsing to decide whether to keep the result. Warnings
     * leave the flag alone.
     */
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
	    // The handler is static and shared, so its flag is cleared before each parse; otherwise an
	    // earlier file's error would reject this one.
	    errorHandler.reset();
	    doc = docBuilder.parse(xfn.getURL().toString());
        } catch (SAXException se) {
	    System.err.println("error parsing file : " + xfn.getURL().toString() + '\n' + se);
	    return(null);
        } catch (IOException ie) {
	    System.err.println("io error parsing file : " + xfn.getURL().toString() +'\n' + ie);
	    return(null);
        } catch (Exception e) {
	    System.err.println("error parsing file : " + xfn.getURL().toString() +'\n' + e);
	    return(null);
	}
	// A parse can finish despite reported errors; the flag turns those into a null result.
	if (errorHandler.status()){
	    return(null);
	}
	Element docEl = doc.getDocumentElement();
	if (!docEl.getTagName().equals("METATRANSCRIPT")) {
	    if (Browser.debug) System.out.println("BCNodeFromXMLFactory:createBCnodes; leaving, not a METATRANSCRIPT document");
	    return(null);
	}
	// With a null last corpus the root is its own last corpus, and that is what parseDomElement
	// receives as its fourth argument.
	AbstractBCnode root = new AbstractBCnode(xfn.getURLString(),null);
	if (root != null) {
	    // DOM returns an empty string for a missing attribute, and the tests below treat that like
	    // null.
	    String bcversion = docEl.getAttribute("VERSION-ID");
	    String bcformat = docEl.getAttribute("FORMAT-ID");
	    if ((bcversion == null || bcversion.equals("")) && (bcformat == null || bcformat.equals(""))) {
		System.out.println("File "+xfn.getURL()+" no VERSION-ID or FORMAT-ID attribute, assuming BC+1.0");
		bcversion = "BC+1.0";
	    }
	    // FORMAT-ID, when present, wins over VERSION-ID: VERSION-ID "BC+1.0" with FORMAT-ID
	    // "BC++2.2" selects the BC++2.2 converter.
	    if (bcformat != null && !bcformat.equals("")) {
		bcversion = bcformat;
	    }
	    if ( bcversion.startsWith("BC++2.2")) {
		System.out.println(xfn.getURL()+" BC++2.2 format");
		xmlToHN = new XMLtoHN_BCplusplus();
	    } else if ( bcversion.startsWith("BC+")) {
		System.out.println(xfn.getURL()+" BC+ format");
		xmlToHN = new XMLtoHN_BCplus();
	    } else {
		System.out.println(xfn.getURL()+" BC+ format");
		xmlToHN = new XMLtoHN_BCplus();
	    }
	    xmlToHN.parseDomElement(docEl,root,xfn,root.getLastCorpus());
	    // The actions are built after the converter has run, so their arguments capture whatever
	    // it set on the root.
	    root.createActions();
	    if (Browser.debug) System.out.println("BCNodeFromXMLFactory:createBCnodes; leaving: ");
	    // The root itself is dropped; only the corpus nodes the converter attached are returned,
	    // or an empty array if there are none.
	    return root.getCorporaNodes(null);
	} else {
	    if (Browser.debug) System.out.println("BCNodeFromXMLFactory:createBCnodes; leaving returning null ");
	    return(null);
	}
    }
}
