package mpi.bc.eudico;

import javax.swing.ImageIcon;

/**
 * Manager of icons for an Eudico node. Defines a method that fetches an icon for a node.
 */
public interface IconManager {
    /**
     * Returns the Eudico icon
     *
     * @param selected whether the node is selected
     *
     * @return The node Icon value
     */
    public ImageIcon getNodeIcon(boolean selected);
}
