/*
 * Feeds CGNParser small .pri files written to a temporary folder. It checks tier order, grouping
 * into utterances, sorting by begin time and the skipping of bad lines. words flattens the parsed
 * tags to text so a whole result compares as one string.
 */
package mpi.eudico.server.corpora.clomimpl.cgn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.AbstractList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.Vector;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class CGNParserTest {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	private String write(String content) throws IOException {
		File f = tmp.newFile();
		// ISO-8859-1 writes each char as one byte.
		Files.write(f.toPath(), content.getBytes("ISO-8859-1"));
		return f.getPath();
	}

	/** the utterances of a tier as "ort ort|ort" */
	private String words(AbstractList tags) {
		StringBuffer sb = new StringBuffer();
		for (Iterator i = tags.iterator(); i.hasNext();) {
			for (Iterator j = ((Vector) i.next()).iterator(); j.hasNext();) {
				sb.append(((CGNTuple) j.next()).element[0]).append(j.hasNext() ? " " : "");
			}
			sb.append(i.hasNext() ? "|" : "");
		}
		return sb.toString();
	}

	@Test
	public void tiersByFirstLineUtterancesByBreaksAndBeginTime() throws IOException {
		// Fields may be split by tabs or spaces, and the line starting with # yields nothing.
		String pri = write("# comment\n"
			+ "b\t500\t600\tx\tN\n"
			+ "a 0 100 y N\na 100 100 . LET\n"
			+ "\n"
			+ "a 300 400 z N\n"
			+ "b 100 200 w N\n");
		CGNParser p = CGNParser.Instance();

		// Tiers come in order of first appearance, so b, from the second line, comes first.
		assertEquals(Arrays.asList(new String[] {"b", "a"}), p.getTierNames(pri));
		// A blank line ends an utterance: "y" and "." share the first, and "z" opens the second.
		assertEquals("y .|z", words(p.getTagsFor("a", pri)));
		// b's lines fall in different blocks and are ordered by begin time, so w at 100 precedes x
		// at 500 though it comes later in the file.
		assertEquals("w|x", words(p.getTagsFor("b", pri)));
		CGNTuple t = (CGNTuple) ((Vector) p.getTagsFor("a", pri).get(1)).elementAt(0);
		assertEquals(300, t.beginTime);
		assertEquals(400, t.endTime);
		assertEquals("N", t.element[1]);
	}

	@Test
	public void badLinesAreSkippedAndMissingFilesGiveNoTiers() throws IOException {
		// Lines with a missing field, a non-numeric time or an end before the begin are dropped,
		// leaving only "ok".
		String pri = write("a 0 10 x\na x 10 y N\na 20 10 y N\na 30 40 ok N\n");
		CGNParser p = CGNParser.Instance();

		assertEquals("ok", words(p.getTagsFor("a", pri)));
		assertTrue(p.getTagsFor("nobody", pri).isEmpty());
		assertTrue(p.getTierNames(new File(tmp.getRoot(), "missing.pri").getPath()).isEmpty());
	}
}
