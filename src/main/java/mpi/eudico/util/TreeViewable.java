package mpi.eudico.util;

import java.rmi.Remote;
import java.rmi.RemoteException;
import java.util.Vector;

import mpi.eudico.server.corpora.authorization.Identity;

/**
 * Operations needed to build and traverse a tree
 *
 */
public interface TreeViewable extends Remote {

    /**
     * Method explicitly needed to be able to load tree branches dynamically
     *
     * @return the children
     * @throws RemoteException for rmi
     * @param identity the identity that asks for the children
     */
    public Vector getChildren(Identity identity) throws RemoteException;

    /**
     * needed for displaying the tree node name
     *
     * @return the name that must be displayed in the tree
     * @throws RemoteException for rmi
     */
    public String getNodeName() throws RemoteException;

    /**
     * If this node has no further children its a leaf
     *
     * @return true if this is the last node in a tree
     * @throws RemoteException for rmi
     */
    public boolean isTreeViewableLeaf() throws RemoteException;
}
