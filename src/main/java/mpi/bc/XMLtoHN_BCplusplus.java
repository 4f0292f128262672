package mpi.bc;

import org.w3c.dom.Element;

/**
 * Maps the corpus, language-resource and metadata element names onto browser nodes. Each method
 * returns false for a tag it does not know, so the caller can try the next method.
 */
public class XMLtoHN_BCplusplus extends XMLtoHN {

  /**
   * Creates corpus and session nodes for the given element.
   *
   * @return false if the element's tag is not handled here
   */
  protected boolean CorpusHNfromElement(Element event,
                                                     AbstractBCnode parent,
                                                     XmlFileNode xf,
                                                     AbstractBCnode topLevel) {
    // The corpus and session branches share the same order of steps: add the node, tag it, parse
    // its children, then create its actions.
    AbstractBCnode hn = null;
    HierarchicalNode hNode = null;
    
    // Each branch attaches the new node to parent before parseDomElement, so child elements attach
    // under the new node. hn.getLastCorpus() is passed on as their topLevel. createActions runs
    // only after the subtree has been parsed.
    if (event.getTagName().equals("CORPUS-REF") || event.getTagName().equals(
      "SUB-CORPUS-REF")) {
      // SRC is passed on as written here. INFOFILE and the file elements instead resolve their
      // reference against the XML file's URL through getURLinContext.
      parent.addCorpusNode(hn = new CorpusRefBCnode(event.getAttribute("SRC"),
                                                    xf.getURLString(), topLevel));
      hn.setTag(getTagFromDomElement(event));
      parseDomElement(event, hn, xf, hn.getLastCorpus());
      hn.createActions();
    
    } else if (event.getTagName().equals("CORPUS") ||
        event.getTagName().equals("SUB-CORPUS")) {
      parent.addCorpusNode(hn = new CorpusBCnode(xf.getURLString(), topLevel));
      hn.setTag(getTagFromDomElement(event));
      parseDomElement(event, hn, xf, hn.getLastCorpus());
      hn.createActions();
    } else if (event.getTagName().equals("SESSION-REF")) {
      parent.addCorpusNode(
        hn = new SessionRefBCnode(event.getAttribute("SRC"), xf.getURLString(),
                                  topLevel));
      hn.setTag(getTagFromDomElement(event));
      parseDomElement(event, hn, xf, hn.getLastCorpus());
      hn.createActions();
    } else if (event.getTagName().equals("SESSION")) {
      parent.addCorpusNode(hn = new SessionBCnode(xf.getURLString(), topLevel));
      hn.setTag(getTagFromDomElement(event));
      parseDomElement(event, hn, xf, hn.getLastCorpus());
      hn.createActions();

      String att = "";
      
      // The DOM returns an empty string for an absent attribute. DATE is the only attribute that
      // is skipped when empty. The keys below are still added, with an empty value, when their
      // attribute is missing.
      att = event.getAttribute("DATE");
      if ((att != null) && !att.equals("")) {
        ((SessionBCnode) hn).setDate(att);
        hn.addKey("DATE", att);
      }

      att = event.getAttribute("TITLE");
      if (att != null) {
        hn.addKey("TITLE", att);
      }

      att = event.getAttribute("CONTINENT");
      if (att != null) {
        hn.addKey("CONTINENT", att);
      }

      att = event.getAttribute("COUNTRY");
      if (att != null) {
        hn.addKey("COUNTRY", att);
      }

      att = event.getAttribute("REGION");
      if (att != null) {
        hn.addKey("REGION",att);
      }
      
    } else if (event.getTagName().equals("EUDICO-REF")) {
      // The factory's result is cast to EudicoRefNode, so any other node type throws
      // ClassCastException. The element's children are not parsed, and no actions are created for
      // it.
      hNode = new HierarchicalNodeFromURLFactory().createHierarchicalNode(event
          .getAttribute("SRC"));
      parent.addCorpusNode((EudicoRefNode) hNode);
      ((EudicoRefNode) hNode).setTag(getTagFromDomElement(event));
    } else if (event.getTagName().equals("INFOFILE")) {
        // The tag counts as handled even without a usable SRC, so an INFOFILE with an empty SRC
        // creates no node, and the caller is not asked to try another handler.
        if ((event.getAttribute("SRC") == null)
           ||event.getAttribute("SRC").equals("")) {
         return true;
        }
        
        InfoFileNode ifn = new InfoFileNode(xf.getURLinContext(event.getAttribute("SRC")).toString());
        ifn.setDescription(extractDescription(event));
        String tag = null;
        // The tag is set only when the DOM element yields one, so a null tag never replaces the
        // node's own.
        if ((tag = getTagFromDomElement(event)) != null ) {
          ifn.setTag(tag);
         }
       
        parent.addCorpusNode(ifn);
        ifn.createActions();
    }
    else {
        return false;
    }
      
    return true;
  } // CorpusHNfromElement
  
