package mpi.eudico.tool;

import java.rmi.Remote;
import java.rmi.RemoteException;
import java.util.Vector;

/**
 * After a tool is added to the toollist, one can add some tool-specific
 * conditions. These conditions must checked when the tool is about to be
 * executed. If every condition is true, the tool can be launched.
 *
 */
public interface ToolAdministrator extends Remote {

    /**
     * Method that returns a vector with the availble tools
     *
     * @return vector with available tools
     *
     * @throws RemoteException for rmi
     */
    public Vector getAvailableTools() throws RemoteException;

    /**
     * Take a toolcondition-object and see if that condition is true.
     *
     * @param condition conditionnumber
     *
     * @return true if condition is true
     *
     * @throws RemoteException for rmi
     */
    public boolean checkToolCondition(ToolCondition condition)
		           throws RemoteException;
}
