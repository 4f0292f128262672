/*
 * A relation option whose numeric value is the unit count, shown as the number itself.
 */
package mpi.eudico.search;

import java.util.Vector;

/**
 * The number of units in a relation; its value string is the number itself.
 */
public class ProximityQuantifier implements RelationOption {
	public static final String OPTION_ID = "ProximityQuantifier";
	public long value;

	public ProximityQuantifier() {
		value = 0;
	}

	public ProximityQuantifier(long value) {
		this.value = value;
	}

	public String getOptionID() {
		return OPTION_ID;
	}

	public long getValue() {
		return value;
	}

	public String getValueString() {
		// Any long is shown, even one outside the offered 0 to 10.
		return String.valueOf(value);
	}

	/**
	 * The numbers 0 to 10 offered for choice.
	 */
	public Vector getValueStrings() {
		Vector valueStrings = new Vector();
		// Eleven strings, "0" through "10", both ends included.
		for (int i = 0; i <= 10; i++) {
			valueStrings.addElement(String.valueOf(i));
		}
		return valueStrings;
	}

	public void setValue(long value) {
		this.value = value;
	}
}
