/*
 * Builds its whole tree once in the constructor and never rescans the disk, so files added later
 * appear only in a newly built corpus; removeChild is the only later change to the session list.
 */
package mpi.eudico.server.corpora.clomimpl.cgn;

import java.io.File;
import java.rmi.RemoteException;
import java.rmi.server.UnicastRemoteObject;
import java.util.Arrays;
import java.util.Vector;

import mpi.eudico.server.corpora.authorization.Identity;
import mpi.eudico.server.corpora.authorization.NoAccessException;
import mpi.eudico.server.corpora.clom.LeafCorpus;
import mpi.eudico.server.corpora.clomimpl.abstr.ToolDatabaseImpl;
import mpi.eudico.server.corpora.util.DataTreeNode;
import mpi.eudico.tool.ToolCondition;

/**
 * The CGN corpus of a corpus directory: one session per component directory in
 * cgn/annot, holding one transcription per ".pri" file of its "pri" directory, all
 * sorted by name.
 */
public class CGNCorpus extends UnicastRemoteObject implements LeafCorpus {
	private Vector sessions = new Vector();

	/**
	 * @param corpusDirectory the directory that holds the "cgn" directory
	 */
	public CGNCorpus(String corpusDirectory) throws RemoteException {
		File annot = new File(new File(corpusDirectory, "cgn"), "annot");
		String[] kinds = annot.list();
		// File.list returns null when annot is missing or not a directory, which aborts
		// construction and, through CorpusDatabaseImpl's constructor, the whole database.
		if (kinds == null) {
			throw new RemoteException("no directory " + annot);
		}
		// Sorting makes the session order, and below it the transcription order, independent of
		// the order in which the file system lists names.
		Arrays.sort(kinds);
		for (int i = 0; i < kinds.length; i++) {
			File pri = new File(new File(annot, kinds[i]), "pri");
			String[] files = pri.list();
			if (files == null) {
				// A component without a pri directory gets no session; one with a pri directory
				// but no .pri files gets an empty session.
				continue;
			}
			Arrays.sort(files);
			CGNSession session = new CGNSession(kinds[i], this);
			for (int j = 0; j < files.length; j++) {
				if (files[j].endsWith(".pri")) {
					// The name drops the four-character suffix, so "a.pri" gives "a"; the test is
					// case-sensitive, so ".PRI" files are skipped.
					session.addTranscription(new CGNTranscription(
						files[j].substring(0, files[j].length() - 4),
						new File(pri, files[j]).getAbsolutePath(), session));
				}
			}
			sessions.add(session);
		}
	}

	/**
	 * Every identity sees every session.
	 */
	public Vector getSessions(Identity aUser) throws RemoteException {
		// Returns the internal Vector itself, so a caller's changes alter the corpus.
		return sessions;
	}

	public Vector getChildren(Identity aUser) throws RemoteException {
		return getSessions(aUser);
	}

	public String getNodeName() throws RemoteException {
		return "cgn";
	}

	public boolean isTreeViewableLeaf() throws RemoteException {
		return false;
	}

	public Vector getAvailableTools() throws RemoteException {
		return ToolDatabaseImpl.getAvailableTools(this);
	}

	/**
	 * @return false: the corpus has no media of its own
	 */
	public boolean checkToolCondition(ToolCondition condition) throws RemoteException {
		return false;
	}

	/**
	 * Every identity gets access.
	 */
	public boolean hasAccess(Identity aUser) throws RemoteException, NoAccessException {
		return true;
	}

	/**
	 * @return null: the corpus is a root of the data tree
	 */
	public DataTreeNode getParent() throws RemoteException {
		return null;
	}

	public void removeChild(DataTreeNode theChild) throws RemoteException {
		sessions.remove(theChild);
	}
}
