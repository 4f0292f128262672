/*
 * Shows a tree of HierarchicalNode objects in a Swing panel and fills it lazily: a node's children
 * are fetched as three arrays (corpora, metadata, language resources) only when it is first
 * expanded, and prunable nodes are swapped for their children. Mouse clicks drive expansion and
 * each node's preferred action. A right-button or shift press opens a popup of NodeActions, which
 * doNodeAction dispatches by command string. Tree selection sends descriptions and content to the
 * owning BrowseTool. Optional buttons keep a list of chosen nodes that the cell renderer reads to
 * pick icons, and newtree must build the model and tree before any handler can use them.
 */
package mpi.bc;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Vector;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.JTree;
import javax.swing.RepaintManager;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeCellRenderer;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;
import javax.swing.tree.TreeSelectionModel;

import mpi.bc.eudico.EudicoNodeProxy;

/**
 * tree and treeModel stay null until newtree runs, and every handler reads them through these
 * fields, so newtree replaces both together.
 */
class DirBrowsPanel extends GBJPanel implements TreeSelectionListener, ActionListener {
    BrowseTool _browsetool;
    JScrollPane treePane;
    JTree tree;
    DefaultTreeModel treeModel;
    JLabel topnode_text_label;
    JTextField topnode_field;
    JLabel selopt_label;
    JLabel title_label;
    /**
     * Holds the HierarchicalNode user objects added with the Add button, without duplicates; the
     * renderer checks membership here to choose each node's icon.
     */
    Vector selectedNodes;
    /**
     *     Listen for when the mouse is clicked.
     **/
    MouseListener mouseListener = new MouseAdapter() {
	// Acts on the last selected tree node, not on the row under the pointer, so a click made
	// before anything is selected does nothing.
	public void mouseClicked(MouseEvent e) {
	    int selRow;
	    TreePath selPath;
	    int modifiers=e.getModifiers();
	    DefaultMutableTreeNode sf=
		(DefaultMutableTreeNode) tree.getLastSelectedPathComponent();
	    if(sf!=null){
		selRow = tree.getRowForLocation(e.getX(), e.getY());
		selPath = tree.getPathForLocation(e.getX(), e.getY());
		HierarchicalNode hn = (HierarchicalNode) sf.getUserObject();

		if(sf != null) {
		    // A single left click only logs; a double left click either fills an unexpanded node
		    // or runs its preferred action.
		    if(e.getClickCount() == 1 && (modifiers & MouseEvent.BUTTON1_MASK) != 0) { //left = 16 ,middle=8, right= 4
			if(Browser.debug)System.out.println("Single click on Item "+
					       hn);
		    } else if(e.getClickCount() == 2&& (modifiers & MouseEvent.BUTTON1_MASK) != 0) {
			if(Browser.debug)System.out.println("Double clicked on Item "+
					       hn);
			System.out.println("BrowseTool: 4 calling getCorporaNodes for "+hn.getTag());

			// A node that is still a leaf in the model but reports any child array has not been
			// filled yet, so its children are inserted before the path is expanded; any other node
			// just expands and runs its preferred action if it has one.
			if(treeModel.isLeaf(sf) &&
			   (hn.getCorporaNodes(Browser.defidentity) != null ||
			    hn.getLanguageResourceNodes(Browser.defidentity) != null ||
			    hn.getMetaDataNodes(Browser.defidentity) != null)) {

			    epxandHierarchicalNode(sf,Browser.expandAll);
			    tree.expandPath(selPath);

			}else{
			    tree.expandPath(selPath);
			    if(hn.getPreferedNodeAction(Browser.defidentity) != null){
				doNodeAction(hn.getPreferedNodeAction(Browser.defidentity),sf);
				System.out.println("calling Action: "+	hn.getPreferedNodeAction(Browser.defidentity).name);
			    }else{
				System.out.println("calling Action: sf.getPreferedNodeAction == null");
			    }
			}

		    }
		}
	    }
	}
	public void mousePressed(MouseEvent e) {
	    int selRow;
	    TreePath selPath;
	    int modifiers=e.getModifiers();
	    DefaultMutableTreeNode sf=
		(DefaultMutableTreeNode) tree.getLastSelectedPathComponent();
	    if(sf!=null){
		selRow = tree.getRowForLocation(e.getX(), e.getY());
		selPath = tree.getPathForLocation(e.getX(), e.getY());
		HierarchicalNode hn = (HierarchicalNode) sf.getUserObject();

		// popup on right button or with shift held down
		if((modifiers & MouseEvent.BUTTON3_MASK) != 0 ||
		   (modifiers & MouseEvent.SHIFT_MASK) != 0){
		    if(Browser.debug)System.out.println("Popup: "+selPath);
			// Builds a fresh popup from the node's actions on every press and shows it at the
			// pointer position.
			createPopupMenu(hn.getNodeActions(Browser.defidentity),sf).
			    show(tree, e.getX(), e.getY());
		}
    	    }
	}
    };



