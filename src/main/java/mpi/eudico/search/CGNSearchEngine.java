/*
 * Runs a query over the CGN .sea files in a Worker thread. execute stops any running Worker,
 * collects the leaf terms in listing order and takes each one's scope relative to the first. It
 * then starts a new Worker. The Worker compiles a pattern per term and reads every file's blocks
 * with readBlocks. setWordSpans maps each POS tuple to its word in the ORT text. searchFile
 * reports every match of the first term in a block where all other terms match within their
 * scopes. Only the current Worker talks to the handler, so a stopped search that is still running
 * stays silent.
 */
package mpi.eudico.search;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.Arrays;
import java.util.Iterator;
import java.util.Vector;
import java.util.regex.Matcher;
import java.util.regex.PatternSyntaxException;

import mpi.eudico.server.util.ServerConfiguration;

/**
 * Searches the ".sea" files that CGNSearchPreprocessor writes under
 * CORPUS_DIRECTORY/cgn/annot/&lt;kind&gt;/sea/. A hit is a match of the first term (in the
 * query's in-order listing) for which every other term matches in a block whose distance lies
 * in the scope the query manager gives between the two; distances count the blocks of all tiers
 * of a file. The search runs in its own thread; hits go to the QueryResultHandler one by one,
 * then searchReady.
 */
public class CGNSearchEngine implements SearchEngine {
	/**
	 * The search ends after this many hits (getQueryResult looks them up one by one).
	 */
	public static final int MAX_HITS = 5000;
	/**
	 * The punctuation that the preprocessor glues to the word before.
	 */
	static final String PUNCTUATION = ".,:;?!";
	/**
	 * Volatile so that a Worker sees at once whether it has been replaced.
	 */
	private volatile Worker worker;

	public CGNSearchEngine() {
	}

	/**
	 * Stops a running search and starts a new one; returns at once. The scopes are taken from
	 * the query manager here, before the thread starts.
	 */
	public void execute(Query query, QueryManager qM) {
		// Only the flag of the old Worker is set; it may run on briefly, but it will not report to
		// the handler.
		stopExecution();
		QueryResultHandler handler = qM.getQueryResultHandler();
		// An empty query ends at once with searchReady and no worker.
		if (query == null) {
			worker = null;
			if (handler != null) {
				handler.searchReady();
			}
			return;
		}
		Vector leaves = new Vector();
		for (Iterator iter = qM.getQueries().iterator(); iter.hasNext();) {
			Object q = iter.next();
			if (q instanceof LeafQuery) {
				leaves.addElement(q);
			}
		}
		Scope[] scopes = new Scope[leaves.size()];
		// scopes[0] stays null, because the first term is the reference the others are measured
		// from.
		for (int i = 1; i < scopes.length; i++) {
			scopes[i] = qM.getScope((Query) leaves.elementAt(0), (Query) leaves.elementAt(i));
		}
		worker = new Worker(leaves, scopes, handler);
		worker.start();
	}

	/**
	 * A copy, since the search thread may still be adding to it.
	 */
	public Vector getHits() {
		Worker w = worker;
		if (w == null) {
			return null;
		}
		return new Vector(w.hits);
	}

	public void stopExecution() {
		Worker w = worker;
		if (w != null) {
			// The Worker checks the flag between files, blocks and hits, so a search ends only at
			// the next check.
			w.stopped = true;
		}
	}

	/**
	 * The ".sea" files under root, as '/'-separated paths relative to root, sorted by component
	 * and name. Empty when there are none.
	 */
	public static Vector getSearchFiles(String root) {
		Vector files = new Vector();
		if (root == null) {
			return files;
		}
		File annot = new File(root, "cgn" + File.separator + "annot");
		String[] kinds = annot.list();
		if (kinds == null) {
			return files;
		}
		// Sorted because File.list gives no order; this fixes the order of files and so of hit
		// numbers.
		Arrays.sort(kinds);
		for (int i = 0; i < kinds.length; i++) {
			String[] names = new File(annot, kinds[i] + File.separator + "sea").list();
			if (names != null) {
				Arrays.sort(names);
				for (int j = 0; j < names.length; j++) {
					if (names[j].endsWith(".sea")) {
						files.addElement("cgn/annot/" + kinds[i] + "/sea/" + names[j]);
					}
				}
			}
		}
		return files;
	}

