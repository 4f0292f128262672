/*
 * A titled, scrolling, word-wrapping text area laid out with GBJPanel's grid helper. Callers fill
 * it with append, insert or setText. The action command "Clear" empties it.
 */
package mpi.bc;

import java.awt.GridBagConstraints;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

/**
 * simple text panel. There is a label and a scrolling text area.
 */

class TextPanel extends GBJPanel implements ActionListener {

	JScrollPane scrollPane;
	JLabel annotate_label;
	JTextArea textArea;
	JButton clear_button;

	TextPanel(String title, int rows, int columns) {
		super();
		annotate_label = new JLabel(title, JLabel.CENTER);
		textArea = new JTextArea(rows, columns);
		scrollPane = new JScrollPane(textArea);

		textArea.setLineWrap(true);
		textArea.setWrapStyleWord(true);

		try {
			// The label takes row 0 with no vertical weight and the scroll pane rows 1 to 3 with
			// weight 1 both ways, so on resize only the text area grows.
			addComponent(annotate_label, 0, 0, 3, 1, GridBagConstraints.NONE, GridBagConstraints.CENTER, 1, 0);
			addComponent(scrollPane, 0, 1, 3, 3, GridBagConstraints.BOTH, GridBagConstraints.CENTER, 1, 1);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void actionPerformed(ActionEvent e) {

		if (Browser.debug)
			System.out.println("AnnotatePanel; Command: " + e.getActionCommand());

		if (e.getActionCommand().equals("Clear") == true) {
			if (Browser.debug)
				System.out.println("Annotate; Clear ");

			clear();
		}
	}

	/**
	 * add text to end of text area
	 */

	protected void append(String s) {

		textArea.append(s);
	}

	protected void clear() {

		// Selecting all the text and replacing it with "" removes everything.
		textArea.selectAll();
		textArea.replaceSelection("");
	}

	/**
	 * add text to start of text area
	 */

	protected void insert(String s) {

		textArea.insert(s, 0);
	}

	/**
	 * add text to start of text area
	 */

	protected void insert(String s[]) {

		int i;

		// Each element is inserted at offset 0, so the array appears reversed: {"a","b"} shows
		// "ba".
		for (i = 0; i < s.length; i++) {
			textArea.insert(s[i], 0);
		}
	}

	/**
	 * initialise the text area with the string
	 */
	public void setText(String s) {

		if (Browser.debug)
			System.out.println("TextPanel::setText(): " + s);

		// Clearing first makes setText replace the content instead of adding to it.
		clear();
		insert(s);
	}
	/**
	 * scroll text area to show this position
	 */
	public void showPosition(int pos) {
		// Throws IllegalArgumentException when pos is negative or beyond the text length.
		textArea.setCaretPosition(pos);
	}
}
