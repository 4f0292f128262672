package mpi.bc.eudico;

import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.rmi.Naming;
import java.rmi.NotBoundException;
import java.rmi.RemoteException;
import java.util.AbstractList;
import java.util.Iterator;
import java.util.Vector;

import javax.swing.ImageIcon;

import mpi.bc.Browser;
import mpi.bc.HierarchicalNode;
import mpi.bc.NodeAction;
import mpi.eudico.server.corpora.authorization.Identity;
import mpi.eudico.server.corpora.authorization.NoAccessException;
import mpi.eudico.server.corpora.clom.CompositeCorpus;
import mpi.eudico.server.corpora.clom.Corpus;
import mpi.eudico.server.corpora.clom.CorpusDatabase;
import mpi.eudico.server.corpora.clom.LanguageResource;
import mpi.eudico.server.corpora.clom.LeafCorpus;
import mpi.eudico.server.corpora.clom.MetaData;
import mpi.eudico.server.corpora.clom.Session;
import mpi.eudico.server.corpora.clom.ToolDatabase;
import mpi.eudico.server.corpora.clom.Transcription;
import mpi.eudico.server.corpora.util.DataTreeNode;
import mpi.eudico.server.util.ServerConfiguration;
import mpi.eudico.tool.Tool;
import mpi.eudico.tool.ToolAdministrator;
import mpi.eudico.tool.ToolID;
import mpi.eudico.util.TreeViewable;

/**
 * Browser node that wraps a Eudico tree viewable object.
 */
public class EudicoNodeProxy implements HierarchicalNode {
    
    // the Eudico object represented by this node
    protected TreeViewable treeViewable;
    private Identity identity;
    
    private HierarchicalNode [] _corpora = null; // hierarchical tree avoid to ask the eudico server all the time
    private HierarchicalNode [] _lr = null;
    private HierarchicalNode [] _metadata = null;
    
    private IconManager iconManager;
    
    private CorpusDatabase corpusDBase = null;
    
    private Vector _actions;
    
    // constructor without an eudicoServer handle but using RMI instead
    // If you connect to a remote eudico server the URL should look like
    // eudico://localhost/Eudico
    /**
     * Creates a new EudicoNodeProxy object and logs in with the default identity. Throws
     * IllegalStateException when the lookup fails.
     *
     * @param url the url of the corpus database
     */
    public EudicoNodeProxy (String url){
	
	_actions = new Vector();
	
	corpusDBase = null; // init
	
	// we add "rmi" to eudico
	// we now tolerate an simple URL like eudico://localhost/Eudico
	if (url.indexOf("eudico") == 0){ // how nice...
	    StringBuffer sb = new StringBuffer();
	    sb.append("rmi");
	    sb.append(url.substring(url.indexOf(':')));
	    url = sb.toString(); // update
	}
	
	System.out.println("Eudico node proxy created for url: " + url);
	
	try {
	    // Lookup failures are printed, and the constructor then throws: no node wraps null.
	    corpusDBase = (CorpusDatabase) Naming.lookup(url);
	    
	} catch (NotBoundException e) {
	    e.printStackTrace();
	} catch (MalformedURLException e) {
	    e.printStackTrace();
	} catch (RemoteException e) {
	    e.printStackTrace();
	}
	if (corpusDBase == null) {
	    throw new IllegalStateException("EudicoNodeProxy: no corpus database at " + url);
	}
	
	String userName = "eudico";
	String password = "YOUR_PASSWORD";
	
	// This local hides the field and is copied into it at the end. It stays null if getIdentity
	// throws.
	Identity identity = null;
	try {
	    identity = corpusDBase.getIdentity(userName, password);
	} catch (RemoteException e) {
	    e.printStackTrace();
	}
	
	treeViewable = corpusDBase;
	this.identity = identity;
    }
    
