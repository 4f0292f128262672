/*
 * Builds and edits a binary tree of leaf and composite queries, runs it through a search engine
 * and works out how far apart two leaf queries may lie. insertQuery wraps the current query and a
 * new leaf in a fresh composite node, and deleteCurrentQuery puts the sibling in place of the
 * parent. getScope rebuilds a distance graph of arcs from the composite nodes and walks it from
 * one query to the other, adding up one scope per arc. Listeners hear of every change of the
 * current query, and results are looked up by hit number in the engine's hit list.
 */
package mpi.eudico.search;

import java.util.Iterator;
import java.util.Vector;

public class QueryManagerImpl implements QueryManager {
	private SearchableDataSet searchableDataSet;
	private SearchEngine searchEngine;
	private Query rootQuery;
	private Query currentQuery;
	private QueryResultHandler queryResultHandler;
	private Vector listeners;
	private Vector distanceGraph;

	/**
	 * One edge of the distance graph between two leaf queries, carrying the composite node's
	 * comparator, unit count and granularity; toString names both ends by their tree path.
	 */
	private class Arc {
		LeafQuery fromQ;
		LeafQuery toQ;
		Comparator comparator;
		ProximityQuantifier numOfUnits;
		Granularity granularity;

		public Arc(
			LeafQuery fromQ,
			LeafQuery toQ,
			Comparator comparator,
			ProximityQuantifier numOfUnits,
			Granularity granularity) {
			this.fromQ = fromQ;
			this.toQ = toQ;
			this.comparator = comparator;
			this.numOfUnits = numOfUnits;
			this.granularity = granularity;
		}

		public String toString() {
			return getQueryID(fromQ)
				+ ", "
				+ getQueryID(toQ)
				+ ", "
				+ comparator.getValueString()
				+ ", "
				+ numOfUnits.getValueString()
				+ ", "
				+ granularity.getValueString();
		}
	};

	/**
	 * The engine is always a CGNSearchEngine, and distanceGraph stays null until getScope builds
	 * it.
	 */
	public QueryManagerImpl(SearchableDataSet searchableDataSet) {
		this.searchableDataSet = searchableDataSet;
		searchEngine = new CGNSearchEngine();
		listeners = new Vector();
	}

	public void addQueryTreeListener(QueryTreeListener listener) {
		listeners.addElement(listener);
	}

	/**
	 * Turns an arc into a scope counted in top-granularity units: AT_MOST n, or WITHIN n with n at
	 * least 1, gives (0,n), or (-n,0) when walked backwards; AT_LEAST n with n above 0 gives
	 * (0,INF) or (-INF,0); any other case is unbounded on both sides. For example, AT_MOST 3
	 * walked backwards gives (-3,0). A null arc leaves both bounds at 0.
	 */
	private Scope arcToScope(Arc arc, boolean negative) {
		Scope scope = new Scope();
		scope.setGranularity(getTopGranularityValue());
		if (arc != null) {
			// An arc at a granularity below the top one has a distance of zero at the top level.
			if (arc.granularity.getValue() < getTopGranularityValue()) {
				scope.setLower(0);
				scope.setUpper(0);
			} else {
				// WITHIN 0 is caught before the general WITHIN case below, which only applies from
				// 1 upward.
				if (arc.comparator.getValue() == Comparator.WITHIN
					&& arc.numOfUnits.getValue() == 0)
					{
					scope.setLower(0);
					scope.setUpper(0);
				} else {
					if (arc.comparator.getValue() == Comparator.AT_MOST
						|| (arc.comparator.getValue() == Comparator.WITHIN
							&& arc.numOfUnits.getValue() >= 1)) {
						if (negative) {
							scope.setLower(-arc.numOfUnits.getValue());
							scope.setUpper(0);
						} else {
							scope.setLower(0);
							scope.setUpper(arc.numOfUnits.getValue());
						}
					} else {
						if (arc.comparator.getValue() == Comparator.AT_LEAST
							&& arc.numOfUnits.getValue() > 0) {
							if (negative) {
								scope.setLower(Scope.NEG_INF);
								scope.setUpper(0);
							} else {
								scope.setLower(0);
								scope.setUpper(Scope.POS_INF);
							}

						} else {
							scope.setLower(Scope.NEG_INF);
							scope.setUpper(Scope.POS_INF);
						}
					}
				}
			}
		}
		return scope;
	}

