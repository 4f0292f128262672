/*
 * A checked exception that carries only a message, raised when a media duration cannot be found.
 */
package mpi.eudico.server.corpora.util;

/**
 * Thrown when the duration of a media object can not be determined.
 */
public class DurationUnknownException extends Exception {
	public DurationUnknownException(String message) {
		super(message);
	}
}
