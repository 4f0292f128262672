/*
 * Checks that a session's preferred action starts an external med with the transcript and sound
 * URLs. A med stub on the PATH is expected to append its command line to the log named by
 * EUDICO_STUB_LOG, or /tmp/eudico-stubs.log, and the test waits for that line.
 */
package mpi.bc;

import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;

import javax.swing.tree.DefaultMutableTreeNode;

import org.junit.Test;

/**
 * Node actions start external programs; stubs/bin must be on the PATH.
 */
public class ExternalProgramTest {

	/** Med on a session starts med with the session's transcript and sound file. */
	@Test(timeout = 20000)
	public void medGetsTranscriptAndSound() throws Exception {
		File dir = new File("data/bc").getAbsoluteFile();
		HierarchicalNode node = new HierarchicalNodeFromURLFactory().createHierarchicalNode(dir.toURI().toURL(), "corpus.xml");
		String[] path = {"Sample: Sample corpus", "Sub: Dialogues", "S1: Dialogue 1"};
		// Walks down one tag per level; if a tag is missing, node stays where it was and the cast
		// to SessionBCnode fails.
		for (int p = 0; p < path.length; p++) {
			HierarchicalNode[] children = node.getCorporaNodes(null);
			for (int i = 0; i < children.length; i++) {
				if (path[p].equals(children[i].getTag())) {
					node = children[i];
				}
			}
		}
		NodeAction med = ((SessionBCnode) node).getPreferedNodeAction(null);

		String log = System.getenv("EUDICO_STUB_LOG") == null ? "/tmp/eudico-stubs.log" : System.getenv("EUDICO_STUB_LOG");
		File logFile = new File(log);
		logFile.createNewFile();
		// Only text appended after this length counts, so lines left by earlier runs cannot pass
		// the test.
		long before = logFile.length();
		assertTrue("med not found on the PATH", new DirBrowsPanel(null).doNodeAction(med, new DefaultMutableTreeNode(node)));
		String line = "med " + new File(dir, "s1.cha").toURI().toURL() + " " + new File(dir, "s1.wav").toURI().toURL();
		// Polls up to 100 times at 100 ms, about 10 s, well within the 20 s timeout.
		for (int i = 0; i < 100 && !new String(Files.readAllBytes(logFile.toPath())).substring((int) before).contains(line); i++) {
			Thread.sleep(100);
		}
		assertTrue(new String(Files.readAllBytes(logFile.toPath())).substring((int) before).contains(line));
	}
}
