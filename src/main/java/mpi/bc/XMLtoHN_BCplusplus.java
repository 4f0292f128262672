/*
 * Turns DOM elements of a corpus description into tree nodes, one element per call, by providing
 * three tag handlers for the inherited parsing in XMLtoHN. Each handler checks the element's tag
 * name, builds the matching node and attaches it to the given parent as a corpus,
 * language-resource or metadata child. For container tags it then recurses through
 * parseDomElement, with the new node as parent and its getLastCorpus() as the top-level node. A
 * true result means the tag belongs to that handler's group, even when nothing was built because a
 * required SRC or URL attribute was empty. False signals the tag was not handled.
 */
package mpi.bc;

import org.w3c.dom.Element;

public class XMLtoHN_BCplusplus extends XMLtoHN {

  /**
   * Creates corpus and session nodes for the given element.
   *
   * @return false if the element's tag is not handled here
   */
  protected boolean CorpusHNfromElement(Element element,
                                                     AbstractBCnode parent,
                                                     XmlFileNode xf,
                                                     AbstractBCnode topLevel) {
    // hn holds nodes of this package's own node classes; hNode holds the factory result for
    // EUDICO-REF, which is cast to EudicoRefNode before use.
    AbstractBCnode hn = null;
    HierarchicalNode hNode = null;
    
    // REF and inline corpus tags build different node classes, but each branch keeps the same
    // order: attach to parent, set the tag, parse child elements under the new node with its
    // getLastCorpus() as their top level, then create actions.
    if (element.getTagName().equals("CORPUS-REF") || element.getTagName().equals(
      "SUB-CORPUS-REF")) {
      // SRC is passed as written, alongside xf's URL string; unlike INFOFILE below, it is not
      // passed through getURLinContext here.
      parent.addCorpusNode(hn = new CorpusRefBCnode(element.getAttribute("SRC"),
                                                    xf.getURLString(), topLevel));
      hn.setTag(getTagFromDomElement(element));
      parseDomElement(element, hn, xf, hn.getLastCorpus());
      hn.createActions();
    
    } else if (element.getTagName().equals("CORPUS") ||
        element.getTagName().equals("SUB-CORPUS")) {
      parent.addCorpusNode(hn = new CorpusBCnode(xf.getURLString(), topLevel));
      hn.setTag(getTagFromDomElement(element));
      parseDomElement(element, hn, xf, hn.getLastCorpus());
      hn.createActions();
    } else if (element.getTagName().equals("SESSION-REF")) {
      parent.addCorpusNode(
        hn = new SessionRefBCnode(element.getAttribute("SRC"), xf.getURLString(),
                                  topLevel));
      hn.setTag(getTagFromDomElement(element));
      parseDomElement(element, hn, xf, hn.getLastCorpus());
      hn.createActions();
    } else if (element.getTagName().equals("SESSION")) {
      // Here createActions is called before the DATE, TITLE and location keys below are added.
      parent.addCorpusNode(hn = new SessionBCnode(xf.getURLString(), topLevel));
      hn.setTag(getTagFromDomElement(element));
      parseDomElement(element, hn, xf, hn.getLastCorpus());
      hn.createActions();

      String att = "";
      
      // DATE is stored only when non-empty, both as the session date and as a key. DOM
      // getAttribute returns an empty string for an absent attribute, so the null-only checks
      // below add TITLE, CONTINENT, COUNTRY and REGION keys even when the attribute is missing,
      // with empty values.
      att = element.getAttribute("DATE");
      if ((att != null) && !att.equals("")) {
        ((SessionBCnode) hn).setDate(att);
        hn.addKey("DATE", att);
      }

      att = element.getAttribute("TITLE");
      if (att != null) {
        hn.addKey("TITLE", att);
      }

      att = element.getAttribute("CONTINENT");
      if (att != null) {
        hn.addKey("CONTINENT", att);
      }

      att = element.getAttribute("COUNTRY");
      if (att != null) {
        hn.addKey("COUNTRY", att);
      }

      att = element.getAttribute("REGION");
      if (att != null) {
        hn.addKey("REGION",att);
      }
      
    } else if (element.getTagName().equals("EUDICO-REF")) {
      // The factory builds the node from the SRC string as written, not placed in xf's context,
      // and the result is cast to EudicoRefNode. No children are parsed and no actions are created
      // in this branch.
      hNode = new HierarchicalNodeFromURLFactory().createHierarchicalNode(element
          .getAttribute("SRC"));
      parent.addCorpusNode((EudicoRefNode) hNode);
      ((EudicoRefNode) hNode).setTag(getTagFromDomElement(element));
    } else if (element.getTagName().equals("INFOFILE")) {
        // An INFOFILE without SRC builds nothing but is still reported as handled.
        if ((element.getAttribute("SRC") == null)
           ||element.getAttribute("SRC").equals("")) {
         return true;
        }
        
        // SRC is turned into a URL in the context of xf before the node is built from its string
        // form.
        InfoFileNode ifn = new InfoFileNode(xf.getURLinContext(element.getAttribute("SRC")).toString());
        ifn.setDescription(extractDescription(element));
        String tag = null;
        if ((tag = getTagFromDomElement(element)) != null ) {
          ifn.setTag(tag);
         }
       
        // Unlike the container branches, the node is attached only after its description and tag
        // are set, and nothing below it is parsed.
        parent.addCorpusNode(ifn);
        ifn.createActions();
    }
    else {
        // Any other tag returns false without changing parent.
        return false;
    }
      
    return true;
  } // CorpusHNfromElement
  