    DirBrowsPanel(BrowseTool bt) {
	// With a null root newtree is skipped, so tree and treeModel stay null until newtree is called
	// later.
	this(bt,(HierarchicalNode) null);
    }


    DirBrowsPanel(BrowseTool bt, String urlstring) {
	// The node factory turns the URL string into the root node.
	this(bt,BrowseTool.nodeFactory.createHierarchicalNode(urlstring));
    }



    DirBrowsPanel(BrowseTool bt, HierarchicalNode hn) {
	selectedNodes=new Vector(100);
	_browsetool=bt;
	title_label=new JLabel("Meta Descriptions",JLabel.CENTER);

	JButton remallbtn=null,listbtn=null,addbtn=null,rembtn=null;
	if(Browser.showURLfield){
	    topnode_text_label=new JLabel("Root URL");
	    topnode_field=new JTextField(32);
	}

	// tree is still null here, so the pane starts empty; newtree later puts each new tree into its
	// viewport.
	treePane= new JScrollPane(tree);

	if(Browser.showNodeSelectButtons){
	    remallbtn=new JButton("Remove All");
	    listbtn=new JButton("List");
	    addbtn=new JButton("Add");
	    rembtn=new JButton("Remove");
	}

	try {

	    // Grid layout: title on row 0, tree on rows 1 to 4 across four columns with both weights 1
	    // so it takes the spare space, URL field on row 5, buttons on row 6.
	    addComponent(title_label,0,0,4,1, GridBagConstraints.BOTH, GridBagConstraints.CENTER,1,0);
	    addComponent(treePane,0,1,4,4, GridBagConstraints.BOTH, GridBagConstraints.CENTER,1,1);
	    if(Browser.showURLfield){
		addComponent(topnode_text_label,0,5,1,1, GridBagConstraints.NONE, GridBagConstraints.CENTER,0,0);
		addComponent(topnode_field,1,5,3,1,GridBagConstraints.HORIZONTAL, GridBagConstraints.CENTER,1,0);
	    }
	    if(Browser.showNodeSelectButtons){
		addComponent(listbtn,0,6,1,1,GridBagConstraints.BOTH, GridBagConstraints.CENTER,1,0);
		addComponent(addbtn,1,6,1,1,GridBagConstraints.BOTH, GridBagConstraints.CENTER,1,0);
		addComponent(rembtn,2,6,1,1,GridBagConstraints.BOTH, GridBagConstraints.CENTER,1,0);
		addComponent(remallbtn,3,6,1,1,GridBagConstraints.BOTH, GridBagConstraints.CENTER,1,0);

	    }

	} catch ( Exception e ) { e.printStackTrace(); }

	if(Browser.debug)System.out.println("Before calling newtree: ");
	// Runs after treePane exists because newtree sets the pane's viewport view.
	if(hn!=null)newtree(hn);
	if(Browser.showURLfield){
	    topnode_field.addKeyListener(
		new KeyAdapter() {
		    public void keyPressed(KeyEvent e) {
			// Pressing Enter rebuilds the whole tree from the typed text and records that text in
			// the BrowseTool history.
			if(e.getKeyCode()==KeyEvent.VK_ENTER){
			    if(Browser.debug)System.out.println("finished typing in curnode field");
			    newtree(BrowseTool.nodeFactory.createHierarchicalNode(topnode_field.getText()));
			    repaint();
			    _browsetool.addHistory(topnode_field.getText(),null);
			}
		    }
		});
	}
	if(Browser.showNodeSelectButtons){
	    // The button labels double as action commands, which actionPerformed matches by exact
	    // string.
	    listbtn.addActionListener(this);
	    addbtn.addActionListener(this);
	    rembtn.addActionListener(this);
	    remallbtn.addActionListener(this);
	}
    }


