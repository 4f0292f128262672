/*
 * Supplies tree display data for HierarchicalNode. The name comes from the tag. A node with
 * children under Browser.defidentity gets a folder icon, any other node a file icon, and the
 * expanded flag picks the selected variant. Descriptions are always null.
 */
package mpi.bc;

import javax.swing.Icon;
import javax.swing.ImageIcon;

class TreeView {

  static final String iconpath = "resources/icons/";

  /**
   * Loaded for each instance from resources/icons relative to this class's package.
   */
  final ImageIcon file_icon = new ImageIcon(getClass().getResource(iconpath + "f.gif"));
  final ImageIcon dir_icon = new ImageIcon(getClass().getResource(iconpath + "dir.gif"));
  final ImageIcon sel_file_icon = new ImageIcon(getClass().getResource(iconpath + "sf.gif"));
  final ImageIcon sel_dir_icon = new ImageIcon(getClass().getResource(iconpath + "sdir.gif"));

  public String getDescription(HierarchicalNode node) {
    return null;
  }

  public Icon getIcon(HierarchicalNode node) {
    // A null node gets the directory icon.
    if (node == null || node.hasChildren(Browser.defidentity))
      return dir_icon;
    else
      return file_icon;
  }

  public Icon getIcon(HierarchicalNode node, boolean expanded) {
    if (node == null || node.hasChildren(Browser.defidentity)) {
      if (expanded == true)
        return sel_dir_icon;
      else
        return dir_icon;
    } else {
      if (expanded == true)
        return sel_file_icon;
      else
        return file_icon;
    }
  }

  public String getName(HierarchicalNode node) {
    return node.getTag();
  }

  public String getTypeDescription(HierarchicalNode node) {
    return null;
  }

  /**
   * Uses the same test as getIcon, so nodes shown with folder icons are exactly the traversable
   * ones.
   */
  public Boolean isTraversable(HierarchicalNode node) {
    if (node.hasChildren(Browser.defidentity))
      return Boolean.TRUE;
    else
      return Boolean.FALSE;
  }
}
