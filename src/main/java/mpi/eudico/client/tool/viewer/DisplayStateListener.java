/*
 * DisplayControl implements it, re-reading each tier's visibility flags when the state notifies.
 */
package mpi.eudico.client.tool.viewer;

import java.util.Observer;

/**
 * Follows a DisplayState: which views each tier is visible in.
 */
public interface DisplayStateListener extends Observer {
	public void updateDisplayState(DisplayState displayState);
}
