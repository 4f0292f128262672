/*
 * Serves as the remote root of the corpus tree: the constructor loads user names and passwords
 * into a table, then builds the CGN corpus; getIdentity checks credentials against that table, and
 * getCorpora and getChildren hand out the corpus list only to identities whose user name is in it.
 */
package mpi.eudico.server.corpora.clomimpl.abstr;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.rmi.RemoteException;
import java.rmi.server.UnicastRemoteObject;
import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.Vector;

import mpi.eudico.server.corpora.authorization.Identity;
import mpi.eudico.server.corpora.clom.CorpusDatabase;
import mpi.eudico.server.corpora.clom.ToolDatabase;
import mpi.eudico.server.corpora.clomimpl.cgn.CGNCorpus;
import mpi.eudico.tool.ToolCondition;

/**
 * The corpora of a corpus directory: the CGN corpus in its "cgn" directory. The users
 * are listed in the file "users" of the corpus directory, one user name and password a
 * line, separated by white space. Only a listed user sees the corpora.
 */
public class CorpusDatabaseImpl extends UnicastRemoteObject implements CorpusDatabase {
	/**
	 * User name to password, filled once by the constructor; a user listed twice keeps the
	 * password of its last line.
	 */
	private Hashtable passwords = new Hashtable();
	private Vector corpora = new Vector();
	private ToolDatabase toolDatabase = new ToolDatabaseImpl();

	/**
	 * @param corpusDirectory the directory that holds the corpora and the users file
	 */
	public CorpusDatabaseImpl(String corpusDirectory) throws RemoteException {
		try {
			BufferedReader in = new BufferedReader(new FileReader(new File(corpusDirectory, "users")));
			String line;
			while ((line = in.readLine()) != null) {
				StringTokenizer st = new StringTokenizer(line);
				// Lines with one token, or with three or more, are skipped, so "u1 pw1" is kept
				// but "u1" alone or "u1 pw 1" is not.
				if (st.countTokens() == 2) {
					passwords.put(st.nextToken(), st.nextToken());
				}
			}
			in.close();
		} catch (Exception e) {
			// Any read failure, including a missing users file, ends construction before the
			// corpus is built.
			throw new RemoteException("can not read the users of " + corpusDirectory, e);
		}
		corpora.add(new CGNCorpus(corpusDirectory));
	}

	/**
	 * @return the identity of the user; an identity without user name if the password
	 *         is wrong or the user unknown
	 */
	public Identity getIdentity(String user, String password) throws RemoteException {
		// A null password never matches; an unknown user gives a null lookup, which no password
		// equals.
		if (password != null && password.equals(passwords.get(user))) {
			return new Identity(user);
		}
		return new Identity(null);
	}

	/**
	 * @return the corpora; none for an identity that is not a listed user
	 */
	public Vector getCorpora(Identity aUser) throws RemoteException {
		if (aUser != null && aUser.getUser() != null && passwords.containsKey(aUser.getUser())) {
			// A copy, so callers cannot change the server's list.
			return new Vector(corpora);
		}
		return new Vector();
	}

	public Vector getChildren(Identity aUser) throws RemoteException {
		return getCorpora(aUser);
	}

	public ToolDatabase getToolDatabase() throws RemoteException {
		return toolDatabase;
	}

	public String getNodeName() throws RemoteException {
		return "Corpora";
	}

	public boolean isTreeViewableLeaf() throws RemoteException {
		return false;
	}

	public Vector getAvailableTools() throws RemoteException {
		return ToolDatabaseImpl.getAvailableTools(this);
	}

	/**
	 * @return false: the database has no media
	 */
	public boolean checkToolCondition(ToolCondition condition) throws RemoteException {
		// Returning false for every condition means getAvailableTools offers only tools without
		// conditions; all built-in viewers have one, so the root offers none.
		return false;
	}
}
