/*
 * Pattern option choosing regular-expression or full-word search. Value 1 or 2 selects one of
 * them, and the no-argument constructor leaves it at 0, which selects neither.
 */
package mpi.eudico.search;

import java.util.Vector;

public class RegExprOption implements PatternOption {
	public static final int REG_EXPR_SEARCH = 1;
	public static final int FULL_WORD_SEARCH = 2;
	public static final String[] valueStrings =
		{ "regular expression search", "full word search" };
	public long value;

	public RegExprOption() {
		value = 0;
	}

	public RegExprOption(long value) {
		this.value = value;
	}

	public String getOptionID() {
		return "RegExprOption";
	}

	public long getValue() {
		return value;
	}

	/**
	 * Value 1 maps to index 0 and value 2 to index 1; any other value gives null.
	 */
	public String getValueString() {
		String valueString = null;
		if (value >= 1 && value <= 2) {
			valueString = valueStrings[(int) value - 1];
		}
		return valueString;
	}

	/**
	 * Copies the static texts into a new Vector on each call, so callers cannot change the shared
	 * array through it.
	 */
	public Vector getValueStrings() {
		Vector valueStrings = new Vector();
		for (int i = 0; i < this.valueStrings.length; i++) {
			valueStrings.addElement(this.valueStrings[i]);
		}
		return valueStrings;
	}

	public void setValue(long value) {
		this.value = value;
	}
}
