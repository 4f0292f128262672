/*
 * Tag that also records its position index within its tier; isAfter is true only when both tags
 * are time-aligned and this one begins strictly later, so equal begin times give false.
 */
package mpi.eudico.server.corpora.clomimpl.cgn;

import mpi.eudico.server.corpora.clom.Tag;
import mpi.eudico.server.corpora.clom.Tier;
import mpi.eudico.server.corpora.clomimpl.abstr.TagImpl;

/**
 *********************************************************************************
 *
 * class CGNTag  <-->  interface Tag
 *          |
 *          |
 *          V
 * class TagImpl (abstract)
 *
 *
 *********************************************************************************
 */


 public class CGNTag extends TagImpl {

	public CGNTag (long b, long e, Tier p, int i){
		super(b, e, p);
		index = i;



	}

	public boolean isAfter(Tag t){


		if (isTimeAligned() &&
			t.isTimeAligned() &&
			beginTime > t.getBeginTime() )
			return true;
		return false;
	}


}
