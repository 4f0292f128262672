/*
 * Gets each hit by number and file name, then a call when the search is ready, and supplies the
 * panel for results.
 */
package mpi.eudico.search;

public interface QueryResultHandler {
	public SearchResultPanel getSearchResultPanel();
	public void handleQueryResult(int hitNr, String fileName);
	public void searchReady();
}
