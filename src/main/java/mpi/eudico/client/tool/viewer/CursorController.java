/*
 * GridViewer, for one, passes the tag on to the Cursor of its DisplayState.
 */
package mpi.eudico.client.tool.viewer;

import mpi.eudico.server.corpora.clom.Tag;

/**
 * A view that can move the shared Cursor.
 */
public interface CursorController {
	public void setCursor(Tag tag);
}
