/*
 * Base of the query tree nodes, holding the parent link that both kinds share.
 */
package mpi.eudico.search;

/**
 * A node of the binary query tree: a LeafQuery holds one search term, a CompositeQuery joins two
 * sub-queries by a relation.
 */
public abstract class Query {
	/**
	 * Set by the constructor of CompositeQuery or by setParentQuery; the parent's child slots are
	 * not updated with it.
	 */
	protected CompositeQuery parentQuery;

	/**
	 * Null for the root and for a node taken out of the tree.
	 */
	public CompositeQuery getParentQuery() {
		return parentQuery;
	}

	public void setParentQuery(CompositeQuery parentQuery) {
		this.parentQuery = parentQuery;
	}

	public abstract boolean hasChildren();

	/**
	 * Two slots for a composite, either of which may be null. Only called when hasChildren.
	 */
	public abstract Query[] getChildQueries();
}
