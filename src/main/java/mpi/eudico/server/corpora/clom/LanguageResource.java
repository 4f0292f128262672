/*
 * Declares a protected session file whose bytes and content type are fetched for an identity over
 * RMI, plus the path the file is read from.
 */
package mpi.eudico.server.corpora.clom;

import java.io.InputStream;
import java.rmi.RemoteException;

import mpi.eudico.server.corpora.authorization.Identity;
import mpi.eudico.server.corpora.util.ProtectedObject;
import mpi.eudico.util.TreeViewable;

/**
 * A file of a session, such as a transcription or a media file.
 */
public interface LanguageResource extends TreeViewable, ProtectedObject {
	public InputStream getContentStream(Identity aUser) throws RemoteException;

	public String getContentType(Identity aUser) throws RemoteException;

	public String getFullPath() throws RemoteException;
}