  /**
   * Creates media, annotation and transcription file nodes for the given element.
   *
   * @return false if the element's tag is not handled here
   */
  protected boolean LRHNfromElement(Element event,
                                                 AbstractBCnode parent,
                                                 XmlFileNode xf,
                                                 AbstractBCnode topLevel) {
    if (event.getTagName().equals("MEDIA_FILE")) {
    	// An empty or absent URL still returns true. The element is consumed without a node, so no
    	// other handler sees it.
    	if ((event.getAttribute("URL") == null)
    	   ||event.getAttribute("URL").equals("")) {
    		 return true;
    	   }
      SoundFileNode snf = new SoundFileNode(xf.getURLinContext(event.getAttribute("URL")).toString());
      snf.setFormat(event.getAttribute("FORMAT"));
      
      StringBuffer msg = new StringBuffer();
      msg.append("URL: ").append(event.getAttribute("URL")  + "\n");
      msg.append("TYPE: ").append(event.getAttribute("TYPE") + "\n");
      msg.append("FORMAT: ").append(event.getAttribute("FORMAT")  + "\n");
      msg.append("LANGUAGE: ").append(event.getAttribute("LANGUAGE") + "\n");
      msg.append("QUALITY: ").append(event.getAttribute("QUALITY") + "\n");
      msg.append("START: ").append(event.getAttribute("START") + "\n");
      msg.append("END: ").append(event.getAttribute("END") + "\n");
     
      snf.setDescription(extractDescription(event));
      String tag = null;
      if ((tag = getTagFromDomElement(event)) != null ) {
        snf.setTag(tag);
       }
      // File nodes get their actions before they are added to parent. Corpus and metadata nodes
      // are added first.
      snf.createActions();
      parent.addLanguageResourceNode(snf);
      // The resource is registered with the top-level node only when one was passed in. It is
      // always added to parent.
      if (topLevel != null) {
      	topLevel.addLRSet(snf);
    	  }
    }
    else if (event.getTagName().equals("ANNOTATION_FILE")) {
    	if ((event.getAttribute("URL") == null)
    	   ||event.getAttribute("URL").equals("")) {
    		 return true;
    	   }
      TranscriptFileNode tfn = new TranscriptFileNode(xf.getURLinContext(event.getAttribute("URL")).toString());
      tfn.setFormat(event.getAttribute("FORMAT"));
      StringBuffer msg = new StringBuffer();
      msg.append("URL: ").append(event.getAttribute("URL")  + "\n");
      msg.append("TYPE: ").append(event.getAttribute("TYPE") + "\n");
      msg.append("FORMAT: ").append(event.getAttribute("FORMAT")  + "\n");
      msg.append("LANGUAGE: ").append(event.getAttribute("LANGUAGE") + "\n");
      msg.append("ANNOTATOR: ").append(event.getAttribute("ANNOTATOR") + "\n");
      msg.append("DATE: ").append(event.getAttribute("DATE") + "\n");
      msg.append("ENCODING: ").append(event.getAttribute("ENCODING") + "\n");

      tfn.setDescription(extractDescription(event));
      String tag = null;
      if ((tag = getTagFromDomElement(event)) != null ) {
        tfn.setTag(tag);
       }
      tfn.createActions();
      parent.addLanguageResourceNode(tfn);
      if (topLevel != null) {
        topLevel.addLRSet(tfn);
        }
  } else if (event.getTagName().equals("TRANSCRIPTION_FILE")) {
  	if ((event.getAttribute("URL") == null)
  	   ||event.getAttribute("URL").equals("")) {
  		 return true;
  	   }

    TranscriptFileNode tfn = new TranscriptFileNode(xf.getURLinContext(event.getAttribute("URL")).toString());
    tfn.setFormat(event.getAttribute("FORMAT"));

     StringBuffer msg = new StringBuffer();
     msg.append("URL: ").append(event.getAttribute("URL")  + "\n");
     msg.append("TYPE: ").append(event.getAttribute("TYPE") + "\n");
     msg.append("FORMAT: ").append(event.getAttribute("FORMAT")  + "\n");
     msg.append("LANGUAGE: ").append(event.getAttribute("LANGUAGE") + "\n");
     msg.append("ANNOTATOR: ").append(event.getAttribute("ANNOTATOR") + "\n");
     msg.append("DATE: ").append(event.getAttribute("DATE") + "\n");
     msg.append("ENCODING: ").append(event.getAttribute("ENCODING") + "\n");

   tfn.setDescription(extractDescription(event));
   String tag = null;
   if ((tag = getTagFromDomElement(event)) != null ) {
     tfn.setTag(tag);
    }
   tfn.createActions();
   parent.addLanguageResourceNode(tfn);
   if (topLevel != null) {
	        topLevel.addLRSet(tfn);
	        }
  }
  else {
  	return false;
  }

  return true;
  }
  
