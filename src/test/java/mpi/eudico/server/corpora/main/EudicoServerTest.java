/*
 * Checks the corpus data server end to end by starting it in a separate JVM and browsing it over
 * RMI until an annotation tool opens. The port comes from a socket the system picks, and it
 * reaches the child through the eudico.dataserver.port property. The finally block always stops
 * the child and waits for it to exit, so the checks after it run against a server that is gone.
 */
package mpi.eudico.server.corpora.main;

import static org.junit.Assert.*;

import java.awt.Frame;
import java.io.File;
import java.net.ServerSocket;
import java.rmi.registry.LocateRegistry;

import mpi.bc.EudicoRefNode;
import mpi.bc.HierarchicalNode;
import mpi.bc.NodeAction;
import mpi.bc.eudico.EudicoNodeProxy;

import org.junit.Test;

public class EudicoServerTest {

	/**
	 * The browser lists the corpora, sessions and transcriptions of a data server
	 * on a port from the settings and opens a tool on a transcription; it goes on
	 * without a server once that is stopped, and no node wraps the missing database.
	 */
	@Test(timeout = 60000)
	public void browserExpandsAnEudicoReference() throws Exception {
		// Binding to port 0 lets the system choose a free port, which is then released so the
		// child server can take it.
		ServerSocket s = new ServerSocket(0);
		int port = s.getLocalPort();
		s.close();
		// The child uses the same java binary and classpath as the test and serves the data/corpus
		// directory under the working directory.
		Process server = new ProcessBuilder(System.getProperty("java.home") + "/bin/java",
			"-cp", System.getProperty("java.class.path"), "-Deudico.dataserver.port=" + port,
			EudicoServer.class.getName(), new File("data/corpus").getAbsolutePath()).inheritIO().start();
		String url = "eudico://localhost:" + port + "/Eudico";
		try {
			// Polls the registry up to 100 times at 200 ms, about 20 s, until the name Eudico is
			// bound; a lookup that never succeeds falls through to the calls below.
			for (int i = 0; i < 100; i++) {
				try {
					LocateRegistry.getRegistry(port).lookup("Eudico");
					break;
				} catch (Exception e) {
					Thread.sleep(200);
				}
			}
			// Under the reference node the first node is the database, then a corpus, then a
			// session whose two transcriptions are language resource nodes.
			HierarchicalNode database = new EudicoRefNode(url).getCorporaNodes(null)[0];
			HierarchicalNode corpus = database.getCorporaNodes(null)[0];
			assertEquals("cgn", corpus.toString());
			HierarchicalNode session = corpus.getCorporaNodes(null)[0];
			assertEquals("dialogs", session.toString());
			HierarchicalNode[] transcriptions = session.getLanguageResourceNodes(null);
			assertEquals("dlg00001", transcriptions[0].toString());
			assertEquals(2, transcriptions.length);

			// Only the action named Multi Tier Viewer is run; its first argument selects the tool.
			NodeAction[] actions = ((EudicoNodeProxy) transcriptions[0]).getNodeActions(null);
			for (int i = 0; i < actions.length; i++) {
				if (actions[i].name.equals("Multi Tier Viewer")) {
					((EudicoNodeProxy) transcriptions[0]).executeEudicoTool(actions[i].getArg(0));
				}
			}
			// The newest frame is taken to be the tool's window, so it is disposed here to leave
			// no window behind.
			Frame[] frames = Frame.getFrames();
			assertEquals("Multi Tier List View", frames[frames.length - 1].getTitle());
			assertTrue(frames[frames.length - 1].isShowing());
			frames[frames.length - 1].dispose();
		} finally {
			server.destroy();
			server.waitFor();
		}
		// With the server stopped the reference lists no nodes and returns null instead of
		// throwing.
		assertNull(new EudicoRefNode(url).getCorporaNodes(null));
		try {
			new EudicoNodeProxy(url, null);
			fail("a node over no corpus database");
		} catch (IllegalStateException e) {
			// the lookup failed
		}
	}
}
