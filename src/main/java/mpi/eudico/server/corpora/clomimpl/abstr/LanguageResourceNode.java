/*
 * Declares a remote node type with a format getter and setter and an addMetaData call taking a
 * MetaDataNode array, beyond what it extends.
 */
package mpi.eudico.server.corpora.clomimpl.abstr;

import java.rmi.Remote;
import java.rmi.RemoteException;

import mpi.eudico.util.TreeViewable;


public interface LanguageResourceNode
    extends Remote, MetaDataNode, TreeViewable {
    
    String getFormat() throws RemoteException;
    void setFormat(String format) throws RemoteException;
    void addMetaData(MetaDataNode[] metaNodeList) throws RemoteException;

}
