package mpi.bc;

import org.jdom.Element;

/**
   Generator of hypertext nodes of the corpus browser from an XML document according the IMDI schema
   and BC additions and specifications
*/
public class XMLtoHN_BCplusJDOM extends XMLtoHNJDOM{ 
    
    /**
     * These counters are static, so all instances share them. Numbers are unique within one group
     * only while groups are parsed one at a time.
     */
    static int person_counter = 0; // used to build unique names for all the person nodes under a participants node
    static int language_counter = 0; // used to build unique names for all the language nodes under a languages node
    static int key_counter = 0; // used to build unique names for all the key nodes under a keys node

    /**

       @return true unless the TAG was not recognised (and no node was created)
    */
    protected boolean LRHNfromElement(Element element, AbstractBCnode parent, XmlFileNode dnode, AbstractBCnode LRSetNode) {
	Object 
	    hnode=null;
	if (element.getName().equals("TRANSCRIPTION-FILE")) { 
	    // A missing or empty SRC creates no node, yet the method still returns true because the
	    // tag itself was recognised.
	    if (element.getAttributeValue("SRC")!=null && !element.getAttributeValue("SRC").equals("")) {
	    	TranscriptFileNode newchild = new TranscriptFileNode(dnode.getURLinContext(element.getAttributeValue("SRC"))
				.toString());
		newchild.setFormat(element.getAttributeValue("FORMAT"));
		newchild.setDescription(XMLtoHNJDOM.extractDescription(element));
		String tagStr = XMLtoHNJDOM.getTagFromDomElement(element);
		if(tagStr!=null){
			newchild.setTag(tagStr);
		}
		parent.addLanguageResourceNode(newchild);
		newchild.createActions();
		if (LRSetNode != null) {
			LRSetNode.addLRSet(newchild);
		}
	    } // else do not write an empty line for a non existing transcription-file
        } else if (element.getName().equals("MEDIA-FILE")) {
	    if (element.getAttributeValue("SRC")!=null && !element.getAttributeValue("SRC").equals("")) {
	    	SoundFileNode newchild = new SoundFileNode(dnode.getURLinContext(element.getAttributeValue("SRC"))
				.toString());
		newchild.setFormat(element.getAttributeValue("FORMAT"));
		newchild.setDescription(XMLtoHNJDOM.extractDescription(element));
		String tagStr = XMLtoHNJDOM.getTagFromDomElement(element);
		if(tagStr!=null){
			newchild.setTag(tagStr);
		}
		newchild.createActions();
		parent.addLanguageResourceNode(newchild);
		if (LRSetNode != null) {
			LRSetNode.addLRSet(newchild);
		}
	    } // else do not write an empty line for a non existing media-file
	} else {
	    // Returning false tells the caller that no node was created for this tag.
	    return false;  // the tag was not recognised
	}
	return true;
    }  
    
    
    /**
       Test if the element name is recognised. If so create a hypertext node as representation.
       and fill that node with all data (sub-nodes) of this element. Add the new node as a child to the parent node.
       Create 'action lists' for every node.
       
       @return true unless the TAG was not recognised (and no node was created)
    */
    protected boolean MetadataHNfromElement(Element element, AbstractBCnode parent, XmlFileNode dnode, AbstractBCnode MDSetNode) {
	    Object hnode=null;
	    if (element.getName().equals("FDESCRIPTION")){
			if (element.getAttributeValue("SRC")!=null && !element.getAttributeValue("SRC").equals("")) {
				parent.setWWWref(dnode.getURLinContext(element.getAttributeValue("SRC")).toString());
			}
	    }else if (element.getName().equals("DESCRIPTION")){
			// Empty text leaves the parent's description untouched. DESCRIPTION and REMARK both go
			// through setDescription.
			if (!element.getText().equals("")) {
				parent.setDescription(element.getText());
			}
	    }else if (element.getName().equals("REMARK")){
	    	if (!element.getText().equals("")){
				parent.setDescription(element.getText());
			}
	    }else if (element.getName().equals("FILES")){
			AbstractBCnode newchild;
			parent.addMetaDataNode(newchild = new FilesNode(dnode.getURLString(), MDSetNode, "FILES", parent));
			// The child is attached to the parent before its own elements are parsed, and its
			// getLastCorpus() is passed as the set node, so nested elements end up under this
			// child.
			parseDomElement(element,newchild,dnode,newchild.getLastCorpus());
			newchild.createActions();

		} else if (element.getName().equals("PROJECT_CONTROLER")) {
			AbstractBCnode newchild;
			parent.addMetaDataNode(newchild = new ProjContrNode(dnode.getURLString(), MDSetNode, "PROJECT", parent));
			// JDOM's getAttributeValue returns null for a missing attribute, and string
			// concatenation turns that into the text "null", e.g. "Project Controler: null". The
			// info strings of KEY, CONTENT, PERSON, LANGUAGE and TAPE behave the same way.
			newchild.setTag("Project Controler: "+element.getAttributeValue("TAG"));
			String infoStr="Project Controler: "+element.getAttributeValue("TAG")+": "+element.getAttributeValue("NAME");
			newchild.setInfo(infoStr+'\n');
			parseDomElement(element,newchild,dnode,newchild.getLastCorpus());
			newchild.createActions();

		} else if (element.getName().equals("ACCESS")) { 
			AbstractBCnode newchild;
			parent.addMetaDataNode(newchild = new AccessNode(dnode.getURLString(), MDSetNode, "ACCESS", parent));
			newchild.setTag("Access");
			String infoStr="Access: ";
			// With no text in the ACCESS element, the info says so explicitly instead of ending
			// after "Access: ".
			if (!element.getText().equals("")) {
				infoStr=infoStr+element.getText();
			}else{
				infoStr=infoStr+"NO ACCESS INFO AVAILABLE IN DOCUMENT";
			}
			newchild.setInfo(infoStr+'\n');
			parseDomElement(element,newchild,dnode,newchild.getLastCorpus());
			newchild.createActions();
			
			String dateAttrStr = element.getAttributeValue("DATE");
				if(dateAttrStr!=null&&!dateAttrStr.equals("")){
					((AccessNode)newchild).setDate(dateAttrStr);
				}
	    }	else if (element.getName().equals("KEYS")) {
	    	AbstractBCnode newchild;
			parent.addMetaDataNode(newchild = new KeysNode(dnode.getURLString(), MDSetNode, "KEYS", parent));
			parseDomElement(element,newchild,dnode,newchild.getLastCorpus());
			newchild.createActions();
			// The reset runs after the KEY children are parsed. This group's numbering therefore
			// starts from whatever the counter held, which is 0 only if the last group reset it
			// and no KEY appeared outside a KEYS element.
			key_counter = 0;

	    }	else if (element.getName().equals("KEY")) {
	    	AbstractBCnode newchild;
			// key_counter++ uses the old value, so the first KEY is named KEY0 and the counter
			// then reads 1; the third is KEY2.
			parent.addMetaDataNode(newchild = new KeyNode(dnode.getURLString(), MDSetNode, "KEY" + (key_counter++), parent));
			newchild.setTag(XMLtoHNJDOM.getTagFromDomElement(element));
			String infoStr=element.getAttributeValue("NAME")+": "+element.getAttributeValue("VALUE")
				+": "+XMLtoHNJDOM.extractDescription(element);
			newchild.setInfo(infoStr+"\n");
			parseDomElement(element,newchild,dnode,newchild.getLastCorpus());
			newchild.createActions();
	    }	else if (element.getName().equals("CONTENT")) {
	    	AbstractBCnode newchild;
			parent.addMetaDataNode(newchild = new ContentNode(dnode.getURLString(), MDSetNode, "CONTENT", parent));
			newchild.setInfo("Keywords: "+element.getAttributeValue("KEYWORDS")+'\n');
			parseDomElement(element,newchild,dnode,newchild.getLastCorpus());
			newchild.createActions();

	    }	else if (element.getName().equals("PARTICIPANTS")) {
	    	AbstractBCnode newchild;
			parent.addMetaDataNode(newchild = new ParticipantsNode(dnode.getURLString(), MDSetNode, "PARTICIPANTS", parent));
			parseDomElement(element,newchild,dnode,newchild.getLastCorpus());
			newchild.createActions();
			// As with KEYS, the PERSON counter is reset only once this group's children have been
			// named PERSON0, PERSON1 and so on.
			person_counter = 0;
	    }	else if (element.getName().equals("PERSON")) {
	    	AbstractBCnode newchild; 
			parent.addMetaDataNode(newchild = new PersonNode(dnode.getURLString(), MDSetNode, "PERSON" + ( person_counter++ ), parent));
			newchild.setTag(element.getAttributeValue("NAME")+" "+element.getAttributeValue("FULLNAME"));
			newchild.setInfo(
				element.getAttributeValue("NAME")+"\n"+
				"Fullname: "+element.getAttributeValue("FULLNAME")+'\n'+
				"ROLE: "+element.getAttributeValue("ROLE")+'\n'+
				"SEX: "+element.getAttributeValue("SEX")+'\n'+
				"AGE: "+element.getAttributeValue("AGE")+'\n'+
				"RELATION: "+element.getAttributeValue("RELATION")+'\n'+
				"CODE: "+element.getAttributeValue("CODE")+'\n');
			parseDomElement(element,newchild,dnode,newchild.getLastCorpus());
			newchild.createActions();
	    }	else if (element.getName().equals("LANGUAGES")) {
	    	AbstractBCnode newchild;
			parent.addMetaDataNode(newchild = new LanguagesNode(dnode.getURLString(), MDSetNode, "LANGUAGES", parent));
			parseDomElement(element,newchild,dnode,newchild.getLastCorpus());
			newchild.createActions();
			// Same rule for languages: the children are named before the counter goes back to 0.
			language_counter = 0;

	    }	else if (element.getName().equals("LANGUAGE")) {
	    	AbstractBCnode newchild;
			parent.addMetaDataNode(newchild = new LanguageNode(dnode.getURLString(), MDSetNode, "LANGUAGE" + ( language_counter++ ), parent));
			newchild.setTag(XMLtoHNJDOM.getTagFromDomElement(element));
			String infoStr = "Language: "+element.getAttributeValue("NAME");
			newchild.setInfo(infoStr);
			parseDomElement(element,newchild,dnode,newchild.getLastCorpus());
			newchild.createActions();
			
		} else  if (element.getName().equals("TAPE")) {
			AbstractBCnode newchild;
			parent.addMetaDataNode(newchild = new TapeNode(dnode.getURLString(), MDSetNode, "TAPE", parent));
			newchild.setTag("Tape "+element.getAttributeValue("TAG")+element.getAttributeValue("FORMAT"));
			newchild.setInfo("Tape:\n"+
					"ID\t"+element.getAttributeValue("ID")+"\n"+
					"POSITION:\t"+element.getAttributeValue("POSITION")+"\n"+
					"FORMAT:\t "+element.getAttributeValue("FORMAT")+"\n");
			parseDomElement(element,newchild,dnode,newchild.getLastCorpus());
			newchild.createActions();
	    } else {
		    // Returning false tells the caller that no node was created for this tag.
		    return false;  // the tag was not recognised
	    }

	return true;
    }           
}
