/*
 * Lets the user choose, per tier, which views show it, with a DisplayState as the single record of
 * that choice. A box click writes one flag and notifies. The state's observers then react, this
 * window among them: updateDisplayState copies every flag back into the boxes, so a view closed
 * from its own window unticks here too. execute must run first, since it creates displayState and
 * checkBoxes, which every other method reads.
 */
package mpi.eudico.client.tool.viewer;

import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Observable;
import java.util.Vector;

import javax.swing.JCheckBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.WindowConstants;

import mpi.eudico.server.corpora.authorization.Identity;
import mpi.eudico.server.corpora.clom.Tier;
import mpi.eudico.server.corpora.clom.Transcription;
import mpi.eudico.tool.Tool;

/**
 * The tool that shows a transcription in several views kept in step with its media. execute
 * opens the media window and this window, with one row per tier and one check box per view:
 * ticking a box shows the tier in that view, unticking hides it. Closing this window closes all
 * views and the media window.
 */
public class DisplayControl extends JFrame implements Tool, DisplayStateListener, ActionListener {
	private Transcription transcription;
	private DisplayState displayState;
	/** tier -> JCheckBox[], indexed by view */
	private Hashtable checkBoxes;

	/**
	 * @param transcription the transcription to show
	 * @param identity not used: the views read with EudicoApplet.userIdentity
	 */
	public DisplayControl(Object transcription, Identity identity) {
		// Throws ClassCastException for anything but a Transcription.
		this.transcription = (Transcription) transcription;
	}

	// Tool Interfaces
	public void createConfigurator() {
	}

	/**
	 * Opens the media window and the display control.
	 */
	public void execute() {
		try {
			setTitle(transcription.getName() + " - Display Control");
			// Building the state also opens the media window; any exception here or below is only
			// printed, and the window is then not shown.
			displayState = new DisplayState(transcription, this);

			String[] viewNames = new String[Constants.NR_OF_VIEWS];
			viewNames[Constants.SUBTITLE_VIEW] = "Subtitle";
			viewNames[Constants.GRID_VIEW] = "Grid";
			viewNames[Constants.TAGLIST_VIEW] = "List";
			viewNames[Constants.TEXT_VIEW] = "Text";
			viewNames[Constants.TIMELINE_VIEW] = "Time Line";
			viewNames[Constants.MULTITIER_VIEW] = "Multi Tier";

			// One label column plus one per view; with 0 rows GridLayout adds a row for every
			// NR_OF_VIEWS + 1 components, so the header and each tier fill one row each.
			JPanel panel = new JPanel(new GridLayout(0, Constants.NR_OF_VIEWS + 1, 10, 0));
			panel.add(new JLabel("Tier"));
			for (int i = 0; i < Constants.NR_OF_VIEWS; i++) {
				panel.add(new JLabel(viewNames[i]));
			}

			checkBoxes = new Hashtable();
			// Boxes are keyed by the Tier objects of this iterator, the same list that
			// actionPerformed and updateDisplayState walk.
			Iterator tiers = displayState.getTierIterator();
			while (tiers.hasNext()) {
				Tier tier = (Tier) tiers.next();
				JCheckBox[] boxes = new JCheckBox[Constants.NR_OF_VIEWS];

				panel.add(new JLabel(tier.getName()));
				for (int i = 0; i < Constants.NR_OF_VIEWS; i++) {
					boxes[i] = new JCheckBox();
					boxes[i].setToolTipText(tier.getName() + " - " + viewNames[i]);
					boxes[i].addActionListener(this);
					panel.add(boxes[i]);
				}
				checkBoxes.put(tier, boxes);
			}

			getContentPane().add(panel);
			// WindowHandler does the closing, so the views, the player and the media window go
			// with this window.
			setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
			addWindowListener(new WindowHandler(this));
			// Observing starts only after every tier has its boxes, which updateDisplayState
			// reads.
			displayState.addObserver(this);
			pack();
			setVisible(true);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public boolean hasConfigurator() {
		return false;
	}

	public boolean hasResults() {
		return false;
	}

	public void setDataSet(Vector dataSet) {
	}

	public void showResults() {
	}

	public DisplayState getDisplayState() {
		return displayState;
	}

	/**
	 * A tick or untick of a box.
	 */
	public void actionPerformed(ActionEvent e) {
		// Finds the box that fired by scanning every row; its position in the row is the view
		// index.
		Iterator tiers = displayState.getTierIterator();
		while (tiers.hasNext()) {
			Tier tier = (Tier) tiers.next();
			JCheckBox[] boxes = (JCheckBox[]) checkBoxes.get(tier);

			for (int i = 0; i < Constants.NR_OF_VIEWS; i++) {
				if (boxes[i] == e.getSource()) {
					displayState.setVisible(tier, i, boxes[i].isSelected());
					// setVisible alone changes no view; the notification makes the views and this
					// window follow it.
					displayState.notifyListeners();
					return;
				}
			}
		}
	}

	public void update(Observable observable, Object object) {
		if (observable instanceof DisplayState) {
			updateDisplayState((DisplayState) observable);
		}
	}

	/**
	 * Ticks the boxes of the views the tiers are visible in, also after a view was closed.
	 */
	public void updateDisplayState(DisplayState displayState) {
		Iterator tiers = displayState.getTierIterator();
		while (tiers.hasNext()) {
			Tier tier = (Tier) tiers.next();
			JCheckBox[] boxes = (JCheckBox[]) checkBoxes.get(tier);

			for (int i = 0; i < Constants.NR_OF_VIEWS; i++) {
				// setSelected fires no ActionEvent, so copying the flags back never loops into
				// actionPerformed.
				boxes[i].setSelected(displayState.isVisible(tier, i));
			}
		}
	}

	private static class WindowHandler extends WindowAdapter {
		private final DisplayControl displayControl;

		WindowHandler(DisplayControl displayControl) {
			this.displayControl = displayControl;
		}

		/**
		 * Hides the tiers in all views, then closes the media window, its player and this window.
		 */
		public void windowClosing(WindowEvent e) {
			DisplayState displayState = displayControl.displayState;
			Iterator tiers = displayState.getTierIterator();
			while (tiers.hasNext()) {
				Tier tier = (Tier) tiers.next();
				for (int i = 0; i < Constants.NR_OF_VIEWS; i++) {
					displayState.setVisible(tier, i, false);
				}
			}
			// One notification after all flags are cleared, and before the player and media window
			// go, lets every observer act on the whole change.
			displayState.notifyListeners();

			displayState.getVideoPlayer().close();
			displayState.getTranscriptionVideoWindow().dispose();
			displayControl.dispose();
		}
	}
}
