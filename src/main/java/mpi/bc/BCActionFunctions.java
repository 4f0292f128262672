/*
 * Contract for nodes that build their action list and return it, or their preferred action, for an
 * identity.
 */
package mpi.bc;

import mpi.eudico.server.corpora.authorization.Identity;

public interface BCActionFunctions {
    public void createActions();
    public NodeAction getPreferedNodeAction(Identity identity);
    public NodeAction[] getNodeActions(Identity identity);
	
}
