/*
 * Drives CGNSearchApp end to end on a temporary copy of data/corpus that CGNSearchPreprocessor has
 * turned into .sea files. The global CORPUS_DIRECTORY points both the window and CGNStatsApp at
 * that copy. find walks the Swing tree to reach the text field and the buttons. These are built
 * and clicked on the event thread while the test thread polls for hits.
 */
package mpi.eudico.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assume.assumeFalse;

import java.awt.Component;
import java.awt.Container;
import java.awt.GraphicsEnvironment;
import java.awt.event.WindowEvent;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Iterator;
import java.util.Vector;

import javax.swing.AbstractButton;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import mpi.eudico.server.corpora.clomimpl.cgn.CGNSearchPreprocessor;
import mpi.eudico.server.util.ServerConfiguration;

import org.junit.Test;

/**
 * The sample corpus, preprocessed in a copy, searched through the search window and counted.
 */
public class CGNSearchAppTest {
	static String preprocessedCopy() throws Exception {
		final Path from = Paths.get("data/corpus");
		final Path to = Files.createTempDirectory("corpus");
		// Files.walk lists a directory before its contents, so each directory is copied, as an
		// empty one, before the files under it.
		for (Iterator iter = Files.walk(from).iterator(); iter.hasNext();) {
			Path p = (Path) iter.next();
			// The root itself is skipped because the temporary directory already exists.
			if (!p.equals(from)) {
				Files.copy(p, to.resolve(from.relativize(p).toString()));
			}
		}
		CGNSearchPreprocessor.main(new String[] { to.toString() });
		return to.toString();
	}

	/**
	 * Searches depth first: a child's subtree is searched before its later siblings, and the first
	 * component of the type wins; a non-null text is read through an AbstractButton cast, so text
	 * only fits button types.
	 */
	static Component find(Container c, Class type, String text) {
		Component[] children = c.getComponents();
		for (int i = 0; i < children.length; i++) {
			if (type.isInstance(children[i])
				&& (text == null || text.equals(((AbstractButton) children[i]).getText()))) {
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

	@Test
	public void termsAddedInTheWindowFindTheirHits() throws Exception {
		// The window needs a display; without one the test is skipped rather than failed.
		assumeFalse(GraphicsEnvironment.isHeadless());
		ServerConfiguration.CORPUS_DIRECTORY = preprocessedCopy();
		final CGNSearchApp[] app = new CGNSearchApp[1];
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				app[0] = new CGNSearchApp();
				((JTextField) find(app[0], JTextField.class, null)).setText("hallo");
				((AbstractButton) find(app[0], AbstractButton.class, "Add")).doClick();
				((AbstractButton) find(app[0], AbstractButton.class, "Search")).doClick();
			}
		});
		// The search runs off the event thread; up to 100 polls of 100 ms wait for 2 hits, and the
		// extra 200 ms lets any surplus hit arrive before the count is checked.
		for (int i = 0; i < 100 && app[0].getSearchResultPanel().getHitCount() < 2; i++) {
			Thread.sleep(100);
		}
		Thread.sleep(200);
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				assertEquals(2, app[0].getSearchResultPanel().getHitCount());
				// closing the window disposes of it and leaves the program running
				app[0].dispatchEvent(new WindowEvent(app[0], WindowEvent.WINDOW_CLOSING));
				assertFalse(app[0].isDisplayable());
			}
		});
		Vector rows = CGNStatsApp.computeStatistics(ServerConfiguration.CORPUS_DIRECTORY);
		// The statistics run over the same preprocessed copy the window searched.
		assertEquals("[total, 3, 7, 13, 36, 0:00:08]", rows.lastElement().toString());
	}
}
