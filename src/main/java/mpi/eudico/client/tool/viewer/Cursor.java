/*
 * Keeps the current and the previous cursor tag on top of java.util.Observable; setCursor shifts
 * the old tag into previous before storing the new one.
 */
package mpi.eudico.client.tool.viewer;

import java.util.Observable;

import mpi.eudico.server.corpora.clom.Tag;

/**
 * The tag that all views of one DisplayState mark as the cursor. Its listeners are told of every
 * change and find the old tag in getPreviousCursorTag, so they can unmark it.
 */
public class Cursor extends Observable {
	private Tag cursorTag;
	private Tag previousCursorTag;

	public Tag getCursorTag() {
		return cursorTag;
	}

	public Tag getPreviousCursorTag() {
		return previousCursorTag;
	}

	/**
	 * Makes tag the cursor tag and notifies all listeners.
	 */
	public void setCursor(Tag tag) {
		previousCursorTag = cursorTag;
		cursorTag = tag;
		// Without setChanged, Observable.notifyObservers tells no one; setting the same tag again
		// still notifies.
		setChanged();
		notifyObservers();
	}

	public void addCursorListener(CursorListener listener) {
		addObserver(listener);
	}

	public void removeCursorListener(CursorListener listener) {
		deleteObserver(listener);
	}
}
