/*
 * Supplies two icons shared by all implementers, as implicitly static final constants, plus a
 * getter for a node's icon.
 */
package mpi.bc;

import java.awt.Color;

import javax.swing.ImageIcon;

public interface BCIconFunctions {
    static SelectableIcon _default_icon = new SelectableIcon("default.xbm");
    static SelectableIcon _DeadEnd_icon = new SelectableIcon("stop.xbm", Color.red);
    
    public ImageIcon getNodeIcon(boolean b);
}
