/*
 * A relation option whose numeric value selects one of valueStrings, plus the list of those
 * strings for a choice menu.
 */
package mpi.eudico.search;

import java.util.Vector;

/**
 * The unit distances are counted in. UTTERANCES is the top value (a block of the search files);
 * WORDS and the default 0 lie below it and so keep both terms in the same utterance.
 */
public class Granularity implements RelationOption {
	public static final String OPTION_ID = "Granularity";
	/**
	 * Constants index valueStrings from 1. The default value 0 gives a null value string.
	 */
	public static final int WORDS = 1;
	public static final int UTTERANCES = 2;
	/**
	 * The order must match the constants: the string of a constant sits at index constant minus 1.
	 */
	public static final String[] valueStrings = { "words", "utterances" };
	public long value;

	public Granularity() {
		value = 0;
	}

	public Granularity(long value) {
		this.value = value;
	}

	public String getOptionID() {
		return OPTION_ID;
	}

	public long getValue() {
		return value;
	}

	public String getValueString() {
		String valueString = null;
		// Values outside 1 to 2, including the default 0, give null instead of an index error.
		if (value >= 1 && value <= 2) {
			valueString = valueStrings[(int) value - 1];
		}
		return valueString;
	}

	public Vector getValueStrings() {
		Vector valueStrings = new Vector();
		// Builds a fresh Vector from the static array on each call, so the caller may change it.
		for (int i = 0; i < this.valueStrings.length; i++) {
			valueStrings.addElement(this.valueStrings[i]);
		}
		return valueStrings;
	}

	public void setValue(long value) {
		this.value = value;
	}
}
