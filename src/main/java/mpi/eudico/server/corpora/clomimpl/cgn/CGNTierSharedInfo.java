/*
 * Shared tier info that gives the tier name back as the participant and builds the code group on
 * first use. The group is an outer CGNCodeGroup with one track, CGNTuple, holding a structured
 * group with ORT and POS code-type tracks, matching the two strings of each CGNTuple.
 */
package mpi.eudico.server.corpora.clomimpl.cgn;

import java.rmi.RemoteException;

import mpi.eudico.server.corpora.authorization.Identity;
import mpi.eudico.server.corpora.authorization.NoAccessException;
import mpi.eudico.server.corpora.clom.CodeGroup;
import mpi.eudico.server.corpora.clom.Tier;
import mpi.eudico.server.corpora.clomimpl.abstr.CodeGroupImpl;
import mpi.eudico.server.corpora.clomimpl.abstr.TierSharedInfoImpl;

public class CGNTierSharedInfo extends TierSharedInfoImpl
{

	private String participantNameKey;
 
 	public CGNTierSharedInfo (String participantNameKey, Tier parent, Identity aUser) throws RemoteException {

		// the tier name serves as participant name key
		super (participantNameKey, null, parent, aUser);
		this.participantNameKey = participantNameKey;
	}

	public CodeGroup getCodeGroup(Identity aUser) throws RemoteException,NoAccessException{

		// Built once and then reused; if building throws, the trace is printed and whatever
		// codeGroup holds is returned, and a later call retries only while it is still null.
		if (codeGroup == null) {

			try {

				CodeGroupImpl cgi;
				CGNCodeType ort, pos;
				cgi = new CGNCodeGroup("CGNTuple", null, aUser, true);
										/*  name, parent, aUser, isStructured  */
				ort = new CGNCodeType("ort", null, aUser);
				                      /*  name, parent, aUser   */
				pos = new CGNCodeType("pos", null, aUser);

				cgi.addTrack("ORT", ort);
				cgi.addTrack("POS", pos);

				codeGroup = new CGNCodeGroup();
				codeGroup.addTrack("CGNTuple", cgi);
			}
			catch (Exception e)
      			{
			      e.printStackTrace();
      			}
  		}

		return codeGroup;

	}

	public String getParticipant(Identity aUser) throws RemoteException
	{
		return participantNameKey;
	}

}
