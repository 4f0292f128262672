/*
 * Builds nodes of a browsable corpus tree from JDOM elements of a corpus description. Each of the
 * three handlers gets the element, the node that will own the result, the XML file node whose
 * location resolves relative SRC and URL values, and the current set node. Each handler reports
 * whether it recognized the element's name. Most branches follow one order: construct the node,
 * attach it to the owner, set its tag, hand the element's children to the inherited
 * parseDomElement with the new node as owner and its getLastCorpus() as set, then call
 * createActions.
 */
package mpi.bc;

import org.jdom.Element;

/**
 * Supplies handlers for three groups of element names: corpus structure, language resource files
 * and descriptive metadata.
 */
public class XMLtoHN_BCplusplusJDOM extends XMLtoHNJDOM {

	/** tries to create a corpus, session, reference or infofile node
	 * from <element> and adds it to <cnode>; returns false for
	 * unknown elements
	 */
	protected boolean CorpusHNfromElement(Element element, AbstractBCnode cnode,
			XmlFileNode urlnode, AbstractBCnode lastSet) {
		// Only one of these three locals is filled per call, depending on which branch matches.
		AbstractBCnode newNode = null;
		InfoFileNode newInfoFileNode = null;
		EudicoRefNode newEudicoNode = null;
		// Both element names yield a CorpusRefBCnode; SRC is passed on as read, so a missing
		// attribute reaches the constructor as null.
		if (element.getName().equals("CORPUS-REF")
				|| element.getName().equals("SUB-CORPUS-REF")) // reference to subcorpus
		{
			String refName = element.getAttributeValue("SRC");
			newNode = new CorpusRefBCnode(refName, urlnode.getURLString(), lastSet);
			// The node is attached before its children are parsed, so nested elements are built
			// under it; createActions runs only after that parse has finished.
			cnode.addCorpusNode(newNode);
			newNode.setTag(getTagFromDomElement(element));
			// Children use the new node's getLastCorpus() as their set, not the lastSet given to
			// this call.
			parseDomElement(element, newNode, urlnode, newNode.getLastCorpus());
			newNode.createActions();
			return true;
		} else if (element.getName().equals("CORPUS")
				|| element.getName().equals("SUB-CORPUS")) // corpus
		{
			// An inline corpus carries no SRC; its content comes entirely from the nested elements
			// parsed below.
			newNode = new CorpusBCnode(urlnode.getURLString(), lastSet);
			cnode.addCorpusNode(newNode);
			newNode.setTag(getTagFromDomElement(element));
			parseDomElement(element, newNode, urlnode, newNode.getLastCorpus());
			newNode.createActions();
			return true;
		} else if (element.getName().equals("SESSION-REF")) // reference to session
		{
			String refName = element.getAttributeValue("SRC");
			// Same steps as the corpus reference, with SessionRefBCnode in place of
			// CorpusRefBCnode.
			newNode = new SessionRefBCnode(refName, urlnode.getURLString(), lastSet);
			cnode.addCorpusNode(newNode);
			newNode.setTag(getTagFromDomElement(element));
			parseDomElement(element, newNode, urlnode, newNode.getLastCorpus());
			newNode.createActions();
			return true;
		} else if (element.getName().equals("SESSION")) // session
		{
			// The session node is tagged, filled from its children and given actions before any of
			// its attributes are read into keys.
			newNode = new SessionBCnode(urlnode.getURLString(), lastSet);
			cnode.addCorpusNode(newNode);
			newNode.setTag(getTagFromDomElement(element));
			parseDomElement(element, newNode, urlnode, newNode.getLastCorpus());
			newNode.createActions();
			String attval;
			// DATE is kept only when present and non-empty, and then goes both into the session's
			// date field and into the key list.
			attval = element.getAttributeValue("DATE");
			if (attval != null) {
			    if( !attval.equals("")) {
				((SessionBCnode) newNode).setDate(attval);
				newNode.addKey("DATE", attval);
				}
			}
			// Unlike DATE, these four attributes become keys whenever present, even if their value
			// is the empty string.
			attval = element.getAttributeValue("TITLE");
			if (attval != null)
				newNode.addKey("TITLE", attval);
			attval = element.getAttributeValue("CONTINENT");
			if (attval != null)
				newNode.addKey("CONTINENT", attval);
			attval = element.getAttributeValue("COUNTRY");
			if (attval != null)
				newNode.addKey("COUNTRY", attval);
			attval = element.getAttributeValue("REGION");
			if (attval != null)
				newNode.addKey("REGION", attval);

			return true;
		} else if (element.getName().equals("EUDICO-REF")) {
			// The factory builds the node from SRC alone; the cast requires it to return an
			// EudicoRefNode. No children are parsed and createActions is not called for this
			// branch.
			newEudicoNode = (EudicoRefNode) new HierarchicalNodeFromURLFactory()
					.createHierarchicalNode(element.getAttributeValue("SRC"));
			cnode.addCorpusNode(newEudicoNode);
			newEudicoNode.setTag(getTagFromDomElement(element));
			return true;
		} else if (element.getName().equals("INFOFILE")) {
			// an infofile without source is accepted but not added
			if (element.getAttributeValue("SRC") != null && !element.getAttributeValue("SRC").equals("")) {
				// SRC is resolved relative to the XML file's location before the node is created.
				newInfoFileNode = new InfoFileNode(urlnode.getURLinContext(element.getAttributeValue("SRC")).toString());
				newInfoFileNode.setDescription(extractDescription(element));
				String tag;
				// The tag is set only when one can be derived, unlike the corpus and session
				// branches, which set it unconditionally.
				if ((tag = getTagFromDomElement(element)) != null) {
					newInfoFileNode.setTag(tag);
				}
				cnode.addCorpusNode(newInfoFileNode);
				newInfoFileNode.createActions();
			}
			// Returns true even when the infofile was skipped, so the element counts as handled
			// either way.
			return true;
		}
		// Reached only when the name matches none of the six corpus-level element kinds.
		return false;
	}

