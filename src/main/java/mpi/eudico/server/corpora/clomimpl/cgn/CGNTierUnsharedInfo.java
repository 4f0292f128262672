package mpi.eudico.server.corpora.clomimpl.cgn;

import java.rmi.RemoteException;

import mpi.eudico.server.corpora.authorization.Identity;
import mpi.eudico.server.corpora.authorization.NoAccessException;
import mpi.eudico.server.corpora.clom.Tier;
import mpi.eudico.server.corpora.clomimpl.abstr.TierUnsharedInfoImpl;
import mpi.eudico.server.corpora.util.NotImplementedException;

/**
 * Tier data that is not shared. Quality and transcriber come from inherited fields.
 */
public class CGNTierUnsharedInfo extends TierUnsharedInfoImpl
{
	public CGNTierUnsharedInfo (Tier parent) throws RemoteException
	{
		super(parent);
	}

	/**
	 * Returns the quality of the tier; the identity is not evaluated.
	 *
	 * @param aUser the identity of the user
	 * @return the tier quality
	 */
	public String getQuality(Identity aUser) throws RemoteException,
												   NotImplementedException,
												   NoAccessException
	{
		return quality;
	}

	/**
	 * The identity is not evaluated here either.
	 */
	public String getTranscriber(Identity aUser) throws RemoteException,
														NotImplementedException,
														NoAccessException
	{
		return transcriber;
	}
}
