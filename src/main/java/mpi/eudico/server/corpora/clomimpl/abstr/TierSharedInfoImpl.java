/*
 * Holds the participant name and code group given at construction and returns the same values to
 * every identity; neither getter throws NoAccessException here.
 */
package mpi.eudico.server.corpora.clomimpl.abstr;

import java.rmi.RemoteException;
import java.rmi.server.UnicastRemoteObject;

import mpi.eudico.server.corpora.authorization.Identity;
import mpi.eudico.server.corpora.authorization.NoAccessException;
import mpi.eudico.server.corpora.clom.CodeGroup;
import mpi.eudico.server.corpora.clom.Tier;
import mpi.eudico.server.corpora.clom.TierSharedInfo;

/**
 * The participant and the code group of a tier.
 */
public class TierSharedInfoImpl extends UnicastRemoteObject implements TierSharedInfo {
	protected String participant;
	protected CodeGroup codeGroup;

	public TierSharedInfoImpl(String participant, CodeGroup codeGroup, Tier parent, Identity aUser)
		throws RemoteException {
		this.participant = participant;
		// The code group is kept by reference, so tracks added to it later show up for every tier
		// that shares this info.
		this.codeGroup = codeGroup;
	}

	public CodeGroup getCodeGroup(Identity aUser) throws RemoteException, NoAccessException {
		return codeGroup;
	}

	public String getParticipant(Identity aUser) throws RemoteException {
		return participant;
	}
}
