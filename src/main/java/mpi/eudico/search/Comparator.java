/*
 * A relation option whose numeric value selects one of valueStrings, plus the list of those
 * strings for a choice menu.
 */
package mpi.eudico.search;

import java.util.Vector;

/**
 * How the distance to the term before is bounded. With n units: WITHIN and AT_MOST allow 0 to n,
 * WITHIN 0 the same unit, AT_LEAST (n > 0) any distance forwards (see QueryManagerImpl.arcToScope).
 */
public class Comparator implements RelationOption {
	public static final String OPTION_ID = "Comparator";
	/**
	 * Constants index valueStrings from 1. The default value 0 gives a null value string.
	 */
	public static final int WITHIN = 1;
	public static final int AT_LEAST = 2;
	public static final int AT_MOST = 3;
	/**
	 * The order must match the constants: the string of a constant sits at index constant minus 1.
	 */
	public static final String[] valueStrings = { "within", "at least", "at most" };
	public long value;

	public Comparator() {
		value = 0;
	}

	public Comparator(long value) {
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
		// Values outside 1 to 3, including the default 0, give null instead of an index error.
		if (value >= 1 && value <= 3) {
			valueString = valueStrings[(int) value - 1];
		}
		return valueString;
	}

	public Vector getValueStrings() {
		Vector valueStrings = new Vector();
		// Builds a fresh Vector from the static array on each call, so a caller may change the
		// result without touching valueStrings.
		for (int i = 0; i < this.valueStrings.length; i++) {
			valueStrings.addElement(this.valueStrings[i]);
		}
		return valueStrings;
	}

	public void setValue(long value) {
		this.value = value;
	}
}
