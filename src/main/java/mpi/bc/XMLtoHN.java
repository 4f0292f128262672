package mpi.bc;

import java.util.Vector;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Abstract class implementing the shared functionality for the creation of
 * Hierarchical Nodes from a DOM tree. Subclasses in particular link 
 * implementations of the MetaData and LanguageRessource root sections 
 * to the common corpus sub trees and vice versa.
 */
abstract public class XMLtoHN {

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
	protected boolean CorpusHNfromElement(Element workEl,AbstractBCnode currentElement,
			
									XmlFileNode corpusURL,AbstractBCnode currentCorpus){	
		// The new node is added to currentElement before its children are parsed, so it is already
		// in the tree while its subtree is built. createActions runs only once that subtree is
		// complete. Children receive corp.getLastCorpus() as their corpus, not currentCorpus.
		AbstractBCnode corp =null;
		AbstractBCnode corp2=null;
		if(workEl.getTagName().equals("CORPUS-REF")|| workEl.getTagName().equals("SUB-CORPUS-REF")){
			corp = new CorpusRefBCnode(workEl.getAttribute("SRC"),corpusURL.getURLString(),currentCorpus);
			currentElement.addCorpusNode(corp);
			corp.setTag(getTagFromDomElement(workEl));
			parseDomElement(workEl,corp,corpusURL,corp.getLastCorpus());
			corp.createActions();
		}
		else if(workEl.getTagName().equals("CORPUS")|| workEl.getTagName().equals("SUB-CORPUS")){
			corp = new CorpusBCnode(corpusURL.getURLString(),currentCorpus);
			currentElement.addCorpusNode(corp);
			corp.setTag(getTagFromDomElement(workEl));				
			parseDomElement(workEl,corp,corpusURL,corp.getLastCorpus());
			corp.createActions();
		}
		else if(workEl.getTagName().equals("SESSION-REF")){
			corp = new SessionRefBCnode(workEl.getAttribute("SRC"),corpusURL.getURLString(),currentCorpus);
			currentElement.addCorpusNode(corp);
			corp.setTag(getTagFromDomElement(workEl));				
			parseDomElement(workEl,corp,corpusURL,corp.getLastCorpus());
			corp.createActions();
		}
		else if(workEl.getTagName().equals("SESSION")){
			corp = new SessionBCnode(corpusURL.getURLString(),currentCorpus);
			currentElement.addCorpusNode(corp);
			corp.setTag(getTagFromDomElement(workEl));
			parseDomElement(workEl,corp,corpusURL,corp.getLastCorpus());
			corp.createActions();
			
			String date=workEl.getAttribute("DATE");
			if(date!=null && !date.equals("")){
				((SessionBCnode)corp).setDate(date);
			}
		}
		else if(workEl.getTagName().equals("EUDICO-REF")){
			EudicoRefNode eudico_node;
			// An EUDICO-REF node comes from the factory using the SRC value. Its children are not
			// parsed here, and createActions is not called for it.
			eudico_node=(EudicoRefNode)(new HierarchicalNodeFromURLFactory()).createHierarchicalNode(workEl.getAttribute("SRC"));
			currentElement.addCorpusNode(eudico_node);
			eudico_node.setTag(getTagFromDomElement(workEl));
		}
		else if(workEl.getTagName().equals("INFOFILE")){
			// An INFOFILE without SRC still counts as handled, so the metadata and LR handlers
			// never see it. It adds no node.
			if(workEl.getAttribute("SRC")==null || workEl.getAttribute("SRC").equals("")){
				return true;
			}
			// SRC is resolved against the URL of the corpus file being parsed.
			String urlString=corpusURL.getURLinContext(workEl.getAttribute("SRC")).toString();
			InfoFileNode info_node = new InfoFileNode(urlString);	
			info_node.setDescription(extractDescription(workEl));
			String tag;
			// The tag is set only when it is non-null. The corpus branches pass null straight on
			// to setTag.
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
	protected abstract boolean MetadataHNfromElement( Element workEl, AbstractBCnode currentElement, XmlFileNode corpusURL, AbstractBCnode currentCorpus);
	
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
	protected abstract boolean LRHNfromElement(Element workEl, AbstractBCnode currentElement, XmlFileNode corpusURL, AbstractBCnode currentCorpus);
	
	/**
	 * extracts the content of the REMARK or the DESCRIPTION element.
	 * If both occur, the DESCRIPTION gets precendence
	 * @param el  Element to extract description from
	 * @return description-String
	 */
	protected static String extractDescription(Element el){
		// getElementsByTagName searches all descendants, not only direct children, so a nested
		// DESCRIPTION or REMARK also matches. DESCRIPTION wins over REMARK. Only the first child
		// node's value is read. With neither element present, the result is "".
		NodeList remark = el.getElementsByTagName("REMARK");
		NodeList descr = el.getElementsByTagName("DESCRIPTION");
		String result = "";
		if (descr.getLength()!=0 && descr.item(0).getFirstChild()!=null) {
			result += descr.item(0).getFirstChild().getNodeValue();
		}
		else if (remark.getLength()!=0 && remark.item(0).getFirstChild()!=null) {
			result += remark.item(0).getFirstChild().getNodeValue();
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
	 *  both "TAG" and "NAME" are empty
	 */
	protected static String getTagFromDomElement (Element el){
		// DOM getAttribute yields "" for a missing attribute, so only emptiness is tested. For
		// example, TAG="Session" and NAME="a1" give "Session: a1", NAME alone gives "a1", and TAG
		// alone gives "Session".
		String tagString = el.getAttribute("TAG");
		String nameString = el.getAttribute("NAME");
		//wenn kein TAG und kein NAME-attribut exsistiert:
		if(tagString.equals("") && nameString.equals("")){
			
			if(Browser.debug)System.out.println("AbstractBCnode:getTag(); No TAG & NAME attribute");
			
		}
		//wenn ein name attribut aber kein tag attribut oder...:
		else if(tagString.equals("") && !nameString.equals("")){
			
			return nameString;
		}
		//...wenn zwei attribute exsistieren:
		else if(!tagString.equals("") && !nameString.equals("")){

			return tagString+": "+nameString;
		}
		//wenn nur ein tag attribut exsistiert:
		else if(!tagString.equals("") && nameString.equals("")){

			return tagString;
		}

		// This is reached only when both TAG and NAME are empty.
		return null;
	}
		
	 /**
	 * Parses the DOM tree of the XML document.
	 * the current node of the browser tree (HierarchicalNode)
	 * usually contains a XmlFileNode (XML document)
	 * the XmlFileNode is the query-engine for the nodes in the browser tree
	 * 
	 * @param el  DOM element to parse
	 * @param currentElement  corresponding tree node
	 * @param corpusURL  XmlNode corresponding to the el XML file
	 * @param currentCorpus  the current Corpus (any Corpus-type)
	 * (or the XmlFileContext of the xml document)
	 */
	public void parseDomElement( Element el,AbstractBCnode currentElement, XmlFileNode corpusURL,AbstractBCnode currentCorpus){


		if(Browser.debug)System.out.println("XMLtoHN:parseDomElement(); "+corpusURL.getTag()
				+" "+el.getTagName());

		// get all elements
		NodeList childs = el.getChildNodes();
		Vector<AbstractBCnode> children = new Vector<AbstractBCnode>(16);
		String corpusURLstr = corpusURL.getURLString();
		
		// if there are children
		
		if(childs.getLength()>0)
		{
			// Non-element children such as text, whitespace and comments are skipped. Each element
			// is offered to the corpus, metadata and LR handlers, in that order, and the first
			// handler that returns true claims it. The LR result is ignored, so an element none of
			// them knows adds nothing.
			for(int i=0;i<childs.getLength();i++){
				
				if(childs.item(i).getNodeType()==Node.ELEMENT_NODE){
					Element workEl = (Element)childs.item(i);
					AbstractBCnode workEl2 = null;
					AbstractBCnode workEl2metadata = null;						
					AbstractBCnode workEl2ressource = null;
					AbstractBCnode workEl2corpus=null;
					if(! CorpusHNfromElement(workEl,currentElement,corpusURL,currentCorpus)){
						if(!MetadataHNfromElement(workEl,currentElement,corpusURL,currentCorpus)){
							LRHNfromElement(workEl,currentElement,corpusURL,currentCorpus);
						}
					}
				}

			}

		}
		if(Browser.debug)System.out.println("XMLtoHN:parseDomElement; leaving");		
			
	}
	

	
}
