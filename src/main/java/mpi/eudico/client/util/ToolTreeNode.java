/*
 * Tree node holding a ToolID, which is also its user object. It labels itself with the tool's name
 * and lets the renderer ask whether the tool is implemented.
 */
package mpi.eudico.client.util;

import javax.swing.tree.DefaultMutableTreeNode;

import mpi.eudico.tool.ToolID;

/**
 * A leaf node of a ToolTree. A tree node that contains a tool name
 *
 */ 
public class ToolTreeNode extends DefaultMutableTreeNode {

    private ToolID toolID;
	
	
	public ToolTreeNode(ToolID toolID){
   	    super(toolID);
   	    
   	    this.toolID = toolID;
	}
	
	public ToolID getToolID(){
		return toolID;
	}
	
	/**
	 * The tree's default text conversion uses the node's toString, so this override sets the
	 * visible label.
	 */
	public String toString(){
		return toolID.getName();
	}
}
