package mpi.eudico.server.corpora.clom;

import mpi.eudico.server.corpora.util.DurationUnknownException;

/**
 * The media file of a transcription.
 */
public interface MediaObject {
	/**
	 * @return the duration in milliseconds
	 */
	public long getDuration() throws DurationUnknownException;
}
