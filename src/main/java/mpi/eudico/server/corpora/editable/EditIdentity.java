package mpi.eudico.server.corpora.editable;

import java.io.Serializable;

/**
 * Identifies the editor that holds the lock on an Editable.
 */
public class EditIdentity implements Serializable {
}
