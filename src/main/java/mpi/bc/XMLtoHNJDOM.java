package mpi.bc;

import java.util.Iterator;
import java.util.List;
import java.util.Vector;

import org.jdom.Element;

/**
 * Abstract class implementing the shared functionality for the creation of
 * Hierarchical Nodes from a JDOM tree. Subclasses in particular link 
 * implementations of the MetaData and LanguageRessource root sections 
 * to the common corpus sub trees and vice versa.
 */
abstract public class XMLtoHNJDOM {

	/**
	 * tests if the element is a CORPUS, CORPUS-REF, SESSION, SESSION-REF,
	 * EUDICO-REF or INFOFILE element (i.e. can be directly dealt with as an element with childs)
	 * 
	 * @param workEl  the element to be checked
	 * @param currentElement  the node lying "above" the current element
	 * @param corpusURL the url of the parsed corpus
	 * @param currentCorpus  the corpus node lying "above" the current element 
	 *                       for loading its contents-ressources
	 * @return true if workEl was a CORPUS..-element
	 */
	protected boolean CorpusHNfromElement(org.jdom.Element workEl,AbstractBCnode currentElement,
			
									XmlFileNode corpusURL,AbstractBCnode currentCorpus){	
		// Each corpus-type node is added to currentElement before its subtree is parsed.
		// createActions follows the recursive parse, and children get corp.getLastCorpus() as
		// their corpus.
		AbstractBCnode corp =null;
		if(workEl.getName().equals("CORPUS-REF")|| workEl.getName().equals("SUB-CORPUS-REF")){
			corp = new CorpusRefBCnode(workEl.getAttributeValue("SRC"),corpusURL.getURLString(),currentCorpus);
			currentElement.addCorpusNode(corp);
			corp.setTag(getTagFromDomElement(workEl));
			parseDomElement(workEl,corp,corpusURL,corp.getLastCorpus());
			corp.createActions();

		}
		else if(workEl.getName().equals("CORPUS")|| workEl.getName().equals("SUB-CORPUS")){
			corp = new CorpusBCnode(corpusURL.getURLString(),currentCorpus);
			currentElement.addCorpusNode(corp);
			
			corp.setTag(getTagFromDomElement(workEl));				
			parseDomElement(workEl,corp,corpusURL,corp.getLastCorpus());
			corp.createActions();

		}
		else if(workEl.getName().equals("SESSION-REF")){
			corp = new SessionRefBCnode(workEl.getAttributeValue("SRC"),corpusURL.getURLString(),currentCorpus);
			currentElement.addCorpusNode(corp);
			
			corp.setTag(getTagFromDomElement(workEl));				
			parseDomElement(workEl,corp,corpusURL,corp.getLastCorpus());
			corp.createActions();

		}
		else if(workEl.getName().equals("SESSION")){
			corp = new SessionBCnode(corpusURL.getURLString(),currentCorpus);
			currentElement.addCorpusNode(corp);
			
			corp.setTag(getTagFromDomElement(workEl));
			parseDomElement(workEl,corp,corpusURL,corp.getLastCorpus());
			corp.createActions();

			String date=workEl.getAttributeValue("DATE");
			if(date!=null && !date.equals("")){
				((SessionBCnode)corp).setDate(date);
			}
		}
		else if(workEl.getName().equals("EUDICO-REF")){
			EudicoRefNode eudico_node;
			// The node is built by the factory from SRC. Its children are not parsed and
			// createActions is not called.
			eudico_node = (EudicoRefNode)(new HierarchicalNodeFromURLFactory()).createHierarchicalNode(workEl.getAttributeValue("SRC"));
			currentElement.addCorpusNode(eudico_node);
			eudico_node.setTag(getTagFromDomElement(workEl));
		}
		else if(workEl.getName().equals("INFOFILE")){
			// JDOM getAttributeValue returns null for a missing attribute, so both null and ""
			// mean no SRC. The element is still reported as handled, but no node is added.
			if(workEl.getAttributeValue("SRC")==null || workEl.getAttributeValue("SRC").equals("")){
				return true;
			}
			// SRC is resolved relative to the URL of the parsed corpus file.
			String urlString=corpusURL.getURLinContext(workEl.getAttributeValue("SRC")).toString();
			InfoFileNode info_node = new InfoFileNode(urlString);	
			info_node.setDescription(extractDescription(workEl));
			String tag;
			if((tag=getTagFromDomElement(workEl))!=null){
				info_node.setTag(tag);
			}
			currentElement.addCorpusNode(info_node);				
			info_node.createActions();
		}
		else{
			return false;
		}
		return true;
	}
	

	
	/**
	 * tests if the element is a metadata element
	 * if yes: reads and adds a corresponding Node to the Tree
	 * 
	 * @param workEl  the element to be checked
	 * @param currentElement  the node lying "above" the current element
	 * @param corpusURL the url of the parsed corpus
	 * @param currentCorpus  the corpus node lying "above" the current element 
	 *                       for loading contents-ressources
	 * @return true if workEl was a metadata-element
	 */
	protected abstract boolean MetadataHNfromElement( org.jdom.Element workEl, AbstractBCnode currentElement, XmlFileNode corpusURL, AbstractBCnode currentCorpus);
	
