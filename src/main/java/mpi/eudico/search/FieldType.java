/*
 * Names a field by a fixed string; getName and toString both return it, so it is also the
 * displayed text.
 */
package mpi.eudico.search;

/**
 * The track a search term is matched against: "ORT" (orthography) or "POS" (part of speech).
 */
public class FieldType {
	private String name;

	public FieldType(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public String toString() {
		return name;
	}
}
