package mpi.eudico.tool;

import java.io.Serializable;
import java.rmi.RemoteException;
import java.util.Vector;

import javax.swing.JApplet;

/**
 * Proxy class for the Tool Interface
 */
public class ToolProxy implements Tool, Serializable {
    private RemoteTool remTool;
    private JApplet eudicoApplet;

    /**
     * Creates a new instance of ToolProxy
     *
     * @param remTool the remote tool
     */
    public ToolProxy(RemoteTool remTool) {
        this.remTool = remTool;
    }

    /**
     * Create the configuration gui
     */
    public void createConfigurator() {
        // Every RemoteException in this class is printed and swallowed, so callers of the Tool
        // interface never see remote failures.
        try {
            remTool.createConfigurator();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * Execute the algorithm
     */
    public void execute() {
        try {
            remTool.execute();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * Return true if configuration is supported
     *
     * @return return true if configuration is supported
     */
    public boolean hasConfigurator() {
        // Stays false when the remote call fails, so an unreachable tool reports no configurator.
        boolean rv = false;

        try {
            rv = remTool.hasConfigurator();
        } catch (RemoteException e) {
            e.printStackTrace();
        }

        return rv;
    }

    /**
     * Return true if results tier is supported
     *
     * @return return  true if results tier is supported
     */
    public boolean hasResults() {
        // Stays false when the remote call fails, so an unreachable tool reports no results.
        boolean rv = false;

        try {
            rv = remTool.hasResults();
        } catch (RemoteException e) {
            e.printStackTrace();
        }

        return rv;
    }

    /**
     * Set applet
     *
     * @param applet the applet
     */
    public void setApplet(JApplet applet) {
        this.eudicoApplet = applet;
    }

    /**
     * Set vector with annotationobjects
     *
     * @param dataSet the collection
     */
    public void setDataSet(Vector dataSet) {
        try {
            // The vector is sent over RMI, so its elements must be serializable or remote.
            remTool.setDataSet(dataSet);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * Show results tier
     */
    public void showResults() {
        try {
            remTool.showResults();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }
}
