/*
 * Shows every tag of a CGN transcription as a row of tuple panels in a scrolling list, ordered by
 * begin time, and can play the audio and a wave view in step with those rows. The constructor
 * collects the tags and the begin and end times of tags and tuples, sorts both, gives each tier a
 * label color and builds one TuplePanel per tag. With the audio player on, an event timeline
 * controller built from those times calls controllerUpdate, which finds the tags near the playback
 * time, marks their panels and moves the selection. The wave view listens to the clock controller
 * made by createAudioPlayer, so it can only exist while the audio player does. Other menu items
 * start external programs on the media file located by searchForMediaFile.
 */
package mpi.eudico.client.tool.viewer;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.GridLayout;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.AdjustmentEvent;
import java.awt.event.AdjustmentListener;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.net.URL;
import java.util.AbstractList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.TreeSet;
import java.util.Vector;

import javax.media.ControllerEvent;
import javax.media.ControllerListener;
import javax.media.Time;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JWindow;
import javax.swing.ListCellRenderer;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;

import mpi.eudico.server.corpora.authorization.Identity;
import mpi.eudico.server.corpora.clom.CodeGroup;
import mpi.eudico.server.corpora.clom.Tag;
import mpi.eudico.server.corpora.clomimpl.abstr.Tuple;
import mpi.eudico.server.corpora.clomimpl.cgn.CGNTag;
import mpi.eudico.server.corpora.clomimpl.cgn.CGNTier;
import mpi.eudico.server.corpora.clomimpl.cgn.CGNTranscription;
import mpi.eudico.server.corpora.clomimpl.cgn.CGNTuple;
import mpi.eudico.server.util.ServerConfiguration;
import mpi.eudico.tool.Tool;

