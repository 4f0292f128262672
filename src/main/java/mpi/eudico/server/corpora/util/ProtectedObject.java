/*
 * Declares one remote check, hasAccess, which answers whether the given Identity may use this
 * object.
 */
package mpi.eudico.server.corpora.util;

import java.rmi.Remote;
import java.rmi.RemoteException;

import mpi.eudico.server.corpora.authorization.Identity;

/**
 * An object that only some identities may access.
 */
public interface ProtectedObject extends Remote {
	public boolean hasAccess(Identity aUser) throws RemoteException;
}