  /**
   * Creates media, annotation and transcription file nodes for the given element.
   *
   * @return false if the element's tag is not handled here
   */
  protected boolean LRHNfromElement(Element element,
                                                 AbstractBCnode parent,
                                                 XmlFileNode xf,
                                                 AbstractBCnode topLevel) {
    // All three resource tags follow one pattern: return true with nothing built on an empty URL,
    // build a file node from the URL placed in xf's context, copy FORMAT, description and tag,
    // create actions, then attach it to parent and, when a top-level node exists, to that node's
    // LR set.
    if (element.getTagName().equals("MEDIA_FILE")) {
    	if ((element.getAttribute("URL") == null)
    	   ||element.getAttribute("URL").equals("")) {
    		 return true;
    	   }
      SoundFileNode snf = new SoundFileNode(xf.getURLinContext(element.getAttribute("URL")).toString());
      snf.setFormat(element.getAttribute("FORMAT"));
      
      StringBuffer msg = new StringBuffer();
      msg.append("URL: ").append(element.getAttribute("URL")  + "\n");
      msg.append("TYPE: ").append(element.getAttribute("TYPE") + "\n");
      msg.append("FORMAT: ").append(element.getAttribute("FORMAT")  + "\n");
      msg.append("LANGUAGE: ").append(element.getAttribute("LANGUAGE") + "\n");
      msg.append("QUALITY: ").append(element.getAttribute("QUALITY") + "\n");
      msg.append("START: ").append(element.getAttribute("START") + "\n");
      msg.append("END: ").append(element.getAttribute("END") + "\n");
     
      snf.setDescription(extractDescription(element));
      String tag = null;
      if ((tag = getTagFromDomElement(element)) != null ) {
        snf.setTag(tag);
       }
      snf.createActions();
      parent.addLanguageResourceNode(snf);
      // topLevel can be null; the node is then only attached to parent.
      if (topLevel != null) {
      	topLevel.addLRSet(snf);
    	  }
    }
    else if (element.getTagName().equals("ANNOTATION_FILE")) {
    	if ((element.getAttribute("URL") == null)
    	   ||element.getAttribute("URL").equals("")) {
    		 return true;
    	   }
      // ANNOTATION_FILE and TRANSCRIPTION_FILE both produce a TranscriptFileNode and are handled
      // the same way; only the tag name differs.
      TranscriptFileNode tfn = new TranscriptFileNode(xf.getURLinContext(element.getAttribute("URL")).toString());
      tfn.setFormat(element.getAttribute("FORMAT"));
      StringBuffer msg = new StringBuffer();
      msg.append("URL: ").append(element.getAttribute("URL")  + "\n");
      msg.append("TYPE: ").append(element.getAttribute("TYPE") + "\n");
      msg.append("FORMAT: ").append(element.getAttribute("FORMAT")  + "\n");
      msg.append("LANGUAGE: ").append(element.getAttribute("LANGUAGE") + "\n");
      msg.append("ANNOTATOR: ").append(element.getAttribute("ANNOTATOR") + "\n");
      msg.append("DATE: ").append(element.getAttribute("DATE") + "\n");
      msg.append("ENCODING: ").append(element.getAttribute("ENCODING") + "\n");

      tfn.setDescription(extractDescription(element));
      String tag = null;
      if ((tag = getTagFromDomElement(element)) != null ) {
        tfn.setTag(tag);
       }
      tfn.createActions();
      parent.addLanguageResourceNode(tfn);
      if (topLevel != null) {
        topLevel.addLRSet(tfn);
        }
  } else if (element.getTagName().equals("TRANSCRIPTION_FILE")) {
  	if ((element.getAttribute("URL") == null)
  	   ||element.getAttribute("URL").equals("")) {
  		 return true;
  	   }

    TranscriptFileNode tfn = new TranscriptFileNode(xf.getURLinContext(element.getAttribute("URL")).toString());
    tfn.setFormat(element.getAttribute("FORMAT"));

     StringBuffer msg = new StringBuffer();
     msg.append("URL: ").append(element.getAttribute("URL")  + "\n");
     msg.append("TYPE: ").append(element.getAttribute("TYPE") + "\n");
     msg.append("FORMAT: ").append(element.getAttribute("FORMAT")  + "\n");
     msg.append("LANGUAGE: ").append(element.getAttribute("LANGUAGE") + "\n");
     msg.append("ANNOTATOR: ").append(element.getAttribute("ANNOTATOR") + "\n");
     msg.append("DATE: ").append(element.getAttribute("DATE") + "\n");
     msg.append("ENCODING: ").append(element.getAttribute("ENCODING") + "\n");

   tfn.setDescription(extractDescription(element));
   String tag = null;
   if ((tag = getTagFromDomElement(element)) != null ) {
     tfn.setTag(tag);
    }
   tfn.createActions();
   parent.addLanguageResourceNode(tfn);
   if (topLevel != null) {
	        topLevel.addLRSet(tfn);
	        }
  }
  else {
  	// Tags outside this resource set return false without changing parent.
  	return false;
  }

  return true;
  }
  
