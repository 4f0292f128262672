/*
 * Reports the field types and searchable types available to the query manager.
 */
package mpi.eudico.search;

import java.util.Vector;

/**
 * Tells the query manager which field types and searchable types the data offers.
 */
public interface SearchableDataSet {
	public Vector getFieldTypes();
	public Vector getSearchableTypes();
}
