/*
 * Serializable holder of one user name, set in the constructor and only read afterwards.
 */
package mpi.eudico.server.corpora.authorization;

import java.io.Serializable;

/**
 * The identity of a logged in user. It is handed to the corpus database with
 * every request and travels over RMI and to the media server.
 */
public class Identity implements Serializable {
	private String user;

	/**
	 * Creates the identity of a user.
	 *
	 * @param user the user name
	 */
	public Identity(String user) {
		this.user = user;
	}

	/**
	 * @return the user name
	 */
	public String getUser() {
		return user;
	}
}