    /** treeselection */
    public void valueChanged(TreeSelectionEvent e) {
	// Always shows the node's description first, then sends content by priority: an InfoFileNode
	// shows its own path and content type, an AbstractBCnode with a WWW reference shows that page
	// as HTML, and anything else shows its info text.
	if(Browser.debug)System.out.println("valueChanged: ");
	DefaultMutableTreeNode node = (DefaultMutableTreeNode)
	    tree.getLastSelectedPathComponent();
	if (node == null) return;

	HierarchicalNode hn = (HierarchicalNode) node.getUserObject();
	String p = hn.getDescription();
	_browsetool.showDescription(p,true);

	// Compares the exact class name, so a subclass of InfoFileNode takes one of the later
	// branches.
	if(hn.getClass().getName().equals("mpi.bc.InfoFileNode")){
	    _browsetool.getContPanel().setPage(hn.getFullPath(),hn.getContentType(Browser.defidentity,null));
	}else if(hn instanceof AbstractBCnode &&
		 ((AbstractBCnode)hn).getWWWref() != null) {

	    _browsetool.getContPanel().setPage(((AbstractBCnode)hn).getWWWref(),"text/html");
	} else {
	    // The second argument is true only when the BrowseTool has a description panel.
	    _browsetool.showInfo(hn.getInfo(),_browsetool.getDescriptionPanel() != null);
	}

    }

    public void actionPerformed(ActionEvent e) {
	// Each command is tested on its own; "Ok" only logs, and the other four match the button
	// labels.
	if(Browser.debug)System.out.println("Innerclass; Command: "+e.getActionCommand());
	if(e.getActionCommand().equals("Ok"))
	    if(Browser.debug)System.out.println("Ok");
	if(e.getActionCommand().equals("Remove All")) {
	    if(Browser.debug)System.out.println("Remove All");
	    clearSelNodes();
	    repaint();
	}
	if(e.getActionCommand().equals("Remove")){
	    if(Browser.debug)System.out.println("Remove");
	    removeSelNode();
	    repaint();
	}
	if(e.getActionCommand().equals("Add")){
	    if(Browser.debug)System.out.println("Add");
	    addSelNode();
	    repaint();
	}
	if(e.getActionCommand().equals("List")){
	    if(Browser.debug)System.out.println(selectedNodes);
	    listSelNodes();
	}
    }

