/*
 * Declares an ordered set of track labels, each mapped to a code type, that callers add to and
 * query remotely.
 */
package mpi.eudico.server.corpora.clom;

import java.rmi.RemoteException;
import java.util.Vector;

/**
 * The tracks of a tier's tags, by label, in the order they were added.
 */
public interface CodeGroup {
	public Vector getLabels() throws RemoteException;

	public Object getCodeType(String label) throws RemoteException;

	public void addTrack(String label, Object codeType) throws RemoteException;
}
