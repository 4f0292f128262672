package mpi.eudico.server.corpora.editable;

import java.rmi.Remote;

/**
 * The remote version of java.util.Observer.
 */
public interface RemoteObserver extends Remote {
}
