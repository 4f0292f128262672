/*
 * Builds browser tree nodes from BCplus XML (DOM) elements by filling in the two hooks that the
 * base class's parseDomElement tries, in order, after CorpusHNfromElement declines an element:
 * metadata first, then language resources. Metadata elements with children create a node and
 * recurse through parseDomElement, passing the new node as parent and its getLastCorpus() as the
 * corpus, so nested KEY, PERSON and LANGUAGE elements reach this class again. Three static
 * counters, shared by every instance, number KEY, PERSON and LANGUAGE nodes. The enclosing KEYS,
 * PARTICIPANTS and LANGUAGES elements reset them to zero after their children are parsed. Elements
 * neither hook matches produce no node.
 */
package mpi.bc;

import org.w3c.dom.Element;

/**
 * Extension of the XMLtoHN class implementing the abstract functionality 
 * for BCplus trees 
 */
public class XMLtoHN_BCplus extends XMLtoHN {

	/**
	 * Running index for PERSON node names (PERSON0, PERSON1, ...); a PERSON outside any
	 * PARTICIPANTS element keeps counting from where the last group stopped.
	 */
	static int person_counter=0;
	static int language_counter=0;
	static int key_counter=0;

	/**
	 * inspects the element for LR elements (TRANSCRIPTION-FILE, MEDIA-FILE).
	 * A new LR node is added to the tree under parentElement and,
	 * if corpus is given, to the LR set of the Corpus corpus.
	 * @return true if the element was an LR element
	 */
	protected boolean LRHNfromElement(Element workEl, AbstractBCnode parentElement, 
													XmlFileNode corpusURL, AbstractBCnode corpus){
		// Holds the label from getTagFromDomElement; it is applied only when non-null, so a null
		// label never overwrites the node's own tag.
		String tag=null;
		if(workEl.getTagName().equals("TRANSCRIPTION-FILE"))
		{
			// only create node if the reference to the subtree is really set
			if(workEl.getAttribute("SRC")!=null && !workEl.getAttribute("SRC").equals("")){
				
				// SRC is resolved against the corpus file's URL, so a relative path points next to
				// the corpus document.
				TranscriptFileNode tlnode = new TranscriptFileNode(corpusURL.getURLinContext(workEl.getAttribute("SRC")).toString());
				tlnode.setFormat(workEl.getAttribute("FORMAT"));
				tlnode.setDescription(extractDescription(workEl));
				if((tag=getTagFromDomElement(workEl))!=null){
					tlnode.setTag(tag);
				}
				parentElement.addLanguageResourceNode(tlnode);
				tlnode.createActions();
				//das blatt hinzufügen
				if(corpus!=null)corpus.addLRSet(tlnode);

			}
		}
		else if(workEl.getTagName().equals("MEDIA-FILE")){
			if(workEl.getAttribute("SRC")!=null && !workEl.getAttribute("SRC").equals("")){
				SoundFileNode snode = new SoundFileNode(corpusURL.getURLinContext(workEl.getAttribute("SRC")).toString() );
				snode.setFormat(workEl.getAttribute("FORMAT"));
				snode.setDescription(extractDescription(workEl));
				if((tag=getTagFromDomElement(workEl))!=null){
					snode.setTag(tag);
				}
				snode.createActions();
				parentElement.addLanguageResourceNode(snode);
				//das blatt hinzufügen
				if(corpus!=null)corpus.addLRSet(snode);

			}
		}
		else{
			// The base class ignores this result, because this is the last hook tried; an
			// unmatched element is simply skipped.
			return false;
		}
		// Also reached when SRC is missing or empty: the element counts as handled, but no node is
		// added.
		return true;
	}
	
