/*
 * Declares the remote observer calls: registering and removing a RemoteObserver, and notifying all
 * registered observers with or without an argument.
 */
package mpi.eudico.server.corpora.editable;

import java.rmi.Remote;
import java.rmi.RemoteException;

/**
 * The remote version of java.util.Observable.
 */
public interface RemoteObservable extends Remote {
	public void addObserver(RemoteObserver o) throws RemoteException;

	public void removeObserver(RemoteObserver o) throws RemoteException;

	public void notifyObservers() throws RemoteException;

	public void notifyObservers(Object arg) throws RemoteException;
}
