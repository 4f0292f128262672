/*
 * Tier of a CGN transcription that installs CGN-specific shared info, keyed by the tier name, and
 * unshared info, and fetches its tags through the parent transcription.
 */
package mpi.eudico.server.corpora.clomimpl.cgn;

import java.rmi.RemoteException;
import java.util.Vector;

import mpi.eudico.server.corpora.authorization.Identity;
import mpi.eudico.server.corpora.authorization.NoAccessException;
import mpi.eudico.server.corpora.clom.Transcription;
import mpi.eudico.server.corpora.clomimpl.abstr.TierImpl;
import mpi.eudico.server.corpora.util.DataTreeNode;

/**
 * A tier of a CGN transcription; its tags are loaded by the parent transcription
 * on first request.
 */


  public class CGNTier extends TierImpl   {


    public CGNTier(String name, DataTreeNode p, Identity aUser) throws RemoteException {

      super(name, p ,null, aUser);

      sharedInfo = new CGNTierSharedInfo(name, this, aUser);
      unsharedInfo = new CGNTierUnsharedInfo(this);

    }

	public Vector getTags(Identity aUser) throws RemoteException,NoAccessException
		{
			// An empty list makes the parent, which must be a Transcription, run loadTags; its
			// flag stops a tier without tags from being parsed again. A copy is returned, so
			// callers cannot change tagList.
			if (tagList.size() == 0){
				Transcription superT = (Transcription)parent;
				superT.loadTags(aUser);
			}

			return new Vector(tagList);
		}

}