    /**
     * Same URL rewriting and lookup as the one-argument constructor, but no login: the caller's
     * identity is kept as given. Throws IllegalStateException when the lookup fails.
     */
    public EudicoNodeProxy (String url, Identity identity) {
	
	_actions = new Vector();
	
	corpusDBase = null; // init
	
	// we add "rmi" to eudico
	// we now tolerate an simple URL like eudico://localhost/Eudico
	
	if (url.indexOf("eudico") == 0){ // how nice...
	    StringBuffer sb = new StringBuffer();
	    sb.append("rmi");
	    sb.append(url.substring(url.indexOf(':')));
	    url = sb.toString(); // update
	}
	
	System.out.println("Eudico node proxy created for url: " + url);
	try {
	    corpusDBase = (CorpusDatabase) Naming.lookup(url);
	    
	} catch (NotBoundException e) {
	    e.printStackTrace();
	} catch (MalformedURLException e) {
	    e.printStackTrace();
	} catch (RemoteException e) {
	    e.printStackTrace();
	}
	if (corpusDBase == null) {
	    throw new IllegalStateException("EudicoNodeProxy: no corpus database at " + url);
	}
	
	treeViewable = corpusDBase;
	this.identity = identity;
    }
    
    /**
     * Used for child nodes. No lookup is made; the parent's database handle and identity are
     * shared.
     */
    public EudicoNodeProxy (TreeViewable tv, Identity i, CorpusDatabase corpusDBase) {
	
	treeViewable = tv;
	identity = i;
	_actions = new Vector();
	
	this.corpusDBase = corpusDBase;
    }
    
    // create the actions without a specific node type
    public void createActions() {
	// With null only the tool and generic actions are made, since every type test on the argument
	// fails for null.
	createActions (null);
    }

