/*
 * Keeps the open viewers and the per-tier time-line controllers in step with the visibility flags
 * of a DisplayState. The constructor builds a clock controller that spans the whole media
 * duration, plus the video window that holds the subtitle box and the video player. Each
 * DisplayState notification reaches updateDisplayState through update. That method stops the
 * player, shows a wait cursor, and walks every tier to open or tear down its subtitle, grid, tag
 * list, time line, multi-tier and text views. It then refreshes the shared viewers, detaches
 * controllers no longer needed and restores the default cursor.
 */
package mpi.eudico.client.tool.viewer;

import java.awt.Container;
import java.awt.Cursor;
import java.awt.GridLayout;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.rmi.RemoteException;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Observable;

import javax.media.IncompatibleTimeBaseException;
import javax.media.Time;
import javax.swing.JPanel;
import javax.swing.border.Border;
import javax.swing.border.TitledBorder;

import mpi.eudico.client.applet.EudicoApplet;
import mpi.eudico.server.corpora.authorization.NoAccessException;
import mpi.eudico.server.corpora.clom.CodeGroup;
import mpi.eudico.server.corpora.clom.Tier;
import mpi.eudico.server.corpora.util.DurationUnknownException;
import mpi.eudico.util.MouseDragHandler;

public class ViewerManager implements DisplayStateListener {
	protected DisplayState 						displayState;
	/**
	 * One TimeLineController per tier that is visible in at least one view, each also registered
	 * with the video player.
	 */
	protected Hashtable 						controllers;
	protected Hashtable 						subtitleViewers;
	protected TranscriptionVideoWindow 			transcriptionVideoWindow;
	protected Container							subtitleBox;
	protected Hashtable 						gridViewers;
    protected Hashtable 						tagListViewers;
	protected TimeLineViewer 					timeLineViewer;
	/**
	 * Used as a set of the tiers shown in the time line viewer; the values are placeholder objects
	 * and only the keys matter.
	 */
	protected Hashtable 						tiersInTimeLineViewer;
	protected MultiTierViewer		 			multiTierViewer;
	protected Hashtable 						tiersInMultiTierViewer;
	protected Hashtable							textViewers;
	/**
	 * Spans the whole media and is attached both to the video player and to the video window's
	 * time control.
	 */
	protected TimeLineController 				clockTimeLineController;

    public ViewerManager() {
	   super();
	}

	public ViewerManager(DisplayState displayState)
		throws RemoteException, DurationUnknownException, IncompatibleTimeBaseException {
		super();

		try {
            this.displayState = displayState;
            this.controllers = new Hashtable();
    
    		// JMF's Time(long) counts nanoseconds, so the media duration is taken as milliseconds
    		// and scaled by a million: 90,000 ms becomes 90,000,000,000 ns, which is 90 s.
    		Time duration = new Time(1000000 * displayState.getTranscription().getMediaObject().getDuration());
    
    		ClockTimeLine clockTimeLine =  new ClockTimeLine(duration, 0.1);
    
    		clockTimeLineController = new TimeLineController(clockTimeLine.getSegmentation());
    
    		subtitleViewers = new Hashtable();
    	
    		// The subtitle box and the video player both come from this window, so it must exist
    		// before the steps below. A failure in any step is passed on to the caller.
    		transcriptionVideoWindow = new TranscriptionVideoWindow(this);
    		// The window's player time control listens to the clock controller's events.
    		clockTimeLineController.addControllerListener(transcriptionVideoWindow.getJMFPlayerTimeControl());
    	
    		this.subtitleBox = transcriptionVideoWindow.getSubtitleBox();
    		new MouseDragHandler(subtitleBox); 	
    	
    		// Registering with the video player puts the clock controller on the player's time
    		// base; an IncompatibleTimeBaseException here ends construction.
    		transcriptionVideoWindow.getVideoPlayer().addController(clockTimeLineController);
    
    		this.gridViewers = new Hashtable();
            this.tagListViewers = new Hashtable();
    
    		this.timeLineViewer = null;
    		tiersInTimeLineViewer =  new Hashtable();
    		
    		this.multiTierViewer = null;
    		tiersInMultiTierViewer =  new Hashtable();
    		
    		this.textViewers = new Hashtable();
		} catch (RemoteException re) {
		    throw re;
		} catch (DurationUnknownException due) {
		    throw due;
		} catch (IncompatibleTimeBaseException itbe) {
		    throw itbe;
		}
	}


