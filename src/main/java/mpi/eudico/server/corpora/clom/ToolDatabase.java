package mpi.eudico.server.corpora.clom;

import java.rmi.RemoteException;
import java.util.Vector;

import mpi.eudico.server.corpora.authorization.Identity;
import mpi.eudico.tool.Tool;
import mpi.eudico.tool.ToolID;

/**
 * Creates the tools that can be run on corpus nodes.
 */
public interface ToolDatabase {
	/**
	 * Creates the tool that toolID names for the given tree nodes.
	 */
	public Tool createTool(ToolID toolID, Identity aUser, Vector treeViewables)
		throws Exception;
}
