/*
 * A checked exception that carries only a message, for operations that an implementation does not
 * support.
 */
package mpi.eudico.server.corpora.util;

/**
 * Thrown by operations that a corpus implementation does not offer.
 */
public class NotImplementedException extends Exception {
	public NotImplementedException(String message) {
		super(message);
	}
}