    /**
     * Creates the Actions that are defined for the node referenced by this proxy,
     * depending on the type of the given object.
     */
    public void createActions(TreeViewable tv) {
	
	// Each call appends to _actions without clearing it, so calling twice lists every action
	// twice. Tool actions depend on the wrapped node, the type-specific ones below on the argument
	// tv.
	if ( Browser.debug) System.out.println("EudicoNodeProxy:createActions; Entering ; ");
	
	Vector results = new Vector();
	
	if (treeViewable instanceof ToolAdministrator){ // get a inventory of the possible actions
	    AbstractList ToolIDs = new Vector();
	    try {
		// On a remote failure the empty Vector stays in place and no tool actions are added.
		ToolIDs = ((ToolAdministrator) treeViewable).getAvailableTools();
	    } catch (RemoteException e) {
		e.printStackTrace();
	    }
	    for (Iterator iter = ToolIDs.iterator(); iter.hasNext();) {
		ToolID toolID = (ToolID) iter.next();
		// add an NodeAction for this toolID
		if (toolID.isImplemented()){
		    // Slot 0 carries the ToolID; executeEudicoTool accepts only a ToolID.
		    Object [] o = new Object [3];
		    o [0] = toolID;
		    NodeAction nodeAction = new NodeAction(toolID.getName(),
			"Eudico action",
			o);
		    results.add(nodeAction);
		    
		    // add also to the protected intance vector
		    _actions.add(nodeAction);
		}
	    }
	}
	// hard wired actions
	
	String args [] = new String [1];
	// The path is read once here, so the argument text does not follow later changes.
	args [0] = "URL: " + getFullPath();
	NodeAction nodeAction = new NodeAction("Show URL", "showDescription", args);
	_actions.add(nodeAction);
		
	args = new String [1];
	args [0] = null; // drop certain targete
	nodeAction = new NodeAction("Expand Branch", "expand", args);
	_actions.add(nodeAction);
	
	args = new String [1];
	args [0] = getFullPath();
	nodeAction = new NodeAction("Clone Node", "clone", args);
	_actions.add(nodeAction);
	
	// The type tests below use the argument, not the wrapped node, so passing a different object
	// changes which actions appear.
	if (tv instanceof Transcription){ // action available only for transcriptions
	    args = new String [2];
	    args [0] = getFullPath();
	    args [1] = "text/plain";
	    nodeAction = new NodeAction("Show File Content", "showContent", args);
	    _actions.add(nodeAction);
	}
	
	if (tv instanceof LanguageResource) { // action available for medias
	    if (isAccessible(identity)) { // only for accessible resources
		args = new String [1];
		args [0] = getFullPath();
		nodeAction = new NodeAction("Save File Content", "saveContent", args);
		_actions.add(nodeAction);
	    }
	}
	
	if (tv instanceof LanguageResource) { // action for medias available
	    if (isAccessible(identity)) { // only for accessible resources
		// The content type is read from the wrapped node through the remote call, with this node's
		// identity.
		String contentType = getContentType (identity, null);
		if (contentType != null && contentType.startsWith("audio") ) { // only for audio resources
		    args = new String [2];
		    try {
			// For a file URL only its path goes into the command, so "file:/data/a.wav" gives
			// "signal /data/a.wav". Other URLs are passed whole, and a path that does not parse as
			// a URL is passed as it is. Slot 1 always holds the full path.
			URL url = new URL (getFullPath());
			if (url.getProtocol().equals("file")) {
			    URL fileURL = new URL (getFullPath());
			    String file = fileURL.getFile();
			    args [0] = "signal " + file;
			    args [1] = getFullPath();
			} else {
			    args [0] = "signal " + url;
			    args [1] = getFullPath();
			}
		    } catch (Exception e) {
			args [0] = "signal " + getFullPath();
			args [1] = getFullPath();
		    }
		    nodeAction = new NodeAction("signal", "exec", args);
		    _actions.add(nodeAction);
		}
	    }
	}
	
	if (tv instanceof LanguageResource) { // action for medias available
	    if (isAccessible(identity)) { // only for accessible resources
		String contentType = getContentType (identity, null);
		if (contentType != null && contentType.startsWith( "text/chat") ) { // only for chat resources
		    args = new String [2];
		    try {
			// Built the same way as the audio command above, with "med" in place of "signal".
			URL url = new URL (getFullPath());
			if (url.getProtocol().equals("file")) {
			    URL fileURL = new URL (getFullPath());
			    String file = fileURL.getFile();
			    args [0] = "med " + file;
			    args [1] = getFullPath();
			} else {
			    args [0] = "med " + url;
			    args [1] = getFullPath();
			}
		    } catch (Exception e) {
			args [0] = "med " + getFullPath();
			args [1] = getFullPath();
		    }
		    nodeAction = new NodeAction("med", "exec", args);
		    _actions.add(nodeAction);
		}
	    }
	}
	
	if ( Browser.debug ) System.out.println("EudicoNodeProxy:createActions; Leaving ");
    }
    
    public void executeEudicoTool (Object eudicoActionObj) {
	if (eudicoActionObj instanceof ToolID) {
	    ToolID toolID = (ToolID) eudicoActionObj;
	    try {
		String corpusName = treeViewable.getNodeName();
		String toolName = toolID.getName();
		System.out.println("EudicoNodeProxy::executeEudicoTool;  Start " + toolName + " with " + corpusName);
		ToolDatabase toolDatabase = corpusDBase.getToolDatabase();
		Vector treeViewables = new Vector();
		treeViewables.add(treeViewable);
		// The tool receives the wrapped node as its only input, under this node's identity.
		Tool t = toolDatabase.createTool(toolID, identity, treeViewables);
		
		if (!t.hasConfigurator()) {
		    t.execute(); // we must call execute cause we don't have a settings dialog
		}
		
		// Results are shown whether or not execute was called here.
		if (t.hasResults()) {
		    t.showResults();
		}
		
	    } catch (Exception e) {
		// Any failure, including one from createTool, is only printed.
		e.printStackTrace();
	    }
	} else {
	    System.err.println("EudicoNodeProxy:executeEudicoTool; argument is not a ToolID but " + eudicoActionObj.getClass().getName());
	}
    }
    