	/**
	 * A controller is made only for a tier that is visible in at least one of the NR_OF_VIEWS
	 * views and not yet mapped, so repeated calls for the same tier add nothing.
	 */
	protected void createIfNeededControllerFor(Tier tier) {
		boolean visible = false;
		for (int i=0; i<Constants.NR_OF_VIEWS; i++) {
			if (displayState.isVisible(tier, i)) {
				visible = true;
				break;
			}
		}

		if (visible && !controllers.containsKey(tier)) {
			try {
				Time[] timeSegments =
					displayState.getSegmentation(tier).getTimeSegments();

                TimeLineController controller = new TimeLineController(timeSegments);
				displayState.getVideoPlayer().addController(controller);
				controllers.put(tier, controller);
			} catch (IncompatibleTimeBaseException itbe) {
			    // On failure the tier stays out of controllers, so the next display-state update
			    // tries again.
			    itbe.printStackTrace();
			}
		}
	}

	/**
	 * Counterpart of createIfNeededControllerFor: a tier hidden in every view loses its
	 * controller, which is taken off the video player before its map entry is removed.
	 */
	protected void destroyObsoleteControllers() {
		Iterator i = displayState.getTierIterator();

		while (i.hasNext()) {
			Tier tier = (Tier) i.next();

			boolean visible = false;
            for (int j=0; j<Constants.NR_OF_VIEWS;j++) {
				if (displayState.isVisible(tier, j)) {
                	visible = true;
			    	break;
			    }
            }

            if (!visible && controllers.containsKey(tier)) {
			    TimeLineController controller = (TimeLineController) controllers.get(tier);
			    displayState.getVideoPlayer().removeController(controller);

            	controllers.remove(tier);
            }
		}

	}

	public TimeLineController getClockTimeLineController() {
		return clockTimeLineController;
	}

	public TimeLineController getControllerFor(Tier tier) {
		return (TimeLineController) controllers.get(tier);
	}

	public DisplayState getDisplayState() {
		return displayState;
	}
	
	public TranscriptionVideoWindow getTranscriptionVideoWindow() {
		return this.transcriptionVideoWindow;
	}

	/**
	 * Covers the same windows that showHourglassCursor changes.
	 */
	protected void showDefaultCursor() {
		// Main windows.
	  	displayState.getDisplayControl().setCursor(Cursor.getDefaultCursor());
		displayState.getTranscriptionVideoWindow().setCursor(Cursor.getDefaultCursor());

		// GridViewer.
        Enumeration gridViewerEnum = gridViewers.elements();
        while (gridViewerEnum.hasMoreElements()) {
            GridViewer gridViewer = (GridViewer) gridViewerEnum.nextElement();
            gridViewer.getFrame().setCursor(Cursor.getDefaultCursor());
        }

		// TagListViewer.
        Enumeration tagListViewerEnum = tagListViewers.elements();
        while (tagListViewerEnum.hasMoreElements()) {
            TagListViewer tagListViewer = (TagListViewer) tagListViewerEnum.nextElement();
            tagListViewer.getFrame().setCursor(Cursor.getDefaultCursor());
        }

		// TimeLineViewer.
		if (timeLineViewer != null) {
			timeLineViewer.getFrame().setCursor(Cursor.getDefaultCursor());
		}
		
		// MultiTierViewer.
		if (multiTierViewer != null) {
			multiTierViewer.getFrame().setCursor(Cursor.getDefaultCursor());
		}
	}

