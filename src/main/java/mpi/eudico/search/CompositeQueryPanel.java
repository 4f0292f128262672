/*
 * Panel for an inner query node: one blue label of the node ID followed directly by its relation
 * text.
 */
package mpi.eudico.search;

import java.awt.Color;

import javax.swing.JLabel;

/**
 * Shows the relation between the terms on either side, e.g. "at most 4 utterances followed by".
 */
public class CompositeQueryPanel extends QueryPanel {
	public CompositeQueryPanel(CompositeQuery query, String queryID) {
		this.query = query;
		JLabel label = new JLabel(queryID + query);
		label.setForeground(Color.blue);
		add(label);
	}
}