	/**
	 * One block of a ".sea" file: an utterance of one tier, with its ORT text and per tuple the
	 * POS tag, the times and the character span of its word in the ORT text.
	 */
	static class Block {
		int blockNr;
		long beginTime;
		long endTime;
		String tierName;
		String ortContent;
		String[] pos;
		int[] wordBegin;
		int[] wordEnd;
	}

	/**
	 * Reads all blocks of a ".sea" file (one byte per character).
	 */
	static Vector readBlocks(File file) throws IOException {
		Vector blocks = new Vector();
		BufferedReader reader =
			new BufferedReader(
				new InputStreamReader(new FileInputStream(file), "ISO-8859-1"));
		try {
			String line;
			while ((line = reader.readLine()) != null) {
				if (line.length() == 0) {
					continue;
				}
				// header: "<blockNr>  <begin> <end> <tierName>"
				String[] header = line.split(" +", 4);
				Block block = new Block();
				block.blockNr = Integer.parseInt(header[0]);
				block.beginTime = Long.parseLong(header[1]);
				block.endTime = Long.parseLong(header[2]);
				block.tierName = header.length > 3 ? header[3] : "";
				// A block is the header followed by four lines: ORT, POS and two that are read and
				// ignored.
				String ort = reader.readLine();
				String pos = reader.readLine();
				reader.readLine();
				reader.readLine();
				// When the text follows the ORT label with no space, it starts right after the
				// three label letters.
				boolean labelGlued = !ort.startsWith("ORT ");
				block.ortContent = ort.substring(labelGlued ? 3 : 4);
				// Skips the four-character POS label; a bare label gives no tuples.
				String posContent = pos.length() > 4 ? pos.substring(4) : "";
				block.pos = posContent.length() == 0 ? new String[0] : posContent.split(" ");
				setWordSpans(block, labelGlued);
				blocks.addElement(block);
			}
		} finally {
			reader.close();
		}
		return blocks;
	}

	/**
	 * Finds each tuple's word in the ORT text. Punctuation tuples are glued to the word before,
	 * so the trailing punctuation of a space-separated token is peeled off, one character each,
	 * for the punctuation (LET) tuples that follow its word. If the text was glued to the "ORT"
	 * label, its first token is all punctuation.
	 */
	private static void setWordSpans(Block block, boolean labelGlued) {
		String text = block.ortContent;
		int n = block.pos.length;
		Vector starts = new Vector();
		Vector ends = new Vector();
		int start = 0;
		// Includes the empty token after a trailing space. Example: "ab cd" gives [0,2] and [3,5];
		// empty text gives the single token [0,0].
		while (start <= text.length()) {
			int end = text.indexOf(' ', start);
			if (end < 0) {
				end = text.length();
			}
			starts.addElement(new Integer(start));
			ends.addElement(new Integer(end));
			start = end + 1;
		}
		int tuple = 0;
		Vector spans = new Vector();
		for (int t = 0; t < starts.size(); t++) {
			int s = ((Integer) starts.elementAt(t)).intValue();
			int e = ((Integer) ends.elementAt(t)).intValue();
			// A token glued to the label has no word of its own, only punctuation.
			boolean hasWord = !(t == 0 && labelGlued);
			if (hasWord) {
				tuple++;
			}
			int peel = 0;
			// tuple already points past this token's word, so pos[tuple + peel] is the next tuple,
			// and at least one character is left for the word. Example: "hallo." with POS {N, LET}
			// sets tuple to 1 and peels '.' as pos[1] is LET, giving spans {0,5} and {5,6}.
			while (e - peel - 1 >= s + (hasWord ? 1 : 0)
				&& PUNCTUATION.indexOf(text.charAt(e - peel - 1)) >= 0
				&& tuple + peel < n && block.pos[tuple + peel].equals("LET")) {
				peel++;
			}
			tuple += peel;
			if (hasWord) {
				spans.addElement(new int[] { s, e - peel });
			}
			for (int c = e - peel; c < e; c++) {
				spans.addElement(new int[] { c, c + 1 });
			}
		}
		block.wordBegin = new int[n];
		block.wordEnd = new int[n];
		for (int i = 0; i < n; i++) {
			// When there are fewer spans than tuples, the remaining tuples get the last span.
			int[] span = (int[]) spans.elementAt(Math.min(i, spans.size() - 1));
			block.wordBegin[i] = span[0];
			block.wordEnd[i] = span[1];
		}
	}

