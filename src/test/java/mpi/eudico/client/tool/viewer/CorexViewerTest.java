/*
 * Drives the utterance viewer through its Swing interface on the sample dialogue, as a user would.
 * Once per class, ServerConfiguration's corpus and media locations are pointed at the local sample
 * data, and the old values are restored afterwards. Each test gets a fresh viewer built on the
 * event thread. It then clicks menu items, buttons and list rows and reads the results back from
 * the component tree. Work that playback does asynchronously is checked by polling. After every
 * test the viewer gets a closing event and every remaining window is disposed, so no frame, popup
 * or dialog reaches the next test.
 */
package mpi.eudico.client.tool.viewer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Rectangle;
import java.awt.Window;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.awt.event.WindowEvent;
import java.awt.image.BufferedImage;
import java.io.File;
import java.net.URL;
import java.nio.file.Files;
import java.util.Vector;
import java.util.concurrent.Callable;

import javax.media.Time;
import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JMenu;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JWindow;
import javax.swing.MenuElement;
import javax.swing.SwingUtilities;

import mpi.eudico.server.corpora.authorization.Identity;
import mpi.eudico.server.corpora.clom.LeafCorpus;
import mpi.eudico.server.corpora.clom.Session;
import mpi.eudico.server.corpora.clomimpl.abstr.CorpusDatabaseImpl;
import mpi.eudico.server.corpora.clomimpl.cgn.CGNTag;
import mpi.eudico.server.corpora.clomimpl.cgn.CGNTranscription;
import mpi.eudico.server.corpora.clomimpl.cgn.CGNTuple;
import mpi.eudico.server.util.ServerConfiguration;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.Timeout;

/**
 * The utterance viewer on dlg00001 of the sample corpus, as a double-click in CorexApplet opens
 * it. Runs under Xvfb; playing needs a sound device (stubs/asound.conf).
 */
public class CorexViewerTest {
	/**
	 * Fails any test that runs longer than 60 s, so a hung player or an unanswered modal dialog
	 * cannot stall the whole run.
	 */
	@Rule
	public Timeout timeout = Timeout.seconds(60);

	/**
	 * The configuration values from before the class ran, held so restore can put them back for
	 * other test classes.
	 */
	private static String corpusDirectory, mediaDirectory, urlHeader;
	/**
	 * Fetched once from the sample database and used for every corpus read and every viewer.
	 */
	private static Identity identity;
	private CorexViewer viewer;

	@BeforeClass
	public static void configure() throws Exception {
		// Saved before anything is overwritten, because the fields are static and shared with the
		// rest of the suite.
		corpusDirectory = ServerConfiguration.CORPUS_DIRECTORY;
		mediaDirectory = ServerConfiguration.MEDIA_DIRECTORY;
		urlHeader = ServerConfiguration.MEDIASERVER_URLHEADER;
		ServerConfiguration.CORPUS_DIRECTORY = "data/corpus";
		ServerConfiguration.MEDIA_DIRECTORY = "data/media";
		// An absolute file URI, so a media name appended to it forms a readable file URL, for
		// example the header followed by dlg00001.wav.
		ServerConfiguration.MEDIASERVER_URLHEADER = new File("data/media").getAbsoluteFile().toURI().toString();
		identity = new CorpusDatabaseImpl("data/corpus").getIdentity("nop", "nop");
	}

	@AfterClass
	public static void restore() {
		ServerConfiguration.CORPUS_DIRECTORY = corpusDirectory;
		ServerConfiguration.MEDIA_DIRECTORY = mediaDirectory;
		ServerConfiguration.MEDIASERVER_URLHEADER = urlHeader;
	}

	@Before
	public void open() throws Exception {
		CorpusDatabaseImpl db = new CorpusDatabaseImpl("data/corpus");
		// Walks down to the first transcription of the first session of the first corpus, which
		// the class comment names as dlg00001.
		Session dialogs = (Session) ((LeafCorpus) db.getCorpora(identity).elementAt(0)).getSessions(identity).elementAt(0);
		final Object dlg00001 = dialogs.getTranscriptions(identity).elementAt(0);
		// on the event thread, as a double-click in the corpus tree opens it
		onEdt(new Runnable() {
			public void run() {
				// Assigned inside invokeAndWait, which returns only after run has finished, so the
				// test thread sees the viewer afterwards.
				viewer = new CorexViewer(dlg00001, identity);
			}
		});
	}

