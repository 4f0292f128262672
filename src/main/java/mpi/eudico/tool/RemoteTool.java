package mpi.eudico.tool;

import java.rmi.Remote;
import java.rmi.RemoteException;
import java.util.Vector;

/**
 * Remote interface for the Tool interface
 *
 */
public interface RemoteTool extends Remote  {

    /**
     * Create the configuration gui
     * @throws RemoteException for rmi
     */
    public void createConfigurator() throws RemoteException;

    /**
     * Execute the algorithm
     * @throws RemoteException for rmi
     */
    public void execute() throws RemoteException;

    /**
     * Return true if configuration is supported
     * @return true if configuration is supported
     * @throws RemoteException for rmi
     */
    public boolean hasConfigurator() throws RemoteException;

    /**
     * Return true if results tier is supported
     * @return true if results tier is supported
     * @throws RemoteException for rmi
     */
    public boolean hasResults() throws RemoteException;

    /**
     * Set vector with annotationobjects
     * @param dataSet the dataset as seen in the viewer
     * @throws RemoteException for rmi
     */
    public void setDataSet(Vector dataSet) throws RemoteException;

    /**
     * Show results tier
     * @throws RemoteException for rmi
     */
    public void showResults() throws RemoteException;
}
