/*
 * Inner node of the binary query tree, holding two child slots and a Relation whose options bound
 * how the second child lies after the first. The option getters fall back to new default options
 * when the relation lacks one, so callers never get null. getAnchors finds the leaves on either
 * side of this node, which are the terms the relation actually connects.
 */
package mpi.eudico.search;

import java.util.Iterator;
import java.util.Vector;

/**
 * Joins two sub-queries: the second follows the first as its Relation says (Comparator,
 * ProximityQuantifier, Granularity).
 */
public class CompositeQuery extends Query {
	private Query[] childQueries;
	private Relation relation;

	/**
	 * The query manager is not kept: the relation is all a composite needs.
	 */
	public CompositeQuery(CompositeQuery parentQuery, QueryManager qM) {
		this.parentQuery = parentQuery;
		// Both slots start null until setFirstChild, setSecondChild or replaceChild fills them.
		childQueries = new Query[2];
		relation = new Relation();
		// The relation starts with an empty option list rather than none.
		relation.setOptions(new Vector());
	}

	/**
	 * The leaves that the relation joins, one per child. A leaf child needs none (null); for a
	 * composite child it is the leaf next to this node in the in-order listing: the rightmost leaf
	 * of the first child and the leftmost leaf of the second.
	 */
	public Query[] getAnchors() {
		Query[] anchors = new Query[2];
		Query q = childQueries[0];
		// The anchor stays null when the child is a leaf or missing.
		if (q != null && q.hasChildren()) {
			while (q != null && q.hasChildren()) {
				// Keeps taking the second child; for a first child (A, (B, C)) the walk goes
				// through (B, C) and stops at leaf C.
				q = q.getChildQueries()[1];
			}
			anchors[0] = q;
		}
		q = childQueries[1];
		if (q != null && q.hasChildren()) {
			while (q != null && q.hasChildren()) {
				// Keeps taking the first child; for a second child ((D, E), F) the walk stops at
				// leaf D.
				q = q.getChildQueries()[0];
			}
			anchors[1] = q;
		}
		return anchors;
	}

	public Query[] getChildQueries() {
		return childQueries;
	}

	/**
	 * Without a Comparator option the value is 0.
	 */
	public Comparator getComparator() {
		Comparator comparator = (Comparator) relation.getOption(Comparator.OPTION_ID);
		if (comparator == null) {
			comparator = new Comparator();
		}
		return comparator;
	}

	/**
	 * Without a Granularity option the value is 0, which counts as the same block.
	 */
	public Granularity getGranularity() {
		Granularity granularity = (Granularity) relation.getOption(Granularity.OPTION_ID);
		if (granularity == null) {
			granularity = new Granularity();
		}
		return granularity;
	}

	public ProximityQuantifier getProximityQuantifier() {
		ProximityQuantifier numOfUnits =
			(ProximityQuantifier) relation.getOption(ProximityQuantifier.OPTION_ID);
		if (numOfUnits == null) {
			numOfUnits = new ProximityQuantifier();
		}
		return numOfUnits;
	}

	public boolean hasChildren() {
		return true;
	}

	public void replaceChild(Query oldChild, Query newChild) {
		for (int i = 0; i < childQueries.length; i++) {
			// Compares by identity and replaces every slot holding oldChild; the parent of
			// newChild is not set here.
			if (childQueries[i] == oldChild) {
				childQueries[i] = newChild;
			}
		}
	}

	public void setFirstChild(Query query) {
		childQueries[0] = query;
	}

	public void setSecondChild(Query query) {
		childQueries[1] = query;
	}

	/**
	 * Keeps the relation options only: the pattern options that come in the same Vector belong to
	 * the new leaf.
	 */
	public void setRelationOptions(Vector options) {
		Vector relationOptions = new Vector();
		if (options != null) {
			for (Iterator iter = options.iterator(); iter.hasNext();) {
				Object o = iter.next();
				// RegExprOption is both a RelationOption and a PatternOption, so the second test
				// keeps it out of the relation.
				if (o instanceof RelationOption && !(o instanceof PatternOption)) {
					relationOptions.addElement(o);
				}
			}
		}
		relation.setOptions(relationOptions);
	}

	/**
	 * The relation text, e.g. " at most 4 utterances followed by".
	 */
	public String toString() {
		return relation.toString();
	}
}
