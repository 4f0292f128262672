/*
 * Lists search hits and opens them in a viewer. Hits are appended to a DefaultListModel and drawn
 * by HitRenderer as HTML rows with the match highlighted; a double-click passes the hit under the
 * mouse to openHit, which finds the transcription file beside the search file and shows the hit's
 * utterance.
 */
package mpi.eudico.search;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.File;
import java.rmi.RemoteException;

import javax.swing.DefaultListCellRenderer;
import javax.swing.DefaultListModel;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

import mpi.eudico.client.applet.EudicoApplet;
import mpi.eudico.client.tool.viewer.CorexViewer;
import mpi.eudico.server.corpora.clomimpl.cgn.CGNTranscription;
import mpi.eudico.server.util.ServerConfiguration;

/**
 * The list of hits of a search, one row per QueryResult with the match marked in the utterance's
 * text, and a status line below. Double-clicking a hit opens the viewer at its utterance.
 */
public class SearchResultPanel extends JPanel {
	private DefaultListModel listModel;
	private JList hitList;
	private JLabel statusLabel;

	public SearchResultPanel() {
		setLayout(new BorderLayout());
		listModel = new DefaultListModel();
		hitList = new JList(listModel);
		hitList.setCellRenderer(new HitRenderer());
		// Rows of one size, so that a new hit does not make the list measure all rows again.
		hitList.setPrototypeCellValue(
			new QueryResult(0, "cgn/annot/component/sea/name0000.sea", "speaker", "ORT", 0,
				"an utterance of some length, as long as most of them are", 0, 0, 0));
		hitList.addMouseListener(new MouseAdapter() {
			public void mouseClicked(MouseEvent e) {
				int index = hitList.locationToIndex(e.getPoint());
				// locationToIndex gives -1 when the list is empty, so the check prevents a bad
				// elementAt call.
				if (e.getClickCount() > 1 && index >= 0) {
					openHit((QueryResult) listModel.elementAt(index));
				}
			}
		});
		add(new JScrollPane(hitList), "Center");
		statusLabel = new JLabel(" ");
		add(statusLabel, "South");
	}

	public void addHit(QueryResult queryResult) {
		listModel.addElement(queryResult);
	}

	public void clear() {
		listModel.clear();
		// A single space keeps the label's height when there is no status.
		statusLabel.setText(" ");
	}

	public int getHitCount() {
		return listModel.size();
	}

	public void setStatus(String status) {
		statusLabel.setText(status);
	}

	/**
	 * Opens the viewer on the transcription of the hit and selects its utterance.
	 */
	void openHit(QueryResult queryResult) {
		// <kind>/sea/<name>.sea is the search file of <kind>/pri/<name>.pri
		File seaFile = new File(ServerConfiguration.CORPUS_DIRECTORY, queryResult.fileName);
		// Drops the four characters of ".sea"; e.g. "x/sea/abc.sea" gives the name "abc".
		String name = seaFile.getName().substring(0, seaFile.getName().length() - 4);
		// Two getParentFile calls climb from the file to the sea directory and then to the
		// component directory, where the pri directory lies; for "x/sea/abc.sea" this is
		// "x/pri/abc.pri".
		File priFile =
			new File(new File(seaFile.getParentFile().getParentFile(), "pri"), name + ".pri");
		try {
			CGNTranscription transcription =
				new CGNTranscription(name, priFile.getAbsolutePath(), null);
			CorexViewer viewer = new CorexViewer(transcription, EudicoApplet.userIdentity);
			viewer.updateLayout();
			viewer.showTag(queryResult.utteranceNr);
		} catch (RemoteException e) {
			e.printStackTrace();
		}
	}

	/**
	 * "hitNr file tier utterance: text" with the matched characters in bold red.
	 */
	private static class HitRenderer extends DefaultListCellRenderer {
		public Component getListCellRendererComponent(
			JList list,
			Object value,
			int index,
			boolean isSelected,
			boolean cellHasFocus) {
			QueryResult qr = (QueryResult) value;
			String text = qr.ortContent;
			// Clamps the hit positions into the text so substring cannot throw; e.g. text length
			// 10, hit 12 to 15 gives begin 10 and end 10, so nothing is bold.
			int begin = Math.max(0, Math.min(qr.hitBeginPos, text.length()));
			int end = Math.max(begin, Math.min(qr.hitEndPos, text.length()));
			// Every piece of data is escaped, so characters in file names or text cannot break the
			// HTML.
			String s = "<html>" + qr.hitNr + "&nbsp;&nbsp;" + escape(qr.fileName) + "&nbsp;&nbsp;"
				+ escape(qr.tierName) + "&nbsp;&nbsp;" + qr.utteranceNr + ":&nbsp;&nbsp;"
				+ escape(text.substring(0, begin)) + "<b><font color=red>"
				+ escape(text.substring(begin, end)) + "</font></b>"
				+ escape(text.substring(end)) + "</html>";
			// The default renderer draws the HTML string, keeping its selection and focus colours.
			return super.getListCellRendererComponent(list, s, index, isSelected, cellHasFocus);
		}

		private static String escape(String s) {
			// The ampersand is replaced first, so the ampersands of the later entities are not
			// escaped a second time.
			return s.replaceAll("&", "&amp;").replaceAll("<", "&lt;").replaceAll(">", "&gt;");
		}
	}
}
