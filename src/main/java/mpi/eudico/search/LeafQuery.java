/*
 * Leaf of the query tree: keeps the pattern, the options Vector as given, the searchable type and
 * the field type, and turns them into the text shown in its panel.
 */
package mpi.eudico.search;

import java.util.Iterator;
import java.util.Vector;

/**
 * One search term: a pattern matched against one field (ORT or POS) of a searchable unit, with
 * its pattern options (a RegExprOption).
 */
public class LeafQuery extends Query {
	private Pattern pattern;
	private Vector options;
	private SearchableType searchableType;
	private FieldType fieldType;

	public LeafQuery(
		Pattern pattern,
		Vector options,
		SearchableType searchableType,
		FieldType fieldType) {
		this.pattern = pattern;
		// The Vector is stored as given, not copied, so later changes to it by the caller show
		// here.
		this.options = options;
		this.searchableType = searchableType;
		this.fieldType = fieldType;
	}

	public FieldType getFieldType() {
		return fieldType;
	}

	/**
	 * All options given with the term. The engine picks the PatternOptions out of them; the
	 * others describe the relation to the term before it.
	 */
	public Vector getOptions() {
		return options;
	}

	public Pattern getPattern() {
		return pattern;
	}

	public boolean hasChildren() {
		return false;
	}

	/**
	 * A leaf has no children.
	 */
	public Query[] getChildQueries() {
		return null;
	}

	/**
	 * Field, quoted pattern and the pattern options, e.g. ORT "hallo" (full word search).
	 */
	public String toString() {
		String s = fieldType + " " + pattern;
		// With null options only the field and pattern are printed.
		if (options != null) {
			for (Iterator iter = options.iterator(); iter.hasNext();) {
				Object o = iter.next();
				// Relation options in the same Vector are skipped; each PatternOption adds "
				// (value string)".
				if (o instanceof PatternOption) {
					s += " (" + ((PatternOption) o).getValueString() + ")";
				}
			}
		}
		return s;
	}
}
