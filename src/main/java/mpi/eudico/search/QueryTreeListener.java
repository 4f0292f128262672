/*
 * Called through QueryManagerImpl.notifyListeners each time the current query is set.
 */
package mpi.eudico.search;

public interface QueryTreeListener {
	public void updateQueryTree();
}
