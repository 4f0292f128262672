/*
 * Runs the display tool, created through the corpus tool database, on the sample dialogue and
 * checks its views through their windows. open points ServerConfiguration at the sample data,
 * builds and executes the tool on the event thread, and reads anna's segments from the tool's
 * DisplayState. Tests tick per-tier check boxes, set the player's media time or dispatch mouse
 * events, then poll on the event thread until every view agrees. Helpers find frames by title and
 * components by type, and read what a component paints. close closes the control window and
 * restores the configuration.
 */
package mpi.eudico.client.tool.viewer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.awt.Window;
import java.awt.event.MouseEvent;
import java.awt.event.WindowEvent;
import java.awt.image.BufferedImage;
import java.io.File;
import java.util.Vector;
import java.util.concurrent.Callable;

import javax.media.Controller;
import javax.media.Time;
import javax.swing.DebugGraphics;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JList;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;

import mpi.eudico.client.applet.EudicoApplet;
import mpi.eudico.server.corpora.clom.LeafCorpus;
import mpi.eudico.server.corpora.clom.Session;
import mpi.eudico.server.corpora.clom.Tag;
import mpi.eudico.server.corpora.clom.Tier;
import mpi.eudico.server.corpora.clomimpl.abstr.CorpusDatabaseImpl;
import mpi.eudico.server.util.ServerConfiguration;
import mpi.eudico.tool.ToolID;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.Timeout;

/**
 * The display tool on dlg00001 of the sample corpus (tiers anna and bert), started as the tool
 * tree of EudicoApplet starts it. Runs under Xvfb. Playing is stood in for by setting the
 * player's media time, which the player hands on to the time line controllers as playback does.
 */
public class DisplayControlTest {
	@Rule
	public Timeout timeout = Timeout.seconds(60);

	/**
	 * Captured when JUnit creates the instance for each test, so close puts back the values from
	 * before open.
	 */
	private String corpusDirectory = ServerConfiguration.CORPUS_DIRECTORY;
	private String urlHeader = ServerConfiguration.MEDIASERVER_URLHEADER;
	private DisplayControl control;
	private DisplayState state;
	/** anna's segments: tag 0-1000, gap, tag 1700-2600, gap */
	private Tag[] anna;

	@Before
	public void open() throws Exception {
		ServerConfiguration.CORPUS_DIRECTORY = "data/corpus";
		ServerConfiguration.MEDIASERVER_URLHEADER = new File("data/media").getAbsoluteFile().toURI().toString();
		CorpusDatabaseImpl db = new CorpusDatabaseImpl("data/corpus");
		// The identity goes into the applet's static field and is used for every corpus read
		// below.
		EudicoApplet.userIdentity = db.getIdentity("nop", "nop");
		Session dialogs = (Session) ((LeafCorpus) db.getCorpora(EudicoApplet.userIdentity).elementAt(0))
			.getSessions(EudicoApplet.userIdentity).elementAt(0);
		Vector nodes = new Vector();
		nodes.add(dialogs.getTranscriptions(EudicoApplet.userIdentity).elementAt(0));
		control = (DisplayControl) db.getToolDatabase().createTool(new ToolID("Viewers", "Display Control",
			DisplayControl.class.getName(), true, false, true), EudicoApplet.userIdentity, nodes);
		// execute builds Swing windows, so it runs on the event thread.
		edt(() -> { control.execute(); return null; });
		state = control.getDisplayState();
		// The first tier from the iterator is anna; her segments come in time order, with null for
		// the gaps.
		anna = state.getSegmentation((Tier) state.getTierIterator().next()).getTagSegments();
	}

	@After
	public void close() throws Exception {
		closeWindow(control);
		ServerConfiguration.CORPUS_DIRECTORY = corpusDirectory;
		ServerConfiguration.MEDIASERVER_URLHEADER = urlHeader;
	}

	/** The display control, a row of boxes per tier, and the media window open. */
	@Test
	public void toolOpensControlAndMediaWindow() {
		assertTrue(control.isShowing());
		// One check box per view for each of the two tiers.
		assertEquals(2 * Constants.NR_OF_VIEWS, find(control, JCheckBox.class).size());
		assertTrue(state.getTranscriptionVideoWindow().isShowing());
		// Getting the state as a number allows Realized or any later state.
		assertTrue(state.getVideoPlayer().getState() >= Controller.Realized);
	}

