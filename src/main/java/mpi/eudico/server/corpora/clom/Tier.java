/*
 * Declares a shareable tree node for one tier: tags are added and read back for an identity, which
 * may be refused with NoAccessException; participant and code group come from shared info, quality
 * and transcriber from unshared info.
 */
package mpi.eudico.server.corpora.clom;

import java.rmi.RemoteException;
import java.util.Vector;

import mpi.eudico.server.corpora.authorization.Identity;
import mpi.eudico.server.corpora.authorization.NoAccessException;
import mpi.eudico.server.corpora.util.DataTreeNode;
import mpi.eudico.server.corpora.util.SharedDataObject;

/**
 * A tier: the tags of one participant.
 */
public interface Tier extends SharedDataObject, DataTreeNode {
	public void addTag(Tag theTag) throws RemoteException;

	public String getName() throws RemoteException;

	public Vector getTags(Identity aUser) throws RemoteException, NoAccessException;

	public TierSharedInfo getTierSharedInfo() throws RemoteException;

	public TierUnsharedInfo getTierUnsharedInfo() throws RemoteException;

	public double getTimeScale() throws RemoteException;
}
