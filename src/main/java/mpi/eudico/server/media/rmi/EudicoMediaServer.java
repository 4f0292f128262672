package mpi.eudico.server.media.rmi;

/**
 * The media server: serves the files of a media directory on port 1999.
 */
public class EudicoMediaServer {
	/** true once the media server is created in this JVM */
	public static boolean isCreated = false;
}