	/**
	 * Ticking each of anna's boxes opens that view with her tags; unticking a box or
	 * closing a view's window removes the view and unticks the box.
	 */
	@Test
	public void boxesOpenAndCloseViews() throws Exception {
		tickAll(0);
		// The subtitle fills asynchronously; at media time zero it shows anna's first tag.
		waitFor(() -> subtitle().getTag() == anna[0]);
		// Only tags get rows, not gaps: anna has two.
		assertEquals(2, grid().getRowCount());
		assertEquals(2, list("anna - List View").getModel().getSize());
		assertEquals(2, list("Multi Tier List View").getModel().getSize());
		assertTrue(frame("anna - Text View") != null && frame("Time Line View") != null);
		// a tag's value is the Vector of its word tuples: the views show the words
		assertTrue(edt(() -> drawn(subtitle())).contains("goedemorgen , hoe gaat het ?"));
		assertEquals("goedemorgen , hoe gaat het ? zullen we beginnen ? ",
			((JTextArea) find(frame("anna - Text View"), JTextArea.class).get(0)).getText());

		// A second click on a ticked box unticks it and removes that view.
		click(box(0, Constants.GRID_VIEW));
		assertNull(frame("anna - Grid View"));
		closeWindow(frame("anna - List View"));
		assertNull(frame("anna - List View"));
		assertFalse(box(0, Constants.TAGLIST_VIEW).isSelected());
	}

	/** As the media time moves into anna's second tag, every open view marks it. */
	@Test
	public void playingMarkMovesInEveryView() throws Exception {
		tickAll(0);
		JComponent timeLine = (JComponent) frame("Time Line View").getContentPane().getComponent(0);
		// The mark's position before the time moves, for comparison afterwards.
		int markBefore = edt(() -> markX(timeLine));

		// 2.0 s falls inside anna[2], which runs from 1700 to 2600 ms.
		state.getVideoPlayer().setMediaTime(new Time(2.0));

		waitFor(() -> subtitle().getTag() == anna[2]
			&& ((TagPanel) list("anna - List View").getModel().getElementAt(1)).playing
			&& ((TagPanel) list("Multi Tier List View").getModel().getElementAt(1)).playing
			&& background(grid(), 1).equals(Constants.playingColor)
			&& markX(timeLine) > markBefore);
	}

	/**
	 * A click on a tag selects its span in every view and moves the player to its begin; a
	 * double click makes it the cursor tag in every view.
	 */
	@Test
	public void clickSelectsDoubleClickSetsCursor() throws Exception {
		click(box(0, Constants.SUBTITLE_VIEW));
		click(box(0, Constants.GRID_VIEW));
		click(box(0, Constants.TAGLIST_VIEW));
		state.getVideoPlayer().setMediaTime(new Time(2.0));
		waitFor(() -> subtitle().getTag() == anna[2]);

		// A single click on the subtitle selects the tag it shows, anna[2].
		mouseClick(subtitle(), 1);
		assertEquals(1700, state.getSelection().getBeginTime());
		assertEquals(2600, state.getSelection().getEndTime());
		assertTrue(((TagPanel) list("anna - List View").getModel().getElementAt(1)).selected);
		assertEquals(Constants.selectionColor, edt(() -> background(grid(), 1)));
		// Compared within 1 ms because the seconds are a double; 1.7 s is the tag's begin.
		waitFor(() -> Math.abs(state.getVideoPlayer().getMediaTime().getSeconds() - 1.7) < 0.001);

		// A double click at (5, 5) hits grid row 0, so anna[0] becomes the cursor tag.
		mouseClick(grid(), 2);
		assertSame(anna[0], state.getCursor().getCursorTag());
		assertTrue(((TagPanel) list("anna - List View").getModel().getElementAt(0)).cursor);
		assertEquals(Constants.cursorColor, edt(() -> background(grid(), 0)));
	}

	/**
	 * bert shown only in the shared views, then hidden: both windows close, also when his
	 * controller goes in the same update.
	 */
	@Test
	public void lastTierClosesSharedViews() throws Exception {
		// bert is tier 1, ticked only in the two views that several tiers share; his two tags fill
		// the list.
		click(box(1, Constants.MULTITIER_VIEW));
		click(box(1, Constants.TIMELINE_VIEW));
		assertEquals(2, list("Multi Tier List View").getModel().getSize());

		// Unticking both leaves no tier in those views, so their windows must close.
		click(box(1, Constants.MULTITIER_VIEW));
		click(box(1, Constants.TIMELINE_VIEW));
		assertNull(frame("Multi Tier List View"));
		assertNull(frame("Time Line View"));
	}

	/**
	 * Runs the callable on the event thread and returns its result. The array carries the result
	 * and any Exception back, because the lambda cannot assign locals. An Error, such as a failed
	 * assertion, instead leaves invokeAndWait wrapped in an InvocationTargetException.
	 */
	private static <T> T edt(Callable<T> c) throws Exception {
		Object[] result = new Object[2];
		SwingUtilities.invokeAndWait(() -> {
			try {
				result[0] = c.call();
			} catch (Exception e) {
				result[1] = e;
			}
		});
		if (result[1] != null) {
			throw (Exception) result[1];
		}
		return (T) result[0];
	}