    //adds hnodes as children of the specified node
    //expand specifies whether a node should be expanded
    // a node is not expanded when the user wants or to speed up the process
    protected int addNodes(DefaultMutableTreeNode current,HierarchicalNode[] descent, int index, boolean expand) {
	// Inserts each non-null entry of descent under current, starting at index, and returns how
	// many tree nodes were inserted, which can differ from descent.length. Example: descent [A
	// no-prune, null, B auto-prune with corpora [C,D]] at index 2 puts A at 2, skips null,
	// replaces B with C at 3 and D at 4, and returns 3.
	if(Browser.debug)System.out.println("addNodes: entering "+current+" "+index);

	DefaultMutableTreeNode child;
	int i=0,start=index;
	if(descent!=null)for(i=0; i < descent.length; i++) {
	    if(descent[i]==null)continue;
	    if(Browser.debug)System.out.println("addNodes: child[i] "+i+" "+descent[i]);
	    // Unless noPrune is set, AUTO_PRUNE nodes are always replaced by their corpora nodes,
	    // HAND_PRUNE nodes only when expand is true, and other prune values are inserted as they
	    // are.
	    if((!Browser.noPrune && descent[i].prune()!=HierarchicalNode.NO_PRUNE))
		{
		if(descent[i].prune()==HierarchicalNode.AUTO_PRUNE){
		    System.out.println("BrowseTool: 2 calling getCorporaNodes for "+descent[i].getTag());

		    HierarchicalNode[] hn=descent[i].getCorporaNodes(Browser.defidentity);
		    if(hn!=null){
			// The recursive call inserts at the current index and returns its count, so index
			// advances and later siblings land after the inserted nodes.
			index+=addNodes(current,hn, index, expand);
		    }else{
			child = new DefaultMutableTreeNode(descent[i]);
			treeModel.insertNodeInto(child, current, index++);
		    }
		}else if(descent[i].prune()==HierarchicalNode.HAND_PRUNE && expand){
			System.out.println("BrowseTool: 3 calling getCorporaNodes for "+descent[i].getTag());

		    	//insert corpora Node(s) instead of node
		    	HierarchicalNode[] hn=descent[i].getCorporaNodes(Browser.defidentity);

		    	if(hn!=null){
				index+=addNodes(current,hn, index, expand);
		    	}else{
				child = new DefaultMutableTreeNode(descent[i]);
				treeModel.insertNodeInto(child, current, index++);
		    	}
		}else{
		    	child = new DefaultMutableTreeNode(descent[i]);
		    	treeModel.insertNodeInto(child, current, index++);
		}
	    }
	    else{//NON_PRUNABLE
		child = new DefaultMutableTreeNode(descent[i]);
		treeModel.insertNodeInto(child, current, index++);
		// Only non-prunable nodes are filled recursively here; replaced nodes have their corpora
		// children inserted without further expansion.
		if(expand)epxandHierarchicalNode(child,expand);
	    }
	}

	if(Browser.debug)System.out.println("addNodes: leaving ");
	return index-start;
    }


    //adds the selected node to the selection list (if it was not already listed)
    protected boolean addSelNode() {
	// Always returns true; tree is null until newtree runs.
	if(tree==null)return true;
	DefaultMutableTreeNode sf=
	    (DefaultMutableTreeNode) tree.getLastSelectedPathComponent();
	if(sf!=null){
	    HierarchicalNode hn = (HierarchicalNode) sf.getUserObject();
	    // Nodes that are not selectable are ignored, and contains uses the node's equals to reject
	    // duplicates.
	    if(hn.isSelectable(Browser.defidentity))
		if(!selectedNodes.contains(hn)){
		    selectedNodes.add(hn);
		    if(Browser.debug)System.out.println("Added to list: "+hn);
		}
	}
	return true;
    }

    //clears the selection list
    protected boolean  clearSelNodes() {
	selectedNodes.clear();
	return true;
    }

    //returns the action menu for the selected node
    protected  JPopupMenu createPopupMenu(Object[] mbar,DefaultMutableTreeNode  node){
	JPopupMenu popup = new JPopupMenu("Actions");
	HierarchicalNode hn = (HierarchicalNode) node.getUserObject();

	// Walks the array from last to first, so the menu lists the actions in reverse order; the
	// final copies let each menu action capture its own NodeAction and node.
	for(int i=mbar.length-1;i>=0;i--){
	    final NodeAction oi = (NodeAction)mbar[i];//the NodeAction
	    final DefaultMutableTreeNode n=node;//the node it was called for
	    Action aa = new AbstractAction(oi.name) {
		    public void actionPerformed(ActionEvent e) {
			doNodeAction(oi,n);
		    }
		};

	    popup.add(aa);

	}

	return popup;
    }