public class CorexViewer
    extends JFrame
    implements Tool, ControllerListener, ActionListener {

	// a list of colors for the tiers
	private Color[] tierColors = {Color.cyan, Color.yellow, Color.orange, Color.pink,
										Color.magenta, Color.blue, Color.green, Color.red};
    /**
     * Tier names in order of first appearance among the sorted tags; a name's index here picks its
     * entry in tierColors.
     */
    private Vector colorList;

	private CGNTranscription transcription;
	private Identity identity;
	/**
	 * All tags of all tiers sorted by begin time; panelVector is filled in the same order, so list
	 * row k shows orderedTags[k].
	 */
	private CGNTag[] orderedTags;
	private CodeGroup tupleCodeGroup;
	/**
	 * Distinct tag and tuple times in ascending order; they drive the event timeline controller
	 * that calls controllerUpdate.
	 */
	private Time[] eventTimes;
	private TreeSet timeSet;

	private Vector panelVector;
	/**
	 * Maps each tag to its panel, so controllerUpdate and showTag can reach a panel from a tag.
	 */
	private Hashtable panelTable;
	private JList panelList;
	private JScrollPane scrollPane;
	private JWindow tupleInfoWindow;

	private JCheckBoxMenuItem audioMenuItem;
	private JCheckBoxMenuItem waveMenuItem;

	private VideoPlayer player;
	private TimeLineController clockTimeLineController;
	/**
	 * Tag index range around the playback time; the previous pair keeps the last range, with an
	 * exclusive end, so its panels can be reset on the next event.
	 */
	private int focusFrom;
	private int focusTo;
	private int previousFocusFrom;
	private int previousFocusTo;
	private Box controlBox;
	private CorexSignalFrame wavePlayer;
	private Graphics graphics;
	/**
	 * Tag last shown through showTag; createAudioPlayer starts playback at its begin time.
	 */
	private CGNTag hitTag;
	/**
	 * Both are set as a side effect of searchForMediaFile and read by the player and the external
	 * program commands.
	 */
	private File mediafile;
    private URL mediaURL;

	/**
	 * Any exception during setup is only printed, which can leave a partly built window.
	 */
	public CorexViewer(Object o, Identity i) {
		try {
			transcription = (CGNTranscription) o;
			identity = i;
			addWindowListener(new WindowHandler(this));

			// A small placeholder window is shown first, so the frame is on screen while the
			// panels are built.
			setTitle("processing....");
			setSize(400, 100);
			setLocation(300, 50);
			setVisible(true);

			getContentPane().setLayout(new BorderLayout());

			// The first tier's code group supplies, through its first label, the code type used to
			// read tuples.
			CGNTier tier = (CGNTier) transcription.getTiers(identity).elementAt(0);
			CodeGroup codeGroup = tier.getTierSharedInfo().getCodeGroup(identity);
			CodeGroup tupleCodeGroup = (CodeGroup) codeGroup.getCodeType((String) codeGroup.getLabels().elementAt(0));

        // load the color scheme from the tier names and sort by begin time
        // First check the colorlist if there is a value already in that list
        // when this is not the case get the next from the "default color list"
        // In order to do so these two lists make use of similar indexes
			colorList = new Vector();
		// TimeComparator treats times within the same millisecond as equal, so the set keeps one
		// entry per millisecond.
		TreeSet sortedTimes = new TreeSet(new TimeComparator());
		Vector allTags = new Vector();

				for (Iterator e = transcription.getTiers(identity).iterator(); e.hasNext();) {
					tier = (CGNTier) e.next();
					AbstractList tags = tier.getTags(identity);
				allTags.addAll(tags);

					for (Iterator f = tags.iterator(); f.hasNext();) {
						CGNTag tag = (CGNTag) f.next();
					// Tag times are in milliseconds and Time takes nanoseconds: 1500 ms becomes
					// 1,500,000,000 ns, that is 1.5 s.
					sortedTimes.add(new Time(tag.getBeginTime()*1000000L));
				sortedTimes.add(new Time(tag.getEndTime()*1000000L));
						// The first element of a tag's values is a Vector of CGNTuple; each
						// tuple's own span adds two more times.
						for (Iterator g = ((Vector)tag.getValues().elementAt(0)).iterator(); g.hasNext();) {
							Tuple tuple = (CGNTuple) g.next();
						sortedTimes.add(new Time(tuple.beginTime*1000000L));
						sortedTimes.add(new Time(tuple.endTime*1000000L));
					}
				}
			}

		eventTimes = (Time[]) sortedTimes.toArray(new Time[0]);
		orderedTags = (CGNTag[]) allTags.toArray(new CGNTag[0]);
      // Ties in begin time keep their collection order, because Arrays.sort on objects is stable.
      Arrays.sort(orderedTags,new CGNTagComparator());

			// Tier names are numbered in order of first appearance among the sorted tags; that
			// index, wrapping round the list, picks the label color.
			for (int k=0,l=orderedTags.length; k<l; k++) {
			String tierName = orderedTags[k].getTier().getName();
                          // Adding a name only once keeps each tier's index, and so its color,
                          // fixed.
                          if ( !colorList.contains(tierName)) {
                               colorList.add(tierName);
                          }
		}

			panelVector = new Vector();
			panelTable = new Hashtable();

			for (int k=0,l=orderedTags.length; k<l; k++) {
				// Panels are added in orderedTags order, so list index, panelVector index and tag
				// index agree.
				TuplePanel panel = new TuplePanel(tupleCodeGroup);

				// The frame is already shown, so it has graphics to pass to the panel for
				// measuring.
				graphics = this.getGraphics();
				panel.setTag(orderedTags[k],graphics);
				// The POS track starts hidden, matching the unchecked Part Of Speech menu item.
				panel.setTrackVisibility("POS",false);

				String tierName = orderedTags[k].getTier().getName();
				// check which tier name is relevant: tier.getName() or tier.getFullName()
				panel.setLabelText(tierName);
			// With tiers A then B, B gets index 1 and yellow; a ninth tier gets index 8, and 8 % 8
			// = 0 picks cyan again.
			int c = colorList.indexOf(tierName);
                panel.setLabelColor(tierColors[c % tierColors.length]);
				panelVector.add(panel);
				panelTable.put(orderedTags[k], panel);
			}

			JMenuBar menuBar = new JMenuBar();
			setJMenuBar(menuBar);
			JMenu mainMenu;
			JMenuItem menuItem;

			mainMenu = new JMenu("View");
			menuBar.add(mainMenu);

			// The audio and wave items are kept in fields because actionPerformed reads and resets
			// their check state.
			audioMenuItem = new JCheckBoxMenuItem("Audio Player", false);
			audioMenuItem.addActionListener(this);
			mainMenu.add(audioMenuItem);

			waveMenuItem = new JCheckBoxMenuItem("Wave Panel", false);
			waveMenuItem.addActionListener(this);
			mainMenu.add(waveMenuItem);

			JMenu trackMenu = new JMenu("Visible Tracks");
			mainMenu.addSeparator();
			mainMenu.add(trackMenu);

			JMenu masterMenu = new JMenu("Master Track");

			JCheckBoxMenuItem checkBoxItem;

			// The item labels double as action commands, which actionPerformed compares as
			// strings.
			checkBoxItem = new JCheckBoxMenuItem("Orthography", true);
			checkBoxItem.addActionListener(this);
			trackMenu.add(checkBoxItem);

			checkBoxItem = new JCheckBoxMenuItem("Part Of Speech", false);
			checkBoxItem.addActionListener(this);
			trackMenu.add(checkBoxItem);

			mainMenu = new JMenu("Options");
			menuBar.add(mainMenu);

			menuItem = new JMenuItem("Praat Synch");
			mainMenu.add(menuItem);
			menuItem.addActionListener(this);

			menuItem = new JMenuItem("Signal");
			mainMenu.add(menuItem);
			menuItem.addActionListener(this);

			// Borderless popup for one tuple's details; MouseHandler fills it on a right press and
			// empties it on release.
			tupleInfoWindow = new JWindow();
			tupleInfoWindow.getContentPane().setLayout(new GridLayout(0,1));

			panelList = new JList(panelVector);
			panelList.setCellRenderer(new TuplePanelCellRenderer());
			panelList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
			panelList.setVisibleRowCount(3);
			panelList.addMouseListener(new MouseHandler(this));

			scrollPane = new JScrollPane(panelList);
			scrollPane.addComponentListener(new ResizeHandler(this));
			// Scrolling re-renders the list so visible panels are laid out again.
			scrollPane.getVerticalScrollBar().addAdjustmentListener(new AdjustmentHandler());

			// The scroll bar also gets a MouseHandler; its left-button branch requires the JList
			// as source, so only the right-button path can run from here.
			scrollPane.getVerticalScrollBar().addMouseListener(new MouseHandler(this));

			scrollPane.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);

			getContentPane().add(scrollPane,BorderLayout.CENTER);

			setTitle(transcription.getReleaseString()+transcription.getName());

			pack();
			// The window height is fitted to the first three rows plus a fixed 58 pixels.
			setSize(getWidth(),(int)(panelList.getCellBounds(0,2).getHeight()+58));


			setVisible(true);

			updateLayout();

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Dispatches on the action command, which is the menu item's label.
	 */
	public void actionPerformed (ActionEvent ae) {
		String command = ae.getActionCommand();

		double startTime = 0;
		double endTime = 0;

		// Switching audio off also switches the wave view off, since the wave view listens to the
		// clock controller that belongs to the audio player.
		if (command.equals("Audio Player")) {
			if (audioMenuItem.getState()) {
				createAudioPlayer();
		} else {
				if (waveMenuItem.getState()) {
					waveMenuItem.setState(false);
					destroyWavePlayer();
				}

				destroyAudioPlayer();
			}
		} else if (command.equals("Wave Panel")) {
			if (waveMenuItem.getState()) {
				// The wave view needs the audio player, so it is switched on first; if no media
				// file is found, player stays null and no wave view is made.
				if (!audioMenuItem.getState()) {
					audioMenuItem.setState(true);
					createAudioPlayer();
				}

				if (player != null) {
					createWavePlayer();
				}
			} else {
				destroyWavePlayer();
			}
		} else if (command.equals("Orthography")) {
			boolean status = ((JCheckBoxMenuItem) ae.getSource()).getState();

			for (Iterator e = panelVector.iterator(); e.hasNext();) {
				if (status) {
					((TuplePanel)e.next()).setTrackVisibility("ORT",true);
			} else {
					((TuplePanel)e.next()).setTrackVisibility("ORT",false);
				}
			}
		} else if (command.equals("Part Of Speech")) {
			boolean status = ((JCheckBoxMenuItem) ae.getSource()).getState();

			for (Iterator e = panelVector.iterator(); e.hasNext();) {
				TuplePanel panel = (TuplePanel)e.next();
				// Showing POS also makes it the master track; hiding it returns the master role to
				// ORT.
				if (status) {
					panel.setTrackVisibility("POS",true);
					panel.setMasterTrack("POS");
			} else {
					panel.setTrackVisibility("POS",false);
					panel.setMasterTrack("ORT");
				}
			}
		} else if (command.equals("Praat Synch")) {
			if (searchForMediaFile()) {
				// With no selection a fixed range from 0 to 10000 is sent.
				if (panelList.getSelectedIndex() < 0) {
					startTime = 0;
					endTime = 10000;
			} else {
					// Row 0 uses its own tag; any other row uses the tag one row above, so
					// selecting row 5 sends the span of orderedTags[4].
					if (panelList.getSelectedIndex() == 0) {
						startTime = orderedTags[panelList.getSelectedIndex()].getBeginTime();
						endTime = orderedTags[panelList.getSelectedIndex()].getEndTime();
				} else {
						startTime = orderedTags[panelList.getSelectedIndex()-1].getBeginTime();
						endTime = orderedTags[panelList.getSelectedIndex()-1].getEndTime();
					}

				}

				try {
					// The command line holds the media file path and the two times; a failure to
					// start it is only printed.
					String script = "swish80s corex.prt " + mediafile+" "+startTime+" "+endTime;
					Runtime.getRuntime().exec(script);
				} catch (Exception e) {
                          System.out.println(e);
                        }
			}
		} else if (command.equals("Signal")) {
			if (searchForMediaFile()) {
				try {
					String script = "signal " + mediafile;
					Runtime.getRuntime().exec(script);
				} catch (Exception e) {
                          System.out.println(e);
                        }
			}
		}
    // Every menu action ends by re-rendering the list.
    updateLayout();
	}

	public void controllerUpdate (ControllerEvent ce) {
		// An event queued before the audio player was turned off finds no player.
		if (ce instanceof TimeLineEvent && player != null) {
			// Playback seconds become milliseconds plus 100: 12.34 s gives 12440.
			long timeNow = (long)(player.getMediaTime().getSeconds()*1000)+100;

			// binary search for the tag that starts closest before the current time
			int from = 0;
			int to = orderedTags.length-1;
			int middle = from+((to-from)>>1);

			// Ends with to - from at most 1; with begins 0, 1000, 2000, 3000, 4000 and timeNow
			// 2440, middle goes 2, 3 and ends at 2.
			while ((to - from) > 1) {
				if (orderedTags[middle].getBeginTime() < timeNow) {
					from = middle;
				} else {
					to = middle;
			}

				middle = from+((to-from)>>1);
			}

			// Focus is middle ± 2, clamped to the array: middle 2 gives tags 0 to 4.
			focusFrom = middle-2;
			if (focusFrom < 0) {
				focusFrom = 0;
			}
			focusTo = middle+2;
			if (focusTo > orderedTags.length-1) {
				focusTo = orderedTags.length-1;
				// marks that the last tag is inside the focus range
				to = -1;
			}

			// Panels from the previous range are cleared with -1 before the new range is marked.
			for (int l=previousFocusFrom; l<previousFocusTo; l++) {
				((TuplePanel)panelTable.get(orderedTags[l])).handleTimeEvent(-1);
			}

			// The end is exclusive unless the range was clamped to the last tag, in which case
			// that last tag is included too.
			for (int l=focusFrom; l<((to<0)?focusTo+1:focusTo); l++) {
				((TuplePanel)panelTable.get(orderedTags[l])).handleTimeEvent(timeNow);
			}

			previousFocusFrom = focusFrom;
			previousFocusTo = (to<0)?focusTo+1:focusTo;

			// Scans the range from the end for a tag spanning timeNow and selects the row after
			// it, unless the tag is the first of the range or one of the last two tags; the
			// spanning row is then scrolled into view as well.
			for (int k=focusTo;k>=focusFrom; k--) {
				CGNTag tempTag = orderedTags[k];
				if ((tempTag.getBeginTime() <= timeNow) && (tempTag.getEndTime() > timeNow)) {
					if ((k<orderedTags.length-2) && (k!=focusFrom)) {
						k++;
				}
					panelList.setSelectedValue((TuplePanel)panelTable.get(orderedTags[k]),true);
					if (k-1 >= 0) {
						panelList.ensureIndexIsVisible(k-1);
					}
					break;
				}
			}

			// Repainting shows the panels' new time marks.
			panelList.repaint();
			return;
		}
	}

	/**
	 * Does nothing when searchForMediaFile finds no media; any other failure is only printed.
	 */
	private void createAudioPlayer() {
		try {
			if (searchForMediaFile()) {
				player = new VideoPlayer(mediaURL,null);
				player.realize();
				player.prefetch();

          // Media duration in milliseconds becomes nanoseconds for the clock timeline.
          long duration = this.transcription.getMediaObject().getDuration();

				Time videoDuration = new Time(duration*1000000L);
				double frequency = 0.100;

				ClockTimeLine clockTimeLine = new ClockTimeLine(videoDuration,frequency);
				// The clock controller moves the JMFPlayerTimeControl, and the event controller,
				// built from eventTimes, calls back controllerUpdate; both are attached to the
				// player.
				clockTimeLineController = new TimeLineController(clockTimeLine.getSegmentation());
				JMFPlayerTimeControl timeControl = new JMFPlayerTimeControl(player);
				clockTimeLineController.addControllerListener(timeControl);

				TimeLineController eventTimeLineController = new TimeLineController(eventTimes);
				eventTimeLineController.addControllerListener(this);

				player.addController(clockTimeLineController);
				player.addController(eventTimeLineController);

				if (hitTag != null) {
					player.setMediaTime(new Time(hitTag.getBeginTime()*1000000L));
					player.setMediaTime(new Time(hitTag.getBeginTime()*1000000L));
				}

				// Player controls go in a box at the top of the window.
				controlBox = new Box(BoxLayout.X_AXIS);
				controlBox.add(timeControl);
				controlBox.add(player.getControlComponent());

				getContentPane().add(controlBox, BorderLayout.NORTH);

				// Width and height are saved so pack can fit the new controls without changing the
				// window size.
				int width = getWidth();
				int height = getHeight();

				pack();

				setSize(width,height);

				updateLayout();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}



	/**
	 * Not used.
	 */
	public void createConfigurator() {

	}

	/**
	 * Needs a live player and clock controller; actionPerformed calls this only when player is not
	 * null.
	 */
	private void createWavePlayer() {
		try {
           String waveURL =ServerConfiguration.MEDIA_DIRECTORY+File.separator+transcription.getName()+".wav";
           wavePlayer = new CorexSignalFrame(this,player,getTitle(),waveURL);
      // The wave view opens at the player's current position in milliseconds.
      wavePlayer.setFirstVisibleTime((long)(player.getMediaTime().getSeconds()*1000));

          clockTimeLineController.addControllerListener(wavePlayer);
        } catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Does nothing without a player; otherwise stops and frees it and removes its controls while
	 * keeping the window size.
	 */
	private void destroyAudioPlayer() {
		if (player != null) {
			int width = getWidth();
			int height = getHeight();

			player.stop();
			player.deallocate();
			player = null;

			getContentPane().remove(controlBox);

			controlBox = null;

			pack();

			setSize(width,height);

			updateLayout();
		}
	}

	/**
	 * Unregisters from the clock controller before disposing, and unchecks the menu item so the
	 * menu matches the state.
	 */
	public void destroyWavePlayer() {
		if (wavePlayer != null) {
			wavePlayer.setVisible(false);
			clockTimeLineController.removeControllerListener(wavePlayer);
			wavePlayer.dispose();
			wavePlayer = null;
			waveMenuItem.setState(false);
		}
	}
	/**
	 * Not used.
	 */
	public void execute() {

	}


    /**
     * Not used.
     *
     * @return false
     */
    public boolean hasConfigurator() {
		return false;
	}
    /**
     * Not used.
     *
     * @return false
     */
    public boolean hasResults() {
		return false;
	}



	 /**
	  * Finds the first cdlist.txt line starting with the transcription name and white space; the
	  * rest of that line names the CD. Returns true only when the user confirms, without checking the drive.
	  */
	 private boolean promptForMediaCD() {
        try {
        	String transcriptionName = transcription.getName();

        	BufferedReader br = new BufferedReader(
				new FileReader(ServerConfiguration.CORPUS_DIRECTORY +
							   File.separator + "cgn" + File.separator +
							   "cdlist.txt")
			);
            String line;
            String text;
            boolean foundMatch = false;
            while ((line = br.readLine()) != null) {
				// Name "abc" matches the line "abc disc 2" but not "abcd x", because the character
				// after the name must be white space.
				if (line. startsWith(transcriptionName) && line.length() > transcriptionName.length()
						&& Character.isWhitespace(line.charAt(transcriptionName.length()))) {
					foundMatch = true;
					break;
                }
            }
            if (!foundMatch) {
				JOptionPane.showMessageDialog(
					null,
					"Can not determine media CD for " + transcriptionName,
					"Unknown media file", JOptionPane.ERROR_MESSAGE);
                br.close();
                return false;
        	}

        	// The CD text keeps its leading white space, so "abc disc 2" yields " disc 2".
        	text = line.substring(transcriptionName.length());
        	br.close();
        	if (JOptionPane.showConfirmDialog(
				null,
				"Please insert " + text + " in the CD drive", " ",
				JOptionPane.OK_CANCEL_OPTION) == JOptionPane.OK_OPTION) {
				return true;
        	} else {
				return false;
        	}
        } catch (IOException ioe) {
        	ioe.printStackTrace();
        }
        return false;
	}


	/**
	 * Builds the media URL from the server header, transcription name and ".wav"; existence is
	 * only checked for file URLs, and any other protocol is accepted as is.
	 */
	private boolean searchForMediaFile() {

		try {
			String mediaPath;

  			 mediaPath =ServerConfiguration.MEDIASERVER_URLHEADER+transcription.getName()+".wav"  ;

        mediaURL = new URL(mediaPath) ;
        mediafile = new File( mediaURL.getFile());

			// A missing local file leads to a CD prompt, then a second check whether the inserted
			// CD holds the file.
			if ((mediaURL.getProtocol().equals("file"))&&(!mediafile.exists())) {
				if (!promptForMediaCD()) {
            return false;
          }
			}
			if ((mediaURL.getProtocol().equals("file"))&&(!mediafile.exists())) {
				JOptionPane.showMessageDialog(
					null,"Is not required CD",
					"CD Error", JOptionPane.ERROR_MESSAGE);
          return false;

			}

			return true;

          	} catch (Exception e) {
			e.printStackTrace();
			// A malformed URL or any other failure counts as no media.
			return false;
		}
	}

	/**
	 * Not used.
	 */
	public void setDataSet(Vector dataset) {

	}

	/**
	 * Not used.
	 */
	public void showResults() {

	}

	/**
	 * The index must lie within orderedTags; the tag is also kept so a later audio player starts
	 * at its begin time.
	 */
	public void showTag(int index) {
		panelList.setSelectedValue((TuplePanel)panelTable.get(orderedTags[index]),true);
		((TuplePanel)panelTable.get(orderedTags[index])).setSelected(true);
		hitTag = orderedTags[index];
		panelList.repaint();
	}

	/**
	 * Reinstalling the list's UI drops its cached cell sizes, so rows are measured again with the
	 * renderer's current width.
	 */
	public void updateLayout() {
		panelList.updateUI();
		panelList.repaint();
	}

   private static class MouseHandler extends MouseAdapter {

   	private final CorexViewer viewer;

        MouseHandler(CorexViewer viewer) {
            this.viewer = viewer;
        }

        /**
         * Left press on a row while audio plays stops playback and seeks to the row's tag; right
         * press shows that row's tuple details.
         */
        public void mousePressed(MouseEvent me) {

			int index = viewer.panelList.locationToIndex(me.getPoint());
			if (index >= 0) {
				TuplePanel panel = (TuplePanel)viewer.panelVector.elementAt(index);

				if ((viewer.player != null)&&(me.getSource() instanceof JList)&&(SwingUtilities.isLeftMouseButton(me))) {
					Tag tag = panel.getTag();

					viewer.player.stop();
					viewer.player.setMediaTime(new Time(tag.getBeginTime()*1000000L));
					viewer.player.setMediaTime(new Time(tag.getBeginTime()*1000000L));
				} else if (SwingUtilities.isRightMouseButton(me)) {
					Point point = viewer.panelList.indexToLocation(index);
					// The mouse point is made relative to the cell so the panel can find the tuple
					// under it.
					int x = (int)(me.getX()-point.getX());
					int y = (int)(me.getY()-point.getY());

					// "???" stays in each label when no tuple lies under the mouse.
					String ortText = "???";
					String posText = "???";
					String timeText = "???";

					Tuple tuple = panel.getTupleAt(x,y);

					if (tuple != null) {
						ortText = " "+tuple.element[0]+" ";
						posText = " "+tuple.element[1]+" ";

						// Tuple times in milliseconds become seconds: 1234 becomes 1.234.
						double beginTime = ((double)tuple.beginTime)/1000;
						double endTime = ((double)tuple.endTime)/1000;

						timeText = ViewerTools.toString(beginTime)+" - "+ViewerTools.toString(endTime)+" ";
					}

					viewer.tupleInfoWindow.getContentPane().add(new JLabel(ortText));
					viewer.tupleInfoWindow.getContentPane().add(new JLabel(posText));
					viewer.tupleInfoWindow.getContentPane().add(new JLabel(timeText));

					Point mousePoint = me.getPoint();
		            SwingUtilities.convertPointToScreen(mousePoint,viewer.panelList);

					// The popup opens 5 pixels right of and 60 pixels above the mouse, in screen
					// coordinates.
					viewer.tupleInfoWindow.setLocation((int)mousePoint.getX()+5,(int)mousePoint.getY()-60);
					viewer.tupleInfoWindow.pack();
					viewer.tupleInfoWindow.setVisible(true);
        }

			}
        }

		/**
		 * Releasing the right button hides the popup and empties it, so the next press starts with
		 * no labels.
		 */
		public void mouseReleased(MouseEvent me) {
			if (SwingUtilities.isRightMouseButton(me)) {
				viewer.tupleInfoWindow.setVisible(false);
				viewer.tupleInfoWindow.getContentPane().removeAll();
            }
		}
    }

    private static class WindowHandler extends WindowAdapter {

        private final CorexViewer viewer;

        WindowHandler(CorexViewer viewer) {
            this.viewer = viewer;
        }

        public void windowActivated(WindowEvent we) {
			viewer.updateLayout();
        }

        /**
         * Audio and wave players are torn down only when an audio player exists.
         */
        public void windowClosing(WindowEvent we) {
          System.out.println("close window");
			if ( viewer.player != null) {
			  viewer.destroyAudioPlayer();
			  viewer.destroyWavePlayer();
			}
        }
    }

	/**
	 * Uses the panel itself as the cell, stretched to the viewport width once that width is known
	 * (it is 0 before layout).
	 */
	private class TuplePanelCellRenderer implements ListCellRenderer {
		public Component getListCellRendererComponent(JList list,
													  Object value,
													  int index,
													  boolean isSelected,
													  boolean cellHasFocus) {
			TuplePanel panel = (TuplePanel)value;
			if (scrollPane.getViewportBorderBounds().getWidth() >0){
				panel.setWidth((int)scrollPane.getViewportBorderBounds().getWidth());
			}

			return panel;
		}
	}

	private static class ResizeHandler extends ComponentAdapter {

		private final CorexViewer viewer;

        ResizeHandler(CorexViewer viewer) {
            this.viewer = viewer;
        }

		/**
		 * A resize re-renders the list so panels take the new viewport width.
		 */
		public void componentResized(ComponentEvent ce) {
			viewer.panelList.updateUI();
		}
    }

	private class AdjustmentHandler implements AdjustmentListener {
		AdjustmentHandler() {

		}

		public void adjustmentValueChanged(AdjustmentEvent ae) {
			panelList.updateUI();
		}
	}

	/**
	 * Re-renders the list when a mouse button is released over the component it listens to.
	 */
	private static class ScrollMouseHandler extends MouseAdapter {

		private final CorexViewer viewer;

			ScrollMouseHandler(CorexViewer viewer) {
				this.viewer = viewer;
		}

		public void mouseReleased(MouseEvent me) {
			viewer.panelList.updateUI();
		}
		}


	/**
	 * Compares whole-millisecond differences: 1.0004 s against 1.0001 s gives 0.3, cast to 0, so
	 * the two count as equal.
	 */
	private class TimeComparator implements Comparator{
		public int compare(Object o1,Object o2){
		Time t1=(Time)o1;
		Time t2=(Time)o2;
		return (int) (t1.getSeconds()*1000 - ((t2.getSeconds()*1000)));
		}
		public boolean equals(Object obj) {
			return false;
      }
	}

    /**
     * Orders tags by begin time in milliseconds; equal begins compare as 0.
     */
    private class CGNTagComparator implements Comparator {
          public int compare(Object o1, Object o2) {

          CGNTag t1 = (CGNTag) o1;
          CGNTag t2 = (CGNTag) o2;

          return (int) (t1.getBeginTime() - t2.getBeginTime());
          }
          public boolean equals(Object obj) {
            return false;
      }
    }

}
