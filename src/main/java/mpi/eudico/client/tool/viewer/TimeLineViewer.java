/*
 * Draws the tags of the added tiers in a scrolling panel and keeps it in step with shared state.
 * Repaints are triggered by three things: TimeLineEvents from the manager's time line controller,
 * changes of the shared Cursor and changes of the shared Selection. Each repaint reads the media
 * time, selection and cursor fresh from the display state. Clicks are mapped back from pixels to
 * times with the same getBeginTime arithmetic the painting uses, then written to the shared
 * Selection or Cursor. That write makes every listener, this viewer included, repaint. destroy
 * must be called to unregister the three listeners added in the constructor.
 */
package mpi.eudico.client.tool.viewer;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.rmi.RemoteException;
import java.util.Iterator;
import java.util.Observable;
import java.util.Vector;

import javax.media.ControllerEvent;
import javax.media.ControllerListener;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.WindowConstants;

import mpi.eudico.server.corpora.clom.Tag;
import mpi.eudico.server.corpora.clom.Tier;

/**
 * Shows the tags of several tiers along one time axis, one row per tier, 10 ms per pixel. It
 * follows the clock of the ViewerManager: the playing mark, a vertical line, stays a quarter of
 * the width from the left while the axis scrolls. Selected tags are filled, the cursor tag is
 * framed. A click on a tag selects its span, a double click makes it the cursor tag.
 */
