package mpi.eudico.server.corpora.clom;

import java.io.Serializable;

/**
 * The time information of a transcription.
 */
public interface MetaTime extends Serializable {
}
