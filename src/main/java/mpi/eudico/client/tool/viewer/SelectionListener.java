/*
 * Added with Selection.addSelectionListener, it hears of each setSelection through
 * Observable.notifyObservers.
 */
package mpi.eudico.client.tool.viewer;

import java.util.Observer;

/**
 * A view that shows the shared Selection. Its update(Observable, Object) passes a Selection on to
 * updateSelection.
 */
public interface SelectionListener extends Observer {
	public void updateSelection(Selection selection);
}