	/**
	 * Walks the tree pre-order and adds one arc per composite node. distanceGraph must already
	 * exist, and the anchors or children used must be LeafQuery objects, or the casts fail.
	 */
	private void createArcs(Query query) {

		if (query != null && query.hasChildren()) {
			Query[] children = query.getChildQueries();
			LeafQuery firstLeafQuery = null;
			LeafQuery secondLeafQuery = null;
			Query[] anchors = ((CompositeQuery) query).getAnchors();
			// Where a node has an anchor set, the arc joins that anchor instead of the direct
			// child.
			if (anchors[0] == null) {
				firstLeafQuery = (LeafQuery) children[0];
			} else {
				firstLeafQuery = (LeafQuery) anchors[0];
			}
			if (anchors[1] == null) {
				secondLeafQuery = (LeafQuery) children[1];
			} else {
				secondLeafQuery = (LeafQuery) anchors[1];
			}

			Comparator comparator = ((CompositeQuery) query).getComparator();
			ProximityQuantifier numOfUnits =
				((CompositeQuery) query).getProximityQuantifier();
			Granularity granularity = ((CompositeQuery) query).getGranularity();
			Arc arc =
				new Arc(
					firstLeafQuery,
					secondLeafQuery,
					comparator,
					numOfUnits,
					granularity);
			distanceGraph.addElement(arc);

			for (int i = 0; i < children.length; i++) {
				Query child = children[i];
				if (child != null) {
					createArcs(child);
				}
			}
		}
	}

	/**
	 * Removes the current query together with its parent node; the sibling moves up into the
	 * parent's place in the grandparent, or becomes the root.
	 */
	public void deleteCurrentQuery() {
		if (currentQuery != null) {
			Query newChild = null;
			if (currentQuery.getParentQuery() != null) {
				Query[] childQueries =
					currentQuery.getParentQuery().getChildQueries();
				if (childQueries[0] == currentQuery) {
					newChild = childQueries[1];
				} else {
					newChild = childQueries[0];
				}
				CompositeQuery grandParentQuery =
					currentQuery.getParentQuery().getParentQuery();
				if (grandParentQuery != null) {
					grandParentQuery.replaceChild(currentQuery.getParentQuery(), newChild);
				} else {
					setRootQuery(newChild);
				}
				if (newChild != null) {
					newChild.setParentQuery(grandParentQuery);
				}
				// Unlinks the removed parent so it no longer points into the tree.
				currentQuery.getParentQuery().setParentQuery(null);
				// The sibling becomes current, so that the next query is inserted in the tree.
				setCurrentQuery(newChild);
			} else {
				// The current query was the root, so the tree becomes empty.
				setRootQuery(null);
				setCurrentQuery(null);
			}
		}
	}

	public void execute() {
		searchEngine.execute(rootQuery, this);
	}

	/**
	 * Matches an arc in either direction and returns null when there is none; if several arcs
	 * match, the last one wins.
	 */
	private Arc findArc(Query fromQ, Query toQ) {
		Arc arc = null;
		for (Iterator iter = distanceGraph.iterator(); iter.hasNext();) {
			Arc ar = (Arc) iter.next();
			if ((ar.fromQ == fromQ && ar.toQ == toQ)
				|| (ar.toQ == fromQ && ar.fromQ == toQ)) {
				arc = ar;
			}
		}
		return arc;
	}

	/**
	 * Lists the graph neighbours of queryNode. It skips excludedNode so that a walk does not go
	 * straight back along the arc it just used.
	 */
	private Vector getChildNodes(Query queryNode, Query excludedNode) {
		Vector childNodes = new Vector();
		for (Iterator iter = distanceGraph.iterator(); iter.hasNext();) {
			Arc arc = (Arc) iter.next();
			if (arc.fromQ == queryNode && arc.toQ != excludedNode) {
				childNodes.addElement(arc.toQ);
			}
			if (arc.toQ == queryNode && arc.fromQ != excludedNode) {
				childNodes.addElement(arc.fromQ);
			}
		}
		return childNodes;
	}

	public Query getCurrentQuery() {
		return currentQuery;
	}

	public Vector getFieldTypes() {
		return searchableDataSet.getFieldTypes();
	}

	public PatternEditor getPatternEditor(FieldType fieldType) {
		return null;
	}

	public Vector getQueries() {
		return getQueries(rootQuery);
	}

	/**
	 * Collects the queries in order: first subtree, then the node itself, then second subtree.
	 * Composite nodes are expected to have two children.
	 */
	private Vector getQueries(Query query) {
		Vector queries = new Vector();
		if (query != null) {
			if (query.hasChildren()) {
				Query[] children = query.getChildQueries();
				queries.addAll(getQueries(children[0]));
				queries.add(query);
				queries.addAll(getQueries(children[1]));
			} else {
				queries.add(query);
			}
		}
		return queries;
	}

	/**
	 * Builds a path from the root, where the root gives an empty string. For example, the second
	 * child of the root's first child gives "1.2.".
	 */
	public String getQueryID(Query query) {
		String queryID = "";
		CompositeQuery parentQuery = query.getParentQuery();
		if (parentQuery != null) {
			if (query == parentQuery.getChildQueries()[0]) {
				queryID = getQueryID(parentQuery) + "1.";
			} else {
				queryID = getQueryID(parentQuery) + "2.";
			}
		}
		return queryID;
	}