  /**
   * Creates metadata nodes (project, participants, languages, ...) for the given element.
   *
   * @return false if the element's tag is not handled here
   */
  protected boolean MetadataHNfromElement(Element element,
                                                       AbstractBCnode parent,
                                                       XmlFileNode xf, 
                                                       AbstractBCnode topLevel) {
    AbstractBCnode hn = null;

    // FDESCRIPTION, DESCRIPTION and REMARK create no node; they set fields on parent instead.
    if (element.getTagName().equals("FDESCRIPTION")) {
    	if ((element.getAttribute("SRC") == null)
    	   ||element.getAttribute("SRC").equals("")) {
    		 return true;
    	   }
        parent.setWWWref(xf.getURLinContext(element.getAttribute("SRC")).toString());
   
   }
    else if (element.getTagName().equals("DESCRIPTION")) {
    	// Only the first child node's value is read; if that child is an element rather than text,
    	// DOM getNodeValue gives null and that null is passed on.
    	if (element.getFirstChild() != null ) {
        parent.setDescription(element.getFirstChild().getNodeValue());
    	}

    }
    else if (element.getTagName().equals("REMARK")) {
    	// REMARK calls the same parent setDescription as DESCRIPTION.
    	if (element.getFirstChild() != null ) {
        parent.setDescription(element.getFirstChild().getNodeValue());
    	}

    } else if (element.getTagName().equals("RESOURCES")) {
      // RESOURCES builds a FilesNode and parses the element's children under it.
      parent.addMetaDataNode(hn = new FilesNode(xf.getURLString(), topLevel));
      parseDomElement(element, hn, xf, hn.getLastCorpus());
      hn.createActions();
 }
    else if (element.getTagName().equals("PROJECT")) {
      parent.addMetaDataNode(hn = new MetaDataNode(xf.getURLString(), topLevel));
      // With NAME="P", ID="7" and TITLE="T", the tag is "PROJECT: P" and the info is "PROJECT: P
      // 7\nT\n"; missing attributes leave empty gaps in these strings.
      hn.setTag("PROJECT: " + 
          element.getAttribute("NAME")); 
      hn.setInfo("PROJECT: " +
          element.getAttribute("NAME") + " " +
          element.getAttribute("ID") + "\n" + 
          element.getAttribute("TITLE") + '\n'
      );
      parseDomElement(element, hn, xf, hn.getLastCorpus());
      String att = "";

      // Keys are added after the children are parsed and before createActions.
      att = element.getAttribute("ID");
      if (att != null) {
        hn.addKey("ID", att);
       }

      att = element.getAttribute("NAME");
      if (att != null) {
        hn.addKey("NAME", att);
       }
      
      att = element.getAttribute("TITLE");
      if (att != null) {
        hn.addKey("TITLE", att);
       }
      hn.createActions();
 }
    else if (element.getTagName().equals("CREATOR")) {
    parent.addMetaDataNode(hn = new MetaDataNode(xf.getURLString(), topLevel));
    // CREATOR is shown with a COLLECTOR label; only NAME becomes a key, while ID and TITLE appear
    // just in the info text.
    hn.setTag("COLLECTOR: " + 
        element.getAttribute("NAME")); 
    hn.setInfo("COLLECTOR: " +  
        element.getAttribute("NAME") + " " + 
        element.getAttribute("ID") + "\n" + 
        element.getAttribute("TITLE") + '\n'
    );
    parseDomElement(element, hn, xf, hn.getLastCorpus());
    String att = "";
    
    att = element.getAttribute("NAME");
    if (att != null) {
      hn.addKey("NAME", att);
     }

    hn.createActions();
  }
    else if (element.getTagName().equals("KEYS")) {
      // Only the KEYS node itself is attached; its child elements are not parsed in this branch
      // and no actions are created.
      parent.addMetaDataNode(hn = new KeysNode (xf.getURLString(), topLevel));
   }
    else if (element.getTagName().equals("KEY")) {
      parent.addMetaDataNode(hn = new KeyNode (xf.getURLString(), topLevel));
      hn.setTag(getTagFromDomElement(element));
      // For NAME="n", VALUE="v" and description "d", the info reads "n: v: d\n".
      hn.setInfo(element.getAttribute("NAME") + ": "+
          element.getAttribute("VALUE") +": " +
          extractDescription(element)+ "\n");
      parseDomElement(element, hn, xf, hn.getLastCorpus());
      hn.createActions();
   }
    else if (element.getTagName().equals("CONTENT")) {
    parent.addMetaDataNode(hn = new ContentNode(xf.getURLString(), topLevel));
    
    // Each of the six attributes below is stored as a key and appended as a labelled line; since
    // getAttribute gives an empty string for a missing attribute, every label appears. With
    // KEYWORDS="k" and only GENRE="g", the info is "Keywords: k\nMAIN LANGUAGE: \nREGISTER/STYLE:
    // \nGENRE: g\nCHANNEL: \nEVENT: \nMODALITIES: \n".
    String keywords = "Keywords: " + element.getAttribute("KEYWORDS") + '\n';
    String att = "";

    att = element.getAttribute("MAIN_LANGUAGE");
    if (att != null) {
      hn.addKey("MAIN_LANGUAGE", att);
     }
    if (att != null) {
      keywords += "MAIN LANGUAGE: " +att + "\n";
     }

    att = element.getAttribute("REGISTER_STYLE");
    if (att != null) {
      hn.addKey("REGISTER_STYLE", att);
     }
    if (att != null) {
      keywords += "REGISTER/STYLE: " +att + "\n";
     }

    att = element.getAttribute("GENRE");
    if (att != null) {
      hn.addKey("GENRE", att);
     }
    if (att != null) {
      keywords += "GENRE: " +att + "\n";
     }

    att = element.getAttribute("CHANNEL");
    if (att != null) {
      hn.addKey("CHANNEL", att);
     }
    if (att != null) {
      keywords += "CHANNEL: " +att + "\n";
     }

    att = element.getAttribute("EVENT");
    if (att != null) {
      hn.addKey("EVENT", att);
     }
    if (att != null) {
      keywords += "EVENT: " +att + "\n";
     }

    att = element.getAttribute("MODALITIES");
    if (att != null) {
      hn.addKey("MODALITIES", att);
     }
    if (att != null) {
      keywords += "MODALITIES: " +att + "\n";
     }
    // The info is set before the children are parsed.
    hn.setInfo(keywords);
    parseDomElement(element, hn, xf, hn.getLastCorpus());
    hn.createActions();
  }
   else if (element.getTagName().equals("PARTICIPANTS")) {
    parent.addMetaDataNode(hn = new ParticipantsNode(xf.getURLString(),
                                                 topLevel));
    parseDomElement(element, hn, xf, hn.getLastCorpus());
    hn.createActions();
  }
   else if (element.getTagName().equals("INFORMANT")) {
    // PersonNode also takes a role string and the parent node; INFORMANT and INTERVIEWER both use
    // it, INFORMANT also recording EDUCATION as an info line and a key.
    parent.addMetaDataNode(hn = new PersonNode(xf.getURLString(),topLevel, "INFORMANT",parent));
    // The tag joins NAME and FULLNAME with a space: NAME="X" and FULLNAME="Y Z" give "X Y Z".
    hn.setTag(element.getAttribute("NAME") + " " +
        element.getAttribute("FULLNAME"));  
    StringBuffer info = new StringBuffer();
    info.append(element.getAttribute("NAME")).append("\n");
    info.append("Fullname: ").append(element.getAttribute("FULLNAME")).append('\n');
    info.append("FIRST LANGUAGE: ").append(element.getAttribute("FIRST_LANGUAGE")).append('\n');
    info.append("SEX: ").append(element.getAttribute("SEX")).append('\n');
    info.append("AGE: ").append(element.getAttribute("AGE")).append('\n');
    info.append("ETHNIC GROUP: ").append(element.getAttribute("ETHNIC_GROUP")).append('\n');
    info.append("RELATION: ").append(element.getAttribute("RELATION")).append('\n');
    info.append("EDUCATION: ").append(element.getAttribute("EDUCATION")).append('\n');
    info.append("CODE: ").append(element.getAttribute("CODE")).append('\n');


    String att = "";
    
    att = element.getAttribute("NAME");
    if (att != null) {
      hn.addKey("NAME", att);
     }
    
    // The FULLNAME attribute is stored under the key FULL_NAME.
    att = element.getAttribute("FULLNAME");
    if (att != null) {
      hn.addKey("FULL_NAME", att);
     }
    
    att = element.getAttribute("FIRST_LANGUAGE");
    if (att != null) {
      hn.addKey("FIRST_LANGUAGE", att);
     }
    
    att = element.getAttribute("SEX");
    if (att != null) {
      hn.addKey("SEX", att);
     }
    
    att = element.getAttribute("AGE");
    if (att != null) {
      hn.addKey("AGE", att);
     }
    
    att = element.getAttribute("ETHNIC_GROUP");
    if (att != null) {
      hn.addKey("ETHNIC_GROUP", att);
     }
    
    att = element.getAttribute("RELATION");
    if (att != null) {
      hn.addKey("RELATION", att);
     }
    
    att = element.getAttribute("EDUCATION");
    if (att != null) {
      hn.addKey("EDUCATION", att);
     }
    
    att = element.getAttribute("CODE");
    if (att != null) {
      hn.addKey("CODE", att);
     }
    
    hn.setInfo(info.toString()); 
    parseDomElement(element, hn, xf, hn.getLastCorpus());
    hn.createActions();
  }
   else if (element.getTagName().equals("INTERVIEWER")) {
    // Same as INFORMANT except that there is no EDUCATION line or key, and the info is set before
    // the keys are added.
    parent.addMetaDataNode(hn = new PersonNode(xf.getURLString(), topLevel, "INTERVIEWER",parent));
    hn.setTag(element.getAttribute("NAME") + " " +
        element.getAttribute("FULLNAME")); 

    StringBuffer info = new StringBuffer();
    info.append(element.getAttribute("NAME")).append("\n");
    info.append("Fullname: ").append(element.getAttribute("FULLNAME")).append('\n');
    info.append("FIRST LANGUAGE: ").append(element.getAttribute("FIRST_LANGUAGE")).append('\n');
    info.append("SEX: ").append(element.getAttribute("SEX")).append('\n');
    info.append("AGE: ").append(element.getAttribute("AGE")).append('\n');
    info.append("ETHNIC GROUP: ").append(element.getAttribute("ETHNIC_GROUP")).append('\n');
    info.append("RELATION: ").append(element.getAttribute("RELATION")).append('\n');
    info.append("CODE: ").append(element.getAttribute("CODE")).append('\n');
    hn.setInfo(info.toString()); 
    
    String att = "";
    
    att = element.getAttribute("NAME");
    if (att != null) {
      hn.addKey("NAME", att);
     }
    
    att = element.getAttribute("FULLNAME");
    if (att != null) {
      hn.addKey("FULL_NAME", att);
     }
    
    att = element.getAttribute("FIRST_LANGUAGE");
    if (att != null) {
      hn.addKey("FIRST_LANGUAGE", att);
     }
    
    att = element.getAttribute("SEX");
    if (att != null) {
      hn.addKey("SEX", att);
     }
    
    att = element.getAttribute("AGE");
    if (att != null) {
      hn.addKey("AGE", att);
     }
    
    att = element.getAttribute("ETHNIC_GROUP");
    if (att != null) {
      hn.addKey("ETHNIC_GROUP", att);
     }
    
    att = element.getAttribute("RELATION");
    if (att != null) {
      hn.addKey("RELATION", att);
     }
    
    att = element.getAttribute("CODE");
    if (att != null) {
      hn.addKey("CODE", att);
     }
    
    
    parseDomElement(element, hn, xf, hn.getLastCorpus());
    
    hn.createActions();
  }
  
  
   else if (element.getTagName().equals("LANGUAGES")) {
    // LANGUAGES builds a LanguagesNode and parses the element's children under it.
    parent.addMetaDataNode(hn = new LanguagesNode(xf.getURLString(), topLevel, "LANGUAGES",parent));
    parseDomElement(element, hn, xf, hn.getLastCorpus());
    hn.createActions();
  }
   else if (element.getTagName().equals("LANGUAGE")) {
    parent.addMetaDataNode(hn = new LanguageNode(xf.getURLString(), topLevel, "LANGUAGE", parent));
    hn.setTag(getTagFromDomElement(element));

    StringBuffer info = new StringBuffer();
    // For NAME="N" and ID="L1" the info is "LANGUAGE: N\nID: L1", with no trailing newline, unlike
    // the other info strings.
    info.append("LANGUAGE: ").append(element.getAttribute("NAME")).append("\n");
    info.append("ID: ").append(element.getAttribute("ID")); 
    hn.setInfo(info.toString());
    parseDomElement(element, hn, xf, hn.getLastCorpus());
    
    String att = "";
    
    // Keys are added after the children are parsed.
    att = element.getAttribute("NAME");
    if (att != null) {
      hn.addKey("NAME", att);
     }
    
    att = element.getAttribute("ID");
    if (att != null) {
      hn.addKey("ID", att);
     }
    hn.createActions();
  }
   else if (element.getTagName().equals("MEDIA_CARRIER")) {
    parent.addMetaDataNode(hn = new TapeNode(xf.getURLString(), 
    		topLevel, "MEDIA_CARRIER",parent));
    // The tag joins TAG and FORMAT with no separator: TAG="12" and FORMAT="DAT" give "Tape 12DAT".
    String atts = "Tape ";

    atts += element.getAttribute("TAG");
    atts += element.getAttribute("FORMAT");
    hn.setTag(atts);     
    StringBuffer info = new StringBuffer();
      // The info is a list of tab-separated label lines; its ID line comes from the ID attribute,
      // not from the TAG used in the tag.
      info.append("TAPE:\nID\t").append(element.getAttribute("ID") + "\n");
      info.append("FORMAT:\t ").append(element.getAttribute("FORMAT") + "\n");
      info.append("START:\t").append(element.getAttribute("START") + "\n");
      info.append("END:\t").append(element.getAttribute("END") + "\n");
      info.append("SESSIONNR:\t").append(element.getAttribute("SESSIONNR") + "\n");
      info.append("QUALITY:\t ").append(element.getAttribute("QUALITY") + "\n");
  
      hn.setInfo(info.toString());
      parseDomElement(element, hn, xf, hn.getLastCorpus());

      hn.createActions();
  } 
  else {
  	// Tags outside this metadata set return false without changing parent.
  	return false;
  }

  return true;
  }
}