public class TimeLineViewer implements CursorController, SelectionController,
	ControllerListener, SelectionListener, CursorListener {
	/** the width of the tier names, the height of the time axis and of a row, in pixels */
	private static final int NAME_WIDTH = 80;
	private static final int AXIS_HEIGHT = 20;
	private static final int ROW_HEIGHT = 24;
	/**
	 * At 10 ms per pixel the 600-pixel axis set in updateViewer covers 6 seconds.
	 */
	private static final int MS_PER_PIXEL = 10;

	private ViewerManager myManager;
	/**
	 * The order of this vector is the row order on screen and in click handling.
	 */
	private Vector tiers;
	private JFrame viewerFrame;
	private TimeLinePanel panel;
	/** the media time in milliseconds */
	private long mediaTime;

	/**
	 * Opens an empty window; add tiers, then call updateViewer.
	 */
	public TimeLineViewer(ViewerManager manager) {
		myManager = manager;
		tiers = new Vector();

		panel = new TimeLinePanel();
		panel.addMouseListener(new MouseHandler(this));
		viewerFrame = new JFrame("Time Line View");
		// The close button is handled by WindowHandler instead, which hides the tiers rather than
		// disposing of the window.
		viewerFrame.setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
		viewerFrame.addWindowListener(new WindowHandler(this));
		viewerFrame.getContentPane().add(panel);

		myManager.getClockTimeLineController().addControllerListener(this);
		myManager.getDisplayState().getCursor().addCursorListener(this);
		myManager.getDisplayState().getSelection().addSelectionListener(this);
	}

	public void add(Tier tier) {
		tiers.add(tier);
	}

	public void remove(Tier tier) {
		tiers.remove(tier);
	}

	/**
	 * Fits the window to the tiers added and removed.
	 */
	public void updateViewer() {
		// The panel is 600 pixels wider than the name column, plus one row per tier below the
		// axis.
		panel.setPreferredSize(new Dimension(NAME_WIDTH + 600, AXIS_HEIGHT + ROW_HEIGHT * tiers.size()));
		viewerFrame.pack();
		viewerFrame.setVisible(true);
		panel.repaint();
	}

	public void destroy() {
		myManager.getClockTimeLineController().removeControllerListener(this);
		myManager.getDisplayState().getCursor().removeCursorListener(this);
		myManager.getDisplayState().getSelection().removeSelectionListener(this);
		viewerFrame.dispose();
	}

	public JFrame getFrame() {
		return viewerFrame;
	}

	/**
	 * Takes the media time of the player at each tick of the clock.
	 */
	public void controllerUpdate(ControllerEvent ce) {
		if (ce instanceof TimeLineEvent) {
			// The event carries only a segment index, so the time is read from the video player
			// and converted from seconds to milliseconds.
			mediaTime = (long) (myManager.getDisplayState().getVideoPlayer().getMediaTime().getSeconds() * 1000);
			panel.repaint();
		}
	}

	public void setCursor(Tag tag) {
		myManager.getDisplayState().getCursor().setCursor(tag);
	}

	/**
	 * The flag is ignored; only the span reaches the shared Selection.
	 */
	public void setSelection(long beginTime, long endTime, boolean flag) {
		myManager.getDisplayState().getSelection().setSelection(beginTime, endTime);
	}

	public void update(Observable o, Object arg) {
		if (o instanceof Cursor) {
			updateCursor((Cursor) o);
		} else if (o instanceof Selection) {
			updateSelection((Selection) o);
		}
	}

	public void updateCursor(Cursor cursor) {
		panel.repaint();
	}

	public void updateSelection(Selection selection) {
		panel.repaint();
	}

	/**
	 * @return the media time at the left end of the axis
	 */
	private long getBeginTime() {
		// The mark sits a quarter of the axis width from the left. Example: a panel 680 wide gives
		// a 600-pixel axis, 6000 ms, and a quarter of that is 1500 ms. At mediaTime 10000 the axis
		// begins at 8500. Before 1500 ms the start is clamped to 0 and the mark moves right
		// instead.
		return Math.max(0, mediaTime - (panel.getWidth() - NAME_WIDTH) * MS_PER_PIXEL / 4);
	}

	/**
	 * @return the tag of the tier in row at time, null for a gap
	 */
	private Tag getTagAt(int row, long time) {
		// Uses the segmentation's times for the tag, as the click handler does, and scans
		// linearly; the interval is half open, so at a shared boundary the later tag wins.
		TierSegmentation segmentation = myManager.getDisplayState().getSegmentation((Tier) tiers.elementAt(row));
		Iterator i = segmentation.getTagVector().iterator();

		while (i.hasNext()) {
			Tag tag = (Tag) i.next();
			if (segmentation.getBeginTime(tag) <= time && time < segmentation.getEndTime(tag)) {
				return tag;
			}
		}
		return null;
	}

	private class TimeLinePanel extends JPanel {
		public void paintComponent(Graphics g) {
			super.paintComponent(g);
			long begin = getBeginTime();
			long end = begin + (getWidth() - NAME_WIDTH) * MS_PER_PIXEL;
			Selection selection = myManager.getDisplayState().getSelection();
			Tag cursorTag = myManager.getDisplayState().getCursor().getCursorTag();

			// the time axis, a tick each second
			g.setColor(Color.black);
			g.setFont(Constants.tagPanelTimeFont);
			// Ticks start at the whole second at or before begin. Example: begin 8500 gives t =
			// 8000 at x = 30, which is left of the name column and skipped, and then t = 9000 at x
			// = 130.
			for (long t = begin - begin % 1000; t < end; t += 1000) {
				int x = NAME_WIDTH + (int) ((t - begin) / MS_PER_PIXEL);
				if (x >= NAME_WIDTH) {
					g.drawLine(x, AXIS_HEIGHT - 5, x, AXIS_HEIGHT);
					g.drawString(ViewerTools.toString(t / 1000.0).trim().substring(3, 8), x + 2, AXIS_HEIGHT - 6);
				}
			}

			for (int row = 0; row < tiers.size(); row++) {
				Tier tier = (Tier) tiers.elementAt(row);
				int y = AXIS_HEIGHT + row * ROW_HEIGHT;

				g.setColor(Color.black);
				g.setFont(Constants.tagPanelLabelFont);
				try {
					// getName can throw RemoteException; the row is then drawn without a name.
					g.drawString(tier.getName(), 2, y + ROW_HEIGHT - 8);
				} catch (RemoteException re) {
					re.printStackTrace();
				}

				g.setFont(Constants.tagPanelValueFont);
				Iterator i = myManager.getDisplayState().getSegmentation(tier).getTagVector().iterator();
				while (i.hasNext()) {
					Tag tag = (Tag) i.next();
					// Tags entirely outside the visible span are skipped.
					if (tag.getEndTime() <= begin || tag.getBeginTime() >= end) {
						continue;
					}
					// Only the left edge is clamped to the axis start; a right edge past the panel
					// lies outside its drawing area.
					int x1 = NAME_WIDTH + (int) ((Math.max(tag.getBeginTime(), begin) - begin) / MS_PER_PIXEL);
					int x2 = NAME_WIDTH + (int) ((tag.getEndTime() - begin) / MS_PER_PIXEL);

					// Filled when the tag's half-open span overlaps the selection's span.
					if (selection.getBeginTime() < tag.getEndTime() && tag.getBeginTime() < selection.getEndTime()) {
						g.setColor(Constants.selectionColor);
						g.fillRect(x1, y + 2, x2 - x1, ROW_HEIGHT - 4);
					}
					g.setColor((tag == cursorTag) ? Constants.cursorColor : Color.gray);
					g.drawRect(x1, y + 2, x2 - x1, ROW_HEIGHT - 4);
					if (tag == cursorTag) {
						g.drawRect(x1 + 1, y + 3, x2 - x1 - 2, ROW_HEIGHT - 6);
					}

					// A graphics context translated and clipped to the tag's box keeps the value
					// text from running into the next tag.
					Graphics text = g.create(x1, y, x2 - x1, ROW_HEIGHT);
					text.setColor(Color.black);
					text.drawString(GridViewer.getValue(tag, 0), 3, ROW_HEIGHT - 8);
					text.dispose();
				}
			}

			// the playing mark
			int x = NAME_WIDTH + (int) ((mediaTime - begin) / MS_PER_PIXEL);
			g.setColor(Constants.playingColor);
			g.drawLine(x, 0, x, getHeight());
			g.drawLine(x + 1, 0, x + 1, getHeight());
		}
	}

	private static class MouseHandler extends MouseAdapter {
		private final TimeLineViewer viewer;

		MouseHandler(TimeLineViewer viewer) {
			this.viewer = viewer;
		}

		public void mouseClicked(MouseEvent e) {
			// Integer division truncates toward zero, so a click just above the axis would yield
			// row 0; the y check below excludes it.
			int row = (e.getY() - AXIS_HEIGHT) / ROW_HEIGHT;

			if (e.getY() >= AXIS_HEIGHT && row < viewer.tiers.size() && e.getX() >= NAME_WIDTH) {
				Tier tier = (Tier) viewer.tiers.elementAt(row);
				// The pixel-to-time mapping is the inverse of the one used in paintComponent.
				Tag tag = viewer.getTagAt(row, viewer.getBeginTime() + (e.getX() - NAME_WIDTH) * MS_PER_PIXEL);

				if (tag == null) {
					return;
				}
				// A double click first arrives as a single click, so it selects the tag's span and
				// then makes it the cursor tag.
				if (e.getClickCount() > 1) {
					viewer.setCursor(tag);
				} else {
					TierSegmentation segmentation = viewer.myManager.getDisplayState().getSegmentation(tier);
					viewer.setSelection(segmentation.getBeginTime(tag), segmentation.getEndTime(tag), true);
				}
			}
		}
	}

	private static class WindowHandler extends WindowAdapter {
		private final TimeLineViewer viewer;

		WindowHandler(TimeLineViewer viewer) {
			this.viewer = viewer;
		}

		/**
		 * Hides every tier in the time line view.
		 */
		public void windowClosing(WindowEvent e) {
			DisplayState displayState = viewer.myManager.getDisplayState();
			Iterator i = displayState.getTierIterator();
			while (i.hasNext()) {
				// All tiers of the display state are hidden from the time line view, not only
				// those added here, and listeners are notified once at the end.
				displayState.setVisible((Tier) i.next(), Constants.TIMELINE_VIEW, false);
			}
			displayState.notifyListeners();
		}
	}
}