	/** tries to attach one sound, annotation or transcription file to <cnode> */
	protected boolean LRHNfromElement(Element element, AbstractBCnode cnode,
			XmlFileNode urlnode, AbstractBCnode lastSet) {
		LanguageResourceNode lrNode = null;
		String attval;
		StringBuffer timeDescription;
		
		// A media file becomes a SoundFileNode; nothing is built unless URL is present and
		// non-empty.
		if (element.getName().equals("MEDIA_FILE")) // sound
		{
			if (element.getAttributeValue("URL") != null
					&& !element.getAttributeValue("URL").equals("")) {
				lrNode = new SoundFileNode(urlnode.getURLinContext(
						element.getAttributeValue("URL")).toString());
				// FORMAT is passed on as read and may be null.
				lrNode.setFormat(element
						.getAttributeValue("FORMAT"));
				timeDescription=new StringBuffer("URL: ")
				.append(element.getAttributeValue("URL")).append("\n")
				.append("TYPE: ")
				.append(element.getAttributeValue("TYPE")).append("\n")
				.append("FORMAT: ")
				.append(element.getAttributeValue("FORMAT")).append("\n");
				timeDescription.append("LANGUAGE: ")
				.append(element.getAttributeValue("LANGUAGE"))
				.append("\n");
				timeDescription.append("QUALITY: ")
				.append(element.getAttributeValue("QUALITY"))
				.append("\n");
				timeDescription.append("START: ")
				.append(element.getAttributeValue("START")).append(
						"\n");
				timeDescription.append("END: ")
				.append(element.getAttributeValue("END")).append("\n");
				// The node's description comes from extractDescription on the element.
				lrNode.setDescription(extractDescription(element));
				String tag;
				if ((tag = getTagFromDomElement(element)) != null)
					lrNode.setTag(tag);
				// Unlike the corpus branches, actions are created before the node is attached and
				// no children are parsed, so nested elements of a file entry are not visited here.
				lrNode.createActions();
				cnode.addLanguageResourceNode(lrNode); 
				
				// At the top of a tree lastSet can be null; otherwise the resource is registered
				// with the current set as well as with its owner.
				if (lastSet != null)
					lastSet.addLRSet(lrNode);
				return true;
			}
			// A media file without a usable URL is still reported as handled, with nothing added.
			return true;
		} else if (element.getName().equals("ANNOTATION_FILE")) // annotation
		{
			if (element.getAttributeValue("URL") != null
					&& !element.getAttributeValue("URL").equals("")) {
				// ANNOTATION_FILE and the TRANSCRIPTION_FILE branch below both produce a
				// TranscriptFileNode and run identical steps.
				lrNode = new TranscriptFileNode(urlnode.getURLinContext(
						element.getAttributeValue("URL")).toString());
				lrNode.setFormat(element
						.getAttributeValue("FORMAT"));
				timeDescription=new StringBuffer("URL: ")
				.append(element.getAttributeValue("URL")).append("\n")
				.append("TYPE: ")
				.append(element.getAttributeValue("TYPE")).append("\n")
				.append("FORMAT: ")
				.append(element.getAttributeValue("FORMAT")).append("\n");
				timeDescription.append("LANGUAGE: ")
				.append(element.getAttributeValue("LANGUAGE"))
				.append("\n");
				timeDescription.append("ANNOTATOR: ")
				.append(element.getAttributeValue("ANNOTATOR"))
				.append("\n");
				timeDescription.append("DATE: ")
				.append(element.getAttributeValue("DATE")).append("\n");
				timeDescription.append("ENCODING: ")
				.append(element.getAttributeValue("ENCODING")).append("\n");
				lrNode.setDescription(extractDescription(element));
				String tag;
				if ((tag = getTagFromDomElement(element)) != null)
					lrNode.setTag(tag);
				lrNode.createActions();
				cnode.addLanguageResourceNode(lrNode); 
				
				if (lastSet != null)
					lastSet.addLRSet(lrNode);
				return true;
			}
			// As with media files, a missing or empty URL yields true with no node added.
			return true;
		} else if (element.getName().equals("TRANSCRIPTION_FILE")) {

			if (element.getAttributeValue("URL") != null
					&& !element.getAttributeValue("URL").equals("")) {
				lrNode = new TranscriptFileNode(urlnode.getURLinContext(
						element.getAttributeValue("URL")).toString());
				lrNode.setFormat(element
						.getAttributeValue("FORMAT"));
				timeDescription=new StringBuffer("URL: ")
				.append(element.getAttributeValue("URL")).append("\n")
				.append("TYPE: ")
				.append(element.getAttributeValue("TYPE")).append("\n")
				.append("FORMAT: ")
				.append(element.getAttributeValue("FORMAT")).append("\n");
				timeDescription.append("LANGUAGE: ")
				.append(element.getAttributeValue("LANGUAGE"))
				.append("\n");
				timeDescription.append("ANNOTATOR: ")
				.append(element.getAttributeValue("ANNOTATOR"))
				.append("\n");
				timeDescription.append("DATE: ")
				.append(element.getAttributeValue("DATE")).append("\n");
				timeDescription.append("ENCODING: ")
				.append(element.getAttributeValue("ENCODING")).append("\n");
				lrNode.setDescription(extractDescription(element));
				String tag;
				if ((tag = getTagFromDomElement(element)) != null)
					lrNode.setTag(tag);
				lrNode.createActions();
				cnode.addLanguageResourceNode(lrNode); 
				if (lastSet != null)
					lastSet.addLRSet(lrNode);
				return true;
			}

			return true;

		}
		// False means the name is none of MEDIA_FILE, ANNOTATION_FILE or TRANSCRIPTION_FILE.
		return false;
	}