    /**
     * The second argument is ignored. Returns null for nodes that are not a LanguageResource and
     * when the remote call fails.
     */
    public java.io.InputStream getContentStream (Identity identity, Object o) {
	InputStream stream = null;
	if (treeViewable instanceof LanguageResource) {
	    try {
		stream = ((LanguageResource) treeViewable).getContentStream(identity);
	    } catch (RemoteException e) {
		e.printStackTrace();
	    }
	}
	return stream;
    }
    
    public String getContentType (Identity identity, Object o) {
	// Stays null if the remote call fails; every node type other than LanguageResource reports
	// "application/eudico".
	String contentType = null;
	
	if (treeViewable instanceof LanguageResource) {
	    try {
		contentType = ((LanguageResource) treeViewable).getContentType(identity);
	    } catch (RemoteException e) {
		e.printStackTrace();
	    }
	} else {
	    contentType = "application/eudico";
	}
	return contentType;
    }
    
    /**
     * Returns the child corpus or session nodes of this node.
     *
     * @return array of HierarchicalNode
     */
    public HierarchicalNode [] getCorporaNodes(Identity identity){
	
	System.out.println("EudicoNodeProxy::getCorporaNodes called for: " + getTag() + " : " + treeViewable.getClass().getName() );
	
	// avoid to ask the eucio server all the time
	if (_corpora != null) {
	    // The cache is filled on the first call and kept regardless of identity, so a later
	    // setIdentity does not refresh the children.
	    return _corpora;
	}
	
	// Stays null when no branch matches or the remote call fails before the array is made. A null
	// result is stored as null, so the next call asks the server again.
	HierarchicalNode [] nodes = null;
	EudicoNodeProxy nodeProxy = null;
	
	// if this is a corpus database asl for corpora
	if (treeViewable instanceof CorpusDatabase) {
	    try {
		// The query uses this node's identity, while the child nodes below get the identity
		// argument.
		Corpus [] corpora =  (Corpus []) ((CorpusDatabase)treeViewable).getCorpora (this.identity).toArray (new  Corpus[0]);
		
		// Entries stay null for corpora that are not TreeViewable.
		nodes = new HierarchicalNode [corpora.length];
		// create a NodeProxy for each corpus found within this database
		for (int c = 0; c < corpora.length; c++) {
		    if (corpora[c] instanceof TreeViewable){
			nodes  [c] = nodeProxy = new EudicoNodeProxy( (TreeViewable)corpora[c], identity, corpusDBase);
			nodeProxy.createActions(corpora[c]);
		    }
		}
	    } catch (RemoteException ex) {
		ex.printStackTrace();
	    }
	} else if (treeViewable instanceof CompositeCorpus) { // this is a composite corpus
	    try {
	    	Corpus [] corpora =  (Corpus []) ((CompositeCorpus)treeViewable).getCorpora (this.identity).toArray (new Corpus[0]);
		nodes = new HierarchicalNode [corpora.length];
		// create a NodeProxy for each corpus found within this composite corpus
		for (int c = 0; c < corpora.length; c++) {
		    if (corpora[c] instanceof TreeViewable) {
			nodes  [c] = nodeProxy = new EudicoNodeProxy( (TreeViewable)corpora[c], identity, corpusDBase);
				nodeProxy.createActions(corpora[c]);
		    }
		}
	    } catch (RemoteException ex) {
		ex.printStackTrace();
	    }
	} else if (treeViewable instanceof LeafCorpus) { //  this is a LeafCorpus;
	    try {
		Session [] sessions =  (Session []) ((LeafCorpus)treeViewable).getSessions (this.identity).toArray (new Session[0]);
		
		// create a EudicoNodeProxy for each Session
		nodes = new HierarchicalNode[sessions.length];
		for (int s = 0; s < sessions.length; s++) {
		    if (sessions[s] instanceof TreeViewable){
			nodes  [s] = nodeProxy =
			    new EudicoNodeProxy( (TreeViewable)sessions[s], identity, corpusDBase);
			nodeProxy.createActions(sessions[s]);
		    }
		}
	    } catch (RemoteException ex){
		ex.printStackTrace();
	    }
	}
	
	// avoid to always ask the eudico-server
	_corpora = nodes;
        return nodes;
    }
    
