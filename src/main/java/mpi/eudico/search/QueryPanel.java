/*
 * Base Swing panel for one query; showSelected marks selection with a red line border and removes
 * it when false.
 */
package mpi.eudico.search;

import java.awt.Color;

import javax.swing.BorderFactory;
import javax.swing.JPanel;

public abstract class QueryPanel extends JPanel {
	protected Query query;

	public Query getAssociatedQuery() {
		return query;
	}

	public void showSelected(boolean b) {
		if (b) {
			this.setBorder(BorderFactory.createLineBorder(Color.red));
		} else {
			this.setBorder(null);
		}
	}
}
