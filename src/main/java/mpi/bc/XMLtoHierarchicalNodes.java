/*
 * Builds the browser's node tree from a parsed XML DOM element by walking its child elements and
 * turning each recognised tag into a node. parseDomElement loops over the direct element children
 * and offers each one to three dispatchers in turn: first corpus and session tags, then metadata
 * tags, then transcription and media files. Most dispatch branches create a node, attach it to the
 * current node, and call parseDomElement again on the same element, with the new node as parent
 * and its last corpus as context, so the recursion runs through the dispatchers. The XmlFileNode
 * argument supplies the document URL and resolves relative SRC values.
 */
package mpi.bc;

import java.util.Vector;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * A class to create BCnodes from parsed XML. A DOM Document is passed to this
 * class to populate the Nodes of a HierarchyTree.
 */
public class XMLtoHierarchicalNodes {

	/**
	 * Factory method for Corpus_nodes.
	 *
	 * @param element
	 * @param currentNode
	 * @param parser
	 * @param contextNode
	 *
	 * @return boolean, true if the Element was handled, else false
	 */
	protected static boolean CorpusHNfromElement(Element element, AbstractBCnode currentNode,
												 XmlFileNode parser, AbstractBCnode contextNode) {
		AbstractBCnode cNode = null;
		HierarchicalNode n = null;

		// Tag names are matched exactly and case-sensitively. Any matched tag makes the method
		// return true, even an INFOFILE without SRC that builds no node, so a matched element is
		// never passed on to the metadata or language resource dispatchers.
		if (element.getTagName().equals("CORPUS-REF") ||
				element.getTagName().equals("SUB-CORPUS-REF")) {

			// The ref node keeps the raw SRC value and the document URL. The node is attached to
			// its parent first, and createActions runs only after the recursive parse has attached
			// its children.
			currentNode.addCorpusNode(cNode =
										  new CorpusRefBCnode(element.getAttribute("SRC"),
															  parser.getURLString(),
															  contextNode));
			cNode.setTag(getTagFromDomElement(element));
			// Recursion re-reads this same element's children with cNode as parent. getLastCorpus
			// supplies the context node that any transcription or media file found below is
			// registered with.
			parseDomElement(element, cNode, parser, cNode.getLastCorpus());
			cNode.createActions();
		} else if (element.getTagName().equals("CORPUS") ||
				element.getTagName().equals("SUB-CORPUS")) {

			currentNode.addCorpusNode(cNode = new CorpusBCnode(parser.getURLString(), contextNode));
			cNode.setTag(getTagFromDomElement(element));
			parseDomElement(element, cNode, parser, cNode.getLastCorpus());
			cNode.createActions();
		} else if (element.getTagName().equals("SESSION-REF")) {
			currentNode.addCorpusNode(cNode =
										  new SessionRefBCnode(element.getAttribute("SRC"),
															   parser.getURLString(),
															   contextNode));
			cNode.setTag(getTagFromDomElement(element));
			parseDomElement(element, cNode, parser, cNode.getLastCorpus());
			cNode.createActions();
		} else if (element.getTagName().equals("SESSION")) {
			currentNode.addCorpusNode(cNode =
										  new SessionBCnode(parser.getURLString(), contextNode));
			cNode.setTag(getTagFromDomElement(element));
			parseDomElement(element, cNode, parser, cNode.getLastCorpus());
			cNode.createActions();

			String date = null;

			// DOM getAttribute returns an empty string rather than null for a missing attribute,
			// so the empty check is what skips an absent DATE.
			if ((date = element.getAttribute("DATE")) != null && !date.equals("")) {
				((SessionBCnode) cNode).setDate(date);
			}

		} else if (element.getTagName().equals("EUDICO-REF")) {
			// SRC is handed to the URL factory as written rather than through getURLinContext, and
			// no recursive parse or createActions follows for this node.
			currentNode.addCorpusNode(n =
										  (EudicoRefNode)new HierarchicalNodeFromURLFactory()
											  .createHierarchicalNode(element.getAttribute("SRC")));
			((EudicoRefNode) n).setTag(getTagFromDomElement(element));

		} else if (element.getTagName().equals("INFOFILE")) {
			InfoFileNode infoNode = null;
			String newURL = null, tag;

			if ((element.getAttribute("SRC") != null) &&
					!element.getAttribute("SRC").equals("")) {
				// Resolving against the document URL turns a relative SRC into an absolute one: a
				// file at .../corpus/index.xml with SRC info/a.txt gives .../corpus/info/a.txt.
				newURL = parser.getURLinContext(element.getAttribute("SRC")).toString();
				infoNode = new InfoFileNode(newURL);
				infoNode.setDescription(XMLtoHierarchicalNodes.extractDescription(element));
				// A null tag comes from an element with neither TAG nor NAME, and it leaves the
				// node's tag unset.
				if ((tag = getTagFromDomElement(element)) != null) {
					infoNode.setTag(tag);
				}

				currentNode.addCorpusNode(infoNode);
				infoNode.createActions();
			}
		} else {
			return false;
		}

		return true;
	}


