/*
 * Declares the lowest corpus level, which returns its sessions for an identity instead of further
 * corpora.
 */
package mpi.eudico.server.corpora.clom;

import java.rmi.RemoteException;
import java.util.Vector;

import mpi.eudico.server.corpora.authorization.Identity;

/**
 * A corpus that holds sessions.
 */
public interface LeafCorpus extends Corpus {
	public Vector getSessions(Identity aUser) throws RemoteException;
}
