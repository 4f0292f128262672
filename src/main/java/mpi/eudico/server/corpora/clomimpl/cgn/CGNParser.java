/*
 * Parses a whitespace-separated word file into per-speaker lists of utterances, each a Vector of
 * CGNTuple, one file at a time. Both public methods first call parse. When the same file name was
 * parsed last, parse returns at once; otherwise it rebuilds tierNames and tagsPerTier from
 * scratch, so the calls for one file share one parse. The single instance comes from Instance, and
 * the synchronized methods stop one caller from reading tables that another call is replacing. A
 * file that fails to open or read keeps what was read, and its name stays cached, so it is not
 * read again.
 */
package mpi.eudico.server.corpora.clomimpl.cgn;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.AbstractList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * Reads ".pri" files. A .pri file is ISO-8859-1 text with one word a line:
 * <pre>
 * speaker begin end orthography part-of-speech
 * </pre>
 * separated by white space, times in ms. Consecutive lines of one speaker form an
 * utterance; a blank line or a line of another speaker ends it. Lines starting with
 * '#' are comments. A line that does not give five fields, two whole-number times
 * and an end not before the begin is reported on System.err and skipped.
 * <p>
 * The speakers are the tiers, in the order of their first line. The utterances of a
 * speaker are sorted by begin time. The last parsed file is kept, as its tiers are
 * asked for one by one.
 */
public class CGNParser {
	/**
	 * Created lazily by Instance, so all callers share one parser and its one-file cache.
	 */
	private static CGNParser instance;

	/**
	 * Name of the last parsed file: the cache key, and the file named in error messages.
	 */
	private String currentFileName;
	private Vector tierNames;
	private Hashtable tagsPerTier;

	private CGNParser() {
	}

	public static synchronized CGNParser Instance() {
		if (instance == null) {
			instance = new CGNParser();
		}
		return instance;
	}

	/**
	 * @return the speakers of the file, in the order of their first line
	 */
	public synchronized Vector getTierNames(String priFileName) {
		parse(priFileName);
		return tierNames;
	}

	/**
	 * @return the utterances of the speaker, each a Vector of CGNTuples, by begin time
	 */
	public synchronized AbstractList getTagsFor(String tierName, String priFileName) {
		parse(priFileName);
		// The parser's own Vector is returned, not a copy; a speaker absent from the file gets a
		// new empty Vector.
		Vector tags = (Vector) tagsPerTier.get(tierName);
		return tags == null ? new Vector() : tags;
	}

	private void parse(String priFileName) {
		// priFileName must not be null. A repeated name returns the cached result even if the file
		// has changed on disk since.
		if (priFileName.equals(currentFileName)) {
			return;
		}
		currentFileName = priFileName;
		// New tables are made rather than clearing the old ones, so lists handed out for an
		// earlier file keep their contents.
		tierNames = new Vector();
		tagsPerTier = new Hashtable();

		try {
			BufferedReader in = new BufferedReader(new InputStreamReader(
				new FileInputStream(priFileName), "ISO-8859-1"));
			String line;
			int lineNr = 0;
			String speaker = null;
			Vector utterance = null;
			while ((line = in.readLine()) != null) {
				lineNr++;
				StringTokenizer st = new StringTokenizer(line);
				if (!st.hasMoreTokens()) {
					// A blank line ends the utterance, so the next line starts a new one even for
					// the same speaker.
					utterance = null;
					continue;
				}
				// This test comes after the blank-line test, so a '#' line, like a rejected line,
				// leaves the current utterance open.
				if (line.trim().startsWith("#")) {
					continue;
				}
				// No token has been taken yet, so this counts the whole line; "A 0 100 ja" with
				// four fields is rejected.
				if (st.countTokens() != 5) {
					error(lineNr, "five fields expected");
					continue;
				}
				String tier = st.nextToken();
				CGNTuple tuple = new CGNTuple();
				try {
					// Times must be whole numbers that fit a long; "1.5" or "100ms" is reported
					// and the line skipped.
					tuple.beginTime = Long.parseLong(st.nextToken());
					tuple.endTime = Long.parseLong(st.nextToken());
				} catch (NumberFormatException e) {
					error(lineNr, "times in ms expected");
					continue;
				}
				if (tuple.endTime < tuple.beginTime) {
					error(lineNr, "end before begin");
					continue;
				}
				tuple.element[0] = st.nextToken();
				tuple.element[1] = st.nextToken();

				// A new utterance starts after a blank line or a change of speaker; lines of
				// speakers A, A, B, A give A two utterances and B one.
				if (utterance == null || !tier.equals(speaker)) {
					// A speaker's list is created only at its first line, which fixes the order of
					// tierNames.
					if (!tierNames.contains(tier)) {
						tierNames.add(tier);
						tagsPerTier.put(tier, new Vector());
					}
					speaker = tier;
					utterance = new Vector();
					((Vector) tagsPerTier.get(tier)).add(utterance);
				}
				// Every utterance gets a tuple right after it is made, so none is empty, which the
				// sort's firstElement needs.
				utterance.add(tuple);
			}
			in.close();
		} catch (IOException e) {
			System.err.println(priFileName + ": " + e);
		}

		// Each speaker's utterances are sorted by the begin time of their first tuple;
		// Collections.sort is stable, so equal begins keep file order. This also runs after a read
		// error.
		for (Enumeration e = tagsPerTier.elements(); e.hasMoreElements();) {
			Collections.sort((Vector) e.nextElement(), new Comparator() {
				public int compare(Object o1, Object o2) {
					return Long.compare(((CGNTuple) ((Vector) o1).firstElement()).beginTime,
						((CGNTuple) ((Vector) o2).firstElement()).beginTime);
				}
			});
		}
	}

	private void error(int lineNr, String message) {
		System.err.println(currentFileName + ":" + lineNr + ": " + message);
	}
}
