/*
 * Checked exception signalling missing access, with or without a message.
 */
package mpi.eudico.server.corpora.authorization;

/**
 * Thrown when an identity has no access to a corpus object.
 */
public class NoAccessException extends Exception {
	public NoAccessException() {
	}

	public NoAccessException(String message) {
		super(message);
	}
}
