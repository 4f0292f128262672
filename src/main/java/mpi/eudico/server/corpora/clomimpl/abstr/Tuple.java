/*
 * A plain data holder with public fields and no constructor; element stays null until a caller
 * assigns an array.
 */
package mpi.eudico.server.corpora.clomimpl.abstr;

import java.io.Serializable;

/**
 * One element of a tag value: a row of track values with its own time span in ms.
 * element[i] is the value of the i-th track of the tier's code group.
 */
public class Tuple implements Serializable {
	public Object[] element;
	public long beginTime;
	public long endTime;
}