	@After
	public void close() throws Exception {
		onEdt(new Runnable() {
			public void run() {
				// The closing event goes first, so the viewer's own close handling runs before
				// every window, including popups, dialogs and signal frames, is disposed.
				viewer.dispatchEvent(new WindowEvent(viewer, WindowEvent.WINDOW_CLOSING));
				Window[] windows = Window.getWindows();
				for (int i = 0; i < windows.length; i++) {
					windows[i].dispose();
				}
			}
		});
	}

	private static void onEdt(Runnable r) throws Exception {
		// Blocks until the runnable has finished on the event thread; calling it from the event
		// thread itself throws an Error.
		SwingUtilities.invokeAndWait(r);
	}

	private static void waitFor(String what, Callable condition) throws Exception {
		// Polls up to 200 times at 50 ms, about 10 s, then asserts once more so that a failure
		// reports the condition's description; the condition must return a Boolean.
		for (int i = 0; i < 200 && !((Boolean) condition.call()).booleanValue(); i++) {
			Thread.sleep(50);
		}
		assertTrue(what, ((Boolean) condition.call()).booleanValue());
	}

	/**
	 * Depth-first search that returns the first component of the type whose button text equals
	 * text; a null text matches any. JMenu items live in its popup, not among its children, so
	 * getMenuComponents is used to reach them. A non-null text only works for button types because
	 * of the AbstractButton cast.
	 */
	private static Component find(Container c, Class type, String text) {
		Component[] children = c instanceof JMenu ? ((JMenu) c).getMenuComponents() : c.getComponents();
		for (int i = 0; i < children.length; i++) {
			if (type.isInstance(children[i]) && (text == null || text.equals(((AbstractButton) children[i]).getText()))) {
				return children[i];
			}
			if (children[i] instanceof Container) {
				Component found = find((Container) children[i], type, text);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	/** Chooses a menu item or presses a button of the viewer, as a user does. */
	private void click(final String text) throws Exception {
		// Searching from the root pane takes in the menu bar as well as the content pane.
		final AbstractButton item = (AbstractButton) find(viewer.getRootPane(), AbstractButton.class, text);
		onEdt(new Runnable() {
			public void run() {
				item.doClick();
			}
		});
	}

	private boolean ticked(String text) {
		// Reads the selected state of a check box menu item, such as the one that switches the
		// audio player.
		return ((AbstractButton) find(viewer.getRootPane(), AbstractButton.class, text)).isSelected();
	}

	private JList list() {
		// The first JList in the content pane is the utterance list.
		return (JList) find(viewer.getContentPane(), JList.class, null);
	}

	private TuplePanel row(int i) {
		// The list model's elements are the TuplePanels themselves, one per utterance, so tests
		// read their fields directly.
		return (TuplePanel) list().getModel().getElementAt(i);
	}

	private void press(final int button, final int x, final int y, final int id) throws Exception {
		final JList list = list();
		onEdt(new Runnable() {
			public void run() {
				// The modifier mask has to match the button: BUTTON1 gets the button-1 mask and
				// any other button gets the button-3 mask. Sending the event straight to the list
				// needs no real pointer under Xvfb.
				int mask = button == MouseEvent.BUTTON1 ? InputEvent.BUTTON1_DOWN_MASK : InputEvent.BUTTON3_DOWN_MASK;
				list.dispatchEvent(new MouseEvent(list, id, System.currentTimeMillis(), mask, x, y, 1, false, button));
			}
		});
	}

	private String time() {
		Component control = find(viewer.getContentPane(), JMFPlayerTimeControl.class, null);
		// Null when no time control is present, that is when the audio player is off; otherwise
		// the text of its first label, for example " 00:00:00.000 ".
		return control == null ? null : ((JLabel) ((Container) control).getComponent(0)).getText();
	}

	private Callable shows(final String time) {
		return new Callable() {
			public Object call() {
				// Compares with the literal first, so the condition is simply false while the
				// control is absent and time() gives null.
				return Boolean.valueOf(time.equals(time()));
			}
		};
	}

	/** One row per utterance of both speakers, in time order, with speaker label and times. */
	@Test
	public void showsUtterancesInTimeOrder() throws Exception {
		assertTrue(viewer.getTitle().endsWith("dlg00001"));
		assertEquals(4, list().getModel().getSize());
		String[] speakers = {"anna", "bert", "anna", "bert"};
		long[] begins = {0, 900, 1700, 2400};
		for (int i = 0; i < 4; i++) {
			assertEquals(speakers[i], row(i).labelText);
			// Speakers alternate, so the even rows are anna in cyan and the odd rows are bert in
			// yellow.
			assertEquals(i % 2 == 0 ? Color.cyan : Color.yellow, row(i).labelColor);
			assertEquals(begins[i], row(i).getTag().getBeginTime());
		}
		// Row 0 spans 0 to 1000 ms; the text is padded with spaces around both times and the dash.
		assertEquals(" 00:00:00.000  -  00:00:01.000 ", row(0).timeString);
	}

	/** Showing the POS track adds a row of text to every panel; hiding orthography removes one. */
	@Test
	public void visibleTracksChangeTheRows() throws Exception {
		// The height with only the orthography track shown, used as the baseline for both changes.
		int oneTrack = row(0).getHeight();
		click("Part Of Speech");
		assertTrue(row(0).getHeight() > oneTrack);
		click("Orthography");
		assertEquals(oneTrack, row(0).getHeight());
	}

	/** A right press on a word shows it with its part of speech and times until release. */
	@Test
	public void rightPressShowsTheWord() throws Exception {
		// The point (20, 10) lies on the first word of row 0, so the popup should show that word.
		press(MouseEvent.BUTTON3, 20, 10, MouseEvent.MOUSE_PRESSED);
		JWindow popup = null;
		Window[] windows = Window.getWindows();
		for (int i = 0; i < windows.length; i++) {
			// Keeps the last visible JWindow in the list, which is taken to be the word popup.
			if (windows[i] instanceof JWindow && windows[i].isVisible()) {
				popup = (JWindow) windows[i];
			}
		}
		Container labels = popup.getContentPane();
		assertEquals(" goedemorgen ", ((JLabel) labels.getComponent(0)).getText());
		assertEquals(" TSW ", ((JLabel) labels.getComponent(1)).getText());
		// The word spans 0 to 500 ms; this label ends in two spaces, unlike the time text in the
		// rows.
		assertEquals(" 00:00:00.000  -  00:00:00.500  ", ((JLabel) labels.getComponent(2)).getText());
		press(MouseEvent.BUTTON3, 20, 10, MouseEvent.MOUSE_RELEASED);
		assertFalse(popup.isVisible());
	}

	/**
	 * The audio player adds the time display and controls. Play runs the media time on and the
	 * list follows the utterances; a click on a row seeks there and marks the row as playing.
	 */
	@Test
	public void audioPlayerPlaysAndSeeks() throws Exception {
		click("Audio Player");
		// Switching the player on adds the time control, starting at zero.
		assertEquals(" 00:00:00.000 ", time());

		click("Play");
		waitFor("plays, the list following", new Callable() {
			public Object call() {
				// The times are zero-padded and fixed-width, so string order matches time order.
				// Past 1 s with index 2 or more selected means the list has followed into the
				// third utterance, which begins at 1700 ms.
				return Boolean.valueOf(time().compareTo(" 00:00:01.000 ") > 0 && list().getSelectedIndex() >= 2);
			}
		});
		// Pausing keeps the media time still, so after the seek it stays at the row's begin long
		// enough to be read.
		click("Pause");

		Rectangle cell = list().getCellBounds(1, 1);
		// The press lands 50 by 10 pixels inside row 1, bert's utterance that begins at 900 ms.
		press(MouseEvent.BUTTON1, cell.x + 50, cell.y + 10, MouseEvent.MOUSE_PRESSED);
		waitFor("seeks to the row", shows(" 00:00:00.900 "));
		waitFor("marks the row playing", new Callable() {
			public Object call() {
				return Boolean.valueOf(row(1).playing && !row(0).playing);
			}
		});
	}

	/** Turning the audio player off removes its controls; closing the viewer then goes well. */
	@Test
	public void audioPlayerTurnsOff() throws Exception {
		click("Audio Player");
		// The second click switches the player off again.
		click("Audio Player");
		assertEquals(null, time());
		onEdt(new Runnable() {
			public void run() {
				// Closing with the player already off must not throw; the test asserts nothing
				// further.
				viewer.dispatchEvent(new WindowEvent(viewer, WindowEvent.WINDOW_CLOSING));
			}
		});
	}

	/** start returns once playback has begun, even when it stops again before start looks. */
	@Test
	public void playerStartReturnsAtTheStopTime() throws Exception {
		// The player reads the local sample wave file; its second argument is null. The stop time
		// lies 1 ms after the media time, so playback may end before start checks for it. The test
		// passes if start returns within the timeout and close succeeds.
		VideoPlayer player = new VideoPlayer(new URL(ServerConfiguration.MEDIASERVER_URLHEADER + "dlg00001.wav"), null);
		player.realize();
		player.setMediaTime(new Time(1.0));
		player.setStopTime(new Time(1.001));
		player.start();
		player.close();
	}

	/** The signal player reads the wave file of a file URL and shows its signal. */
	@Test
	public void signalPlayerReadsAFileUrl() throws Exception {
		final URL url = new URL(ServerConfiguration.MEDIASERVER_URLHEADER + "dlg00001.wav");
		onEdt(new Runnable() {
			public void run() {
				// A 3 s time line cut into 0.1 s segments. invokeAndWait returns after
				// construction, so any frame the player opens already exists when the windows are
				// searched.
				new SignalPlayer(new ClockTimeLine(new Time(3.0), 0.1), url, new JPanel());
			}
		});
		boolean shown = false;
		Window[] windows = Window.getWindows();
		for (int i = 0; i < windows.length; i++) {
			// OR-ing over every window means one visible frame titled Signal view is enough.
			shown |= windows[i] instanceof JFrame && "Signal view".equals(((JFrame) windows[i]).getTitle())
				&& windows[i].isVisible();
		}
		assertTrue(shown);
	}

	/** A word without its orthography leaves its column empty. */
	@Test
	public void wordWithoutOrthographyPaints() throws Exception {
		CGNTuple tuple = new CGNTuple();
		// Only element 1 and the end time are set; every other field of the tuple keeps its
		// default.
		tuple.element[1] = "LET";
		tuple.endTime = 500;
		Vector tuples = new Vector();
		tuples.add(tuple);
		// The tag covers 0 to 500 ms on row 0's tier, and its value is the Vector of tuples. The
		// test passes if setTag and paint throw nothing.
		final CGNTag tag = new CGNTag(0, 500, row(0).getTag().getTier(), 0);
		tag.addValue(tuples);
		onEdt(new Runnable() {
			public void run() {
				// An off-screen image supplies a Graphics without needing a shown window.
				BufferedImage image = new BufferedImage(400, 100, BufferedImage.TYPE_INT_RGB);
				row(0).setTag(tag, image.getGraphics());
				row(0).paint(image.getGraphics());
			}
		});
	}

	/** More speakers than label colours: the colours are used again. */
	@Test
	public void nineSpeakersShareColours() throws Exception {
		File pri = new File(Files.createTempDirectory("speakers").toFile(), "big00001.pri");
		StringBuffer lines = new StringBuffer();
		for (int i = 0; i < 9; i++) {
			// Each line is tab-separated: speaker, begin, end, word and tag. Speaker s3, for
			// example, gets 300 to 350.
			lines.append("s" + i + "\t" + (i * 100) + "\t" + (i * 100 + 50) + "\tja\tTSW\n");
		}
		Files.write(pri.toPath(), lines.toString().getBytes("ISO-8859-1"));
		// The transcription is read straight from the temporary file rather than from the corpus
		// database; the third argument is null.
		final Object big = new CGNTranscription("big00001", pri.getPath(), null);
		onEdt(new Runnable() {
			public void run() {
				// Replaces the field, so close sends the closing event to this viewer; the one
				// from open stays until close disposes every window.
				viewer = new CorexViewer(big, identity);
			}
		});
		assertEquals(9, list().getModel().getSize());
		assertEquals(row(0).labelColor, row(8).labelColor);
	}

	/** Without the media file the user is asked for its CD; a wrong CD is reported. */
	@Test
	public void missingMediaAsksForTheCd() throws Exception {
		// An empty temporary directory as the media location, so the wave file cannot be found.
		ServerConfiguration.MEDIASERVER_URLHEADER = Files.createTempDirectory("nomedia").toUri().toString();
		final Vector messages = new Vector();
		// The dialogs are modal and shown during the click on the event thread, so they must be
		// answered from another thread. This thread polls every 50 ms, records each new message
		// once and presses OK through invokeLater; the modal loop still dispatches events. It
		// stops after two messages.
		Thread answer = new Thread() {
			public void run() {
				while (messages.size() < 2) {
					Window[] windows = Window.getWindows();
					for (int i = 0; i < windows.length; i++) {
						if (windows[i] instanceof JDialog && windows[i].isShowing()) {
							final JOptionPane pane = (JOptionPane) find((Container) windows[i], JOptionPane.class, null);
							if (!messages.contains(pane.getMessage())) {
								messages.add(pane.getMessage());
								SwingUtilities.invokeLater(new Runnable() {
									public void run() {
										pane.setValue(Integer.valueOf(JOptionPane.OK_OPTION));
									}
								});
							}
						}
					}
					try {
						Thread.sleep(50);
					} catch (InterruptedException e) {
						return;
					}
				}
			}
		};
		// A daemon thread cannot keep the JVM running if fewer than two dialogs ever appear.
		answer.setDaemon(true);
		answer.start();
		try {
			click("Audio Player");
		} finally {
			// Restored in finally, so later tests see the real media location even if the click
			// throws.
			ServerConfiguration.MEDIASERVER_URLHEADER = new File("data/media").getAbsoluteFile().toURI().toString();
		}
		// First the request for the CD, then the report of a wrong CD after OK. Afterwards no time
		// control exists, because the player never came on.
		assertEquals("Please insert  cd01 in the CD drive", messages.elementAt(0));
		assertEquals("Is not required CD", messages.elementAt(1));
		assertEquals(null, time());
	}

	/** The wave panel switches audio on; closing its window unticks it. */
	@Test
	public void wavePanelOpensAndCloses() throws Exception {
		click("Wave Panel");
		// Opening the wave panel also ticks the audio player item.
		assertTrue(ticked("Audio Player"));
		CorexSignalFrame wave = null;
		Window[] windows = Window.getWindows();
		for (int i = 0; i < windows.length; i++) {
			// Keeps the last visible signal frame found.
			if (windows[i] instanceof CorexSignalFrame && windows[i].isVisible()) {
				wave = (CorexSignalFrame) windows[i];
			}
		}
		final CorexSignalFrame frame = wave;
		onEdt(new Runnable() {
			public void run() {
				frame.dispatchEvent(new WindowEvent(frame, WindowEvent.WINDOW_CLOSING));
			}
		});
		// Closing the frame hides it and unticks its menu item.
		assertFalse(frame.isVisible());
		assertFalse(ticked("Wave Panel"));
	}

	/** showTag selects an utterance, and the audio player then starts at it. */
	@Test
	public void showTagSetsTheStartPoint() throws Exception {
		onEdt(new Runnable() {
			public void run() {
				// Index 2 is anna's second utterance, which begins at 1700 ms.
				viewer.showTag(2);
			}
		});
		assertEquals(2, list().getSelectedIndex());
		assertTrue(row(2).selected);
		click("Audio Player");
		// Starting the player after showTag puts the media time at that utterance's begin.
		waitFor("starts at the tag", shows(" 00:00:01.700 "));
	}
}
