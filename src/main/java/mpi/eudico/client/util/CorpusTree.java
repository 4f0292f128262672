/*
 * Swing tree of corpus nodes that listens to its own selection and drives a ToolTree. Each
 * selected node's user object is a ToolAdministrator, and the tools it reports are intersected
 * across all selected nodes. The intersection is handed to ToolTree.show, which rebuilds the tool
 * list. The ToolTree is given at construction because every selection change calls it.
 */
package mpi.eudico.client.util;

import java.rmi.RemoteException;
import java.util.TreeSet;

import javax.swing.JTree;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.TreePath;

import mpi.eudico.tool.ToolAdministrator;
import mpi.eudico.util.DynamicTreeNode;

/**
 * A Jtree to display the actual corpus structure.
 *
 */ 
public class CorpusTree extends JTree implements TreeSelectionListener{
    
   private ToolTree toolTree;
	
	/**
	 * Creates a tree showing the corpus structure.
	 *
	 * @param root the root node of the tree.
	 * @param toolTree the tool categories and tools tree
	 *  
	 */
	public CorpusTree(DynamicTreeNode root, ToolTree toolTree){
   		super(root);
      		
   		this.toolTree = toolTree;
   		
   		// Because the tree listens to itself, every selection change, including clearing the
   		// selection, runs valueChanged.
   		addTreeSelectionListener(this);
   	}
   	/**
   	 * Called when a tree node is selected. Asks the selected user objects which tools they implement.
   	 * The available tools of the selected corpora can be from multiple corpora and their intersection is used
   	 * to send to the ToolTree. If there is no selection the ToolTree is shown with no tools.
   	 *
   	 * @param e the event that characterizes the change.
   	 * 
   	 * @see DynamicTreeNode#getUserObject
   	 */
   	public void valueChanged(TreeSelectionEvent e) {
   		// This stays null when nothing is selected, so show receives null and lists no tools.
   		TreeSet availableToolsSet = null;
   		TreePath[] paths = this.getSelectionPaths();
   		
   		if(paths != null){
   			// A RemoteException from any node ends the loop, and whatever set was built so far is
   			// still passed to the ToolTree.
   			try {
   				for(int i=0; i<paths.length; i++){
   				 	ToolAdministrator toolAdmin = 
   				 		(ToolAdministrator)((DynamicTreeNode)paths[i].getLastPathComponent()).getUserObject();
   					
   					TreeSet set = new TreeSet(toolAdmin.getAvailableTools());
   					
   					// The first path's tools seed the result, and later sets narrow it through
   					// retainAll. Once the intersection is empty it is no longer narrowed, since it
   					// cannot grow back. For example, {A,B,C} and {B,C,D} leave {B,C}.
   					if(i==0){
   						availableToolsSet = set;
   					}else if(availableToolsSet!=null && set!=null && !availableToolsSet.isEmpty()){
   						availableToolsSet.retainAll(set);
   					}
	 			}
   			}catch (RemoteException er) { er.printStackTrace();}
   		}
   		
   		toolTree.show(availableToolsSet);
   	}
}
