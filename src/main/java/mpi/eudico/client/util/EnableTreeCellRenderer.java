/*
 * Tree cell renderer that draws a ToolTreeNode in light gray and never as selected when its tool
 * is not implemented. Every other node is drawn in black with its normal selection state. ToolTree
 * installs it as its renderer.
 */
package mpi.eudico.client.util;

import java.awt.Color;
import java.awt.Component;

import javax.swing.JTree;
import javax.swing.tree.DefaultTreeCellRenderer;

/**
 * A class used to renderer a disabled tree node gray.
 */
public class EnableTreeCellRenderer extends DefaultTreeCellRenderer {

	/**
	 * This is the only method defined by TreeCellRenderer. 
	 */
	public Component getTreeCellRendererComponent(JTree tree, Object value,
				boolean selected, boolean expanded, boolean leaf,int row,	boolean hasFocus) {
		
		setText(tree.convertValueToText(value, this.selected, expanded, leaf, row, hasFocus));
		
		if(value instanceof ToolTreeNode){
			boolean imp = ((ToolTreeNode)value).getToolID().isImplemented();
		
			if(!imp){
				setForeground(Color.lightGray);
				// Clearing the inherited selected flag makes the default painting draw an
				// unimplemented tool as unselected even when the user picked it.
				this.selected = false;
			}else{
				setForeground(Color.black);
				this.selected = selected;
			}			
		}else{
			setForeground(Color.black);
			this.selected = selected;
		}
		// The same renderer instance serves every cell, so each call resets the colour and
		// selection flag rather than relying on earlier values.
		return this;						
	}
}
