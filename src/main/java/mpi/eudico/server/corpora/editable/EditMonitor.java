package mpi.eudico.server.corpora.editable;

import java.io.Serializable;

/**
 * Watches an edit session on an Editable.
 */
public interface EditMonitor extends Serializable {
}
