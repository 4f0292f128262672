package mpi.eudico.server.corpora.clomimpl.abstr;

import mpi.eudico.util.TreeViewable;

/**
 * A metadata item node, served by MDItemNode_Skel.
 */
public interface MDItemNode extends MetaDataNode, TreeViewable {
}
