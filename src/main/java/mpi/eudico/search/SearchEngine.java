/*
 * Runs a query tree for a query manager, keeps the hits for later lookup, and can be stopped.
 */
package mpi.eudico.search;

import java.util.Vector;

public interface SearchEngine {
	public void execute(Query query, QueryManager qM);
	public Vector getHits();
	public void stopExecution();
}
