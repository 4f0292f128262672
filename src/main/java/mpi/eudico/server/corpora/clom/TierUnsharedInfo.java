/*
 * Declares remote access to one tier's own quality and transcriber; either query may be refused
 * with NoAccessException, or raise NotImplementedException when an implementation does not provide
 * it.
 */
package mpi.eudico.server.corpora.clom;

import java.rmi.Remote;
import java.rmi.RemoteException;

import mpi.eudico.server.corpora.authorization.Identity;
import mpi.eudico.server.corpora.authorization.NoAccessException;
import mpi.eudico.server.corpora.util.NotImplementedException;

/**
 * The information that belongs to one tier only.
 */
public interface TierUnsharedInfo extends Remote {
	public String getQuality(Identity aUser)
		throws RemoteException, NotImplementedException, NoAccessException;

	public String getTranscriber(Identity aUser)
		throws RemoteException, NotImplementedException, NoAccessException;
}
