/*
 * Logs in to EudicoBCApplet in application mode over data/corpus, then takes the root node of the
 * browser tree and walks to the first transcription, checking tags, the actions offered and the
 * first line of its content.
 */
package mpi.eudico.client.applet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.BufferedReader;
import java.io.InputStreamReader;

import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;

import mpi.bc.HierarchicalNode;
import mpi.bc.NodeAction;

import org.junit.Test;

/**
 * EudicoBCApplet on the sample corpus: after the login, the metadata browser over the corpus
 * database, with the tools and the content of a transcription.
 */
public class EudicoBCAppletTest {
	@Test
	public void browserOverTheCorpusDatabase() throws Exception {
		// The static directories are set before init, which reads them.
		EudicoApplet.corpusDirectory = "data/corpus";
		EudicoApplet.mediaDirectory = "data/media";
		EudicoBCApplet applet = new EudicoBCApplet(true);
		applet.init();
		applet.userIDField.setText("guest");
		applet.passwordField.setText("guest");
		applet.loginButton.doClick();
		assertFalse(applet.loginMode);

		JTree tree = (JTree) EudicoAppletTest.find(applet.getContentPane(), JTree.class);
		HierarchicalNode root = (HierarchicalNode)
			((DefaultMutableTreeNode) tree.getModel().getRoot()).getUserObject();
		// The root's first corpus is cgn, whose first corpus is dialogs, whose first resource is
		// dlg00001.
		HierarchicalNode cgn = root.getCorporaNodes(null)[0];
		assertEquals("cgn", cgn.getTag());
		HierarchicalNode dialogs = cgn.getCorporaNodes(null)[0];
		assertEquals("dialogs", dialogs.getTag());
		HierarchicalNode transcription = dialogs.getLanguageResourceNodes(null)[0];
		assertEquals("dlg00001", transcription.getTag());

		String actions = "";
		NodeAction[] nodeActions = transcription.getNodeActions(null);
		for (int i = 0; i < nodeActions.length; i++) {
			// Each name is followed by ";", so a check matches a whole name rather than the start
			// of a longer one.
			actions += nodeActions[i].name + ";";
		}
		assertTrue(actions, actions.indexOf("Corex Viewer;") >= 0);
		assertTrue(actions, actions.indexOf("Show File Content;") >= 0);

		BufferedReader content = new BufferedReader(new InputStreamReader(
			transcription.getContentStream(null, null)));
		// The transcription's content starts with its '#' header line.
		assertEquals("# speaker begin end orthography part-of-speech", content.readLine());
	}
}