	/**
	 * The tuple whose word contains or comes last before the character position.
	 */
	private static int tupleAt(Block block, int charPos) {
		// Spans rise from left to right, so the last begin at or before charPos wins; a position
		// before every word gives tuple 0.
		int tuple = 0;
		for (int i = 0; i < block.wordBegin.length; i++) {
			if (block.wordBegin[i] <= charPos) {
				tuple = i;
			}
		}
		return tuple;
	}

	/**
	 * The search of one query, so that a stopped search cannot disturb the next.
	 */
	private class Worker extends Thread {
		/**
		 * Set from another thread by stopExecution, hence volatile.
		 */
		volatile boolean stopped;
		Vector hits;
		private Vector leaves;
		private Scope[] scopes;
		private QueryResultHandler handler;
		private int hitNr;

		Worker(Vector leaves, Scope[] scopes, QueryResultHandler handler) {
			this.leaves = leaves;
			this.scopes = scopes;
			this.handler = handler;
			hits = new Vector();
			// Hit numbers start at 1 and run on over all files of this search.
			hitNr = 1;
			stopped = false;
		}

		public void run() {
			try {
				java.util.regex.Pattern[] patterns = new java.util.regex.Pattern[leaves.size()];
				for (int i = 0; i < patterns.length; i++) {
					patterns[i] = compile((LeafQuery) leaves.elementAt(i));
				}
				String root = ServerConfiguration.CORPUS_DIRECTORY;
				for (Iterator iter = getSearchFiles(root).iterator();
					iter.hasNext() && !stopped && hits.size() < MAX_HITS;
					) {
					String fileName = (String) iter.next();
					searchFile(fileName, readBlocks(new File(root, fileName)), patterns);
				}
			} catch (PatternSyntaxException e) {
				System.out.println("Invalid regular expression: " + e.getMessage());
			} catch (IOException e) {
				e.printStackTrace();
			}
			// A replaced Worker ends without calling searchReady, so only the current search
			// reports its end.
			if (handler != null && worker == this) {
				handler.searchReady();
			}
		}

		/**
		 * Null for a full word POS term, which is compared with equals.
		 */
		private java.util.regex.Pattern compile(LeafQuery leaf) {
			String p = leaf.getPattern().getPatternString();
			if (isRegExpr(leaf)) {
				return java.util.regex.Pattern.compile(p);
			}
			if (isPOS(leaf)) {
				return null;
			}
			// A full word must be bounded by whitespace, punctuation or the text's ends, and quote
			// makes the word literal. Example: "de" matches in "de kat." but not in "deur".
			return java.util.regex.Pattern.compile(
				"(?<![^\\s" + PUNCTUATION + "])"
					+ java.util.regex.Pattern.quote(p)
					+ "(?![^\\s" + PUNCTUATION + "])");
		}

		/**
		 * Matches of a term in one block, each as {tuple, charBegin, charEnd}. A POS match marks
		 * the tuple's word.
		 */
		private Vector match(
			LeafQuery leaf,
			java.util.regex.Pattern pattern,
			Block block) {
			Vector matches = new Vector();
			if (isPOS(leaf)) {
				String p = leaf.getPattern().getPatternString();
				for (int i = 0; i < block.pos.length; i++) {
					if ((pattern == null && block.pos[i].equals(p))
						|| (pattern != null && pattern.matcher(block.pos[i]).find())) {
						matches.addElement(
							new int[] { i, block.wordBegin[i], block.wordEnd[i] });
					}
				}
			} else {
				Matcher m = pattern.matcher(block.ortContent);
				while (m.find()) {
					// Empty matches are dropped, so a pattern that can match nothing yields no
					// zero-width hits.
					if (m.end() > m.start()) {
						matches.addElement(
							new int[] { tupleAt(block, m.start()), m.start(), m.end()});
					}
				}
			}
			return matches;
		}

