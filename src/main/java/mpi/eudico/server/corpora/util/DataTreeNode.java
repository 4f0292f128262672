/*
 * A node of a remotely reached tree that can name its parent and drop one of its children; every
 * call may throw RemoteException.
 */
package mpi.eudico.server.corpora.util;

import java.rmi.Remote;
import java.rmi.RemoteException;

/**
 * A node in the tree of corpus data: corpus, session, transcription, tier.
 */
public interface DataTreeNode extends Remote {
	public DataTreeNode getParent() throws RemoteException;

	public void removeChild(DataTreeNode theChild) throws RemoteException;
}
