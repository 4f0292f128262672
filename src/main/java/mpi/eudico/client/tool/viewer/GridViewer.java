/*
 * Rows come from the TierSegmentation's sorted tag Vector, and columns from the tier's code group
 * labels after two time columns. Three sources feed it. TimeLineEvents from the tier's controller
 * set playingTag through the event's segment index, while Cursor and Selection changes set what
 * the renderer colours; each of these only repaints. Clicks write back to the shared Cursor or
 * Selection, which then notify every view, this one included. destroy undoes the three
 * registrations made by the constructor.
 */
package mpi.eudico.client.tool.viewer;

import java.awt.Color;
import java.awt.Component;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.rmi.RemoteException;
import java.util.Enumeration;
import java.util.Observable;
import java.util.Vector;

import javax.media.ControllerEvent;
import javax.media.ControllerListener;
import javax.swing.JFrame;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.WindowConstants;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.DefaultTableCellRenderer;

import mpi.eudico.client.applet.EudicoApplet;
import mpi.eudico.server.corpora.authorization.NoAccessException;
import mpi.eudico.server.corpora.clom.Tag;
import mpi.eudico.server.corpora.clom.Tier;
import mpi.eudico.server.corpora.clomimpl.abstr.Tuple;

/**
 * Shows the tags of one tier as a table: one row per tag with its begin and end time and one
 * column per label of the tier's code group. The playing, cursor and selected rows are coloured.
 * A click selects the tag's span, a double click makes it the cursor tag.
 */
