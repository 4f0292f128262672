/*
 * Declares a session node that is shown in the tree, offers tools, guards access and links to its
 * parent; its language resources and its transcriptions are both fetched per identity.
 */
package mpi.eudico.server.corpora.clom;

import java.rmi.RemoteException;
import java.util.Vector;

import mpi.eudico.server.corpora.authorization.Identity;
import mpi.eudico.server.corpora.util.DataTreeNode;
import mpi.eudico.server.corpora.util.ProtectedObject;
import mpi.eudico.tool.ToolAdministrator;
import mpi.eudico.util.TreeViewable;

/**
 * A recording session with its language resources.
 */
public interface Session extends TreeViewable, ToolAdministrator, ProtectedObject, DataTreeNode {
	public Vector getLanguageResources(Identity aUser) throws RemoteException;

	public Vector getTranscriptions(Identity aUser) throws RemoteException;
}
