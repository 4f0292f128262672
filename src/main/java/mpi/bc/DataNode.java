/*
 * Data node that offers a Show Info action; its info text is its own info only, and its children's
 * info is gathered separately.
 */
package mpi.bc;

import java.awt.Color;

class DataNode extends AbstractBCnode {
  DataNode (String name, AbstractBCnode parent) {
    super (name, parent);
  }
  public void createActions () {
    if (Browser.debug) System.out.println("DataNode:createActions; Entering");
    // Inherited actions come first; the added action returns getInfo() when executed.
    super.createActions();
    String [] DUMMY = new String[1];
    DUMMY[0] = null;
    actions.add(new NodeAction("Show Info", "showInfo", null,
				 new Action() {
	public String execute () {
	    return DataNode.this.getInfo();
	}
    }));
    if (Browser.debug) System.out.println("DataNode:createActions; Leaving");
  }
  /**
   * Each metadata child's info is followed by a newline, so children "a" and "b" give "a\nb\n";
   * with no children the result is the empty string.
   */
  public String getChildrenInfo() {
    String ci = "";
    HierarchicalNode [] mdn = getMetaDataNodes(null);
    if (mdn.length > 0) {
      for (int i = 0; i < mdn.length; i++) {
	ci += ( mdn[i].getInfo() + '\n');
      }
      return ci;
    }
    return ci;
  }
  public String getInfo() {
    return _info;
  }
  static SelectableIcon _data_icon = new SelectableIcon
	("data.xbm", Color.black);
  protected void setDefaultNodeIcon () {
    setNodeIcon(_data_icon);
  }
}
