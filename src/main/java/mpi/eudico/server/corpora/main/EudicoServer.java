package mpi.eudico.server.corpora.main;

/**
 * The data server: serves the corpus database over RMI as "Eudico".
 */
public class EudicoServer {
	/** true once the data server is created in this JVM */
	public static boolean isCreated = false;
}
