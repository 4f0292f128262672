/*
 * Interval of distances at a given granularity, where each end can be flagged infinite. addScope
 * adds intervals end by end, and an infinite end stays infinite. getLower and getUpper return 0
 * for infinite ends, so callers must check the flags.
 */
package mpi.eudico.search;

public class Scope {
	public static final String NEG_INF = "neg_infinity";
	public static final String POS_INF = "pos_infinity";
	private long lowerBound;
	private long upperBound;
	private long granularity;
	private boolean negInfinity;
	private boolean posInfinity;

	public Scope() {
		negInfinity = false;
		posInfinity = false;
	}

	/**
	 * For example, (0,2) plus (-1,0) gives (-1,2), and (0,INF) plus (0,3) gives (0,INF).
	 */
	public void addScope(Scope scope) {
		if (!negInfinity) {
			if (scope.hasNegInfinity()) {
				setLower(NEG_INF);
			} else {
				lowerBound += scope.getLower();
			}
		}
		if (!posInfinity) {
			if (scope.hasPosInfinity()) {
				setUpper(POS_INF);
			} else {
				upperBound += scope.getUpper();
			}
		}
	}

	public long getGranularity() {
		return granularity;
	}

	public long getLower() {
		if (negInfinity) {
			return 0;
		} else {
			return lowerBound;
		}
	}

	public long getUpper() {
		if (posInfinity) {
			return 0;
		} else {
			return upperBound;
		}
	}

	public boolean hasNegInfinity() {
		return negInfinity;
	}

	public boolean hasPosInfinity() {
		return posInfinity;
	}

	public void setGranularity(long granularity) {
		this.granularity = granularity;
	}

	/**
	 * Setting a number clears the infinity flag for that end.
	 */
	public void setLower(long num) {
		this.negInfinity = false;
		lowerBound = num;
	}

	/**
	 * Only the NEG_INF constant itself, compared by reference, sets the flag; any other string is
	 * ignored and the stored bound is kept.
	 */
	public void setLower(String s) {
		if (s == NEG_INF) {
			this.negInfinity = true;
		}
	}

	public void setUpper(long num) {
		this.posInfinity = false;
		upperBound = num;
	}

	public void setUpper(String s) {
		if (s == POS_INF) {
			this.posInfinity = true;
		}
	}

	public String toString() {
		String s = "(";
		if (negInfinity) {
			s += "-INF";
		} else {
			s += lowerBound;
		}
		s += ",";
		if (posInfinity) {
			s += "INF";
		} else {
			s += upperBound;
		}
		s += ")";
		return s;
	}
}