    //executes the nodeaction for the node
    protected boolean doNodeAction(NodeAction na,DefaultMutableTreeNode n){
	// Dispatches on na.command and returns false only when saving, exec or the Eudico tool fails;
	// an unknown command is logged and still returns true, and a null action or node does nothing.
	boolean ok=true;
	if(na==null || n==null)return ok;
	HierarchicalNode hn = (HierarchicalNode) n.getUserObject();
	//resolve command
	if(na.command.equals("showDescription")){

	    _browsetool.showDescription((String)na.getArg(0),true);
	}else if(na.command.equals("showInfo")){

	    _browsetool.showInfo((String)na.getArg(0),true);
	}else if(na.command.equals("showContent")){

	    _browsetool.getContPanel().setPage(hn.getFullPath(),hn.getContentType(Browser.defidentity,null));
	}else if(na.command.equals("showContentInFrame")){

	    _browsetool.showURLinFrame((String)na.getArg(0),"newframe");
	}else if(na.command.equals("saveContent")){

	    // Cancelling the save dialog writes nothing and returns true; argument 0 of the action is
	    // passed on to getContentStream.
	    JFileChooser fc = new JFileChooser();
	    fc.setDialogType(JFileChooser.SAVE_DIALOG);

	    FileOutputStream outs;
	    InputStream ins;
	    int returnVal = fc.showSaveDialog(_browsetool);
	    if (returnVal == JFileChooser.APPROVE_OPTION) {

		try{
		    outs=new FileOutputStream(fc.getSelectedFile());
		}catch(Exception e){
		    _browsetool.showDescription("Error, can not open : "+fc.getSelectedFile(),true);
		    return false;
		}
		ins=hn.getContentStream(Browser.defidentity,na.getArg(0));
		if(ins!=null){
		    try{
			StreamCopier.copy(ins,outs);
			outs.close();
		    }catch(Exception e){
			_browsetool.showDescription("Error, can not write to : "+fc.getSelectedFile(),true);
			return false;
		    }finally{
			// Closes both streams once the copy ends, whether it succeeded or failed, ignoring
			// further close errors.
			try{ins.close();outs.close();}catch(IOException e){}
		    }
		}else {
		    try{outs.close();}catch(IOException e){}
		    _browsetool.showDescription("Error getting content for: "+hn.getFullPath(),true);
		    return false;
		}
	    }
	}else if(na.command.equals("execInWindow")){

	    // Opens a text window for argument 0 at 400 by 600; no reference to it is kept.
	    ProcessTextWindow jw=new ProcessTextWindow((String)na.getArg(0),400,600);
	}else if(na.command.equals("exec")){
	    try {

		System.out.println("Executing command: "+na.name+" , "+(String)na.getArg(0));
		// Starts argument 0 as an external process without waiting; only a failure to launch sets
		// ok to false.
		Runtime.getRuntime().exec((String)na.getArg(0));
	    } catch(IOException e1){
		System.err.println("Error executing command: "+na.name);
		ok=false;
	    }
	}else if(na.command.equals("addToHistory")){

	    _browsetool.addHistory((String)na.getArg(0),(String)na.getArg(1));
	}else if(na.command.equals("expand")){

	    // Fills the model for the node first, then expands the view of its whole subtree, which
	    // needs those children present.
	    epxandHierarchicalNode(n,true);
	    expandTreeNode(n,true);
	}else if(na.command.equals("clone")){

	    // Opens another BrowseTool rooted at the same node.
	    Browser.addBrowseTool(new BrowseTool(hn));
	}else if(na.command.equals("Eudico action")){
	    try{
		// A node that is not an EudicoNodeProxy fails the cast inside this try and is reported the
		// same way as a tool error.
		System.out.println("Eudico action: "+na.name+" "+na.command+" "+na.getArg(0));
		((mpi.bc.eudico.EudicoNodeProxy)hn).executeEudicoTool(na.getArg(0));
	    }catch(Exception e){
		e.printStackTrace();
		_browsetool.showDescription("Error executing: "+na.name+" "+e,true);
		ok=false;
	    }
	}else{
	    System.err.println("Illegal menu command: "+na.name+" "+na.command+" from "+hn.getFullPath());
	}

	return ok;
    }

