/*
 * Opens CorpusDatabaseImpl on data/corpus as the guest user and walks the corpus model from
 * corpora and sessions down to transcriptions, tiers, tags, tools, media and content. open saves
 * and replaces the global corpus directory and media URL header, which the model reads. close
 * restores them so later test classes see the old values. session and dlg00002 reach objects by
 * position, so they rely on the sorted listing the name test checks.
 */
package mpi.eudico.server.corpora.clomimpl.abstr;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.nio.file.Files;
import java.rmi.server.RemoteObject;
import java.util.Arrays;
import java.util.Iterator;
import java.util.TreeSet;
import java.util.Vector;

import mpi.eudico.server.corpora.authorization.Identity;
import mpi.eudico.server.corpora.clom.CodeGroup;
import mpi.eudico.server.corpora.clom.Corpus;
import mpi.eudico.server.corpora.clom.LeafCorpus;
import mpi.eudico.server.corpora.clom.Session;
import mpi.eudico.server.corpora.clom.Tag;
import mpi.eudico.server.corpora.clom.Tier;
import mpi.eudico.server.corpora.clom.Transcription;
import mpi.eudico.server.corpora.clomimpl.cgn.CGNTranscription;
import mpi.eudico.server.corpora.clomimpl.cgn.CGNTuple;
import mpi.eudico.server.corpora.util.DurationUnknownException;
import mpi.eudico.server.util.ServerConfiguration;
import mpi.eudico.tool.Tool;
import mpi.eudico.tool.ToolID;
import mpi.eudico.util.TreeViewable;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The corpus model over the sample corpus in data/corpus, as the programs use it.
 */
public class CorpusDatabaseImplTest {
	private static String corpusDirectory, urlHeader;
	private static CorpusDatabaseImpl db;
	private static Identity guest;

	@BeforeClass
	public static void open() throws Exception {
		corpusDirectory = ServerConfiguration.CORPUS_DIRECTORY;
		urlHeader = ServerConfiguration.MEDIASERVER_URLHEADER;
		ServerConfiguration.CORPUS_DIRECTORY = "data/corpus";
		// A file URI of data/media lets the media object read a local wav for its duration.
		ServerConfiguration.MEDIASERVER_URLHEADER = new File("data/media").getAbsoluteFile().toURI().toString();
		db = new CorpusDatabaseImpl("data/corpus");
		guest = db.getIdentity("guest", "guest");
	}

	@AfterClass
	public static void close() {
		ServerConfiguration.CORPUS_DIRECTORY = corpusDirectory;
		ServerConfiguration.MEDIASERVER_URLHEADER = urlHeader;
	}

	/**
	 * Turns tree nodes into their node names, in order, so whole listings compare as lists.
	 */
	private static Vector names(Vector nodes) throws Exception {
		Vector names = new Vector();
		for (Iterator i = nodes.iterator(); i.hasNext();) {
			names.add(((TreeViewable) i.next()).getNodeName());
		}
		return names;
	}

	private static Session session(int i) throws Exception {
		return (Session) ((LeafCorpus) db.getCorpora(guest).elementAt(0)).getSessions(guest).elementAt(i);
	}

	private static Transcription dlg00002() throws Exception {
		return (Transcription) session(0).getTranscriptions(guest).elementAt(1);
	}

	@Test
	public void knownUsersLogInOthersGetNoCorpora() throws Exception {
		// "nop" with its own password gets the corpus; guest with a wrong password, or an unknown
		// user, gets empty lists rather than an exception.
		assertEquals(1, db.getChildren(db.getIdentity("nop", "nop")).size());
		assertEquals(1, db.getCorpora(db.getIdentity("eudico", "YOUR_PASSWORD")).size());
		assertTrue(db.getChildren(db.getIdentity("guest", "nop")).isEmpty());
		assertTrue(db.getCorpora(db.getIdentity("nobody", "guest")).isEmpty());
	}

	@Test
	public void listsCorpusSessionsAndTranscriptionsByName() throws Exception {
		assertEquals(Arrays.asList(new String[] {"cgn"}), names(db.getChildren(guest)));
		Corpus cgn = (Corpus) db.getChildren(guest).elementAt(0);
		assertEquals(Arrays.asList(new String[] {"dialogs", "meeting"}), names(cgn.getChildren(guest)));
		assertEquals(Arrays.asList(new String[] {"dlg00001", "dlg00002"}),
			names(session(0).getLanguageResources(guest)));
		assertEquals(Arrays.asList(new String[] {"mtg00001"}), names(session(1).getChildren(guest)));
	}

	@Test
	public void onlyTranscriptionsOfferTheViewers() throws Exception {
		assertTrue(db.getAvailableTools().isEmpty());
		assertTrue(((Corpus) db.getChildren(guest).elementAt(0)).getAvailableTools().isEmpty());
		assertTrue(session(0).getAvailableTools().isEmpty());
		Vector tools = dlg00002().getAvailableTools();
		// A transcription returns the full tool list of ToolDatabaseImpl, while the database,
		// corpus and session offer none.
		assertEquals(ToolDatabaseImpl.TOOLS, tools);
		assertEquals("mpi.eudico.client.tool.viewer.CorexViewer", ((ToolID) tools.elementAt(0)).getClassName());
	}

	/**
	 * Keeps the node that createTool passes to its constructor, so the test can see which node the
	 * tool got.
	 */
	public static class RecordingTool implements Tool {
		Object node;

