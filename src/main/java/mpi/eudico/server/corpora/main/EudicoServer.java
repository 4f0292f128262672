/*
 * Starts the data server: it installs a socket factory for RMI, records the corpus directory and
 * media URL prefix in ServerConfiguration, exports a CorpusDatabaseImpl for that directory, and
 * binds it in a newly created registry.
 */
package mpi.eudico.server.corpora.main;

import java.rmi.registry.LocateRegistry;
import java.rmi.registry.Registry;
import java.rmi.server.RMISocketFactory;

import mpi.eudico.server.corpora.clom.CorpusDatabase;
import mpi.eudico.server.corpora.clomimpl.abstr.CorpusDatabaseImpl;
import mpi.eudico.server.util.ServerConfiguration;
import mpi.eudico.util.NATSocketFactory;

/**
 * The data server: serves the corpus database over RMI as "Eudico".
 */
public class EudicoServer {
	/** true once the data server is created in this JVM */
	public static boolean isCreated = false;

	/**
	 * Serves the corpora of the corpus directory args[0] in a registry on
	 * ServerConfiguration.DATASERVER_RMI_PORT.
	 */
	public static void main(String[] args) throws Exception {
		// set first: NATSocketFactory then exports every object on DATASERVER_RMI_PORT
		isCreated = true;
		RMISocketFactory.setSocketFactory(new NATSocketFactory());

		// args[0] is required; without it the start stops here with an
		// ArrayIndexOutOfBoundsException, before anything is bound.
		ServerConfiguration.CORPUS_DIRECTORY = args[0];
		// the media of the corpus are served by the media server
		if (ServerConfiguration.MEDIASERVER_URLHEADER == null) {
			ServerConfiguration.MEDIASERVER_URLHEADER = "mpitp://" + ServerConfiguration.MEDIASERVER_NAME + "/";
		}
		// the database is exported before the registry, which then shares its port
		CorpusDatabase corpusDatabase = new CorpusDatabaseImpl(args[0]);
		Registry registry = LocateRegistry.createRegistry(ServerConfiguration.DATASERVER_RMI_PORT);
		// rebind replaces any object already bound under this name.
		registry.rebind("Eudico", corpusDatabase);

		System.out.println("EudicoServer serves " + args[0] + " on port " + ServerConfiguration.DATASERVER_RMI_PORT);
	}
}
