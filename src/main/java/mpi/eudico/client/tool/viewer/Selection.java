/*
 * Keeps the current span and, on each setSelection, shifts it into the previous pair before
 * storing the new one, then notifies through java.util.Observable; all four values start at 0.
 */
package mpi.eudico.client.tool.viewer;

import java.util.Observable;

/**
 * The time span, in milliseconds, that all views of one DisplayState mark as selected. Its
 * listeners are told of every change and find the old span in getPreviousBeginTime and
 * getPreviousEndTime, so they can unmark it.
 */
public class Selection extends Observable {
	private long beginTime;
	private long endTime;
	private long previousBeginTime;
	private long previousEndTime;

	public long getBeginTime() {
		return beginTime;
	}

	public long getEndTime() {
		return endTime;
	}

	public long getPreviousBeginTime() {
		return previousBeginTime;
	}

	public long getPreviousEndTime() {
		return previousEndTime;
	}

	/**
	 * Selects the span from beginTime to endTime and notifies all listeners.
	 */
	public void setSelection(long beginTime, long endTime) {
		// Saved before overwriting, e.g. selecting 2000 to 3000 after 500 to 900 leaves the
		// previous span at 500 and 900.
		previousBeginTime = this.beginTime;
		previousEndTime = this.endTime;
		this.beginTime = beginTime;
		this.endTime = endTime;
		setChanged();
		notifyObservers();
	}

	public void addSelectionListener(SelectionListener listener) {
		addObserver(listener);
	}

	public void removeSelectionListener(SelectionListener listener) {
		deleteObserver(listener);
	}
}
