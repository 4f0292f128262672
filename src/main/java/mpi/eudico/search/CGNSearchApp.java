/*
 * Builds the search window and relays between it and a QueryManagerImpl. The Add, Delete, Search
 * and Stop buttons call the query manager. The manager calls back updateQueryTree whenever the
 * query changes, and handleQueryResult and searchReady from the search thread. Those two callbacks
 * hand their work to the event thread with invokeLater, because SearchResultPanel is a Swing
 * component. Hits are not passed in directly; each is fetched from the query manager by its
 * number.
 */
package mpi.eudico.search;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Iterator;
import java.util.Vector;
import java.util.regex.PatternSyntaxException;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import mpi.eudico.server.util.ServerConfiguration;

/**
 * The search window of the CGN corpus: builds a query of terms (a pattern on the ORT or POS track,
 * as regular expression or full word) joined by relations, runs it over the ".sea" files under
 * ServerConfiguration.CORPUS_DIRECTORY and lists the hits. Closing it leaves the program running.
 */
public class CGNSearchApp
	extends JFrame
	implements QueryTreeListener, QueryResultHandler, ActionListener {
	private QueryManager qM;
	private SearchableType tupleType;
	private JComboBox fieldBox;
	private JTextField patternField;
	private JComboBox optionBox;
	private JComboBox comparatorBox;
	private JComboBox numberBox;
	private JComboBox granularityBox;
	private JPanel queryTreePanel;
	private SearchResultPanel searchResultPanel;

	public CGNSearchApp() {
		super("CGN Search");
		// ORT and POS are the only fields, and CGNTuple the only searchable type, offered to the
		// query manager.
		final Vector fieldTypes = new Vector();
		fieldTypes.addElement(new FieldType("ORT"));
		fieldTypes.addElement(new FieldType("POS"));
		final Vector searchableTypes = new Vector();
		tupleType = new SearchableType("CGNTuple");
		searchableTypes.addElement(tupleType);
		qM = new QueryManagerImpl(new SearchableDataSet() {
			public Vector getFieldTypes() {
				return fieldTypes;
			}

			public Vector getSearchableTypes() {
				return searchableTypes;
			}
		});
		// Registers as query tree listener and as result handler, so query changes and search
		// results come back to this window.
		qM.addQueryTreeListener(this);
		qM.setQueryResultHandler(this);
		// Disposing rather than exiting keeps the rest of the program running.
		setDefaultCloseOperation(DISPOSE_ON_CLOSE);

		fieldBox = new JComboBox(qM.getFieldTypes());
		patternField = new JTextField(14);
		optionBox = new JComboBox(new RegExprOption().getValueStrings());
		comparatorBox = new JComboBox(new Comparator().getValueStrings());
		numberBox = new JComboBox(new ProximityQuantifier().getValueStrings());
		// Index 1 is preselected for the number and the unit of the relation.
		numberBox.setSelectedIndex(1);
		granularityBox = new JComboBox(new Granularity().getValueStrings());
		granularityBox.setSelectedIndex(1);

		JPanel termPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
		termPanel.add(new JLabel("Term:"));
		termPanel.add(fieldBox);
		termPanel.add(patternField);
		termPanel.add(optionBox);
		JPanel relationPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
		relationPanel.add(new JLabel("Relation to the selected term:"));
		relationPanel.add(comparatorBox);
		relationPanel.add(numberBox);
		relationPanel.add(granularityBox);
		relationPanel.add(new JLabel("followed by"));
		JPanel buttonPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
		// The button labels are also the action commands compared in actionPerformed.
		String[] commands = { "Add", "Delete", "Search", "Stop" };
		for (int i = 0; i < commands.length; i++) {
			JButton button = new JButton(commands[i]);
			button.addActionListener(this);
			buttonPanel.add(button);
		}
		JPanel inputPanel = new JPanel(new GridLayout(3, 1));
		inputPanel.add(termPanel);
		inputPanel.add(relationPanel);
		inputPanel.add(buttonPanel);

		queryTreePanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
		searchResultPanel = new SearchResultPanel();
		JSplitPane splitPane =
			new JSplitPane(
				JSplitPane.VERTICAL_SPLIT,
				new JScrollPane(queryTreePanel),
				searchResultPanel);
		splitPane.setDividerLocation(70);
		getContentPane().setLayout(new BorderLayout());
		getContentPane().add(inputPanel, "North");
		getContentPane().add(splitPane, "Center");

		// Warns at start-up when no .sea files exist yet, since a search would then find nothing.
		if (CGNSearchEngine.getSearchFiles(ServerConfiguration.CORPUS_DIRECTORY).size() == 0) {
			searchResultPanel.setStatus(
				"No search files: run CGNSearchPreprocessor "
					+ ServerConfiguration.CORPUS_DIRECTORY);
		}
		setSize(900, 520);
		setVisible(true);
	}

	/**
	 * Add inserts a term after the selected one (the relation choices join the two), Delete
	 * removes the selected term or relation, Search runs the query and Stop ends it.
	 */
	public void actionPerformed(ActionEvent e) {
		String command = e.getActionCommand();
		if (command.equals("Add")) {
			String text = patternField.getText();
			RegExprOption regExprOption =
				new RegExprOption(optionBox.getSelectedIndex() + 1);
			if (regExprOption.getValue() == RegExprOption.REG_EXPR_SEARCH) {
				try {
					// Compiling here keeps an invalid pattern out of the query; the reason is
					// shown in the status line.
					java.util.regex.Pattern.compile(text);
				} catch (PatternSyntaxException pse) {
					searchResultPanel.setStatus(
						"Not a valid regular expression: " + pse.getDescription());
					return;
				}
			}
			// The relation options are kept in the order they read: comparator, number, unit.
			Vector options = new Vector();
			options.addElement(regExprOption);
			options.addElement(new Comparator(comparatorBox.getSelectedIndex() + 1));
			options.addElement(new ProximityQuantifier(numberBox.getSelectedIndex()));
			options.addElement(new Granularity(granularityBox.getSelectedIndex() + 1));
			qM.insertQuery(
				new RegularExpression(text),
				options,
				tupleType,
				(FieldType) fieldBox.getSelectedItem());
			searchResultPanel.setStatus(" ");
		} else if (command.equals("Delete")) {
			qM.deleteCurrentQuery();
		} else if (command.equals("Search")) {
			// Results arrive asynchronously, so the panel is cleared before the search starts.
			searchResultPanel.clear();
			searchResultPanel.setStatus("Searching...");
			qM.execute();
		} else if (command.equals("Stop")) {
			qM.stopExecution();
		}
	}

	public SearchResultPanel getSearchResultPanel() {
		return searchResultPanel;
	}

	/**
	 * Called from the search thread; the hit is added on the event thread.
	 */
	public void handleQueryResult(final int hitNr, String fileName) {
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				// Only the number reaches the callback; the result is looked up on the event
				// thread, and a null is skipped.
				QueryResult queryResult = qM.getQueryResult(hitNr);
				if (queryResult != null) {
					searchResultPanel.addHit(queryResult);
				}
			}
		});
	}

	public void searchReady() {
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				searchResultPanel.setStatus(searchResultPanel.getHitCount() + " hits");
			}
		});
	}

	/**
	 * One panel per term and relation in their in-order listing; the current one is marked, and
	 * clicking a panel makes its query current.
	 */
	public void updateQueryTree() {
		// The panel is rebuilt from scratch on every change; revalidate and repaint then lay out
		// the new children.
		queryTreePanel.removeAll();
		for (Iterator iter = qM.getQueries().iterator(); iter.hasNext();) {
			Query query = (Query) iter.next();
			QueryPanel panel;
			if (query instanceof LeafQuery) {
				panel = new LeafQueryPanel((LeafQuery) query, qM.getQueryID(query));
			} else {
				panel = new CompositeQueryPanel((CompositeQuery) query, qM.getQueryID(query));
			}
			panel.showSelected(query == qM.getCurrentQuery());
			panel.addMouseListener(new MouseAdapter() {
				public void mouseClicked(MouseEvent e) {
					// The clicked panel is the event source, and its query becomes the current
					// one.
					qM.setCurrentQuery(((QueryPanel) e.getSource()).getAssociatedQuery());
				}
			});
			queryTreePanel.add(panel);
		}
		queryTreePanel.revalidate();
		queryTreePanel.repaint();
	}
}