	/**
	 * Factory method for LanguageResource_nodes.
	 *
	 * @param element
	 * @param currentNode
	 * @param parser
	 * @param contextNode
	 *
	 * @return boolean, true if the Element was handled, else false
	 */
	protected static boolean LRHNfromElement(Element element, AbstractBCnode currentNode,
											 XmlFileNode parser, AbstractBCnode contextNode) {
		LanguageResourceNode lrNode = null;
		String newURL = null, tag;

		// Both branches build leaf nodes with no recursive parse, so anything nested inside a file
		// element is read only through extractDescription.
		if (element.getTagName().equals("TRANSCRIPTION-FILE")) {

			if ((element.getAttribute("SRC") != null) &&
					!element.getAttribute("SRC").equals("")) {
				newURL = parser.getURLinContext(element.getAttribute("SRC")).toString();
				lrNode = new TranscriptFileNode(newURL);
				lrNode.setFormat(element.getAttribute("FORMAT"));

				lrNode.setDescription(XMLtoHierarchicalNodes.extractDescription(element));
				if ((tag = getTagFromDomElement(element)) != null) {
					lrNode.setTag(tag);
				}

				currentNode.addLanguageResourceNode(lrNode);
				lrNode.createActions();
				// Besides joining the tree under currentNode, the file is registered with the
				// enclosing corpus context. When no context is given, it is only attached under
				// currentNode.
				if (contextNode != null) {
					contextNode.addLRSet(lrNode);
				}
			}
		} else if (element.getTagName().equals("MEDIA-FILE")) {

			if ((element.getAttribute("SRC") != null) &&
					!element.getAttribute("SRC").equals("")) {
				newURL = parser.getURLinContext(element.getAttribute("SRC")).toString();
				lrNode = new SoundFileNode(newURL);
				lrNode.setFormat(element.getAttribute("FORMAT"));
				lrNode.setDescription(XMLtoHierarchicalNodes.extractDescription(element));

				if ((tag = getTagFromDomElement(element)) != null) {
					lrNode.setTag(tag);
				}

				lrNode.createActions();
				currentNode.addLanguageResourceNode(lrNode);
				if (contextNode != null) {
					contextNode.addLRSet(lrNode);
				}
			}
		} else {
			return false;
		}

		return true;
	}


