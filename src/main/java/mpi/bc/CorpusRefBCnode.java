/*
 * Node that refers to another corpus file, drawn with the arrow icon, and loads that file only
 * when its children are asked for.
 */
package mpi.bc;

import mpi.eudico.server.corpora.authorization.Identity;

class CorpusRefBCnode extends AbstractBCnode {
  private String _src;
  private boolean _expanded = false;

  CorpusRefBCnode ( String src, String name, AbstractBCnode parent) {
    super (name, parent);
    this._prune = HAND_PRUNE;
    this._src = src;
  }
  public HierarchicalNode [] getCorporaNodes(Identity id) {
      // The first call adds a file node for _src resolved against this node's URL context; later
      // calls skip it and do not add it again.
      if (!this._expanded) {
	  HierarchicalNode hnode =
			    new XmlFileNode(
					   getURLinContext(_src).toString());
	  _corpora.add(hnode);
	  _expanded = true;
      }
      return (HierarchicalNode []) _corpora.toArray(new HierarchicalNode[0]);
  }
  protected void setDefaultNodeIcon () {
    setNodeIcon(AbstractBCnode._arrow_icon);
  }
}
