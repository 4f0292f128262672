/*
 * Added with Cursor.addCursorListener, it is told of each setCursor call through
 * Observable.notifyObservers.
 */
package mpi.eudico.client.tool.viewer;

import java.util.Observer;

/**
 * A view that shows the shared Cursor. Its update(Observable, Object) passes a Cursor on to
 * updateCursor.
 */
public interface CursorListener extends Observer {
	public void updateCursor(Cursor cursor);
}