    /**
     * Fetches the node's three child arrays and inserts them only when the node is still a leaf in
     * the model; when it already has children and expand is true, it recurses into them instead.
     * With expand true this walks and fills the whole subtree.
     */
    public void epxandHierarchicalNode( DefaultMutableTreeNode node,boolean expand) {
	HierarchicalNode[] corporaNodes=null,mdnodes=null,lrnodes=null;

	if(Browser.debug)System.out.println("epxandHierarchicalNode: Entering  node is "+node.getClass()+" "+node);
	if( ! (node.getUserObject() instanceof HierarchicalNode)) {
	    System.err.println("epxandHierarchicalNode: node is not a HierarchicalNode but "
			       +node.getUserObject().getClass());
	    // A user object that is not a HierarchicalNode ends the whole program here.
	    System.exit(0);
	}

	HierarchicalNode hn = (HierarchicalNode) node.getUserObject();
	// First get the parent node. then get arrays of children nodes

	if(hn != null){
	    System.out.println("BrowseTool: calling getCorporaNodes for "+hn.getTag());

	    corporaNodes=hn.getCorporaNodes(Browser.defidentity);
	    mdnodes=hn.getMetaDataNodes(Browser.defidentity);
	    lrnodes=hn.getLanguageResourceNodes(Browser.defidentity);
	}

	// With no child arrays or no access for the default identity, nothing is inserted and the node
	// stays a leaf.
	if(hn == null ||
	   (corporaNodes==null && mdnodes==null && lrnodes==null) ||
	   hn.isAccessible(Browser.defidentity) == false ){
	    if(Browser.debug)System.out.println("epxandHierarchicalNode: "+hn.toString()+" is not existing|readable|directory");
	}else{

	    if(treeModel.isLeaf(node)){

		if(corporaNodes != null || mdnodes != null || lrnodes != null ){



		    // A prunable node with a parent is removed and its children are inserted at its old
		    // index; a root has no parent, so its children go under it.
		    if(!Browser.noPrune && hn.prune() != HierarchicalNode.NO_PRUNE){
			int ind;
			DefaultMutableTreeNode parent=(DefaultMutableTreeNode)node.getParent();
			if(parent!=null){
			    // replace the node by its children
			    ind=treeModel.getIndexOfChild(parent,node);
			    treeModel.removeNodeFromParent(node);

			    int num;
			    // Each call inserts at the same ind, so later groups go before earlier ones.
			    // Example: md [M], corpora [C1,C2], lr [L] at ind 3 gives L, C1, C2, M at 3 to 6
			    // and num 4.
			    num=addNodes(parent,mdnodes, ind, expand)+
				addNodes(parent,corporaNodes, ind, expand)+
				addNodes(parent,lrnodes, ind, expand);

			    // A hand-pruned node that turns into exactly one child has that child filled and
			    // expanded at once.
			    if(num==1 && hn.prune()==HierarchicalNode.HAND_PRUNE){

				epxandHierarchicalNode(
				    (DefaultMutableTreeNode)
				    treeModel.getChild(parent,ind),expand);
				expandTreeNode((DefaultMutableTreeNode)
					       treeModel.getChild(parent,ind),true);
			    }

			}else {

			    addNodes(node, mdnodes, 0, expand);
			    addNodes(node, corporaNodes,0, expand);
			    addNodes(node, lrnodes, 0, expand);

			}

		    }else{

			// Same insertion at index 0, giving the order language resources, corpora, metadata.
			addNodes(node, mdnodes, 0, expand);
			addNodes(node, corporaNodes,0, expand);
			addNodes(node, lrnodes, 0, expand);
		    }
		}
	    }
	    else if(expand){

		// Here the node already has children, so only the recursion fills their subtrees.
		int count = treeModel.getChildCount(node);

		// we expand all nodes
		for (int k=0;  k<count ; k++) {

		    epxandHierarchicalNode((DefaultMutableTreeNode)
					   treeModel.getChild(node, k), true);
		}
	    }
	}
	// tree is null during the first newtree call because the model is filled before the JTree
	// exists.
	if (tree != null) RepaintManager.currentManager(tree).addInvalidComponent(tree);
	if(Browser.debug)System.out.println("epxandHierarchicalNode: Leaving ");
    }



