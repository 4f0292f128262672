/*
 * Declares remote access to a lockable value: an editor locks it with setLocked under its
 * EditIdentity, then changes it with setEditableDataValue, and the exceptions report another
 * editor's lock or a missing one.
 */
package mpi.eudico.server.corpora.editable;

import java.rmi.Remote;
import java.rmi.RemoteException;

/**
 * Data that can be locked by one editor and then changed by it.
 */
public interface Editable extends Remote {
	public Object getEditableDataValue() throws RemoteException;

	public EditIdentity getOwnerIdentity() throws RemoteException;

	public boolean isLocked() throws RemoteException;

	public void setEditableDataValue(Object value, EditIdentity id)
		throws RemoteException, LockedException, NotLockedException;

	public void setLocked(boolean locked, EditIdentity id, EditMonitor monitor)
		throws RemoteException, LockedException, NotLockedException;
}
