/*
 * Names a searchable unit by a fixed string that is also its displayed text.
 */
package mpi.eudico.search;

/**
 * The unit a search term is looked for in, e.g. "CGNTuple", the word tuples of an utterance.
 */
public class SearchableType {
	private String name;

	public SearchableType(String name) {
		this.name = name;
	}

	public String toString() {
		return name;
	}
}
