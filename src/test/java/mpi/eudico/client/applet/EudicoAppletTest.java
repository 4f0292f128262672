/*
 * Drives one EudicoApplet created in application mode over data/corpus and data/media, shared by
 * all tests through a static field. Tests run in name order, so the login test runs first while
 * the applet is in login mode; later tests log in through openDialogs if needed. Components are
 * found by class in the content pane, and the corpus selection decides what the tool tree offers.
 */
package mpi.eudico.client.applet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.awt.event.ActionEvent;

import javax.swing.tree.TreePath;

import mpi.eudico.client.util.CorpusTree;

import mpi.eudico.client.util.ToolTree;
import mpi.eudico.util.DynamicTreeNode;

import org.junit.Before;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

/**
 * EudicoApplet on the sample corpus: login, then the tools offered for the corpus selection.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class EudicoAppletTest {
	/**
	 * Created by the first start and kept for every later test.
	 */
	private static EudicoApplet applet;

	@Before
	public void start() {
		// init installs the RMI socket factory, which can be done once in a JVM only
		if (applet == null) {
			applet = new EudicoApplet(true);
			applet.init();
		}
	}


	static {
		// Runs when the class loads, before any start, so init sees these directories.
		EudicoApplet.corpusDirectory = "data/corpus";
		EudicoApplet.mediaDirectory = "data/media";
	}

	private void logIn(String user, String password) {
		applet.userIDField.setText(user);
		applet.passwordField.setText(password);
		applet.loginButton.doClick();
	}

	/**
	 * Depth-first search that returns the first component of the type, or null if there is none.
	 */
	static Component find(Container c, Class type) {
		Component[] children = c.getComponents();
		for (int i = 0; i < children.length; i++) {
			if (type.isInstance(children[i])) {
				return children[i];
			}
			if (children[i] instanceof Container) {
				Component found = find((Container) children[i], type);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	@Test
	public void loginRefusedThenAccepted() {
		logIn("guest", "wrong");
		assertTrue(applet.loginMode);
		// A failed login keeps login mode, shows this message and clears the password field.
		assertEquals("Log in failed, please try again....", applet.loginMessage.getText().trim());
		assertEquals("", new String(applet.passwordField.getPassword()));

		// An unknown user is refused as well.
		logIn("nobody", "guest");
		assertTrue(applet.loginMode);

		logIn("guest", "guest");
		assertFalse(applet.loginMode);
		assertTrue(find(applet.getContentPane(), CorpusTree.class) != null);
	}

	/**
	 * Logs in if needed and expands the corpus tree to Corpora > cgn > dialogs > dlg00001,
	 * dlg00002.
	 */
	private CorpusTree openDialogs() {
		if (applet.loginMode) {
			logIn("guest", "guest");
		}
		CorpusTree corpusTree = (CorpusTree) find(applet.getContentPane(), CorpusTree.class);
		// Rows shift as nodes open: expanding row 0 shows cgn at row 1, expanding that shows
		// dialogs at row 2, and expanding dialogs puts dlg00001 and dlg00002 at rows 3 and 4.
		corpusTree.expandRow(0);
		corpusTree.expandRow(1);
		corpusTree.expandRow(2);
		return corpusTree;
	}

	@Test
	public void toolsOfferedForTheSelection() throws Exception {
		CorpusTree corpusTree = openDialogs();
		ToolTree toolTree = (ToolTree) find(applet.getContentPane(), ToolTree.class);
		TreePath session = corpusTree.getPathForRow(2);
		assertEquals("dialogs", ((DynamicTreeNode) session.getLastPathComponent()).toString());
		TreePath first = corpusTree.getPathForRow(3);
		TreePath second = corpusTree.getPathForRow(4);

		corpusTree.setSelectionPaths(new TreePath[] {first, second});
		// With both transcriptions selected there is one category, holding three tools.
		assertEquals(1, toolTree.getModel().getChildCount(toolTree.getModel().getRoot()));
		Object category = toolTree.getModel().getChild(toolTree.getModel().getRoot(), 0);
		assertEquals(3, toolTree.getModel().getChildCount(category));

		// a session offers no tool, so a selection with a session offers none
		corpusTree.setSelectionPaths(new TreePath[] {session, first});
		assertEquals(0, toolTree.getModel().getChildCount(toolTree.getModel().getRoot()));
	}

	@Test
	public void toolsRunOnTheSelection() throws Exception {
		CorpusTree corpusTree = openDialogs();
		ToolTree toolTree = (ToolTree) find(applet.getContentPane(), ToolTree.class);
		corpusTree.setSelectionPath(corpusTree.getPathForRow(3));
		// Row 1 is Viewers; expanding it puts its three tools at rows 2 to 4, so row 4 is Multi
		// Tier Viewer.
		toolTree.expandRow(1);
		// Viewers > Corex Viewer, Display Control, Multi Tier Viewer
		toolTree.setSelectionPath(toolTree.getPathForRow(4));
		// The "OK" command runs the selected tool on the corpus selection.
		applet.actionPerformed(new ActionEvent(this, ActionEvent.ACTION_PERFORMED, "OK"));

		boolean shown = false;
		Frame[] frames = Frame.getFrames();
		for (int i = 0; i < frames.length; i++) {
			// The test passes if any visible frame has this title.
			shown |= frames[i].isVisible() && "Multi Tier List View".equals(frames[i].getTitle());
		}
		assertTrue(shown);
	}
}
