/*
 * Holds a session's name, parent and transcription list; tree children and language resources are
 * both delegated to getTranscriptions, which a subclass implements, so any choice per identity
 * lives in one method.
 */
package mpi.eudico.server.corpora.clomimpl.abstr;

import java.rmi.RemoteException;
import java.rmi.server.UnicastRemoteObject;
import java.util.Vector;

import mpi.eudico.server.corpora.authorization.Identity;
import mpi.eudico.server.corpora.clom.Session;
import mpi.eudico.server.corpora.clom.Transcription;
import mpi.eudico.server.corpora.util.DataTreeNode;

/**
 * The common part of all sessions: a named node holding transcriptions, which are its
 * children and its language resources. Subclasses give the access, the tool
 * conditions and the transcriptions an identity may see.
 */
public abstract class SessionImpl extends UnicastRemoteObject implements Session {
	/**
	 * Protected so that subclasses can read the list in getTranscriptions; addTranscription
	 * appends and removeChild removes by equals.
	 */
	protected Vector transcriptions = new Vector();
	private String name;
	private DataTreeNode parent;

	public SessionImpl(String name, DataTreeNode parent) throws RemoteException {
		this.name = name;
		this.parent = parent;
	}

	/**
	 * Adds a transcription at the end of this session.
	 */
	public void addTranscription(Transcription theTranscription) {
		transcriptions.add(theTranscription);
	}

	public Vector getChildren(Identity aUser) throws RemoteException {
		return getTranscriptions(aUser);
	}

	public Vector getLanguageResources(Identity aUser) throws RemoteException {
		return getTranscriptions(aUser);
	}

	public String getNodeName() throws RemoteException {
		return name;
	}

	public boolean isTreeViewableLeaf() throws RemoteException {
		return false;
	}

	public Vector getAvailableTools() throws RemoteException {
		// Offers the tools whose conditions the subclass's checkToolCondition accepts for this
		// session.
		return ToolDatabaseImpl.getAvailableTools(this);
	}

	public DataTreeNode getParent() throws RemoteException {
		return parent;
	}

	public void removeChild(DataTreeNode theChild) throws RemoteException {
		// Removes only the first equal entry; a child that is not a transcription of this session
		// leaves the list unchanged.
		transcriptions.remove(theChild);
	}
}
