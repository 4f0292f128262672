/*
 * Runs searches through QueryManagerImpl over a temporary corpus of two .sea files in two
 * components. It checks hits, positions, relations, stopping and statistics. writeCorpus fills the
 * static root once, and every search sets CORPUS_DIRECTORY to it first. The search is
 * asynchronous: search registers a handler that collects each QueryResult, then blocks on a latch
 * until searchReady. That signal must fire on a normal end, on a stop and on an invalid pattern
 * alike.
 */
package mpi.eudico.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Vector;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import mpi.eudico.server.util.ServerConfiguration;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Searches through QueryManagerImpl and CGNSearchEngine on two small ".sea" files written as
 * CGNSearchPreprocessor writes them.
 */
public class CGNSearchEngineTest {
	static final String FILE_A =
		"0  0 1000 spk1\nORT hallo daar, hoe gaat het?\nPOS TSW BW LET BW WW VNW LET\n"
			+ "BEG 0 200 400 400 500 700 900\nEND 200 400 400 500 700 900 900\n\n"
			+ "1  1000 2000 spk2\nORT goed zo.\nPOS ADJ BW LET\nBEG 1000 1500 2000\nEND 1500 2000 2000\n\n"
			+ "2  2500 3000 spk1\nORT dag hallo\nPOS TSW TSW\nBEG 2500 2800\nEND 2800 3000\n\n";
	static final String FILE_B =
		"0  0 61000 spk3\nORT ja\nPOS TSW\nBEG 0\nEND 61000\n\n"
			+ "1  61000 61600 spk3\nORT bv. ja.\nPOS SPEC TSW LET\nBEG 61000 61300 61600\nEND 61300 61600 61600\n\n";
	static String root;

	@BeforeClass
	public static void writeCorpus() throws Exception {
		// The temporary file is made and deleted only to get an unused unique name; write later
		// creates the directory through mkdirs.
		File dir = File.createTempFile("corpus", "");
		dir.delete();
		write(new File(dir, "cgn/annot/comp-a/sea/fn000001.sea"), FILE_A);
		write(new File(dir, "cgn/annot/comp-b/sea/fn000002.sea"), FILE_B);
		root = dir.getPath();
	}

	static void write(File f, String s) throws Exception {
		f.getParentFile().mkdirs();
		FileOutputStream out = new FileOutputStream(f);
		// ISO-8859-1 writes each char as one byte, as the .sea files are read.
		out.write(s.getBytes("ISO-8859-1"));
		out.close();
	}

	/**
	 * Collects the hits the handler is told of; stopAfter > 0 stops the search at that hit.
	 */
	static Vector search(final QueryManager qM, final int stopAfter) throws Exception {
		ServerConfiguration.CORPUS_DIRECTORY = root;
		final Vector hits = new Vector();
		final CountDownLatch ready = new CountDownLatch(1);
		qM.setQueryResultHandler(new QueryResultHandler() {
			public SearchResultPanel getSearchResultPanel() {
				return null;
			}

			public void handleQueryResult(int hitNr, String fileName) {
				hits.addElement(qM.getQueryResult(hitNr));
				// With stopAfter 0 this never matches, since the size is at least 1 here, so the
				// search runs to its end.
				if (hits.size() == stopAfter) {
					qM.stopExecution();
				}
			}

			public void searchReady() {
				ready.countDown();
			}
		});
		qM.execute();
		// The test fails rather than hangs if searchReady does not come within 10 seconds.
		assertTrue(ready.await(10, TimeUnit.SECONDS));
		return hits;
	}

	static Vector search(String field, String pattern, int regExpr) throws Exception {
		QueryManager qM = new QueryManagerImpl(null);
		QueryManagerImplTest.add(qM, field, pattern, QueryManagerImplTest.options(regExpr, 0, 0, 0));
		return search(qM, 0);
	}

	@Test
	public void aHitCarriesFileSpeakerUtteranceAndMatch() throws Exception {
		Vector hits = search("ORT", "hallo", RegExprOption.FULL_WORD_SEARCH);
		assertEquals(2, hits.size());
		QueryResult qr = (QueryResult) hits.elementAt(1);
		// Hits are numbered from 1; the second "hallo" lies in utterance 2 of FILE_A.
		assertEquals(2, qr.hitNr);
		assertEquals("cgn/annot/comp-a/sea/fn000001.sea".replace('/', File.separatorChar), qr.fileName);
		assertEquals("spk1", qr.tierName);
		assertEquals("ORT", qr.trackType);
		assertEquals(2, qr.utteranceNr);
		assertEquals("dag hallo", qr.ortContent);
		// Word numbers count from 0 and end positions are exclusive: "hallo" in "dag hallo" is
		// word 1, at 4 to 9.
		assertEquals(1, qr.hitWordNr);
		assertEquals(4, qr.hitBeginPos);
		assertEquals(9, qr.hitEndPos);
	}

