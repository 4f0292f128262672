/*
 * Declares a corpus node whose contents are further corpora, returned as a Vector fetched for the
 * given identity.
 */
package mpi.eudico.server.corpora.clom;

import java.rmi.RemoteException;
import java.util.Vector;

import mpi.eudico.server.corpora.authorization.Identity;

/**
 * A corpus that holds other corpora.
 */
public interface CompositeCorpus extends Corpus {
	public Vector getCorpora(Identity aUser) throws RemoteException;
}