	/**
	 * Factory method for Metadata_nodes derived from CorpusFileNode.
	 *
	 * @param element
	 * @param currentNode
	 * @param parser
	 * @param contextNode
	 *
	 * @return boolean, true if Element contains usable info, else false
	 */
	protected static boolean MetadataHNfromElement(Element element, AbstractBCnode currentNode,
												   XmlFileNode parser, AbstractBCnode contextNode) {
		AbstractBCnode cNode = null;

		// From description of Nodes that are bound
		// to an (Entity)Element of the Corpus Data.
		if (element.getTagName().equals("FDESCRIPTION")) {
			// FDESCRIPTION creates no node. It only stores the resolved SRC as a web reference on
			// the current node.
			if ((element.getAttribute("SRC") != null) &&
					!element.getAttribute("SRC").equals("")) {
				currentNode.setWWWref(parser.
						getURLinContext(element.getAttribute("SRC")).toString());
			}

			//
			//  Metadata Nodes start here:
			//
		} else if (element.getTagName().equals("DESCRIPTION")) {
			// Only the first child's value is taken, which is the text when the element holds
			// plain text. DESCRIPTION and REMARK both overwrite the current node's description, so
			// whichever comes last among the siblings wins.
			if (element.getFirstChild() != null) {
				currentNode.setDescription(element.getFirstChild().getNodeValue());
			}
		} else if (element.getTagName().equals("REMARK")) {
			if (element.getFirstChild() != null) {
				currentNode.setDescription(element.getFirstChild().getNodeValue());
			}
		} else if (element.getTagName().equals("FILES")) {
			currentNode.addMetaDataNode(cNode = new FilesNode(parser.getURLString(), contextNode));
			parseDomElement(element, cNode, parser, cNode.getLastCorpus());
			cNode.createActions();
		} else if (element.getTagName().equals("PROJECT_CONTROLER")) {
			currentNode.addMetaDataNode(cNode = new ProjContrNode(parser.getURLString(),
																  contextNode));
			// The tag shows TAG after a fixed label, and the info string adds NAME after another
			// colon and ends with a newline, e.g. TAG=P1, NAME=Lee gives 'Project Controler: P1:
			// Lee'.
			cNode.setTag("Project Controler: " +
						 element.getAttribute("TAG"));
			cNode.setInfo("Project Controler: " +
						  element.getAttribute("TAG") +
						  ": " +
						  element.getAttribute("NAME") +
						  '\n');

			parseDomElement(element, cNode, parser, cNode.getLastCorpus());
			cNode.createActions();
		} else if (element.getTagName().equals("ACCESS")) {

			currentNode.addMetaDataNode(cNode = new AccessNode(parser.getURLString(), contextNode));
			cNode.setTag("Access");

			String Info = "Access: ";

			// Access info comes from the element's first child value, with a fixed fallback text
			// when the element has no children.
			if (element.getFirstChild() != null) {
				Info += element.getFirstChild().getNodeValue();
			} else {
			  Info += "NO ACCESS INFO AVAILABLE IN DOCUMENT";
			}

			cNode.setInfo(Info +'\n');
			parseDomElement(element, cNode, parser, cNode.getLastCorpus());

			cNode.createActions();

			String date = null;
			if ((date = element.getAttribute("DATE")) != null && !date.equals("")) {
				((AccessNode) cNode).setDate(date);
			}
		} else if (element.getTagName().equals("KEYS")) {

			currentNode.addMetaDataNode(cNode = new KeysNode(parser.getURLString(), contextNode));
		} else if (element.getTagName().equals("KEY")) {
			currentNode.addMetaDataNode(cNode = new KeyNode(parser.getURLString(), contextNode));
			cNode.setTag(getTagFromDomElement(element));
			// Info joins NAME, VALUE and the nested description with colons, e.g. NAME=genre,
			// VALUE=dialogue and a DESCRIPTION of 'spoken' give 'genre: dialogue: spoken'.
			cNode.setInfo(element.getAttribute("NAME") + ": " +
						  element.getAttribute("VALUE") +
						  ": " +
						  XMLtoHierarchicalNodes.extractDescription(element) + '\n');

			parseDomElement(element, cNode, parser, cNode.getLastCorpus());

			cNode.createActions();
		} else if (element.getTagName().equals("CONTENT")) {
			currentNode.addMetaDataNode(cNode = new ContentNode(parser.getURLString(), contextNode));
			cNode.setInfo("Keywords: " + element.getAttribute("KEYWORDS") + '\n');
			parseDomElement(element, cNode, parser, cNode.getLastCorpus());

			cNode.createActions();
		} else if (element.getTagName().equals("PARTICIPANTS")) {
			currentNode.addMetaDataNode(cNode = new ParticipantsNode(parser.getURLString(), contextNode));

			parseDomElement(element, cNode, parser, cNode.getLastCorpus());

			cNode.createActions();
		} else if (element.getTagName().equals("PERSON")) {
			currentNode.addMetaDataNode(cNode = new PersonNode(parser.getURLString(), contextNode));
			// Missing attributes add empty strings, so the info always lists every field label,
			// even when its value is blank.
			cNode.setTag(element.getAttribute("NAME") + " " +
						 element.getAttribute("FULLNAME"));
			cNode.setInfo(element.getAttribute("NAME") + '\n' +
						  "Fullname: " +
						  element.getAttribute("FULLNAME") + '\n' +
						  "ROLE: " +
						  element.getAttribute("ROLE") + '\n' +
						  "SEX: " +
						  element.getAttribute("SEX") + '\n' +
						  "AGE: " +
						  element.getAttribute("AGE") + '\n' +
						  "RELATION: " +
						  element.getAttribute("RELATION") + '\n' +
						  "CODE: " +
						  element.getAttribute("CODE") + '\n');

			parseDomElement(element, cNode, parser, cNode.getLastCorpus());

			cNode.createActions();
		} else if (element.getTagName().equals("LANGUAGES")) {
			currentNode.addMetaDataNode(cNode = new LanguagesNode(parser.getURLString(), contextNode));

			parseDomElement(element, cNode, parser, cNode.getLastCorpus());

			cNode.createActions();
		} else if (element.getTagName().equals("LANGUAGE")) {
			currentNode.addMetaDataNode(cNode = new LanguageNode(parser.getURLString(), contextNode));
			cNode.setTag(getTagFromDomElement(element));
			cNode.setInfo("Language: " + element.getAttribute("NAME"));

			parseDomElement(element, cNode, parser, cNode.getLastCorpus());

			cNode.createActions();
		} else if (element.getTagName().equals("TAPE")) {
			currentNode.addMetaDataNode(cNode = new TapeNode(parser.getURLString(), contextNode));
			// TAG and FORMAT are joined without a separator, e.g. TAG=3 and FORMAT=DAT give the
			// tag 'Tape 3DAT'.
			cNode.setTag("Tape " +
						 element.getAttribute("TAG") +
						 element.getAttribute("FORMAT"));
			cNode.setInfo("Tape:\nID\t" + element.getAttribute("ID") + "\n" +
						  "POSITION:\t" + element.getAttribute("POSITION") + "\n" +
						  "FORMAT:\t " + element.getAttribute("FORMAT") + "\n");

			parseDomElement(element, cNode, parser, cNode.getLastCorpus());

			cNode.createActions();
		} else {
			// Unrecognised tags return false so that parseDomElement goes on to offer the element
			// to the language resource dispatcher.
			return false;
		}

		return true;
	}


