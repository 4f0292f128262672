/*
 * Checks how QueryManagerImpl builds its query list from terms added one by one. It also checks
 * the ids and relation text it reports and the scopes it derives between terms. options and add
 * are shared with CGNSearchEngineTest, which builds its queries the same way.
 */
package mpi.eudico.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import java.util.Vector;

import org.junit.Test;

public class QueryManagerImplTest {
	/**
	 * Comparator, number and granularity describe a term's relation to the term before it; the
	 * first term gets no relation, as the count of 5 below shows.
	 */
	static Vector options(int regExpr, int comparator, int n, int granularity) {
		Vector options = new Vector();
		options.addElement(new RegExprOption(regExpr));
		options.addElement(new Comparator(comparator));
		options.addElement(new ProximityQuantifier(n));
		options.addElement(new Granularity(granularity));
		return options;
	}

	static LeafQuery add(QueryManager qM, String field, String pattern, Vector options) {
		return qM.insertQuery(
			new RegularExpression(pattern),
			options,
			new SearchableType("CGNTuple"),
			new FieldType(field));
	}

	@Test
	public void termsAndRelationsListInOrderAndDeleteKeepsTheRest() {
		QueryManager qM = new QueryManagerImpl(null);
		Vector o = options(RegExprOption.FULL_WORD_SEARCH, Comparator.AT_MOST, 1, Granularity.UTTERANCES);
		LeafQuery a = add(qM, "ORT", "a", o);
		LeafQuery b = add(qM, "ORT", "b", o);
		LeafQuery c = add(qM, "POS", "c", o);
		Vector queries = qM.getQueries();
		// Three terms with two relations between them: the terms sit at even places, the relations
		// at odd ones.
		assertEquals(5, queries.size());
		assertSame(a, queries.elementAt(0));
		assertSame(b, queries.elementAt(2));
		assertSame(c, queries.elementAt(4));
		assertEquals("2.2.", qM.getQueryID(c));
		assertEquals(" at most 1 utterances followed by", queries.elementAt(3).toString());

		// Deleting the current query removes a term together with its relation: 5 - 2 leaves 3.
		qM.deleteCurrentQuery();
		assertEquals(3, qM.getQueries().size());
		// the next term joins the tree, after the sibling of the deleted one
		LeafQuery d = add(qM, "ORT", "d", o);
		queries = qM.getQueries();
		assertEquals(5, queries.size());
		assertSame(b, queries.elementAt(2));
		assertSame(d, queries.elementAt(4));
	}

	@Test
	public void scopesFollowComparatorNumberAndGranularity() {
		QueryManager qM = new QueryManagerImpl(null);
		LeafQuery a = add(qM, "ORT", "a", options(RegExprOption.FULL_WORD_SEARCH, Comparator.AT_MOST, 4, Granularity.UTTERANCES));
		LeafQuery b = add(qM, "ORT", "b", options(RegExprOption.FULL_WORD_SEARCH, Comparator.AT_MOST, 4, Granularity.UTTERANCES));
		// b lies 0 to 4 utterances after a; seen the other way, a lies -4 to 0 from b.
		assertEquals("(0,4)", qM.getScope(b, a).toString());
		assertEquals("(-4,0)", qM.getScope(a, b).toString());
		LeafQuery c = add(qM, "ORT", "c", options(RegExprOption.FULL_WORD_SEARCH, Comparator.AT_LEAST, 1, Granularity.UTTERANCES));
		// AT_LEAST 1 leaves the upper end open.
		assertEquals("(0,INF)", qM.getScope(c, a).toString());
		LeafQuery d = add(qM, "ORT", "d", options(RegExprOption.FULL_WORD_SEARCH, Comparator.AT_MOST, 4, Granularity.WORDS));
		// A distance counted in words keeps the utterance scope at 0 to 0, the same utterance.
		assertEquals("(0,0)", qM.getScope(d, c).toString());
	}

	@Test
	public void aRelationSelectedGroupsItsTerms() {
		QueryManager qM = new QueryManagerImpl(null);
		Vector o = options(RegExprOption.FULL_WORD_SEARCH, Comparator.WITHIN, 0, Granularity.UTTERANCES);
		LeafQuery a = add(qM, "ORT", "a", o);
		LeafQuery b = add(qM, "ORT", "b", o);
		// Selecting the root makes the next term relate to the whole group of a and b.
		qM.setCurrentQuery(qM.getRootQuery());
		LeafQuery c = add(qM, "ORT", "c", options(RegExprOption.FULL_WORD_SEARCH, Comparator.AT_MOST, 2, Granularity.UTTERANCES));
		assertEquals("1.1.", qM.getQueryID(a));
		// the relation joins c to the last term of the group before it
		assertEquals("(0,2)", qM.getScope(c, b).toString());
		// Both a and b take the scope of the relation given to c.
		assertEquals("(0,2)", qM.getScope(c, a).toString());
	}
}
