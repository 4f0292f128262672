/*
 * Declares one remote call that returns the IdentityList of the identities sharing this object.
 */
package mpi.eudico.server.corpora.util;

import java.rmi.Remote;
import java.rmi.RemoteException;

import mpi.eudico.server.corpora.authorization.IdentityList;

/**
 * An object that is shared by a list of identities.
 */
public interface SharedDataObject extends Remote {
	public IdentityList getIdentityList() throws RemoteException;
}