	/**
	 * match an Element with 'DESCRIPTION' or else 'REMARK' for
	 * a human readable description;
	 */
	protected static String extractDescription(Element namedEl) {
		// getElementsByTagName searches all descendants in document order, not only direct
		// children. The first DESCRIPTION wins if it has a child; otherwise the first REMARK is
		// tried; with neither, the result is an empty string.
		NodeList rmk = (namedEl.getElementsByTagName("REMARK"));
		NodeList desc = (namedEl.getElementsByTagName("DESCRIPTION"));
		String buffer = "";

		if (desc.getLength() != 0 && desc.item(0).getFirstChild() != null) {
			buffer += desc.item(0).getFirstChild().getNodeValue();
		} else if (rmk.getLength() != 0 && rmk.item(0).getFirstChild() != null) {
			buffer += rmk.item(0).getFirstChild().getNodeValue();
		}

		return buffer;
	}


	/* match an Element for TAG and NAME Attributes
	   and return the
	   merger of TAG+": "+NAME for a Tag, or
	   if only one of TAG or NAME then
	       the attribute
	   else null .
	 */
	protected static String getTagFromDomElement(Element element) {
		// Missing attributes come back as empty strings, which the branches test: TAG=A, NAME=B
		// gives 'A: B'; only NAME=B gives 'B'; only TAG=A gives 'A'; with neither, the result is
		// null and a debug message is printed.
		String tag = element.getAttribute("TAG");
		String name = element.getAttribute("NAME");

		if (tag.equals("") && name.equals("")) {
			if (Browser.debug) {
				System.out.println("AbstractBCnode:getTag(); No TAG & NAME attribute");
			}
		} else if (tag.equals("") && !name.equals("")) {
			return name;
		} else if (!tag.equals("") && !name.equals("")) {
			return tag + ": " + name;
		} else if (!tag.equals("") && name.equals("")) {
			return tag;
		}

		return null;
	}






/**
 * A generic and recursive Walker on Dom elements. Each child element is
 * handed to the corpus, metadata and language resource factories in turn.
 *
 * @param element
 * @param currentNode
 * @param currentURL
 * @param contextNode
 */
	public static void parseDomElement(Element element, AbstractBCnode currentNode,
									   XmlFileNode currentURL,
									   AbstractBCnode contextNode) {

		if (Browser.debug) {
			System.out.println("AbstractBCnode:parseDomElement(); " +
							   currentURL.getTag() + " " + element.getTagName());
		}

		// The child list also holds text and comment nodes; only element nodes are dispatched.
		NodeList lst = element.getChildNodes();
		Vector vec = new Vector(16);
		AbstractBCnode cNode;          // the selected sub-Set
		String currentURLstring = currentURL.getURLString();

		// get the nodes of _set_
		if (lst.getLength() > 0) {
			for (int j = 0; j < lst.getLength(); j++) {
				if (lst.item(j).getNodeType() == Node.ELEMENT_NODE) {
					Element _set_element = (Element) lst.item(j);

					cNode = null;

					// find one of Sets:
					if (CorpusHNfromElement(_set_element, currentNode, currentURL, contextNode)) {
						;
					} else if (MetadataHNfromElement(_set_element, currentNode, currentURL, contextNode)) {
						;
					} else {
						LRHNfromElement(_set_element, currentNode, currentURL, contextNode);
					}

					// if this _Set_ is .._Set_C we recurse to its content
					if (cNode != null) {
						parseDomElement(_set_element, cNode, currentURL, cNode.getLastCorpus());
						cNode.createActions();
					}

				} // if ELEMENT_NODE
			} // for
		}

		if (Browser.debug) {
			System.out.println("BCNodeFromXMLFactory:parseDomElement; leaving");
		}
	} // parseDomElement

}