		private void searchFile(
			String fileName,
			Vector blocks,
			java.util.regex.Pattern[] patterns) {
			int nb = blocks.size();
			// counts[l][b] = number of blocks before b in which term l matches
			int[][] counts = new int[leaves.size()][nb + 1];
			// Prefix sums over blocks for the other terms; counts[0] is left at zero. Example:
			// matches in blocks 1 and 3 of five give counts[l] = {0,0,1,1,2,2}.
			for (int l = 1; l < leaves.size(); l++) {
				for (int b = 0; b < nb; b++) {
					boolean found =
						match((LeafQuery) leaves.elementAt(l), patterns[l], (Block) blocks.elementAt(b))
							.size() > 0;
					counts[l][b + 1] = counts[l][b] + (found ? 1 : 0);
				}
			}
			LeafQuery ref = (LeafQuery) leaves.elementAt(0);
			for (int u = 0; u < nb && !stopped; u++) {
				Block block = (Block) blocks.elementAt(u);
				Vector matches = match(ref, patterns[0], block);
				// Blocks with no match of the first term, or with another term missing from its
				// window, are skipped.
				if (matches.size() == 0 || !inScope(u, nb, counts)) {
					continue;
				}
				// MAX_HITS is checked per hit as well as per file, so a search stops at exactly
				// that many.
				for (Iterator iter = matches.iterator();
					iter.hasNext() && !stopped && hits.size() < MAX_HITS;
					) {
					int[] m = (int[]) iter.next();
					QueryResult qr =
						new QueryResult(
							hitNr++,
							fileName,
							block.tierName,
							ref.getFieldType().getName(),
							block.blockNr,
							block.ortContent,
							m[0],
							m[1],
							m[2]);
					hits.add(qr);
					if (handler != null && worker == this) {
						handler.handleQueryResult(qr.hitNr, qr.fileName);
					}
				}
			}
		}

		/**
		 * True if every other term matches in a block v with u - v inside its scope. A missing
		 * scope leaves the whole file.
		 */
		private boolean inScope(int u, int nb, int[][] counts) {
			for (int l = 1; l < leaves.size(); l++) {
				Scope s = scopes[l];
				// Block v is allowed when u - v lies between the scope's lower and upper bound,
				// that is v from u - upper to u - lower. Example: u = 5, lower 1, upper 2 gives v
				// in [3,4], and counts[l][5] - counts[l][3] counts the matches there.
				long lo = 0;
				long hi = nb - 1;
				if (s != null) {
					if (!s.hasPosInfinity()) {
						lo = Math.max(lo, u - s.getUpper());
					}
					if (!s.hasNegInfinity()) {
						hi = Math.min(hi, u - s.getLower());
					}
				}
				// The lo > hi test comes first, so an empty or out-of-file window returns false
				// before the counts are indexed.
				if (lo > hi || counts[l][(int) hi + 1] - counts[l][(int) lo] == 0) {
					return false;
				}
			}
			return true;
		}
	}

	/**
	 * A term is a regular expression only if its RegExprOption says so; the default is full word.
	 */
	static boolean isRegExpr(LeafQuery leaf) {
		Vector options = leaf.getOptions();
		if (options != null) {
			// Only the first RegExprOption in the options is looked at.
			for (Iterator iter = options.iterator(); iter.hasNext();) {
				Object o = iter.next();
				if (o instanceof RegExprOption) {
					return ((RegExprOption) o).getValue() == RegExprOption.REG_EXPR_SEARCH;
				}
			}
		}
		return false;
	}

	static boolean isPOS(LeafQuery leaf) {
		// The field name alone decides whether the POS tags or the ORT text are searched.
		return "POS".equals(leaf.getFieldType().getName());
	}
}
