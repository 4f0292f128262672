/*
 * Extends a metadata node with navigation: arrays of its language-resource nodes and child
 * metadata nodes for an identity, plus flags telling whether each kind is present and whether the
 * node itself is metadata.
 */
package mpi.eudico.server.corpora.clomimpl.abstr;

import java.rmi.RemoteException;

import mpi.eudico.server.corpora.authorization.Identity;
import mpi.eudico.server.corpora.clom.MetaData;

/**
 * A remote metadata node with its language resources and metadata children.
 */
public interface MetaDataNode extends MetaData {
	public LanguageResourceNode[] getLRNodes(Identity aUser) throws RemoteException;

	public MetaDataNode[] getMetaDataNodes(Identity aUser) throws RemoteException;

	public boolean hasLRs() throws RemoteException;

	public boolean hasMetaData() throws RemoteException;

	public boolean isMetaData() throws RemoteException;
}