	/**
	 * Searches the hits in order and returns the first one with that number, or null.
	 */
	public QueryResult getQueryResult(int hitNr) {
		QueryResult queryResult = null;
		Vector hits = searchEngine.getHits();
		if (hits != null) {
			for (Iterator iter = hits.iterator(); iter.hasNext();) {
				QueryResult qR = (QueryResult) iter.next();
				if (qR.hitNr == hitNr) {
					queryResult = qR;
					break;
				}
			}
		}
		return queryResult;
	}

	public QueryResultHandler getQueryResultHandler() {
		return queryResultHandler;
	}

	public Query getRootQuery() {
		return rootQuery;
	}

	/**
	 * Rebuilds the graph on every call, so the result reflects the tree as it is now.
	 */
	public Scope getScope(Query referenceQuery, Query query) {
		distanceGraph = new Vector();
		createArcs(rootQuery);
		return getScope(referenceQuery, query, null);
	}

	/**
	 * Searches depth-first from query toward referenceQuery and returns null when the two are the
	 * same or no path exists. For example, with an arc from q to m of WITHIN 1 and an arc from m
	 * to r of AT_MOST 2, getScope(r, q) gets (0,2) from m, then adds (0,1) and returns (0,3).
	 */
	private Scope getScope(
		Query referenceQuery,
		Query query,
		Query excludedNode) {
		Scope refSubScope = null;
		if (referenceQuery != query) {
			Vector childNodes = getChildNodes(query, excludedNode);
			for (Iterator iter = childNodes.iterator(); iter.hasNext();) {
				Query childNode = (Query) iter.next();
				if (childNode == referenceQuery) {
					Arc arc = findArc(childNode, query);
					boolean negativeDirection = false;
					// An arc whose from end is not the query being scoped is walked backwards, so
					// its scope is mirrored.
					if (arc.fromQ != query) {
						negativeDirection = true;
					}
					refSubScope = arcToScope(arc, negativeDirection);
				} else {
					// query itself is passed as the excluded node for the recursive step.
					Scope subScope = getScope(referenceQuery, childNode, query);
					if (subScope != null) {
						Arc arc = findArc(childNode, query);
						boolean negativeDirection = false;
						if (arc.fromQ != query) {
							negativeDirection = true;
						}
						subScope.addScope(
							arcToScope(arc, negativeDirection));
						refSubScope = subScope;
					}
				}
			}
		}
		return refSubScope;
	}

	public Vector getSearchableTypes() {
		return searchableDataSet.getSearchableTypes();
	}

	/**
	 * Every scope built here uses this fixed utterance level.
	 */
	public long getTopGranularityValue() {
		return Granularity.UTTERANCES;
	}

	/**
	 * With a current query, a new composite node takes its place under the old parent, or as root.
	 * The current query becomes the first child and the new leaf the second, and the leaf's
	 * options also serve as the relation options.
	 */
	public LeafQuery insertQuery(
		Pattern pattern,
		Vector options,
		SearchableType searchableType,
		FieldType fieldType) {
		LeafQuery query = null;
		query = new LeafQuery(pattern, options, searchableType, fieldType);
		if (currentQuery != null) {
			CompositeQuery newQuery =
				new CompositeQuery(currentQuery.getParentQuery(), this);
			newQuery.setFirstChild(currentQuery);
			newQuery.setSecondChild(query);
			newQuery.setRelationOptions(options);
			if (currentQuery.getParentQuery() != null) {
				currentQuery.getParentQuery().replaceChild(currentQuery, newQuery);
			} else {
				setRootQuery(newQuery);
			}
			// Both children must point up to the new node, because getQueryID and
			// deleteCurrentQuery walk parent links.
			currentQuery.setParentQuery(newQuery);
			query.setParentQuery(newQuery);
		} else {
			if (rootQuery == null) {
				setRootQuery(query);
			}
		}
		// Every tree edit here ends by setting the current query, which is what notifies the
		// listeners; setRootQuery alone does not notify.
		setCurrentQuery(query);
		return query;
	}

	public void notifyListeners() {
		for (Iterator iter = listeners.iterator(); iter.hasNext();) {
			((QueryTreeListener) iter.next()).updateQueryTree();
		}
	}

	public void setCurrentQuery(Query query) {
		currentQuery = query;
		notifyListeners();
	}

	public void setQueryResultHandler(QueryResultHandler qRH) {
		queryResultHandler = qRH;
	}

	public void setRootQuery(Query query) {
		rootQuery = query;
	}

	public void stopExecution() {
		searchEngine.stopExecution();
	}
}