	protected void showHourglassCursor() {
	    // Main windows.
	  	displayState.getDisplayControl().setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
		displayState.getTranscriptionVideoWindow().setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));

		// GridViewer.
        Enumeration gridViewerEnum = gridViewers.elements();
        while (gridViewerEnum.hasMoreElements()) {
            GridViewer gridViewer = (GridViewer) gridViewerEnum.nextElement();
            gridViewer.getFrame().setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
        }

		// TagListViewer.
        Enumeration tagListViewerEnum = tagListViewers.elements();
        while (tagListViewerEnum.hasMoreElements()) {
            TagListViewer tagListViewer = (TagListViewer) tagListViewerEnum.nextElement();
            tagListViewer.getFrame().setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
        }

		// TimeLineViewer.
		if (timeLineViewer != null) {
			timeLineViewer.getFrame().setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
		}

		// MultiTierViewer.
		if (multiTierViewer != null) {
			multiTierViewer.getFrame().setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
		}
	}

	public void update(Observable observable, Object object) {
		if (observable instanceof DisplayState) {
			updateDisplayState((DisplayState) observable);
		}
	}

	/**
	 * The parameter shadows the field; the helper methods called below read the displayState field
	 * instead.
	 */
	public void updateDisplayState(DisplayState displayState) {
		// ensure that video player is stopped
		displayState.getVideoPlayer().stop();

		// Track which viewers need updating.
		boolean multiTierViewerChanged = false;
		boolean timeLineViewerChanged = false;

		showHourglassCursor();
		// Each view is handled on its own for each tier: it is opened when the tier is visible in
		// it and not yet open, and closed when the tier is hidden there and it is open; a tier
		// already in the wanted state is left untouched.
		Iterator i = displayState.getTierIterator();
		while (i.hasNext()) {
			Tier tier = (Tier) i.next();

			createIfNeededControllerFor(tier);

			if (displayState.isVisible(tier, Constants.SUBTITLE_VIEW)) {
			 	if (!subtitleViewers.containsKey(tier)) {
					try {
						// The subtitle view is a TagPanel inside a titled one-column JPanel in the
						// shared subtitle box, and the window is packed to fit it.
						CodeGroup codeGroup = tier.getTierSharedInfo().getCodeGroup(EudicoApplet.userIdentity);
						TagPanel tagPanel = new TagPanel(codeGroup);
						JPanel dragPanel = new JPanel(new GridLayout(0, 1));
						Border titledBorder = new TitledBorder(tier.getName());
						dragPanel.setBorder(titledBorder);

						// Resizing the drag panel resizes the tag panel through DragPanelHandler.
						DragPanelHandler resizeHandler = new DragPanelHandler(this);
						dragPanel.addComponentListener(resizeHandler);
						dragPanel.add(tagPanel);
						subtitleBox.add(dragPanel);

						TierSegmentation tierSegmentation = displayState.getSegmentation(tier);

						subtitleViewers.put(tier, new SubtitleViewer(
							tier,
							tierSegmentation,
							dragPanel,
							tagPanel,
							this));

						transcriptionVideoWindow.pack();
					} catch (RemoteException re) {
					    // On failure nothing is stored in subtitleViewers, so the next update
					    // retries this tier.
					    re.printStackTrace();
					} catch (NoAccessException nae) {
					    nae.printStackTrace();
					}
				}
			} else {
				if (subtitleViewers.containsKey(tier)) {
					SubtitleViewer viewer = (SubtitleViewer) subtitleViewers.get(tier);
					subtitleBox.remove(viewer.getDragPanel());
					viewer.destroy();

					subtitleViewers.remove(tier);
					transcriptionVideoWindow.pack();
				}
			}

			if (displayState.isVisible(tier, Constants.GRID_VIEW)) {
				if (!gridViewers.containsKey(tier)) {
					TierSegmentation tierSegmentation = displayState.getSegmentation(tier);

					gridViewers.put(tier, new GridViewer(
						tier,
						tierSegmentation,
						this));

				}
			} else {
				if (gridViewers.containsKey(tier)) {
					GridViewer viewer = (GridViewer) gridViewers.get(tier);
					viewer.destroy();
					gridViewers.remove(tier);
				}
			}

            if (displayState.isVisible(tier, Constants.TAGLIST_VIEW)) {
				if (!tagListViewers.containsKey(tier)) {
					TierSegmentation tierSegmentation = displayState.getSegmentation(tier);

					tagListViewers.put(tier, new TagListViewer(
						tier,
						tierSegmentation,
						this));

				}
			} else {
				if (tagListViewers.containsKey(tier)) {
					TagListViewer viewer = (TagListViewer) tagListViewers.get(tier);

                viewer.destroy();

					tagListViewers.remove(tier);
				}
			}

			if (displayState.isVisible(tier, Constants.TIMELINE_VIEW)) {
				// Init timeLineViewer
				if (timeLineViewer == null) {
					timeLineViewer = new TimeLineViewer(this);
				}
				// Add each tier only once.
				if (!tiersInTimeLineViewer.containsKey(tier)) {
					// A single time line viewer serves all tiers; the set records membership so
					// that each tier is added once, and the flag asks for updateViewer after the
					// loop.
					timeLineViewer.add(tier);
					tiersInTimeLineViewer.put(tier, new Object());
					timeLineViewerChanged = true;
				} 
			} else {
				if (tiersInTimeLineViewer.containsKey(tier)) {
					timeLineViewer.remove(tier);
					tiersInTimeLineViewer.remove(tier);
					timeLineViewerChanged = true;
				}
				 
				// No tiers? No need for time line viewer.
				if (timeLineViewer != null && tiersInTimeLineViewer.isEmpty()) {
					// The viewer is dropped once its tier set is empty; this is checked only while
					// handling a tier that is hidden in the time line view, and a later visible
					// tier creates it anew.
					timeLineViewer.destroy();
					timeLineViewer = null;				
				} 
			}

			if (displayState.isVisible(tier, Constants.MULTITIER_VIEW)) {
				if (multiTierViewer == null) {
					multiTierViewer = new MultiTierViewer(this);
				}
				if (!tiersInMultiTierViewer.containsKey(tier)) {
					multiTierViewer.add(tier);
					tiersInMultiTierViewer.put(tier, new Object());
					multiTierViewerChanged = true;
				}
			} else {
				// The viewer stays; its updateViewer closes the window once no tier is left.
				if (tiersInMultiTierViewer.containsKey(tier)) {
					multiTierViewer.remove(tier);
					tiersInMultiTierViewer.remove(tier);
					multiTierViewerChanged = true;
				}
			}
			
			if (displayState.isVisible(tier, Constants.TEXT_VIEW)) {
				if (!textViewers.containsKey(tier)) {
					TierSegmentation tierSegmentation = displayState.getSegmentation(tier);

					textViewers.put(tier, new TextViewer(
						tier,
						tierSegmentation,
						this));

				}
			} else {
				if (textViewers.containsKey(tier)) {
					((TextViewer) textViewers.get(tier)).destroy();
					textViewers.remove(tier);
				}
			}
		}
			
		// The multi tier viewer drops the players of its hidden tiers only when it is updated.
		if (multiTierViewerChanged && multiTierViewer != null) {
			multiTierViewer.updateViewer();
		}

		// Controllers of tiers hidden in every view are detached here; setMediaTime on a JMF
		// player is passed on to the controllers it manages, so re-applying the current time just
		// below brings controllers added in this update to the player's position.
		destroyObsoleteControllers();

		// make sure there is no time mismatch.
		displayState.getVideoPlayer().setMediaTime(displayState.getVideoPlayer().getMediaTime());

		// The time line viewer is refreshed only if a tier was added or removed, and only if it
		// still exists.
		if (timeLineViewerChanged && timeLineViewer != null) {
			timeLineViewer.updateViewer();
		}

		showDefaultCursor();
	}

	/**
	 * Keeps a subtitle TagPanel as wide as its titled drag panel; the tag panel must be the drag
	 * panel's first child, as updateDisplayState adds it.
	 */
	protected static class DragPanelHandler extends ComponentAdapter {
		private final ViewerManager viewerManager;
		
		protected DragPanelHandler(ViewerManager viewerManager) {
			this.viewerManager = viewerManager;
		}
		
		public void componentResized(ComponentEvent e) {
			JPanel dragPanel = (JPanel) e.getComponent();
			TagPanel tagPanel = (TagPanel) dragPanel.getComponent(0);
			// The tag panel is kept 10 pixels narrower than the drag panel: a 400-pixel drag panel
			// gives a 390-pixel tag panel, and a TuplePanel then recomputes its height.
			tagPanel.setWidth(dragPanel.getWidth()-10);
		}
	}
}