public class GridViewer implements CursorController, SelectionController,
	ControllerListener, SelectionListener, CursorListener {
	private TierSegmentation segmentation;
	private Tier tier;
	private Vector tagVector;
	/**
	 * Maps the segment index a TimeLineEvent carries to its tag, or to null for a gap.
	 */
	private Tag[] tagSegments;
	private Vector labels;
	private ViewerManager myManager;
	private JFrame playerFrame;
	private JTable table;
	private Tag playingTag;
	/**
	 * The tags ViewerTools finds in the shared selection span, recomputed on each selection change
	 * and read by the renderer.
	 */
	private Vector selectedTags;

	/**
	 * @param tier the tier to show
	 * @param ts the segmentation of the tier
	 * @param manager the ViewerManager
	 */
	public GridViewer(Tier tier, TierSegmentation ts, ViewerManager manager) {
		segmentation = ts;
		this.tier = tier;
		tagVector = ts.getTagVector();
		tagSegments = ts.getTagSegments();
		myManager = manager;
		selectedTags = new Vector();

		try {
			// On a RemoteException or NoAccessException the rest of the setup is skipped after
			// printing, so none of the listeners are registered.
			labels = tier.getTierSharedInfo().getCodeGroup(EudicoApplet.userIdentity).getLabels();
			playerFrame = new JFrame(tier.getName() + " - Grid View");
			playerFrame.setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);

			table = new JTable(new GridModel());
			// Swing's own row highlight is turned off so only the renderer's colours show.
			table.setRowSelectionAllowed(false);
			table.setDefaultRenderer(Object.class, new GridCellRenderer());
			table.addMouseListener(new MouseHandler(this));
			playerFrame.getContentPane().add(new JScrollPane(table));
			playerFrame.setSize(400, 300);
			playerFrame.setVisible(true);

			myManager.getControllerFor(tier).addControllerListener(this);
			myManager.getDisplayState().getCursor().addCursorListener(this);
			myManager.getDisplayState().getSelection().addSelectionListener(this);
			// Picks up a selection made before this viewer opened.
			updateSelection(myManager.getDisplayState().getSelection());

			playerFrame.addWindowListener(new WindowHandler(this));
		} catch (RemoteException re) {
			re.printStackTrace();
		} catch (NoAccessException nae) {
			nae.printStackTrace();
		}
	}

	/**
	 * The text of one track of a tag: the value at that index, or, for tags whose first value is
	 * a Vector of Tuples, the track's element of every tuple.
	 */
	static String getValue(Tag tag, int track) {
		Vector values = tag.getValues();

		// Tuple tags: the first value holds all tuples, and track picks the same slot in each,
		// joined by spaces, e.g. tuples (a, x) and (b, null) give "a b" for track 0 and "x" for
		// track 1.
		if (values.size() > 0 && values.elementAt(0) instanceof Vector) {
			StringBuffer text = new StringBuffer();
			for (Enumeration e = ((Vector) values.elementAt(0)).elements(); e.hasMoreElements();) {
				Object element = ((Tuple) e.nextElement()).element[track];
				if (element != null) {
					text.append(element).append(' ');
				}
			}
			return text.toString().trim();
		}

		// Plain tags hold one value per track; a tag with fewer values gives an empty cell.
		return (track < values.size()) ? String.valueOf(values.elementAt(track)) : "";
	}

	/**
	 * Marks the tag of the playing segment, none in a gap, and scrolls to it.
	 */
	public void controllerUpdate(ControllerEvent ce) {
		if (ce instanceof TimeLineEvent) {
			// A gap segment gives null, so no row is marked as playing and nothing scrolls.
			playingTag = tagSegments[((TimeLineEvent) ce).getSegment()];
			if (playingTag != null) {
				// A tag's row is its position in tagVector, the order the model uses.
				table.scrollRectToVisible(table.getCellRect(tagVector.indexOf(playingTag), 0, true));
			}
			table.repaint();
		}
	}

	public void destroy() {
		myManager.getControllerFor(tier).removeControllerListener(this);
		myManager.getDisplayState().getCursor().removeCursorListener(this);
		myManager.getDisplayState().getSelection().removeSelectionListener(this);
		// Listeners are removed first, so later events and notifications no longer reach this
		// viewer.
		playerFrame.dispose();
	}

	public JFrame getFrame() {
		return playerFrame;
	}

	public void setCursor(Tag tag) {
		myManager.getDisplayState().getCursor().setCursor(tag);
	}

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
		table.repaint();
	}

	public void updateSelection(Selection selection) {
		selectedTags = ViewerTools.getTagsInInterval(selection.getBeginTime(),
			selection.getEndTime(), tagVector, segmentation);
		table.repaint();
	}

	private class GridModel extends AbstractTableModel {
		public int getRowCount() {
			return tagVector.size();
		}

		public int getColumnCount() {
			// Two time columns precede the labels, so label column c shows track c - 2.
			return 2 + labels.size();
		}

		public String getColumnName(int column) {
			if (column < 2) {
				return (column == 0) ? "Begin" : "End";
			}
			return (String) labels.elementAt(column - 2);
		}

		public Object getValueAt(int row, int column) {
			Tag tag = (Tag) tagVector.elementAt(row);

			if (column == 0) {
				// Milliseconds to seconds, e.g. 1500 becomes 1.5 before formatting.
				return ViewerTools.toString((double) tag.getBeginTime() / 1000);
			} else if (column == 1) {
				return ViewerTools.toString((double) tag.getEndTime() / 1000);
			}
			return getValue(tag, column - 2);
		}
	}

	/**
	 * Colours a row: cursor over selection over playing.
	 */
	private class GridCellRenderer extends DefaultTableCellRenderer {
		public Component getTableCellRendererComponent(JTable table, Object value,
			boolean isSelected, boolean hasFocus, int row, int column) {
			super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
			Tag tag = (Tag) tagVector.elementAt(row);

			// Compared by identity, so only the very Tag object held by the Cursor is coloured.
			if (tag == myManager.getDisplayState().getCursor().getCursorTag()) {
				setBackground(Constants.cursorColor);
			} else if (selectedTags.contains(tag)) {
				setBackground(Constants.selectionColor);
			} else if (tag == playingTag) {
				setBackground(Constants.playingColor);
			} else {
				setBackground(Color.white);
			}
			return this;
		}
	}

	private static class MouseHandler extends MouseAdapter {
		private final GridViewer viewer;

		MouseHandler(GridViewer viewer) {
			this.viewer = viewer;
		}

		public void mouseClicked(MouseEvent e) {
			int row = viewer.table.rowAtPoint(e.getPoint());

			if (row >= 0) {
				Tag tag = (Tag) viewer.tagVector.elementAt(row);

				if (e.getClickCount() > 1) {
					viewer.setCursor(tag);
				} else {
					// Selects the tag's segment span, not its own times, so a tag beginning inside
					// its predecessor is selected from that one's end.
					viewer.setSelection(viewer.segmentation.getBeginTime(tag),
						viewer.segmentation.getEndTime(tag), true);
				}
			}
		}
	}

	private static class WindowHandler extends WindowAdapter {
		private final GridViewer viewer;

		WindowHandler(GridViewer viewer) {
			this.viewer = viewer;
		}

		public void windowClosing(WindowEvent e) {
			// The frame is not closed here, since its close operation does nothing; it stays until
			// an observer of the DisplayState acts on the cleared flag.
			viewer.myManager.getDisplayState().setVisible(viewer.tier, Constants.GRID_VIEW, false);
			viewer.myManager.getDisplayState().notifyListeners();
		}
	}
}
