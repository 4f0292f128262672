/*
 * Declares the remote entry point of a data server: a client first calls getIdentity with its
 * credentials, then passes the returned Identity to getCorpora and later calls, and gets the tool
 * factory through getToolDatabase.
 */
package mpi.eudico.server.corpora.clom;

import java.rmi.RemoteException;
import java.util.Vector;

import mpi.eudico.server.corpora.authorization.Identity;
import mpi.eudico.tool.ToolAdministrator;
import mpi.eudico.util.TreeViewable;

/**
 * The root of all corpora that a data server offers.
 */
public interface CorpusDatabase extends TreeViewable, ToolAdministrator {
	/**
	 * Logs a user in.
	 *
	 * @return the identity to use in all later requests
	 */
	public Identity getIdentity(String user, String password) throws RemoteException;

	public Vector getCorpora(Identity aUser) throws RemoteException;

	public ToolDatabase getToolDatabase() throws RemoteException;
}
