/*
 * Contract for a relation setting: an ID, a numeric value, its text and all allowed texts.
 */
package mpi.eudico.search;

import java.util.Vector;

public interface RelationOption {
	public String getOptionID();
	public long getValue();
	public String getValueString();
	public Vector getValueStrings();
	public void setValue(long value);
}