	@Test
	public void fullWordMatchesWholeWordsAndRegularExpressionsParts() throws Exception {
		assertEquals(0, search("ORT", "hal", RegExprOption.FULL_WORD_SEARCH).size());
		// A regular expression matches part of a word, so "hal" hits both occurrences of "hallo".
		assertEquals(2, search("ORT", "hal", RegExprOption.REG_EXPR_SEARCH).size());
		// a word with punctuation glued to it
		QueryResult qr = (QueryResult) search("ORT", "daar", RegExprOption.FULL_WORD_SEARCH).elementAt(0);
		assertEquals(1, qr.hitWordNr);
		// "daar," spans 6 to 10 in "hallo daar, hoe gaat het?", so the comma is left out.
		assertEquals(6, qr.hitBeginPos);
		assertEquals(10, qr.hitEndPos);
		// h[a-z]+ finds hallo, hoe, het and the second hallo.
		assertEquals(4, search("ORT", "h[a-z]+", RegExprOption.REG_EXPR_SEARCH).size());
	}

	@Test
	public void posTermsMatchTagsAndMarkTheirWord() throws Exception {
		// Two BW tags in utterance 0 and one in utterance 1 give 3; a full-word "V" matches no
		// whole tag.
		assertEquals(3, search("POS", "BW", RegExprOption.FULL_WORD_SEARCH).size());
		assertEquals(0, search("POS", "V", RegExprOption.FULL_WORD_SEARCH).size());
		Vector hits = search("POS", "^V", RegExprOption.REG_EXPR_SEARCH);
		assertEquals(1, hits.size());
		QueryResult qr = (QueryResult) hits.elementAt(0);
		// "het" follows "daar" and its comma, which is a tuple of its own
		assertEquals(5, qr.hitWordNr);
		assertEquals("het", qr.ortContent.substring(qr.hitBeginPos, qr.hitEndPos));
		// the dot of "bv." is part of the word; the one after "ja" is the LET tuple
		qr = (QueryResult) search("POS", "TSW", RegExprOption.FULL_WORD_SEARCH).lastElement();
		assertEquals("bv. ja.", qr.ortContent);
		assertEquals("ja", qr.ortContent.substring(qr.hitBeginPos, qr.hitEndPos));
	}

	@Test
	public void relationsBoundTheUtteranceDistance() throws Exception {
		// Utterance 0 holds "hallo" and utterance 1 holds "goed", 1 apart; counted in words, the
		// same pair is out of range.
		assertEquals(1, relate("hallo", "goed", Comparator.AT_MOST, 1, Granularity.UTTERANCES));
		assertEquals(0, relate("hallo", "goed", Comparator.AT_MOST, 1, Granularity.WORDS));
		assertEquals(1, relate("goed", "hallo", Comparator.WITHIN, 1, Granularity.UTTERANCES));
		// "daar" only comes before "goed", so a term that must follow by at least 1 utterance
		// finds nothing.
		assertEquals(0, relate("goed", "daar", Comparator.AT_LEAST, 1, Granularity.UTTERANCES));
		// WITHIN 0 utterances asks for both terms in one utterance, which utterance 0 gives.
		assertEquals(1, relate("daar", "gaat", Comparator.WITHIN, 0, Granularity.UTTERANCES));
	}

	static int relate(String first, String second, int comparator, int n, int granularity)
		throws Exception {
		QueryManager qM = new QueryManagerImpl(null);
		QueryManagerImplTest.add(qM, "ORT", first, QueryManagerImplTest.options(RegExprOption.FULL_WORD_SEARCH, 0, 0, 0));
		QueryManagerImplTest.add(qM, "ORT", second, QueryManagerImplTest.options(RegExprOption.FULL_WORD_SEARCH, comparator, n, granularity));
		return search(qM, 0).size();
	}

	@Test
	public void stopEndsTheSearchEarly() throws Exception {
		QueryManager qM = new QueryManagerImpl(null);
		QueryManagerImplTest.add(qM, "ORT", "a", QueryManagerImplTest.options(RegExprOption.REG_EXPR_SEARCH, 0, 0, 0));
		// "a" matches in many utterances, but stopping at the first hit leaves one.
		assertEquals(1, search(qM, 1).size());
	}

	@Test
	public void anInvalidRegularExpressionEndsTheSearch() throws Exception {
		// "(" does not compile as a pattern; the search still reports ready, with no hits.
		assertEquals(0, search("ORT", "(", RegExprOption.REG_EXPR_SEARCH).size());
	}

	@Test
	public void statisticsCountPerComponentAndInTotal() {
		Vector rows = CGNStatsApp.computeStatistics(root);
		assertEquals(3, rows.size());
		// There is one row per component directory in order, then the total; the total's count
		// columns are the sums of the component rows: 1+1, 2+1, 3+2 and 9+3.
		assertEquals("[comp-a, 1, 2, 3, 9, 0:00:02]", rows.elementAt(0).toString());
		assertEquals("[comp-b, 1, 1, 2, 3, 0:01:01]", rows.elementAt(1).toString());
		assertEquals("[total, 2, 3, 5, 12, 0:01:04]", rows.elementAt(2).toString());
	}
}
