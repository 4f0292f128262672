/*
 * Pattern that keeps a regular-expression string as given; toString wraps it in double quotes.
 */
package mpi.eudico.search;

public class RegularExpression implements Pattern {
	private String regExpr;

	public RegularExpression(String s) {
		regExpr = s;
	}

	public String getPatternString() {
		return regExpr;
	}

	public void setPatternString(String s) {
		regExpr = s;
	}

	public String toString() {
		return "\"" + regExpr + "\"";
	}
}