  /**
   * Creates metadata nodes (project, participants, languages, ...) for the given element.
   *
   * @return false if the element's tag is not handled here
   */
  protected boolean MetadataHNfromElement(Element event,
                                                       AbstractBCnode parent,
                                                       XmlFileNode xf, 
                                                       AbstractBCnode topLevel) {
    AbstractBCnode hn = null;

    if (event.getTagName().equals("FDESCRIPTION")) {
    	if ((event.getAttribute("SRC") == null)
    	   ||event.getAttribute("SRC").equals("")) {
    		 return true;
    	   }
        // The SRC reference is resolved against the XML file's URL before it is stored as parent's
        // web reference.
        parent.setWWWref(xf.getURLinContext(event.getAttribute("SRC")).toString());
   
   }
    else if (event.getTagName().equals("DESCRIPTION")) {
    	// Only the first child node's value is used. An element with no children leaves the
    	// parent's description as it was.
    	if (event.getFirstChild() != null ) {
        parent.setDescription(event.getFirstChild().getNodeValue());
    	}

    }
    else if (event.getTagName().equals("REMARK")) {
    	// REMARK writes to the same description as DESCRIPTION, so whichever element is processed
    	// later sets the final text.
    	if (event.getFirstChild() != null ) {
        parent.setDescription(event.getFirstChild().getNodeValue());
    	}

    } else if (event.getTagName().equals("RESOURCES")) {
      parent.addMetaDataNode(hn = new FilesNode(xf.getURLString(), topLevel));
      parseDomElement(event, hn, xf, hn.getLastCorpus());
      hn.createActions();
 }
    else if (event.getTagName().equals("PROJECT")) {
      parent.addMetaDataNode(hn = new MetaDataNode(xf.getURLString(), topLevel));
      hn.setTag("PROJECT: " + 
          event.getAttribute("NAME")); 
      // With NAME "P", ID "7" and TITLE "T", this gives "PROJECT: P 7\nT\n".
      hn.setInfo("PROJECT: " +
          event.getAttribute("NAME") + " " +
          event.getAttribute("ID") + "\n" + 
          event.getAttribute("TITLE") + '\n'
      );
      parseDomElement(event, hn, xf, hn.getLastCorpus());
      String att = "";

      att = event.getAttribute("ID");
      if (att != null) {
        hn.addKey("ID", att);
       }

      att = event.getAttribute("NAME");
      if (att != null) {
        hn.addKey("NAME", att);
       }
      
      att = event.getAttribute("TITLE");
      if (att != null) {
        hn.addKey("TITLE", att);
       }
      hn.createActions();
 }
    else if (event.getTagName().equals("CREATOR")) {
    parent.addMetaDataNode(hn = new MetaDataNode(xf.getURLString(), topLevel));
    hn.setTag("COLLECTOR: " + 
        event.getAttribute("NAME")); 
    hn.setInfo("COLLECTOR: " +  
        event.getAttribute("NAME") + " " + 
        event.getAttribute("ID") + "\n" + 
        event.getAttribute("TITLE") + '\n'
    );
    parseDomElement(event, hn, xf, hn.getLastCorpus());
    String att = "";
    
    att = event.getAttribute("NAME");
    if (att != null) {
      hn.addKey("NAME", att);
     }

    hn.createActions();
  }
    else if (event.getTagName().equals("KEYS")) {
      // The children of KEYS are not parsed here, and this node gets no createActions call, unlike
      // the other container elements.
      parent.addMetaDataNode(hn = new KeysNode (xf.getURLString(), topLevel));
   }
    else if (event.getTagName().equals("KEY")) {
      parent.addMetaDataNode(hn = new KeyNode (xf.getURLString(), topLevel));
      hn.setTag(getTagFromDomElement(event));
      // With NAME "n", VALUE "v" and description "d", this gives "n: v: d\n".
      hn.setInfo(event.getAttribute("NAME") + ": "+
          event.getAttribute("VALUE") +": " +
          extractDescription(event)+ "\n");
      parseDomElement(event, hn, xf, hn.getLastCorpus());
      hn.createActions();
   }
    else if (event.getTagName().equals("CONTENT")) {
    parent.addMetaDataNode(hn = new ContentNode(xf.getURLString(), topLevel));
    
    // The info text is built alongside the keys and set only after all six attributes have been
    // read. For example, KEYWORDS "song" and GENRE "narrative" contribute "Keywords: song\n" and
    // "GENRE: narrative\n". Lines for missing attributes still appear, with empty values.
    String keywords = "Keywords: " + event.getAttribute("KEYWORDS") + '\n';
    String att = "";

    att = event.getAttribute("MAIN_LANGUAGE");
    if (att != null) {
      hn.addKey("MAIN_LANGUAGE", att);
     }
    if (att != null) {
      keywords += "MAIN LANGUAGE: " +att + "\n";
     }

    att = event.getAttribute("REGISTER_STYLE");
    if (att != null) {
      hn.addKey("REGISTER_STYLE", att);
     }
    if (att != null) {
      keywords += "REGISTER/STYLE: " +att + "\n";
     }

    att = event.getAttribute("GENRE");
    if (att != null) {
      hn.addKey("GENRE", att);
     }
    if (att != null) {
      keywords += "GENRE: " +att + "\n";
     }

    att = event.getAttribute("CHANNEL");
    if (att != null) {
      hn.addKey("CHANNEL", att);
     }
    if (att != null) {
      keywords += "CHANNEL: " +att + "\n";
     }

    att = event.getAttribute("EVENT");
    if (att != null) {
      hn.addKey("EVENT", att);
     }
    if (att != null) {
      keywords += "EVENT: " +att + "\n";
     }

    att = event.getAttribute("MODALITIES");
    if (att != null) {
      hn.addKey("MODALITIES", att);
     }
    if (att != null) {
      keywords += "MODALITIES: " +att + "\n";
     }
    hn.setInfo(keywords);
    parseDomElement(event, hn, xf, hn.getLastCorpus());
    hn.createActions();
  }
   else if (event.getTagName().equals("PARTICIPANTS")) {
    parent.addMetaDataNode(hn = new ParticipantsNode(xf.getURLString(),
                                                 topLevel));
    parseDomElement(event, hn, xf, hn.getLastCorpus());
    hn.createActions();
  }
   else if (event.getTagName().equals("INFORMANT")) {
    // The person node also receives parent and a role name, which the corpus and file nodes are
    // not given.
    parent.addMetaDataNode(hn = new PersonNode(xf.getURLString(),topLevel, "INFORMANT",parent));
    hn.setTag(event.getAttribute("NAME") + " " +
        event.getAttribute("FULLNAME"));  
    StringBuffer info = new StringBuffer();
    info.append(event.getAttribute("NAME")).append("\n");
    info.append("Fullname: ").append(event.getAttribute("FULLNAME")).append('\n');
    info.append("FIRST LANGUAGE: ").append(event.getAttribute("FIRST_LANGUAGE")).append('\n');
    info.append("SEX: ").append(event.getAttribute("SEX")).append('\n');
    info.append("AGE: ").append(event.getAttribute("AGE")).append('\n');
    info.append("ETHNIC GROUP: ").append(event.getAttribute("ETHNIC_GROUP")).append('\n');
    info.append("RELATION: ").append(event.getAttribute("RELATION")).append('\n');
    info.append("EDUCATION: ").append(event.getAttribute("EDUCATION")).append('\n');
    info.append("CODE: ").append(event.getAttribute("CODE")).append('\n');


    String att = "";
    
    att = event.getAttribute("NAME");
    if (att != null) {
      hn.addKey("NAME", att);
     }
    
    att = event.getAttribute("FULLNAME");
    if (att != null) {
      hn.addKey("FULL_NAME", att);
     }
    
    att = event.getAttribute("FIRST_LANGUAGE");
    if (att != null) {
      hn.addKey("FIRST_LANGUAGE", att);
     }
    
    att = event.getAttribute("SEX");
    if (att != null) {
      hn.addKey("SEX", att);
     }
    
    att = event.getAttribute("AGE");
    if (att != null) {
      hn.addKey("AGE", att);
     }
    
    att = event.getAttribute("ETHNIC_GROUP");
    if (att != null) {
      hn.addKey("ETHNIC_GROUP", att);
     }
    
    att = event.getAttribute("RELATION");
    if (att != null) {
      hn.addKey("RELATION", att);
     }
    
    att = event.getAttribute("EDUCATION");
    if (att != null) {
      hn.addKey("EDUCATION", att);
     }
    
    att = event.getAttribute("CODE");
    if (att != null) {
      hn.addKey("CODE", att);
     }
    
    hn.setInfo(info.toString()); 
    parseDomElement(event, hn, xf, hn.getLastCorpus());
    hn.createActions();
  }
   else if (event.getTagName().equals("INTERVIEWER")) {
    parent.addMetaDataNode(hn = new PersonNode(xf.getURLString(), topLevel, "INTERVIEWER",parent));
    hn.setTag(event.getAttribute("NAME") + " " +
        event.getAttribute("FULLNAME")); 

    StringBuffer info = new StringBuffer();
    info.append(event.getAttribute("NAME")).append("\n");
    info.append("Fullname: ").append(event.getAttribute("FULLNAME")).append('\n');
    info.append("FIRST LANGUAGE: ").append(event.getAttribute("FIRST_LANGUAGE")).append('\n');
    info.append("SEX: ").append(event.getAttribute("SEX")).append('\n');
    info.append("AGE: ").append(event.getAttribute("AGE")).append('\n');
    info.append("ETHNIC GROUP: ").append(event.getAttribute("ETHNIC_GROUP")).append('\n');
    info.append("RELATION: ").append(event.getAttribute("RELATION")).append('\n');
    info.append("CODE: ").append(event.getAttribute("CODE")).append('\n');
    hn.setInfo(info.toString()); 
    
    String att = "";
    
    att = event.getAttribute("NAME");
    if (att != null) {
      hn.addKey("NAME", att);
     }
    
    att = event.getAttribute("FULLNAME");
    if (att != null) {
      hn.addKey("FULL_NAME", att);
     }
    
    att = event.getAttribute("FIRST_LANGUAGE");
    if (att != null) {
      hn.addKey("FIRST_LANGUAGE", att);
     }
    
    att = event.getAttribute("SEX");
    if (att != null) {
      hn.addKey("SEX", att);
     }
    
    att = event.getAttribute("AGE");
    if (att != null) {
      hn.addKey("AGE", att);
     }
    
    att = event.getAttribute("ETHNIC_GROUP");
    if (att != null) {
      hn.addKey("ETHNIC_GROUP", att);
     }
    
    att = event.getAttribute("RELATION");
    if (att != null) {
      hn.addKey("RELATION", att);
     }
    
    att = event.getAttribute("CODE");
    if (att != null) {
      hn.addKey("CODE", att);
     }
    
    
    parseDomElement(event, hn, xf, hn.getLastCorpus());
    
    hn.createActions();
  }
  
  
   else if (event.getTagName().equals("LANGUAGES")) {
    parent.addMetaDataNode(hn = new LanguagesNode(xf.getURLString(), topLevel, "LANGUAGES",parent));
    parseDomElement(event, hn, xf, hn.getLastCorpus());
    hn.createActions();
  }
   else if (event.getTagName().equals("LANGUAGE")) {
    parent.addMetaDataNode(hn = new LanguageNode(xf.getURLString(), topLevel, "LANGUAGE", parent));
    hn.setTag(getTagFromDomElement(event));

    // Unlike the other info texts, this one ends without a trailing newline, for example
    // "LANGUAGE: name\nID: id".
    StringBuffer info = new StringBuffer();
    info.append("LANGUAGE: ").append(event.getAttribute("NAME")).append("\n");
    info.append("ID: ").append(event.getAttribute("ID")); 
    hn.setInfo(info.toString());
    parseDomElement(event, hn, xf, hn.getLastCorpus());
    
    String att = "";
    
    att = event.getAttribute("NAME");
    if (att != null) {
      hn.addKey("NAME", att);
     }
    
    att = event.getAttribute("ID");
    if (att != null) {
      hn.addKey("ID", att);
     }
    hn.createActions();
  }
   else if (event.getTagName().equals("MEDIA_CARRIER")) {
    parent.addMetaDataNode(hn = new TapeNode(xf.getURLString(), 
    		topLevel, "MEDIA_CARRIER",parent));
    // The tag joins TAG and FORMAT with no separator. For example, TAG "A1" and FORMAT "DAT" give
    // "Tape A1DAT".
    String atts = "Tape ";

    atts += event.getAttribute("TAG");
    atts += event.getAttribute("FORMAT");
    hn.setTag(atts);     
    StringBuffer info = new StringBuffer();
      info.append("TAPE:\nID\t").append(event.getAttribute("ID") + "\n");
      info.append("FORMAT:\t ").append(event.getAttribute("FORMAT") + "\n");
      info.append("START:\t").append(event.getAttribute("START") + "\n");
      info.append("END:\t").append(event.getAttribute("END") + "\n");
      info.append("SESSIONNR:\t").append(event.getAttribute("SESSIONNR") + "\n");
      info.append("QUALITY:\t ").append(event.getAttribute("QUALITY") + "\n");
  
      hn.setInfo(info.toString());
      parseDomElement(event, hn, xf, hn.getLastCorpus());

      hn.createActions();
  } 
  else {
  	return false;
  }

  return true;
  }
}