	/** tries to add a MetadataNode to <cnode> */
	protected boolean MetadataHNfromElement(Element element,
			AbstractBCnode cnode, XmlFileNode urlnode, AbstractBCnode lastSet) {
		// Every recognized name falls through to the single return true at the end; only the final
		// else returns false.
		if (element.getName().equals("FDESCRIPTION")) // formal metadata
		{
			if (element.getAttributeValue("SRC") != null
					&& !element.getAttributeValue("SRC").equals("")) {
				// FDESCRIPTION adds no node; it only stores the resolved SRC location on the
				// owner.
				cnode.setWWWref(urlnode.getURLinContext(
					element.getAttributeValue("SRC")).toString());
				
			}
		} else if (element.getName().equals("DESCRIPTION")) {
			// JDOM's getText yields an empty string when there is no text, so the check skips
			// blank elements without a null test.
			if (!element.getText().equals(""))
				cnode.setDescription(element.getText());
		} else if (element.getName().equals("REMARK")) {
			// REMARK feeds the same setDescription as DESCRIPTION.
			if (!element.getText().equals(""))
				cnode.setDescription(element.getText());			
		} else if (element.getName().equals("RESOURCES")) {
			AbstractBCnode newNode = null;
			// RESOURCES becomes an untagged container whose nested file entries are parsed into
			// it.
			newNode = new FilesNode(urlnode.getURLString(), lastSet);
			cnode.addMetaDataNode(newNode);
			parseDomElement(element, newNode, urlnode, newNode
					.getLastCorpus());
	
			newNode.createActions();
		} else if (element.getName().equals("PROJECT")) {
			String attval;
			AbstractBCnode newNode;
			// Tag and info concatenate attributes directly, so an absent one prints as null:
			// NAME="X", ID="7" and no TITLE give the info "PROJECT: X 7\nnull\n".
			newNode = new MetaDataNode(urlnode.getURLString(), lastSet);
			cnode.addMetaDataNode(newNode);
			newNode.setTag(
					"PROJECT: " + element.getAttributeValue("NAME"));
			newNode.setInfo("PROJECT: "
					+ element.getAttributeValue("NAME") + " "
					+ element.getAttributeValue("ID") + "\n"
					+ element.getAttributeValue("TITLE") + '\n');

			// Children are parsed before the keys are added, while tag and info are already set.
			parseDomElement(element, newNode, urlnode, newNode
					.getLastCorpus());

			
			// Each key is added only when its attribute exists.
			attval = element.getAttributeValue("ID");
			if (attval != null)
				newNode.addKey("ID", attval);
			attval = element.getAttributeValue("NAME");
			if (attval != null)
				newNode.addKey("NAME", attval);
			attval = element.getAttributeValue("TITLE");
			if (attval != null)
				newNode.addKey("TITLE", attval);
			newNode.createActions();
		} else if (element.getName().equals("CREATOR")) {
			String attval;
			AbstractBCnode newNode;
			// CREATOR elements are labelled "COLLECTOR:" in tag and info, and only NAME becomes a
			// key.
			newNode = new MetaDataNode(urlnode.getURLString(), lastSet);
			cnode.addMetaDataNode(newNode);
			newNode.setTag(
					"COLLECTOR: " + element.getAttributeValue("NAME"));
			newNode.setInfo("COLLECTOR: "
					+ element.getAttributeValue("NAME") + " "
					+ element.getAttributeValue("ID") + "\n"
					+ element.getAttributeValue("TITLE") + '\n');

			parseDomElement(element, newNode, urlnode, newNode
					.getLastCorpus());
			attval = element.getAttributeValue("NAME");
			if (attval != null)
					newNode.addKey("NAME", attval);
			newNode.createActions();
		} else if (element.getName().equals("KEYS")) {
			KeysNode newNode;
			newNode = new KeysNode(urlnode.getURLString(), lastSet);
			// The KEYS node gets no tag, info or createActions call.
			cnode.addMetaDataNode(newNode);
			// the children of KEYS are not parsed here
		} else if (element.getName().equals("KEY")) {
			AbstractBCnode newNode;
			// KEY info joins NAME, VALUE and the extracted description with ": ", so an absent
			// attribute appears as null in the text.
			newNode = new KeyNode(urlnode.getURLString(), lastSet);
			cnode.addMetaDataNode(newNode);
			newNode.setTag(getTagFromDomElement(element));
			newNode
					.setInfo(element.getAttributeValue("NAME") + ": "
					+ element.getAttributeValue("VALUE") + ": "
					+ extractDescription(element) + "\n");
			parseDomElement(element, newNode, urlnode, newNode.getLastCorpus());
			newNode.createActions();
		} else if (element.getName().equals("CONTENT")) // content description
		{
			String attval;
			AbstractBCnode newNode;
			newNode = new ContentNode(urlnode.getURLString(), lastSet);
			cnode.addMetaDataNode(newNode);
			// The info always opens with the keywords line, even when KEYWORDS is absent; each
			// optional attribute then adds both a key and an info line. With only
			// MAIN_LANGUAGE="en" the info is "Keywords: null\nMAIN LANGUAGE: en\n".
			String info = "Keywords: "
				+ element.getAttributeValue("KEYWORDS") + '\n';

			attval = element.getAttributeValue("MAIN_LANGUAGE");
			if (attval != null)
				newNode.addKey("MAIN_LANGUAGE", attval);
			if (attval != null)
				info += "MAIN LANGUAGE: " + attval + "\n";

			attval = element.getAttributeValue("REGISTER_STYLE");
			if (attval != null)
				newNode.addKey("REGISTER_STYLE", attval);
			if (attval != null)
				info += "REGISTER/STYLE: " + attval + "\n";
			
			attval = element.getAttributeValue("GENRE");
			if (attval != null)
				newNode.addKey("GENRE", attval);
			if (attval != null)
				info += "GENRE: " + attval + "\n";

			attval = element.getAttributeValue("CHANNEL");
			if (attval != null)
				newNode.addKey("CHANNEL", attval);
			if (attval != null)
				info += "CHANNEL: " + attval + "\n";

			attval = element.getAttributeValue("EVENT");
			if (attval != null)
				newNode.addKey("EVENT", attval);
			if (attval != null)
				info += "EVENT: " + attval + "\n";

			attval = element.getAttributeValue("MODALITIES");
			if (attval != null)
				newNode.addKey("MODALITIES", attval);
			if (attval != null)
				info += "MODALITIES: " + attval + "\n";
			// The accumulated info is stored before the children are parsed.
			newNode.setInfo(info);
			parseDomElement(element, newNode, urlnode, newNode
					.getLastCorpus());

			newNode.createActions();
		} else if (element.getName().equals("PARTICIPANTS")) {

			AbstractBCnode newNode;
			// PARTICIPANTS is a container; the informants and interviewers inside it are built by
			// the recursive parse.
			newNode = new ParticipantsNode(urlnode
					.getURLString(), lastSet);
			cnode.addMetaDataNode(newNode);
			parseDomElement(element, newNode, urlnode,
					newNode.getLastCorpus());
			newNode.createActions();

		} else if (element.getName().equals("INFORMANT")) // informant
		{
			String attval;
			AbstractBCnode newNode;
			// A person node receives its role name and the owning node in addition to the usual
			// arguments.
			newNode = new PersonNode(urlnode.getURLString(), lastSet,
					"INFORMANT", cnode);
			cnode.addMetaDataNode(newNode);
			// The tag, the info and the key FULL_NAME further down read the attributes NAME and
			// FULLNAME.
			newNode.setTag(element.getAttributeValue("NAME")
					+ " " + element.getAttributeValue("FULLNAME"));
			// The info text is assembled in full first, while absent attributes appear in it as
			// null.
			String info = element.getAttributeValue("NAME")
					+ "\nFullname: "
					+ element.getAttributeValue("FULLNAME") + '\n'
					+ "FIRST LANGUAGE: "
					+ element.getAttributeValue("FIRST_LANGUAGE")
					+ '\n' + "SEX: "
					+ element.getAttributeValue("SEX") + '\n'
					+ "AGE: "
					+ element.getAttributeValue("AGE") + '\n'
					+ "ETHNIC GROUP: "
					+ element.getAttributeValue("ETHNIC_GROUP")
					+ '\n' + "RELATION: "
					+ element.getAttributeValue("RELATION") + '\n'
					+ "EDUCATION: "
					+ element.getAttributeValue("EDUCATION") + '\n'
					+ "CODE: "
					+ element.getAttributeValue("CODE") + '\n';
			// Keys are added only for present attributes; FULLNAME is stored under the key
			// FULL_NAME.
			attval = element.getAttributeValue("NAME");
			if (attval != null)
				newNode.addKey("NAME", attval);
			attval = element.getAttributeValue("FULLNAME");
			if (attval != null)
				newNode.addKey("FULL_NAME", attval);
			attval = element.getAttributeValue("FIRST_LANGUAGE");
			if (attval != null)
				newNode.addKey("FIRST_LANGUAGE", attval);
			attval = element.getAttributeValue("SEX");
			if (attval != null)
				newNode.addKey("SEX", attval);
			attval = element.getAttributeValue("AGE");
			if (attval != null)
				newNode.addKey("AGE", attval);
			attval = element.getAttributeValue("ETHNIC_GROUP");
			if (attval != null)
				newNode.addKey("ETHNIC_GROUP", attval);
			attval = element.getAttributeValue("RELATION");
			if (attval != null)
				newNode.addKey("RELATION", attval);
			attval = element.getAttributeValue("EDUCATION");
			if (attval != null)
				newNode.addKey("EDUCATION", attval);
			attval = element.getAttributeValue("CODE");
			if (attval != null)
				newNode.addKey("CODE", attval);
			// The info is stored after the keys and before the children are parsed.
			newNode.setInfo(info);
			parseDomElement(element, newNode, urlnode, newNode
					.getLastCorpus());
			newNode.createActions();
		} else if (element.getName().equals("INTERVIEWER")) // interviewer
		{
			String attval;
			AbstractBCnode newNode;
			// Interviewers follow the informant steps except that EDUCATION is neither shown in
			// the info nor stored as a key.
			newNode = new PersonNode(urlnode.getURLString(), lastSet,
					"INTERVIEWER", cnode);
			cnode.addMetaDataNode(newNode);
			newNode.setTag(element.getAttributeValue("NAME")
					+ " " + element.getAttributeValue("FULLNAME"));
			newNode
					.setInfo(element.getAttributeValue("NAME")
					+ "\nFullname: "
					+ element.getAttributeValue("FULLNAME") + '\n'
					+ "FIRST LANGUAGE: "
					+ element.getAttributeValue("FIRST_LANGUAGE")
					+ '\n' + "SEX: "
					+ element.getAttributeValue("SEX") + '\n'
					+ "AGE: "
					+ element.getAttributeValue("AGE") + '\n'
					+ "ETHNIC GROUP: "
					+ element.getAttributeValue("ETHNIC_GROUP")
					+ '\n' + "RELATION: "
					+ element.getAttributeValue("RELATION") + '\n'
					+ "CODE: "
					+ element.getAttributeValue("CODE") + '\n');
			attval = element.getAttributeValue("NAME");
			if (attval != null)
				newNode.addKey("NAME", attval);
			attval = element.getAttributeValue("FULLNAME");
			if (attval != null)
				newNode.addKey("FULL_NAME", attval);
			attval = element.getAttributeValue("FIRST_LANGUAGE");
			if (attval != null)
				newNode.addKey("FIRST_LANGUAGE", attval);
			attval = element.getAttributeValue("SEX");
			if (attval != null)
				newNode.addKey("SEX", attval);
			attval = element.getAttributeValue("AGE");
			if (attval != null)
				newNode.addKey("AGE", attval);
			attval = element.getAttributeValue("ETHNIC_GROUP");
			if (attval != null)
				newNode.addKey("ETHNIC_GROUP", attval);
			attval = element.getAttributeValue("RELATION");
			if (attval != null)
				newNode.addKey("RELATION", attval);
			attval = element.getAttributeValue("CODE");
			if (attval != null)
				newNode.addKey("CODE", attval);
			parseDomElement(element, newNode, urlnode, newNode
					.getLastCorpus());
			newNode.createActions();
		} else if (element.getName().equals("LANGUAGES")) {
	
			AbstractBCnode newNode;
			// LANGUAGES is a container node given the role name "LANGUAGES" and the owner.
			newNode = new LanguagesNode(urlnode
					.getURLString(), lastSet, "LANGUAGES", cnode);
			cnode.addMetaDataNode(newNode);
			parseDomElement(element, newNode, urlnode,
					newNode.getLastCorpus());
			newNode.createActions();
	
		} else if (element.getName().equals("LANGUAGE")) // language
		{  
			String attval;
			AbstractBCnode newNode;
			// A single language takes its tag from the element and its info from NAME and ID,
			// without a trailing newline.
			newNode = new LanguageNode(urlnode.getURLString(), lastSet, "LANGUAGE",
					cnode);
			cnode.addMetaDataNode(newNode);
			newNode.setTag(getTagFromDomElement(element));
			newNode.setInfo("LANGUAGE: "
					+ element.getAttributeValue("NAME") + "\n"
					+ "ID: "
					+ element.getAttributeValue("ID")
					);
			parseDomElement(element, newNode, urlnode, newNode
					.getLastCorpus());
			// NAME and ID keys are added after the children have been parsed.
			attval = element.getAttributeValue("NAME");
			if (attval != null)
				newNode.addKey("NAME", attval);
			attval = element.getAttributeValue("ID");
			if (attval != null)
				newNode.addKey("ID", attval);
			newNode.createActions();
		} else if (element.getName().equals("MEDIA_CARRIER")) // tape
		{
			AbstractBCnode newNode;
			// A media carrier becomes a TapeNode; its tag joins TAG and FORMAT with no separator,
			// so TAG="A" and FORMAT="DAT" give "Tape ADAT".
			newNode = new TapeNode(urlnode.getURLString(), lastSet, "MEDIA_CARRIER",
					cnode);
			cnode.addMetaDataNode(newNode);
			newNode.setTag("Tape "
					+ element.getAttributeValue("TAG")
					+ element.getAttributeValue("FORMAT"));
			// No keys are stored for a media carrier; its attributes appear only in this
			// tab-separated info text.
			newNode.setInfo("TAPE:\nID\t"
					+ element.getAttributeValue("ID") + "\n"
					+ "FORMAT:\t "
					+ element.getAttributeValue("FORMAT") + "\n"
					+ "START:\t" + element.getAttributeValue("START")
					+ "\n" + "END:\t"
					+ element.getAttributeValue("END") + "\n"
					+ "SESSIONNR:\t"
					+ element.getAttributeValue("SESSIONNR") + "\n"
					+ "QUALITY:\t "
					+ element.getAttributeValue("QUALITY") + "\n");
			parseDomElement(element, newNode, urlnode, newNode
					.getLastCorpus());
			newNode.createActions();
		} else
			return false;
		// Reached for every metadata element name handled above, including FDESCRIPTION,
		// DESCRIPTION and REMARK when nothing was stored.
		return true;
	}
	
}
