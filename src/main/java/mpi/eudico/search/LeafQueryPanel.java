/*
 * Panel for a leaf query: one label of its ID, a space and the leaf's text.
 */
package mpi.eudico.search;

import javax.swing.JLabel;

/**
 * Shows a search term with its ID, e.g. 1. ORT "hallo" (full word search).
 */
public class LeafQueryPanel extends QueryPanel {
	public LeafQueryPanel(LeafQuery query, String queryID) {
		this.query = query;
		add(new JLabel(queryID + " " + query));
	}
}
