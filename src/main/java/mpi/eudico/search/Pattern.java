/*
 * Text of a search term, readable and replaceable through its pattern string.
 */
package mpi.eudico.search;

/**
 * The text a search term looks for.
 */
public interface Pattern {
	public String getPatternString();
	public void setPatternString(String s);
}
