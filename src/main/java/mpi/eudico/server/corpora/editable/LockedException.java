package mpi.eudico.server.corpora.editable;

import java.rmi.RemoteException;

/**
 * Thrown when an Editable is locked by another editor.
 */
public class LockedException extends RemoteException {
}
