/*
 * GridViewer, for one, passes the span on to the Selection of its DisplayState.
 */
package mpi.eudico.client.tool.viewer;

/**
 * A view that can change the shared Selection. Times are in milliseconds; the flag is not used.
 */
public interface SelectionController {
	public void setSelection(long beginTime, long endTime, boolean flag);
}
