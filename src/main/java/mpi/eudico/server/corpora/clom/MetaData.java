/*
 * Declares a remote tree node that reports its metadata as three strings: a description, extra
 * information and a tag.
 */
package mpi.eudico.server.corpora.clom;

import java.rmi.RemoteException;

import mpi.eudico.util.TreeViewable;

/**
 * A metadata node of a corpus.
 */
public interface MetaData extends TreeViewable {
	public String getDescription() throws RemoteException;

	public String getInfo() throws RemoteException;

	public String getTag() throws RemoteException;
}