    /**
     * Gets the description attribute of the EudicoNodeProxy object
     *
     * @return The description value
     */
    public String getDescription() {
	if (treeViewable instanceof MetaData) {
	    String description = null;
	    try {
		description = ((MetaData) treeViewable).getDescription();
	    } catch (RemoteException ex) {
		ex.printStackTrace();
	    }
	    return description;
	}
	return "Eudico node description";
    }
    
    /**
     * Gets the fullPath attribute of the EudicoNodeProxy object
     *
     * @return The fullPath value
     */
    public String getFullPath() {
	String fullPath = null;
	
	if (treeViewable instanceof LanguageResource) {
	    try {
		fullPath = ((LanguageResource) treeViewable).getFullPath();
	    } catch (RemoteException e) {
		e.printStackTrace();
	    }
	} else {
	    try {
		fullPath = treeViewable.getNodeName();
	    } catch (RemoteException e) {
		e.printStackTrace();
	    }
	}
	return fullPath;
    }
    
    /**
     * Gets the identity attribute of the EudicoNodeProxy object
     *
     * @return The identity value
     */
    public Identity getIdentity() {
	return identity;
    }
    
    public String getInfo() {
	if (treeViewable instanceof MetaData) {
	    String info = null;
	    try {
		info = ((MetaData) treeViewable).getInfo();
	    } catch (RemoteException e) {
		e.printStackTrace();
	    }
	    return info;
	}
	return "Eudico node info";
    }
    
    /**
     * Gets the languageResourceNodes attribute of the EudicoNodeProxy object
     *
     * @return The languageResourceNodes value
     */
    public HierarchicalNode [] getLanguageResourceNodes (Identity identity) {
	
	System.out.println("getLanguageResourceNodes called for: " + getTag());
	
	HierarchicalNode [] nodes = null;
	EudicoNodeProxy nodeProxy = null;
	
	if (_lr != null) { // avoid to ask the eudico-server
	    return _lr;
	}
	
	if (treeViewable instanceof Session ) {
	    try {
		LanguageResource [] languageResources =  (LanguageResource []) ((Session)treeViewable).getLanguageResources (this.identity).toArray (new LanguageResource[0]);
		if (languageResources != null) {
		    nodes = new HierarchicalNode [languageResources.length];
		    // create a NodeProxy for each language resource found within this session
		    for (int c = 0; c < languageResources.length; c++) {
			if (languageResources[c] instanceof TreeViewable) {
			    nodes  [c] = nodeProxy = new EudicoNodeProxy( (TreeViewable)languageResources[c], identity, corpusDBase);
			    nodeProxy.createActions(languageResources[c]);
			}
		    }
		}
		// Cached only after a successful query of a Session. For other node types nodes stays null
		// and null is returned.
		_lr = nodes;
	    } catch (RemoteException ex) {
		ex.printStackTrace();
	    }
	}
	return nodes;
    }
    
    /**
     * Gets the metaDataNodes attribute of the EudicoNodeProxy object
     *
     * @return The metaDataNodes value
     */
    public HierarchicalNode [] getMetaDataNodes(Identity i){
	
	System.out.println("getMetaDataNodes called for: " + getTag());
	
	if (_metadata != null) { // avoid to ask the eudico-server
            return _metadata;
        }
	
        return null;
    }
    
    /**
     * Gets the nodeActions attribute of the EudicoNodeProxy object
     *
     * @return The nodeActions value
     */
    public NodeAction [] getNodeActions(Identity i) {
	System.out.println("EudicoProxy::getNodeActions() entering");
	// Actions come back in insertion order: tool actions first, then the generic ones.
	return (NodeAction []) _actions.toArray(new NodeAction [_actions.size()]);
    }
    
