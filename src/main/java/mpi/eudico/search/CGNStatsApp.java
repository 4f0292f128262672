/*
 * Counts the CGN search files and shows the result as a table in a window. The constructor builds
 * the table and at once calls actionPerformed, which runs computeStatistics on a new thread and
 * then hands the rows to the Swing event thread to replace the table contents. computeStatistics
 * walks the files listed by CGNSearchEngine.getSearchFiles, reads each file's blocks and adds into
 * a five-slot counter array per component, in the column order after the name; row turns one such
 * array into a table row.
 */
package mpi.eudico.search;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.IOException;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.table.DefaultTableModel;

import mpi.eudico.server.util.ServerConfiguration;

/**
 * The statistics window of the CGN corpus: per component (the directories under cgn/annot) and
 * in total, the transcriptions, speakers, utterances, words and speech time, counted from the
 * ".sea" files under ServerConfiguration.CORPUS_DIRECTORY. Closing it leaves the program running.
 */
public class CGNStatsApp extends JFrame implements ActionListener {
	static final String[] columnNames =
		{ "component", "transcriptions", "speakers", "utterances", "words", "speech time" };
	private DefaultTableModel tableModel;
	private JLabel statusLabel;

	public CGNStatsApp() {
		super("CGN Statistics");
		setDefaultCloseOperation(DISPOSE_ON_CLOSE);
		tableModel = new DefaultTableModel(columnNames, 0);
		JTable table = new JTable(tableModel);
		// Disabled so the counts can be neither edited nor selected.
		table.setEnabled(false);
		JButton refreshButton = new JButton("Refresh");
		refreshButton.addActionListener(this);
		statusLabel = new JLabel(" ");
		JPanel southPanel = new JPanel(new BorderLayout());
		southPanel.add(statusLabel, "Center");
		southPanel.add(refreshButton, "East");
		getContentPane().setLayout(new BorderLayout());
		getContentPane().add(new JScrollPane(table), "Center");
		getContentPane().add(southPanel, "South");
		setSize(640, 260);
		setVisible(true);
		// The first count starts as soon as the window shows; the event argument is never read, so
		// null is accepted.
		actionPerformed(null);
	}

	/**
	 * Counts again in a thread of its own (the Refresh button).
	 */
	public void actionPerformed(ActionEvent e) {
		statusLabel.setText("Counting...");
		new Thread() {
			public void run() {
				final String root = ServerConfiguration.CORPUS_DIRECTORY;
				// The corpus is read on this background thread, so the window stays responsive
				// while counting.
				final Vector rows = computeStatistics(root);
				// The table model and label are Swing objects, so they are changed only on the
				// event thread.
				SwingUtilities.invokeLater(new Runnable() {
					public void run() {
						// Clearing first makes a refresh replace the rows instead of appending a
						// second set.
						tableModel.setRowCount(0);
						for (Iterator iter = rows.iterator(); iter.hasNext();) {
							tableModel.addRow((Vector) iter.next());
						}
						if (rows.size() == 0) {
							statusLabel.setText("No search files: run CGNSearchPreprocessor " + root);
						} else {
							statusLabel.setText(root);
						}
					}
				});
			}
		}.start();
	}

	/**
	 * One row per component, then a "total" row; each row holds the values of columnNames.
	 * Words are the tuples less the punctuation; speakers are the distinct tier names; speech
	 * time is the sum of the utterance durations, as h:mm:ss. Empty when there are no files.
	 */
	static Vector computeStatistics(String root) {
		Vector rows = new Vector();
		Vector kinds = new Vector();
		// Maps each component name to its long[5]: 0 transcriptions, 1 speakers, 2 utterances, 3
		// words, 4 summed durations.
		Hashtable counts = new Hashtable();
		// Hashtables here serve as sets, with each tier name as both key and value.
		Hashtable speakers = new Hashtable();
		long[] total = new long[5];
		Hashtable allSpeakers = new Hashtable();
		for (Iterator iter = CGNSearchEngine.getSearchFiles(root).iterator(); iter.hasNext();) {
			String fileName = (String) iter.next();
			// "cgn/annot/<kind>/sea/<name>.sea"
			String kind = fileName.split("/")[2];
			// The component is registered before its file is read, so a component whose files all
			// fail to read still gets a row of zeros.
			if (!counts.containsKey(kind)) {
				kinds.addElement(kind);
				counts.put(kind, new long[5]);
				speakers.put(kind, new Hashtable());
			}
			long[] c = (long[]) counts.get(kind);
			Vector blocks;
			try {
				blocks = CGNSearchEngine.readBlocks(new File(root, fileName));
			} catch (IOException e) {
				e.printStackTrace();
				continue;
			}
			// Counted only after a successful read, since a failed file jumps to the next one
			// above.
			c[0]++;
			for (Iterator iter2 = blocks.iterator(); iter2.hasNext();) {
				CGNSearchEngine.Block block = (CGNSearchEngine.Block) iter2.next();
				((Hashtable) speakers.get(kind)).put(block.tierName, block.tierName);
				allSpeakers.put(block.tierName, block.tierName);
				c[2]++;
				for (int i = 0; i < block.pos.length; i++) {
					// A tuple counts as a word unless it is exactly one character long and that
					// character is in PUNCTUATION; a lone punctuation mark is skipped, while a
					// two-letter tuple is counted even if it begins with one.
					if (block.wordEnd[i] - block.wordBegin[i] != 1
						|| CGNSearchEngine.PUNCTUATION.indexOf(
							block.ortContent.charAt(block.wordBegin[i])) < 0) {
						c[3]++;
					}
				}
				// Blocks whose end is not after their begin add nothing, so durations never
				// subtract.
				if (block.endTime > block.beginTime) {
					c[4] += block.endTime - block.beginTime;
				}
			}
		}
		for (Iterator iter = kinds.iterator(); iter.hasNext();) {
			String kind = (String) iter.next();
			long[] c = (long[]) counts.get(kind);
			// Slot 1 stays 0 during the file loop and is filled here from the component's distinct
			// tier names.
			c[1] = ((Hashtable) speakers.get(kind)).size();
			rows.addElement(row(kind, c));
			for (int i = 0; i < total.length; i++) {
				total[i] += c[i];
			}
		}
		if (kinds.size() > 0) {
			// The summed speaker slot is replaced, because a tier name found in two components
			// would be counted twice by the sum.
			total[1] = allSpeakers.size();
			rows.addElement(row("total", total));
		}
		return rows;
	}

	private static Vector row(String name, long[] c) {
		Vector row = new Vector();
		row.addElement(name);
		// Copies slots 0 to 3 as numbers; slot 4 is formatted separately.
		for (int i = 0; i < 4; i++) {
			row.addElement(new Long(c[i]));
		}
		// The duration sum is divided by 1000 for seconds, so the durations are treated as
		// milliseconds; e.g. 3725000 gives 3725 s, 3725 / 3600 = 1, 3725 / 60 % 60 = 2 and 3725 %
		// 60 = 5, shown as 1:02:05.
		long seconds = c[4] / 1000;
		row.addElement(
			seconds / 3600
				+ ":" + (seconds / 60 % 60 < 10 ? "0" : "") + seconds / 60 % 60
				+ ":" + (seconds % 60 < 10 ? "0" : "") + seconds % 60);
		return row;
	}
}