		public RecordingTool(Object node, Identity identity) {
			this.node = node;
		}
		public void setDataSet(Vector dataSet) {}
		public void createConfigurator() {}
		public void execute() {}
		public boolean hasConfigurator() { return false; }
		public boolean hasResults() { return false; }
		public void showResults() {}
	}

	@Test
	public void createsTheToolForTheFirstNode() throws Exception {
		Vector nodes = new Vector();
		nodes.add(dlg00002());
		Tool t = db.getToolDatabase().createTool(
			new ToolID("Test", "Recorder", RecordingTool.class.getName(), true, false, true), guest, nodes);
		// Of the nodes given, the first one reaches the tool.
		assertSame(nodes.elementAt(0), ((RecordingTool) t).node);
	}

	@Test
	public void tagsAreLoadedOnceAndOrderedByTime() throws Exception {
		Transcription t = dlg00002();
		Vector tiers = t.getTiers(guest);
		assertEquals(Arrays.asList(new String[] {"carla", "dirk"}),
			Arrays.asList(new String[] {((Tier) tiers.elementAt(0)).getName(), ((Tier) tiers.elementAt(1)).getName()}));
		// These vectors are taken before the explicit loadTags; loading again must leave 3 and 2
		// tags, not double them.
		Vector carla = ((Tier) tiers.elementAt(0)).getTags(guest);
		Vector dirk = ((Tier) tiers.elementAt(1)).getTags(guest);
		t.loadTags(guest);
		assertEquals(3, ((Tier) tiers.elementAt(0)).getTags(guest).size());
		assertEquals(2, dirk.size());
		// getTagsForTiers joins both tiers: 3 + 2 = 5.
		assertEquals(5, t.getTagsForTiers(tiers, guest).size());

		assertEquals(600, ((Tag) carla.elementAt(1)).getBeginTime());
		assertEquals(1700, ((Tag) carla.elementAt(1)).getEndTime());
		// The values hold a vector of CGNTuple; the fourth word of "welkom bij ons programma." has
		// "programma" as element 0.
		assertEquals("programma", ((CGNTuple) ((Vector) ((Tag) carla.elementAt(1)).getValues().elementAt(0))
			.elementAt(3)).element[0]);
		// both tiers begin with a tag at 0: the natural order must keep both
		TreeSet all = new TreeSet(carla);
		// A TreeSet drops elements its ordering calls equal, so treating the two tags at begin
		// time 0 as a tie would leave 4.
		all.addAll(dirk);
		assertEquals(5, all.size());
		assertSame(carla.elementAt(0), all.first());
	}

	@Test
	public void tiersHaveTheTracksOrtAndPos() throws Exception {
		CodeGroup g = ((Tier) dlg00002().getTiers(guest).elementAt(0)).getTierSharedInfo().getCodeGroup(guest);
		assertEquals(Arrays.asList(new String[] {"CGNTuple"}), g.getLabels());
		assertEquals(Arrays.asList(new String[] {"ORT", "POS"}), ((CodeGroup) g.getCodeType("CGNTuple")).getLabels());
	}

	@Test
	public void mediaDurationComesFromTheWav() throws Exception {
		// The wav reached through the media URL header gives 3000.
		assertEquals(3000, dlg00002().getMediaObject().getDuration());
		try {
			// An http URL and a missing file both end in DurationUnknownException instead of a
			// value.
			new MediaObjectImpl("x.wav", 0, null, "http://localhost/x.wav").getDuration();
			fail();
		} catch (DurationUnknownException e) {
		}
		try {
			new MediaObjectImpl("x.wav", 0, null, "file:/nonexistent/x.wav").getDuration();
			fail();
		} catch (DurationUnknownException e) {
		}
	}

	/** Transcriptions of equal names are equal; the media CD is on the line of the name itself. */
	@Test
	public void transcriptionsEqualByNameAndFindTheirOwnCD() throws Exception {
		String pri = "data/corpus/cgn/annot/dialogs/pri/dlg00002.pri";
		// new String makes a separate name object, so equality must compare names by content.
		assertEquals(dlg00002(), new CGNTranscription(new String("dlg00002"), pri, null));
		assertEquals("cd01", ((CGNTranscription) dlg00002()).getMediaCDName());
		// "dlg0000" is a prefix of the real name and must not pick up its CD.
		assertNull(new CGNTranscription("dlg0000", pri, null).getMediaCDName());
	}

	@Test
	public void contentStreamCrossesSerializationWithTheFile() throws Exception {
		Transcription t = dlg00002();
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		// The content stream goes through Java serialization and must come back as an InputStream
		// carrying the file's whole bytes.
		new ObjectOutputStream(bytes).writeObject(t.getContentStream(guest));
		InputStream in = (InputStream) new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray())).readObject();
		assertArrayEquals(Files.readAllBytes(new File("data/corpus/cgn/annot/dialogs/pri/dlg00002.pri").toPath()),
			in.readAllBytes());
		assertEquals("text/plain", t.getContentType(guest));
	}

	@Test
	public void transcriptionsAreServedByTheirStub() throws Exception {
		// toStub only works for an exported remote object, so the transcription is already
		// exported, and calls go through TranscriptionImpl_Stub.
		Transcription stub = (Transcription) RemoteObject.toStub(dlg00002());
		assertTrue(stub instanceof TranscriptionImpl_Stub);
		assertEquals(2, stub.getTiers(guest).size());
		assertEquals("dlg00002", stub.getName());
	}
}
