/*
 * Combines tree display, tool administration and data-tree navigation for any corpus node, and
 * adds one remote check of whether an identity may open it; that check may answer false or throw
 * NoAccessException.
 */
package mpi.eudico.server.corpora.clom;

import java.rmi.RemoteException;

import mpi.eudico.server.corpora.authorization.Identity;
import mpi.eudico.server.corpora.authorization.NoAccessException;
import mpi.eudico.server.corpora.util.DataTreeNode;
import mpi.eudico.tool.ToolAdministrator;
import mpi.eudico.util.TreeViewable;

/**
 * A corpus: either a LeafCorpus of sessions or a CompositeCorpus of corpora.
 */
public interface Corpus extends TreeViewable, ToolAdministrator, DataTreeNode {
	public boolean hasAccess(Identity aUser) throws RemoteException, NoAccessException;
}
