/*
 * Holds, per tier, a boolean array indexed by view and a TierSegmentation, both built once in the
 * constructor, beside the shared Cursor and Selection. The player is reached through the
 * ViewerManager's media window on each call. A visibility change takes two steps: setVisible only
 * writes a flag, and notifyListeners runs Observable notification for the ViewerManager and any
 * other observer.
 */
package mpi.eudico.client.tool.viewer;

import java.awt.Component;
import java.rmi.RemoteException;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Observable;
import java.util.Vector;

import javax.media.IncompatibleTimeBaseException;

import mpi.eudico.client.applet.EudicoApplet;
import mpi.eudico.server.corpora.authorization.NoAccessException;
import mpi.eudico.server.corpora.clom.Tier;
import mpi.eudico.server.corpora.clom.Transcription;
import mpi.eudico.server.corpora.util.DurationUnknownException;

/**
 * What is shown of one transcription: for each tier the views it is visible in and its
 * segmentation, the shared Cursor and Selection, and the media window with its player. The
 * ViewerManager it creates, and the display control, are told of every change by
 * notifyListeners.
 */
public class DisplayState extends Observable {
	private Transcription transcription;
	/**
	 * Both Hashtables are keyed by the Tier objects in tiers; for any other tier, isVisible and
	 * setVisible throw NullPointerException and getSegmentation returns null.
	 */
	private Vector tiers;
	private Hashtable visibleViews;
	private Hashtable segmentations;
	private Cursor cursor;
	private Selection selection;
	private ViewerManager viewerManager;
	private Component displayControl;

	/**
	 * Every tier starts visible in no view. Opens the media window.
	 *
	 * @param transcription the transcription to show
	 * @param displayControl the window that changes this state
	 */
	public DisplayState(Transcription transcription, Component displayControl)
		throws RemoteException, NoAccessException, DurationUnknownException,
			IncompatibleTimeBaseException {
		this.transcription = transcription;
		this.displayControl = displayControl;
		// Tiers and tags are read with the applet-wide user identity.
		tiers = transcription.getTiers(EudicoApplet.userIdentity);
		visibleViews = new Hashtable();
		segmentations = new Hashtable();

		// Passed as the milliseconds TierSegmentation takes for the end of the media.
		long duration = transcription.getMediaObject().getDuration();
		for (int i = 0; i < tiers.size(); i++) {
			Tier tier = (Tier) tiers.elementAt(i);
			visibleViews.put(tier, new boolean[Constants.NR_OF_VIEWS]);
			segmentations.put(tier,
				new TierSegmentation(tier.getTags(EudicoApplet.userIdentity), duration));
		}

		cursor = new Cursor();
		selection = new Selection();

		// Made last, once cursor, selection and segmentations exist, since the manager receives
		// this state while it is still being constructed.
		viewerManager = new ViewerManager(this);
		addObserver(viewerManager);
	}

	public Transcription getTranscription() {
		return transcription;
	}

	public Cursor getCursor() {
		return cursor;
	}

	public Selection getSelection() {
		return selection;
	}

	public Component getDisplayControl() {
		return displayControl;
	}

	public TranscriptionVideoWindow getTranscriptionVideoWindow() {
		return viewerManager.getTranscriptionVideoWindow();
	}

	public VideoPlayer getVideoPlayer() {
		return viewerManager.getTranscriptionVideoWindow().getVideoPlayer();
	}

	/**
	 * @return the tiers, in the order of the transcription
	 */
	public Iterator getTierIterator() {
		return tiers.iterator();
	}

	public TierSegmentation getSegmentation(Tier tier) {
		return (TierSegmentation) segmentations.get(tier);
	}

	public boolean isVisible(Tier tier, int view) {
		// view is one of the Constants view indices, 0 to NR_OF_VIEWS - 1; any other value throws
		// ArrayIndexOutOfBoundsException.
		return ((boolean[]) visibleViews.get(tier))[view];
	}

	/**
	 * Takes effect in the views on the next notifyListeners.
	 */
	public void setVisible(Tier tier, int view, boolean visible) {
		((boolean[]) visibleViews.get(tier))[view] = visible;
	}

	public void notifyListeners() {
		// Without setChanged, Observable.notifyObservers tells no observer.
		setChanged();
		notifyObservers();
	}
}
