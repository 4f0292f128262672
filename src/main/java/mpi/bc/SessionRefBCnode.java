/*
 * Loads the referenced file lazily: the first getCorporaNodes call resolves _src in this node's
 * context, wraps it in an XmlFileNode and keeps it in _corpora.
 */
package mpi.bc;

import mpi.eudico.server.corpora.authorization.Identity;

class SessionRefBCnode extends AbstractBCnode {

  private boolean _expanded = false;
  private String _src; // used to expand the corpus

  SessionRefBCnode(String fn, String tag, AbstractBCnode parent) {
    super(tag, parent);
    _prune = HAND_PRUNE;
    _src = fn;
  }

  public HierarchicalNode[] getCorporaNodes(Identity id) {

    // _expanded ensures the child is added only once across calls.
    if (_expanded == false) {
      XmlFileNode xmln = new XmlFileNode(getURLinContext(_src).toString());
      _corpora.add(xmln);
      _expanded = true;
    }
    return (HierarchicalNode[]) _corpora.toArray(new HierarchicalNode[0]);
  }

  protected void setDefaultNodeIcon() {
    setNodeIcon(AbstractBCnode._arrow_icon);
  }
}
