/*
 * Declares remote access to what several tiers have in common: their participant and their code
 * group, which may be refused to an identity.
 */
package mpi.eudico.server.corpora.clom;

import java.rmi.Remote;
import java.rmi.RemoteException;

import mpi.eudico.server.corpora.authorization.Identity;
import mpi.eudico.server.corpora.authorization.NoAccessException;

/**
 * The information that tiers of the same kind share.
 */
public interface TierSharedInfo extends Remote {
	public CodeGroup getCodeGroup(Identity aUser) throws RemoteException, NoAccessException;

	public String getParticipant(Identity aUser) throws RemoteException;
}
