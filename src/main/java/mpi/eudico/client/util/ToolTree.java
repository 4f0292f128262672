/*
 * Swing tree that lists tools grouped under one node per category, below a fixed root. CorpusTree
 * calls show with the tool set for the current corpus selection. show discards and rebuilds the
 * root's children, then notifies the model so the view refreshes. Leaves are ToolTreeNode objects
 * drawn by EnableTreeCellRenderer.
 */
package mpi.eudico.client.util;

import java.util.Iterator;
import java.util.TreeSet;

import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;

import mpi.eudico.tool.ToolID;

/**
 * A Jtree to display the tool categories and tools.
 */ 
public class ToolTree extends JTree {
	
    /**
     * The root is kept so show can rebuild its children in place while the model keeps the same
     * root object.
     */
    private DefaultMutableTreeNode root;
    
   	/**
   	 * Create tree start a defaultMutableTreeNode
   	 *
   	 * @param root the root node of the tree.
   	 * 
   	 * @see DefaultMutableTreeNode
   	 */
   	public ToolTree(DefaultMutableTreeNode root){
   		super(root);
      	this.root = root;
      	setCellRenderer(new EnableTreeCellRenderer());
   	}
   	
   	/**
   	 *  Show the tool categories and tools of the input set as nodes of the tree,
   	 *  grouped under a node per category.
   	 *
   	 * @param availableToolIDs all the available tools 
   	 */
   	public void show(TreeSet availableToolIDs){
   		DefaultMutableTreeNode catNode = null;
      	
      	// Old children are dropped first; the nodeStructureChanged call after the loop is what
      	// makes the JTree drop its stale view of them.
      	root.removeAllChildren();
      	
      	if(availableToolIDs != null){
      		Iterator iterator = availableToolIDs.iterator();
      	
      		while(iterator.hasNext()){
      			ToolID toolID = (ToolID)iterator.next();
			
				// A new category node starts whenever a tool's category differs from the previous
				// one's. Grouping therefore depends on the set's iteration order placing tools of
				// one category next to each other, and a category that reappears later gets a
				// second node. For example, A/x, A/y, B/z gives A{x,y} and B{z}.
				if(catNode == null || !toolID.getCategory().equals(catNode.toString())){
					catNode = new DefaultMutableTreeNode(toolID.getCategory());
					root.add(catNode);
				}
			
				ToolTreeNode toolNode = new ToolTreeNode(toolID);
			
      			catNode.add(toolNode);
      		}   
   		}
			
        ((DefaultTreeModel)getModel()).nodeStructureChanged(root); 
        
        // Expanding row 0, the root, makes the rebuilt category nodes visible.
        expandRow(0);      			
   	}
}
