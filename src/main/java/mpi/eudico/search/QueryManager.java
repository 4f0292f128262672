/*
 * Contract between the search window and the query model: building the tree with insertQuery and
 * deleteCurrentQuery, keeping a current and a root query, telling QueryTreeListeners of changes,
 * and running or stopping a search whose hits reach a QueryResultHandler and can be fetched by hit
 * number.
 */
package mpi.eudico.search;

import java.util.Vector;

/**
 * Builds and holds the query tree, and runs it through a search engine.
 */
public interface QueryManager {
	public void addQueryTreeListener(QueryTreeListener listener);
	public void deleteCurrentQuery();
	public void execute();
	public Query getCurrentQuery();
	public Vector getFieldTypes();
	public PatternEditor getPatternEditor(FieldType fieldType);
	public Vector getQueries();
	public String getQueryID(Query query);
	public QueryResult getQueryResult(int hitNr);
	public QueryResultHandler getQueryResultHandler();
	public Query getRootQuery();
	public Scope getScope(Query referenceQuery, Query query);
	public Vector getSearchableTypes();
	public long getTopGranularityValue();
	public LeafQuery insertQuery(
		Pattern pattern,
		Vector options,
		SearchableType searchableType,
		FieldType fieldType);
	public void notifyListeners();
	public void setCurrentQuery(Query query);
	public void setQueryResultHandler(QueryResultHandler qRH);
	public void setRootQuery(Query query);
	public void stopExecution();
}
