/*
 * Holds two tinted copies of one icon resource: a normal one in the given colours and a selected
 * one whose background is the shared select colour. getIcon returns one or the other. The resource
 * is looked up under resources/icons relative to this class, falling back to default.xbm and
 * ending the program if neither is found.
 */
package mpi.bc;

import java.awt.Color;
import java.net.URL;

import javax.swing.ImageIcon;

/**
 * class to encapsulate pairs of icons ; the supplied icon and 
 * one using the <code>select_color</code> as background.
 */

public class SelectableIcon {

  private ModImageIcon icon;
  private ModImageIcon sel_icon;

  // this colour may be set at initialisation
  private static Color selectColor = Color.lightGray;

  /**
   * create an ImageIcon from the named resource
   * @param iconName string denoting classpath name to the icon
   */
  public SelectableIcon(String iconName) {
    this(iconName, Color.black, Color.white);
  }

  /**
   * create an ImageIcon from the named resource
   * @param iconName string denoting classpath name to the icon
   */
  public SelectableIcon(String iconName, Color foreground) {
    this(iconName, foreground, Color.white);
  }

  /**
   * create an ImageIcon from the named resource
   * @param iconName string denoting classpath name to the icon
   */
  public SelectableIcon(String iconName, Color foreground, Color background) {

    URL url;

    // Resolved against this class's package, so iconName is relative to mpi/bc/resources/icons on
    // the class path.
    url = SelectableIcon.class.getResource("resources/icons/" + iconName);

    if (url == null) {
      System.err.println("AbstractHierarchicalNode:createNodeIcon, class " + this.getClass()
          + " Cannot create url for " + iconName);
    }
    if (url == null) {
      // failed to get icon from iconname
      System.err.println("SelectableIcon:constr(String) cannot locate icon " + iconName);
      url = SelectableIcon.class.getResource("resources/icons/default.xbm");
      if (url == null) {
        System.err.println("SelectableIcon:constr(String) cannot locate default icon ");
        // Stops the whole program, with exit status 0, when even the default icon is missing.
        System.exit(0);
      }
    }
    icon = new ModImageIcon(url, foreground, background);
    if (icon == null) {
      System.err.println("SelectableIcon:constr(String) cannot create icon for " + url);
      System.exit(0);
    }

    // Passes the normal background and selectColor in the two colour positions where the normal
    // icon gets foreground and background.
    sel_icon = new ModImageIcon(url, background, selectColor);
    if (icon == null) {
      System.err.println("SelectableIcon:constr(String) cannot create selected icon for " + url);
      System.exit(0);
    }
  }

  /**
   * return either selectable or not icon
   */
  public ImageIcon getIcon(boolean sel) {
    if (sel == true)
      return sel_icon;
    return icon;
  }

  public static void setSelectColor(Color c) {
    selectColor = c;
  }

}
