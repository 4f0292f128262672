/*
 * Keeps one tier's name, parent, shared info and tags; tags go in through addTag and come out as a
 * copy from getTags, which gives the same tags to every identity.
 */
package mpi.eudico.server.corpora.clomimpl.abstr;

import java.rmi.RemoteException;
import java.rmi.server.UnicastRemoteObject;
import java.util.Vector;

import mpi.eudico.server.corpora.authorization.Identity;
import mpi.eudico.server.corpora.authorization.IdentityList;
import mpi.eudico.server.corpora.authorization.NoAccessException;
import mpi.eudico.server.corpora.clom.Tag;
import mpi.eudico.server.corpora.clom.Tier;
import mpi.eudico.server.corpora.clom.TierSharedInfo;
import mpi.eudico.server.corpora.clom.TierUnsharedInfo;
import mpi.eudico.server.corpora.util.DataTreeNode;

/**
 * A tier of a transcription: its tags in the order they were added.
 */
public class TierImpl extends UnicastRemoteObject implements Tier {
	protected String name;
	protected DataTreeNode parent;
	/**
	 * Tags in insertion order; addTag does no sorting or duplicate check, so tags come back in the
	 * order they were added, duplicates included.
	 */
	protected Vector tagList = new Vector();
	protected TierSharedInfo sharedInfo;
	protected TierUnsharedInfo unsharedInfo;

	public TierImpl(String name, DataTreeNode parent, TierSharedInfo sharedInfo, Identity aUser)
		throws RemoteException {
		this.name = name;
		this.parent = parent;
		this.sharedInfo = sharedInfo;
	}

	public void addTag(Tag theTag) throws RemoteException {
		tagList.add(theTag);
	}

	public String getName() throws RemoteException {
		return name;
	}

	public Vector getTags(Identity aUser) throws RemoteException, NoAccessException {
		// A copy, so callers may sort or change the result without changing the tier.
		return new Vector(tagList);
	}

	public TierSharedInfo getTierSharedInfo() throws RemoteException {
		return sharedInfo;
	}

	public TierUnsharedInfo getTierUnsharedInfo() throws RemoteException {
		return unsharedInfo;
	}

	/**
	 * @return 1.0: tag times are in ms
	 */
	public double getTimeScale() throws RemoteException {
		return 1.0;
	}

	/**
	 * @return null: tiers keep no list of sharing identities
	 */
	public IdentityList getIdentityList() throws RemoteException {
		return null;
	}

	public DataTreeNode getParent() throws RemoteException {
		return parent;
	}

	/**
	 * A tier has no child nodes; nothing is removed.
	 */
	public void removeChild(DataTreeNode theChild) throws RemoteException {
	}
}