    protected void expandTreeNode( DefaultMutableTreeNode node,  boolean all) {
	// Expands the view path to this node; with all set it recurses over every child in the model,
	// and it needs tree to be non-null.
	TreePath path = new TreePath(treeModel.getPathToRoot(node));
	tree.expandPath( path );

	if (all) {
	    int counts = treeModel.getChildCount(node);
	    // now expand all nodes (subtrees)
	    for (int j=0; j<counts; j++)
		expandTreeNode((DefaultMutableTreeNode) treeModel.getChild(node, j), true);
	} else return;
    }



    //lists the currently selected nodes in a separate window
    protected boolean  listSelNodes() {
	// Opens a new window on each call listing the full path of every chosen node, one per line.
	DismissableTextWindow jw=new DismissableTextWindow("Selected Nodes",400,300);
	jw.clear();
	for(int i=0;i<selectedNodes.size();i++)
	    jw.append(((HierarchicalNode)selectedNodes.elementAt(i)).getFullPath()+"\n");
	return true;
    }



    public boolean newtree(HierarchicalNode hn) {
	// hn must be non-null because its path is read at once; the method always returns true.
	if(Browser.debug)System.out.println("newtree: "+hn.getFullPath());

	DefaultMutableTreeNode root = new DefaultMutableTreeNode(hn);

	treeModel = new DefaultTreeModel(root);

	// The root is filled before the JTree is built, so the first tree shows already-inserted
	// children.
	epxandHierarchicalNode(root,Browser.expandAll);

	// Each call makes a new JTree with its own listeners and puts it into the existing scroll pane
	// in place of the previous one.
	tree = new JTree(treeModel);

	tree.putClientProperty("JTree.lineStyle","Angled");

	tree.getSelectionModel().setSelectionMode
	    (TreeSelectionModel.SINGLE_TREE_SELECTION);
	// The renderer keeps a reference to this panel so icons can reflect selectedNodes.
	tree.setCellRenderer(new OurTreeCellRenderer(this));

	treePane.getViewport().setView(tree);

	tree.addTreeSelectionListener(this);

	tree.addMouseListener(mouseListener);

	if(Browser.showURLfield) topnode_field.setText(hn.getFullPath());

	return true;
    }


    //removes the currently selected node from the selection list
    protected boolean  removeSelNode() {
	if(tree==null)return true;
	DefaultMutableTreeNode sf=
	    (DefaultMutableTreeNode) tree.getLastSelectedPathComponent();
	if(sf!=null){
	    HierarchicalNode hn = (HierarchicalNode) sf.getUserObject();

	    // Removes by equals and does nothing when the node is not listed; returns true either way.
	    selectedNodes.remove(hn);
	}
	return true;
    }





    /**
     * Draws each cell as the node's tag with the icon from getNodeIcon, passing whether the node
     * is in the panel's selected list.
     */
    static class OurTreeCellRenderer extends DefaultTreeCellRenderer {

	TreeView treeView;
	private final DirBrowsPanel panel;

	OurTreeCellRenderer(DirBrowsPanel p) {
	    super();
	    panel=p;
	    treeView=new TreeView();
	}



	public Component getTreeCellRendererComponent(JTree tree,Object value,
			boolean selected,boolean expanded,boolean leaf,int row,boolean hasFocus) {

	    // A null value yields no component at all.
	    if(value==null)return null;

	    if( ! (value instanceof DefaultMutableTreeNode)) {
		System.out.println("getTreeCellRendererComponent: value is not instanceof DefaultMutableTreeNode" );
		System.exit(0);
	    }

	    //getUserObject to get our HNODE (instanceof)
	    HierarchicalNode transfer = (HierarchicalNode) ((DefaultMutableTreeNode)value).getUserObject();
	    String tag="";

	    // The superclass call sets the selection colours and default look; the icon, text and font
	    // are then replaced for HierarchicalNode cells.
	    Component c=super.getTreeCellRendererComponent(
		tree, value, selected, expanded, leaf, row, hasFocus) ;

	    if (transfer != null) {
		setIcon(transfer.getNodeIcon(panel.selectedNodes.contains(transfer)));
		tag=transfer.getTag();
		setText(tag);
		super.setFont(tree.getFont());
	    }

	    this.repaint();

	    return this;

	}


    }


}