	/** A press beside the subtitles and a release on one moves nothing. */
	@Test
	public void pressBesideSubtitlesMovesNothing() throws Exception {
		click(box(0, Constants.SUBTITLE_VIEW));
		click(box(1, Constants.SUBTITLE_VIEW));
		Container subtitles = state.getTranscriptionVideoWindow().getSubtitleBox();
		edt(() -> {
			// two rows of 20 pixels leave the last row of pixels to the box itself
			subtitles.setSize(100, 41);
			subtitles.doLayout();
			Component first = subtitles.getComponent(0);
			// The press is at y 40, the box's own row, and the release is at y 5 inside the first
			// subtitle; the first child must still be the same component.
			subtitles.dispatchEvent(new MouseEvent(subtitles, MouseEvent.MOUSE_PRESSED, 0, 0, 5, 40, 1, false));
			subtitles.dispatchEvent(new MouseEvent(subtitles, MouseEvent.MOUSE_RELEASED, 0, 0, 5, 5, 1, false));
			assertSame(first, subtitles.getComponent(0));
			return null;
		});
	}

	/** Polls for at most 10 s. */
	private static void waitFor(Callable<Boolean> condition) throws Exception {
		// Each check runs on the event thread, with a 10000 ms deadline and 50 ms between checks.
		long end = System.currentTimeMillis() + 10000;
		while (!edt(condition)) {
			assertTrue("timed out", System.currentTimeMillis() < end);
			Thread.sleep(50);
		}
	}

	/**
	 * Depth-first in component order, so check boxes come tier by tier as the control lays them
	 * out.
	 */
	private static Vector find(Container c, Class type) {
		Vector found = new Vector();
		for (Component child : c.getComponents()) {
			if (type.isInstance(child)) {
				found.add(child);
			}
			if (child instanceof Container) {
				found.addAll(find((Container) child, type));
			}
		}
		return found;
	}

	/** @return the showing frame of that title, or null */
	private static JFrame frame(String title) {
		for (Frame f : Frame.getFrames()) {
			if (f.isShowing() && f.getTitle().equals(title)) {
				return (JFrame) f;
			}
		}
		return null;
	}

	private static JList list(String title) {
		return (JList) find(frame(title), JList.class).get(0);
	}

	private static JTable grid() {
		return (JTable) find(frame("anna - Grid View"), JTable.class).get(0);
	}

	private JCheckBox box(int tier, int view) {
		// Relies on that order: tier 1, view 2 is box NR_OF_VIEWS + 2.
		return (JCheckBox) find(control, JCheckBox.class).elementAt(tier * Constants.NR_OF_VIEWS + view);
	}

	private TagPanel subtitle() {
		return (TagPanel) find(state.getTranscriptionVideoWindow().getSubtitleBox(), TagPanel.class).get(0);
	}

	private void tickAll(int tier) throws Exception {
		for (int view = 0; view < Constants.NR_OF_VIEWS; view++) {
			click(box(tier, view));
		}
	}

	private static void click(JCheckBox box) throws Exception {
		edt(() -> { box.doClick(); return null; });
	}

	private static void closeWindow(Window w) throws Exception {
		edt(() -> { w.dispatchEvent(new WindowEvent(w, WindowEvent.WINDOW_CLOSING)); return null; });
	}

	private static void mouseClick(Component c, int count) throws Exception {
		edt(() -> {
			c.dispatchEvent(new MouseEvent(c, MouseEvent.MOUSE_CLICKED, 0, 0, 5, 5, count, false));
			return null;
		});
	}

	private static Color background(JTable table, int row) {
		// prepareRenderer applies the selection, cursor and playing colours as painting would,
		// read from column 0.
		return table.prepareRenderer(table.getCellRenderer(row, 0), row, 0).getBackground();
	}

	/** @return the strings that the component paints */
	private static Vector drawn(JComponent c) {
		Vector strings = new Vector();
		// A DebugGraphics whose drawString only records the string. The image takes the
		// component's size, so the component must have a nonzero size, or BufferedImage throws.
		c.paint(new DebugGraphics(new BufferedImage(c.getWidth(), c.getHeight(), BufferedImage.TYPE_INT_RGB).getGraphics()) {
			public void drawString(String s, int x, int y) {
				strings.add(s);
			}
		});
		return strings;
	}

	/** @return the x of the playing mark of the time line: the first column in its colour */
	private static int markX(JComponent timeLine) {
		BufferedImage image = new BufferedImage(timeLine.getWidth(), timeLine.getHeight(), BufferedImage.TYPE_INT_RGB);
		timeLine.paint(image.getGraphics());
		for (int x = 0; x < image.getWidth(); x++) {
			// Scans pixel row 1 from the left; -1 means no column has the playing colour.
			if (image.getRGB(x, 1) == Constants.playingColor.getRGB()) {
				return x;
			}
		}
		return -1;
	}
}
