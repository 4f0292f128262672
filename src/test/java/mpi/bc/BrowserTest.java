/*
 * Tests the metadata browser on files under data/bc. Most tests build HierarchicalNode trees from
 * paths resolved against CONTEXT and walk them by tag with child, checking node types,
 * descriptions, metadata text and resource paths. Others drive BrowseTool, DirBrowsPanel and the
 * Browser applet directly. The tests share no state except Browser's static panel flags.
 */
package mpi.bc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.applet.AppletContext;
import java.applet.AppletStub;
import java.io.File;
import java.net.URL;

import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;

import org.junit.Test;

/**
 * The metadata browser on the sample metadata in data/bc.
 */
public class BrowserTest {
	/**
	 * URL of the working directory, the base for every relative path below.
	 */
	private static final URL CONTEXT = context();

	private static URL context() {
		try {
			// In working directory /w, "." becomes /w/., whose parent is /w, giving file:/w/; then
			// "data/bc/corpus.xml" resolves to file:/w/data/bc/corpus.xml. Without the trailing
			// "/", resolving would replace the last segment.
			return new URL("file", "", new File(".").getAbsoluteFile().getParent() + "/");
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	private HierarchicalNode node(String path) {
		return new HierarchicalNodeFromURLFactory().createHierarchicalNode(CONTEXT, path);
	}

	/**
	 * Returns the first node whose tag matches exactly; a missing level fails with "no node" and
	 * the tag instead of a NullPointerException further on.
	 */
	private HierarchicalNode child(HierarchicalNode[] nodes, String tag) {
		for (int i = 0; i < nodes.length; i++) {
			if (tag.equals(nodes[i].getTag())) {
				return nodes[i];
			}
		}
		throw new AssertionError("no node " + tag);
	}

	/** The browser window opened on the sample corpus file shows its tree. */
	@Test
	public void browseToolShowsTheCorpus() {
		BrowseTool tool = new BrowseTool(CONTEXT, "data/bc/corpus.xml");
		JTree tree = tool.dirBrowsPanel().tree;
		assertNotNull(tree);
		assertTrue(tree.getRowCount() >= 2);
		// Row 0 is the root, the file node, and row 1 its first shown child, the corpus.
		assertEquals("Sample: Sample corpus", ((HierarchicalNode) ((DefaultMutableTreeNode)
			tree.getPathForRow(1).getLastPathComponent()).getUserObject()).getTag());
	}

	/** BC+1.0: corpus level nodes, descriptions, and references resolved against their file. */
	@Test
	public void bcPlusFileAndItsReferences() {
		HierarchicalNode xml = node("data/bc/corpus.xml");
		assertTrue(xml instanceof XmlFileNode);
		HierarchicalNode corpus = child(xml.getCorporaNodes(null), "Sample: Sample corpus");
		assertEquals("A small corpus with one node of every kind.", corpus.getDescription());
		HierarchicalNode[] parts = corpus.getCorporaNodes(null);
		assertTrue(child(parts, "Info: About the corpus") instanceof InfoFileNode);
		// A eudico: reference inside the corpus file becomes an EudicoRefNode tagged with its URL.
		assertTrue(child(parts, "eudico://localhost/Eudico") instanceof EudicoRefNode);

		HierarchicalNode sub = child(parts, "Sub: Dialogues");
		HierarchicalNode ref = child(sub.getCorporaNodes(null), "Ref: Dialogue 2");
		// The reference node's first child is the referenced file's node, whose corpora include
		// the session.
		HierarchicalNode session = child(ref.getCorporaNodes(null)[0].getCorporaNodes(null), "S2: Dialogue 2");
		HierarchicalNode[] meta = session.getMetaDataNodes(null);
		assertTrue(child(meta, "Participants").getInfo().indexOf("Anna Jansen") >= 0);
		assertTrue(child(meta, "Access").getInfo().indexOf("free for research") >= 0);

		HierarchicalNode s1 = child(sub.getCorporaNodes(null), "S1: Dialogue 1");
		HierarchicalNode[] lrs = s1.getLanguageResourceNodes(null);
		assertEquals(2, lrs.length);
		assertTrue(child(lrs, "M: s1 sound") instanceof SoundFileNode);
		// The transcript path is resolved against the corpus file's directory, not the working
		// directory.
		assertTrue(child(lrs, "T: s1 transcript").getFullPath().endsWith("/data/bc/s1.cha"));
	}

	/** BC++2.2, reached through a corpus reference. */
	@Test
	public void bcPlusPlusFile() {
		HierarchicalNode xml = node("data/bc/corpus22.xml");
		HierarchicalNode corpus = child(xml.getCorporaNodes(null), "Int: Interviews");
		HierarchicalNode ref = child(corpus.getCorporaNodes(null), "Ref: Interview 1");
		HierarchicalNode session = child(ref.getCorporaNodes(null)[0].getCorporaNodes(null), "I1: Interview 1");
		assertEquals("An interview about village life.", session.getDescription());
		HierarchicalNode[] meta = session.getMetaDataNodes(null);
		assertTrue(child(meta, "Participants").getInfo().indexOf("Kees Bakker") >= 0);
		assertTrue(child(meta, "Participants").getInfo().indexOf("Bea de Vries") >= 0);
		// The metadata node for language resources holds three resource nodes.
		assertEquals(3, child(meta, "Language Resources").getLanguageResourceNodes(null).length);
	}

	/** The JDOM reader gives the informant its summary and knows the interviewer. */
	@Test
	public void bcPlusPlusFileWithJDOM() throws Exception {
		// Builds the file node from an absolute URL and reads it with the JDOM factory directly,
		// without the URL factory.
		XmlFileNode xml = new XmlFileNode(new URL(CONTEXT, "data/bc/session22.xml").toString());
		HierarchicalNode session = child(BCNodeFromXMLFactoryJDOM.createBCnodes(xml), "I1: Interview 1");
		String info = child(session.getMetaDataNodes(null), "Participants").getInfo();
		assertTrue(info.indexOf("Fullname: Kees Bakker") >= 0);
		assertTrue(info.indexOf("Fullname: Bea de Vries") >= 0);
	}

	/** Expanding counts the nodes it inserts; an empty pruned last child expands to nothing. */
	@Test
	public void treeExpansion() throws Exception {
		DirBrowsPanel panel = new DirBrowsPanel(null);
		DefaultMutableTreeNode root = new DefaultMutableTreeNode(node("data/bc/"));
		panel.treeModel = new DefaultTreeModel(root);
		// Of the two nodes given, only the non-null one is counted.
		assertEquals(1, panel.addNodes(root, new HierarchicalNode[] {null, node("data/bc/info.txt")}, 0, false));

		root = new DefaultMutableTreeNode(node("data/bc/"));
		DefaultMutableTreeNode files = new DefaultMutableTreeNode(
			new FilesNode(new URL(CONTEXT, "data/bc/session22.xml").toString(), null));
		root.add(files);
		panel.treeModel = new DefaultTreeModel(root);
		// The FilesNode is root's only, and so last, child; expanding it finds nothing and removes
		// it, leaving root empty.
		panel.epxandHierarchicalNode(files, false);
		assertEquals(0, root.getChildCount());
	}

	/** The applet's panel parameters set the panel flags. */
	@Test
	public void appletParametersSetThePanels() {
		// The flags are static and start false here, so the asserts show that init read the
		// parameters; they stay true for later tests.
		Browser.useInfoPanel = false;
		Browser.useDescriptionPanel = false;
		Browser browser = new Browser();
		browser.setStub(new AppletStub() {
			public boolean isActive() { return true; }
			public URL getDocumentBase() { return CONTEXT; }
			public URL getCodeBase() { return CONTEXT; }
			// Every parameter the applet asks for answers "true".
			public String getParameter(String name) { return "true"; }
			public AppletContext getAppletContext() { return null; }
			public void appletResize(int width, int height) { }
		});
		browser.init();
		assertTrue(Browser.useInfoPanel);
		assertTrue(Browser.useDescriptionPanel);
	}

	/** The URL factory: eudico references, directories, files by type, bad input. */
	@Test
	public void urlFactoryBranches() {
		assertTrue(node("eudico://localhost/Eudico") instanceof EudicoRefNode);
		HierarchicalNode dir = node("data/bc/");
		assertTrue(dir instanceof DirectoryNode);
		// The data/bc directory lists at least eight entries.
		assertTrue(dir.getCorporaNodes(null).length >= 8);
		assertTrue(node("data/bc/s1.wav") instanceof SoundFileNode);
		assertTrue(node("data/bc/info.txt") instanceof InfoFileNode);
		assertTrue(new RFile(new File("data/bc/info.txt").getAbsolutePath()).exists());
		// A null path yields null rather than an exception.
		assertNull(node(null));
	}
}