	/**
	 * inspects the element for Metadata elements of a sub-tree. In case of successful 
	 * inspection any new metadata nodes will be added to the tree under parentElement
	 * assigned to the Corpus corpus. Method is recursive.
	 */
	protected boolean MetadataHNfromElement(Element workEl, AbstractBCnode parentElement, 
													XmlFileNode corpusURL, AbstractBCnode corpus){
		
		AbstractBCnode element=null;

		// FDESCRIPTION adds no node; it only sets the parent's web reference.
		if(workEl.getTagName().equals("FDESCRIPTION")){
			if(workEl.getAttribute("SRC")!=null && !workEl.getAttribute("SRC").equals("")){
				parentElement.setWWWref(corpusURL.getURLinContext(workEl.getAttribute("SRC")).toString());
			}
		}
		else if(workEl.getTagName().equals("DESCRIPTION")){
			// DESCRIPTION and REMARK both write the parent's description, so whichever comes later
			// in the document wins. Only the first child's value is used, so text after a nested
			// element or comment is dropped.
			if(workEl.getFirstChild()!=null){
				parentElement.setDescription(workEl.getFirstChild().getNodeValue());
			}
		}
		else if(workEl.getTagName().equals("REMARK")){
			if(workEl.getFirstChild()!=null){
				parentElement.setDescription(workEl.getFirstChild().getNodeValue());
			}
		}
		else if(workEl.getTagName().equals("FILES")){
			// FILES is a pure container; its children are parsed under the new node before the
			// node's actions are created.
			element = new FilesNode(corpusURL.getURLString(), corpus, "FILES",parentElement);
			parentElement.addMetaDataNode(element);
			parseDomElement(workEl,element,corpusURL,element.getLastCorpus());
			element.createActions();
		}
		else if(workEl.getTagName().equals("PROJECT_CONTROLER")){

			element = new ProjContrNode(corpusURL.getURLString(), corpus, "PROJECT",parentElement);
			parentElement.addMetaDataNode(element);
			// DOM getAttribute yields "" for a missing attribute, so without TAG the label is just
			// "Project Controler: ".
			element.setTag("Project Controler: "+workEl.getAttribute("TAG"));
			element.setInfo("Project Controler: "+workEl.getAttribute("TAG")+": "+workEl.getAttribute("NAME")+'\n');
			parseDomElement(workEl,element,corpusURL,element.getLastCorpus());
			element.createActions();
		}
		else if(workEl.getTagName().equals("ACCESS")){
			
			element = new AccessNode(corpusURL.getURLString(), corpus, "ACCESS",parentElement);
			parentElement.addMetaDataNode(element);
			element.setTag("Access");
			String info="Access: ";
			if(workEl.getFirstChild()!=null){
				info+=workEl.getFirstChild().getNodeValue();
			}
			else{
					info+="NO ACCESS INFO AVAILABLE IN DOCUMENT";
			}
			element.setInfo(info+'\n');
			parseDomElement(workEl,element,corpusURL,element.getLastCorpus());
			element.createActions();

			// DATE is applied only after the children are parsed and the actions are created; an
			// empty or missing DATE leaves the node undated.
			String date=workEl.getAttribute("DATE");
			if(date!=null && !date.equals("")){
				((AccessNode)element).setDate(date);
			}
		}
		else if(workEl.getTagName().equals("KEYS")){
			element = new KeysNode(corpusURL.getURLString(), corpus, "KEYS",parentElement);
			parentElement.addMetaDataNode(element);
			parseDomElement(workEl,element,corpusURL,element.getLastCorpus());
			element.createActions();
			// Resetting after the children are parsed makes numbering restart at KEY0 for the next
			// KEYS group.
			key_counter = 0;
		}
		else if(workEl.getTagName().equals("KEY")){
			// Post-increment: the first KEY is named "KEY0" and leaves the counter at 1.
			element = new KeyNode(corpusURL.getURLString(), corpus, "KEY"+(key_counter++),parentElement);
			parentElement.addMetaDataNode(element);
			element.setTag(getTagFromDomElement(workEl));
			// extractDescription searches all descendants and prefers DESCRIPTION over REMARK. A
			// KEY with NAME "genre", VALUE "song" and no description gives "genre: song: ".
			element.setInfo(workEl.getAttribute("NAME")+": "+workEl.getAttribute("VALUE")+": "+
										extractDescription(workEl)+"\n");
			parseDomElement(workEl,element,corpusURL,element.getLastCorpus());
			element.createActions();
		}
		else if(workEl.getTagName().equals("CONTENT")){
			element = new ContentNode(corpusURL.getURLString(), corpus, "CONTENT",parentElement);
			parentElement.addMetaDataNode(element);
			String info="Keywords: "+workEl.getAttribute("KEYWORDS");
			element.setInfo(info+"\n");
			parseDomElement(workEl,element,corpusURL,element.getLastCorpus());
			element.createActions();
		}
		else if(workEl.getTagName().equals("PARTICIPANTS")){
			element = new ParticipantsNode(corpusURL.getURLString(), corpus, "PARTICIPANTS",parentElement);
			parentElement.addMetaDataNode(element);
			parseDomElement(workEl,element,corpusURL,element.getLastCorpus());
			element.createActions();
			person_counter = 0;
		}
		else if(workEl.getTagName().equals("PERSON")){

			// Missing NAME or FULLNAME become "", so the label may carry a lone leading or
			// trailing space.
			element = new PersonNode(corpusURL.getURLString(), corpus, "PERSON"+(person_counter++),parentElement);
			parentElement.addMetaDataNode(element);
			element.setTag(workEl.getAttribute("NAME")+" "+workEl.getAttribute("FULLNAME"));
			element.setInfo(
					workEl.getAttribute("NAME")+'\n'+
					"Fullname: "+workEl.getAttribute("FULLNAME")+'\n'+
					"ROLE: "+workEl.getAttribute("ROLE")+'\n'+
					"SEX: "+workEl.getAttribute("SEX")+'\n'+
					"AGE: "+workEl.getAttribute("AGE")+'\n'+
					"RELATION: "+workEl.getAttribute("RELATION")+'\n'+
					"CODE: "+workEl.getAttribute("CODE")+'\n');
			parseDomElement(workEl,element,corpusURL,element.getLastCorpus());
			element.createActions();
		}
		else if(workEl.getTagName().equals("LANGUAGES")){
			element = new LanguagesNode(corpusURL.getURLString(), corpus, "LANGUAGES",parentElement);
			//zu meta daten hinzufügen
			parentElement.addMetaDataNode(element);
			parseDomElement(workEl,element,corpusURL,element.getLastCorpus());
			element.createActions();
			language_counter=0;
		}
		else if(workEl.getTagName().equals("LANGUAGE")){

			element = new LanguageNode(corpusURL.getURLString(), corpus, "LANGUAGE"+(language_counter++),parentElement);
			parentElement.addMetaDataNode(element);

			element.setTag(getTagFromDomElement(workEl));
			element.setInfo("Language: "+workEl.getAttribute("NAME"));
			parseDomElement(workEl,element,corpusURL,element.getLastCorpus());
			element.createActions();
		}
		else if(workEl.getTagName().equals("TAPE")){

			element = new TapeNode(corpusURL.getURLString(), corpus, "TAPE",parentElement);
			parentElement.addMetaDataNode(element);

			// TAG and FORMAT are joined with no separator: TAG "3" and FORMAT "DAT" give "Tape
			// 3DAT".
			element.setTag("Tape "+workEl.getAttribute("TAG")+workEl.getAttribute("FORMAT"));
			element.setInfo(
					"Tape:"+'\n'+
					"ID\t"+workEl.getAttribute("ID")+'\n'+
					"POSITION:\t"+workEl.getAttribute("POSITION")+'\n'+
					"FORMAT:\t "+workEl.getAttribute("FORMAT")+'\n');
			parseDomElement(workEl,element,corpusURL,element.getLastCorpus());
			element.createActions();
		}
        else 
            return false;
		// Returning true for every matched metadata tag, even FDESCRIPTION without SRC, stops
		// parseDomElement from also trying LRHNfromElement.
		return true;
	}
}
