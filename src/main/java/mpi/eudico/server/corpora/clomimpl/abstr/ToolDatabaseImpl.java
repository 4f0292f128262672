/*
 * Builds a static list of viewer tools when the class loads, filters it per node by each tool's
 * conditions, and creates a chosen tool by reflection on its class name.
 */
package mpi.eudico.server.corpora.clomimpl.abstr;

import java.io.Serializable;
import java.rmi.RemoteException;
import java.util.Iterator;
import java.util.Vector;

import mpi.eudico.server.corpora.authorization.Identity;
import mpi.eudico.server.corpora.clom.ToolDatabase;
import mpi.eudico.tool.Tool;
import mpi.eudico.tool.ToolAdministrator;
import mpi.eudico.tool.ToolCondition;
import mpi.eudico.tool.ToolID;

/**
 * The tools that can be run on corpus nodes. It is sent to the client, where the tools
 * open their windows.
 */
public class ToolDatabaseImpl implements ToolDatabase, Serializable {
	/** all tools; a node offers those whose conditions it meets */
	public static Vector TOOLS = new Vector();

	static {
		// Static initializers run in the order they appear, so TOOLS already exists when these
		// viewers are added.
		addViewer("Corex Viewer", "mpi.eudico.client.tool.viewer.CorexViewer");
		addViewer("Multi Tier Viewer", "mpi.eudico.client.tool.viewer.SimpleMultiTierViewer");
		addViewer("Display Control", "mpi.eudico.client.tool.viewer.DisplayControl");
	}

	/**
	 * Adds a viewer of transcriptions: a tool that needs a node with media.
	 *
	 * @param name the name in the tool menu
	 * @param className the Tool class, with a constructor (Object node, Identity)
	 */
	private static void addViewer(String name, String className) {
		ToolID toolID = new ToolID("Viewers", name, className, true, false, true);
		// MEDIA_AVAILABLE is the only condition, so a viewer appears only on nodes whose
		// checkToolCondition answers true for it.
		toolID.addCondition(new ToolCondition(ToolCondition.MEDIA_AVAILABLE));
		TOOLS.add(toolID);
	}

	/**
	 * @return the tools of TOOLS whose conditions the node meets
	 */
	public static Vector getAvailableTools(ToolAdministrator node) throws RemoteException {
		Vector tools = new Vector();
		for (Iterator iter = TOOLS.iterator(); iter.hasNext();) {
			ToolID toolID = (ToolID) iter.next();
			boolean available = true;
			for (Iterator c = toolID.getConditions().iterator(); c.hasNext();) {
				// A tool is offered only if every condition holds; && stops asking the node once
				// one fails, and a tool without conditions is always offered.
				available = available && node.checkToolCondition((ToolCondition) c.next());
			}
			if (available) {
				tools.add(toolID);
			}
		}
		return tools;
	}

	/**
	 * Creates the tool through its constructor (Object node, Identity) with the first
	 * of the given nodes.
	 */
	public Tool createTool(ToolID toolID, Identity aUser, Vector treeViewables) throws Exception {
		// An empty treeViewables throws ArrayIndexOutOfBoundsException; a missing class or
		// constructor comes out as the reflection exception, which the throws clause passes on.
		return (Tool) Class.forName(toolID.getClassName())
			.getConstructor(new Class[] {Object.class, Identity.class})
			.newInstance(new Object[] {treeViewables.elementAt(0), aUser});
	}
}
