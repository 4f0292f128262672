/*
 * Holds a two-string element array with begin and end times starting at zero.
 */
package mpi.eudico.server.corpora.clomimpl.cgn;

import mpi.eudico.server.corpora.clomimpl.abstr.Tuple;

public class CGNTuple extends Tuple
{
	
	public CGNTuple()
	{
		element = new String[2];
		beginTime = 0;
		endTime = 0;
	}	

}
