/*
 * Session node for CGN transcriptions on top of SessionImpl, with its checks reduced to constants:
 * every identity is granted access, no tool condition is ever met, and the identity passed to
 * getTranscriptions is not looked at.
 */
package mpi.eudico.server.corpora.clomimpl.cgn;

import java.io.File;
import java.rmi.RemoteException;
import java.util.Vector;

import mpi.eudico.server.corpora.authorization.Identity;
import mpi.eudico.server.corpora.clomimpl.abstr.SessionImpl;
import mpi.eudico.server.corpora.util.DataTreeNode;
import mpi.eudico.tool.ToolCondition;

/*
 ********************************************************************************
 *
 * class CGNSession    <-->  interface Session
 *           |
 *           |
 *           V
 * class SessionImpl
 *
 **********************************************************************************
 */

public class CGNSession extends SessionImpl {

	private final String primaryFileExtension = ".pri" ;
	      //////////////////////////////////////////////////////////////////////
	      // hard coded for the moment

	private final String signalCouplingDirectoryName = ".." + File.separator + "skp" ;

	      //////////////////////////////////////////////////////////////////////
	      // hard coded for the moment

	private final String partOfSpeechDirectoryName = ".." + File.separator + "skp" ;

	/**
	 * Constructor
	 */
	public CGNSession(String name, DataTreeNode parent) throws RemoteException {

		super(name, parent);

	}

	public boolean checkToolCondition (ToolCondition condition) throws RemoteException {
		return false;  // for the moment
	}

	public boolean hasAccess (Identity aUser) throws RemoteException {
		return true;
	}


	/**
	 * Hands back the inherited transcriptions vector itself, so changes made by a caller show up
	 * in the session.
	 */
	public Vector getTranscriptions (Identity aUser) throws RemoteException {
		return transcriptions;
	}


}
