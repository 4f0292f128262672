/*
 * Holds a Vector of relation options, looks one up by ID and renders them as text; setOptions must
 * come first.
 */
package mpi.eudico.search;

import java.util.Iterator;
import java.util.Vector;

public class Relation {
	private Vector options;

	public RelationOption getOption(String optionID) {
		RelationOption relationOption = null;
		for (Iterator iter = options.iterator(); iter.hasNext();) {
			RelationOption temp = (RelationOption) iter.next();
			// IDs are compared with ==, so a match needs the very same String object, such as the
			// same literal.
			if (temp.getOptionID() == optionID) {
				relationOption = temp;
				break;
			}
		}
		return relationOption;
	}

	public void setOptions(Vector options) {
		this.options = options;
	}

	/**
	 * Joins each option's value string with spaces, then appends "followed by".
	 */
	public String toString() {
		String s;
		s = " ";
		for (Iterator iter = options.iterator(); iter.hasNext();) {
			RelationOption o = (RelationOption) iter.next();
			s += o.getValueString() + " ";
		}
		s += "followed by";
		return s;
	}
}