    /**
     * Gets the nodeIcon attribute of the EudicoNodeProxy object
     *
     * @param selected whether the node is selected
     *
     * @return The nodeIcon value
     */
    public ImageIcon getNodeIcon(boolean selected) {
	ImageIcon result = null;
	// The manager is built once, with the identity current at that moment. A later setIdentity
	// does not change the icon.
	if (iconManager == null) {
	    iconManager = new IconManagerImpl (treeViewable, identity);
	}
	if (iconManager != null) {
	    result = iconManager.getNodeIcon(selected);
	}
	return result;
    }
    
    /**
     * Gets the prefered NodeAction attribute of the EudicoNodeProxy
     * object
     *
     * @param i the identity
     *
     * @return The prefered NodeAction value
     */
    public NodeAction getPreferedNodeAction(Identity i) {
	NodeAction nodeAction = null;
	// Returns the first action: a tool action if any exists, else "Show URL". Returns null if
	// createActions was never called.
	NodeAction [] actions = getNodeActions(i);
	if (actions.length > 0) {
	    nodeAction = actions [0];
	}
	return nodeAction;
    }
    
    /**
     * Gets the tag attribute of the EudicoNodeProxy object
     *
     * @return The tag value
     */
    public String getTag() {
	// Stays null when the remote call fails.
	String tag = null;
	if (treeViewable instanceof MetaData) {
	    try {
		tag = ((MetaData) treeViewable).getTag();
	    } catch (RemoteException e) {
		e.printStackTrace();
	    }
	} else {
	    try {
		tag = treeViewable.getNodeName();
	    } catch (RemoteException e) {
		e.printStackTrace();
	    }
	}
	return tag;
    }
    
    /**
     * Checks whether the wrapped object is not a leaf
     *
     * @return true if the node has children
     */
    public boolean hasChildren(Identity i) {
	// A remote failure is reported as no children.
	boolean available = false;
	try {
	    available = ! treeViewable.isTreeViewableLeaf();
	} catch (RemoteException e) {
	    e.printStackTrace();
	}
	return available;
    }
    
    /**
     * Checks if the identity of this node has access to it
     *
     * @param i ignored, the identity of this node is used
     *
     * @return true if accessible
     */
    public boolean isAccessible(Identity i) {
	// Nodes that are neither a Corpus nor a DataTreeNode count as accessible, and so do
	// DataTreeNodes whose parent is not a Corpus. Any exception counts as no access.
	boolean result = true;
	// Tested before DataTreeNode, so a Corpus is judged by its own access, not its parent's.
	if (treeViewable instanceof Corpus) {
	    try {
		result = ((Corpus)treeViewable).hasAccess(identity);
	    } catch (RemoteException ex) {
		ex.printStackTrace();
		result = false;
	    } catch (NoAccessException ex) {
		ex.printStackTrace();
		result = false;
	    }
	} else if (treeViewable instanceof DataTreeNode) {
	    DataTreeNode dtn;
	    try {
		dtn = ((DataTreeNode) treeViewable).getParent();
		if (dtn instanceof Corpus) {
		    result = ((Corpus) dtn).hasAccess(identity);
		}
	    } catch (RemoteException ex) {
		ex.printStackTrace();
		result = false;
	    } catch (NoAccessException ex) {
		ex.printStackTrace();
		result = false;
	    }
	}
	return result;
    }
    
    /**
     * Every node is selectable
     *
     * @param i the identity
     *
     * @return true
     */
    public boolean isSelectable(Identity i) {
        return true;
    }
    
    /**
     * Nothing is pruned
     *
     * @return 0
     */
    public int prune() {
        return 0;
    }
    
    /**
     * Sets the identity attribute of the EudicoNodeProxy object
     *
     * @param identity The new identity
     */
    public void setIdentity(Identity identity) {
	this.identity = identity;
    }
    
    /**
     * Returns the node name of the wrapped object.
     *
     * @return  a string representation of the object.
     */
    public String toString() {
	// Stays null when the remote call fails.
	String ns = null;
	try {
	    ns = treeViewable.getNodeName();
	} catch (RemoteException e) {
	    e.printStackTrace();
	}
	return ns;
    }
}
