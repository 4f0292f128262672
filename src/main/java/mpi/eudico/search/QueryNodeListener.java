/*
 * Callback for objects that refresh when one query node changes.
 */
package mpi.eudico.search;

public interface QueryNodeListener {
	public void updateQueryNode();
}
