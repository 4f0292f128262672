package mpi.eudico.server.corpora.editable;

import java.rmi.RemoteException;

/**
 * Thrown when an Editable is changed without holding its lock.
 */
public class NotLockedException extends RemoteException {
}