	/**
	 * tests if the element is a language resource element
	 * if yes: reads and adds a corresponding Node to the Tree
	 * 
	 * @param workEl  the element to be checked
	 * @param currentElement  the node lying "above" the current element
	 * @param corpusURL the url of the parsed corpus
	 * @param currentCorpus  the corpus node lying "above" the current element 
	 *                       for loading its contents-ressources 
	 * @return true if workEl was a language-ressource-element
	 */
	protected abstract boolean LRHNfromElement(org.jdom.Element workEl, AbstractBCnode currentElement, XmlFileNode corpusURL, AbstractBCnode currentCorpus);
	
	/**
	 * extracts the content of the REMARK or the DESCRIPTION element.
	 * If both occur, the REMARK gets precendence
	 * @param el  Element to extract description from
	 * @return description-String
	 */
	protected static String extractDescription(org.jdom.Element el){
		// getChild looks only at direct children. REMARK wins over DESCRIPTION, which is the
		// reverse of the DOM variant. Switching parsers can therefore change the text shown.
		org.jdom.Element remark = el.getChild("REMARK");
		org.jdom.Element descr = el.getChild("DESCRIPTION");
		String result = "";
		if (remark!=null) {
			result += remark.getText();
		}
		else if (descr!=null) {
			result += descr.getText();
		}
		return result;
	}
		
	/**
	 * The method creates tags (label for the node) for the nodes in
	 * the browser tree from an XML element. 
	 * The tag has two components which correspond to
	 * the attributes "TAG" and "NAME"
	 * 
	 * So if the element contains both attributes, 
	 * the format for the returned string will be
	 * TAGvalue: NAMEvalue
	 *
	 * @param el element to get the tag from
	 * @return the label Text (tag) for the element or null if
	 *  both "TAG" and "NAME" are missing or empty
	 */
	protected static String getTagFromDomElement (org.jdom.Element el){
		// Either value may be null here because the attribute may be absent. For example,
		// TAG="Session" and NAME="a1" give "Session: a1". Null or empty values on both sides lead
		// to null.
		String tagString = el.getAttributeValue("TAG");
		String nameString = el.getAttributeValue("NAME");
		//wenn kein TAG und kein NAME-attribut exsistiert:
		if((tagString==null || tagString.equals("")) &&
				(nameString==null || nameString.equals(""))){
			
			if(Browser.debug)System.out.println("AbstractBCnode:getTag(); No TAG & NAME attribute");
			
		}
		//wenn ein name attribut aber kein tag attribut oder...:
		else if((tagString==null || tagString.equals("")) && !nameString.equals("")){
			
			return nameString;
		}
		//...wenn zwei attribute exsistieren:
		else if(!tagString.equals("") && nameString!=null && !nameString.equals("")){

			return tagString+": "+nameString;
		}
		//wenn nur ein tag attribut exsistiert:
		else if(!tagString.equals("") && (nameString==null || nameString.equals(""))){

			return tagString;
		}

		return null;
	}
		
	 /**
	 * Parses the JDOM tree of the XML document.
	 * the current node of the browser tree (HierarchicalNode)
	 * usually contains a XmlFileNode (XML document)
	 * the XmlFileNode is the query-engine for the nodes in the browser tree
	 * 
	 * @param el  Jdom element to parse
	 * @param currentElement  corresponding tree node
	 * @param corpusURL  XmlNode corresponding to the el XML file
	 * @param currentCorpus  the current Corpus (any Corpus-type)
	 * (or the XmlFileContext of the xml document)
	 */
	public void parseDomElement( org.jdom.Element el,AbstractBCnode currentElement, XmlFileNode corpusURL,AbstractBCnode currentCorpus){


		if(Browser.debug)System.out.println("XMLtoHN:parseDomElement(); "+corpusURL.getTag()
				+" "+el.getName());
		
		// get all elements
		List childs = el.getChildren();
		Vector<AbstractBCnode> children = new Vector<AbstractBCnode>(16);
		String corpusURLstr = corpusURL.getURLString();
		
		Iterator i = childs.iterator();
		// for each child element
		
		while(i.hasNext())
		{
			org.jdom.Element workEl = (org.jdom.Element)i.next();
			AbstractBCnode workEl2 = null;
			AbstractBCnode workEl2metadata = null;						
			AbstractBCnode workEl2ressource = null;
			AbstractBCnode workEl2corpus=null;
			// The dispatch order is corpus, then metadata, then LR handlers. The first handler
			// that returns true claims the element, and elements no handler knows are ignored.
			if(! CorpusHNfromElement(workEl,currentElement,corpusURL,currentCorpus))
			{
				if(!MetadataHNfromElement(workEl,currentElement,corpusURL,currentCorpus))
				{
					LRHNfromElement(workEl,currentElement,corpusURL,currentCorpus);
				}
			}
		}
		
		if(Browser.debug)System.out.println("XMLtoHN:parseDomElement; leaving");
	}
	

	
}
