/*
 * Holds process-wide static settings read by the data server, the media server and the clients.
 * Host and port fields are fixed from system properties when the class loads. The directories, the
 * media URL prefix and CORPUS_DATABASE are filled in by EudicoServer.main or by set, which must
 * run before a client reads CORPUS_DATABASE. A prefix given through eudico.media.urlheader is
 * never overwritten.
 */
package mpi.eudico.server.util;

import java.io.File;
import java.rmi.Naming;

import mpi.eudico.client.applet.EudicoApplet;
import mpi.eudico.server.corpora.clom.CorpusDatabase;
import mpi.eudico.server.corpora.clomimpl.abstr.CorpusDatabaseImpl;

/**
 * The settings of the data server and the media server, and the directories and
 * corpus database that the clients use. Host names and ports are read from the
 * system properties eudico.dataserver.name, eudico.dataserver.ip,
 * eudico.dataserver.port, eudico.mediaserver.name, eudico.mediaserver.ip and
 * eudico.mediaserver.port; they default to this machine. All times are in ms.
 */
public class ServerConfiguration {
	/** the host name and the real local ip of the data server */
	public static String DATASERVER_NAME = System.getProperty("eudico.dataserver.name", "localhost");
	public static String DATASERVER_IP = System.getProperty("eudico.dataserver.ip", "127.0.0.1");
	/** the public ip of the data server; "" until it is looked up */
	public static String DATASERVER_PUBLIC_IP = "";
	/**
	 * Integer.getInteger falls back to 1099 when the property is missing or not a decimal integer.
	 */
	public static int DATASERVER_RMI_PORT = Integer.getInteger("eudico.dataserver.port", 1099).intValue();

	/** the host name and the real local ip of the media server */
	public static String MEDIASERVER_NAME = System.getProperty("eudico.mediaserver.name", "localhost");
	public static String MEDIASERVER_IP = System.getProperty("eudico.mediaserver.ip", "127.0.0.1");
	/** the public ip of the media server; "" until it is looked up */
	public static String MEDIASERVER_PUBLIC_IP = "";
	/**
	 * The same fallback applies here, with 1098.
	 */
	public static int MEDIASERVER_RMI_PORT = Integer.getInteger("eudico.mediaserver.port", 1098).intValue();

	/** the prefix of all media URLs */
	public static String MEDIASERVER_URLHEADER = System.getProperty("eudico.media.urlheader");

	/** the parent directory that contains all corpora */
	public static String CORPUS_DIRECTORY;

	/** the directory of the media files */
	public static String MEDIA_DIRECTORY;

	/** the corpus database that the clients use */
	public static CorpusDatabase CORPUS_DATABASE;

	/**
	 * Takes the settings of an applet. Run as an application, the applet's corpus
	 * and media directories are used, media URLs point into the media directory
	 * and the corpus database is opened in this process. As an applet, the
	 * database is looked up on the data server and media URLs point to the media
	 * server.
	 *
	 * @param applet the applet that starts
	 */
	public static void set(EudicoApplet applet) throws Exception {
		// lets mpitp: media URLs parse
		System.setProperty("java.protocol.handler.pkgs", "mpi.eudico.protocol");
		if (applet.isAnApplication()) {
			CORPUS_DIRECTORY = applet.getCorpusDirectory();
			MEDIA_DIRECTORY = applet.getMediaDirectory();
			if (MEDIASERVER_URLHEADER == null) {
				// MEDIA_DIRECTORY "data/media" becomes the file: URI of its absolute path; toURI
				// ends it with "/" only when the directory exists, so the next check adds one to
				// let media names be appended.
				MEDIASERVER_URLHEADER = new File(MEDIA_DIRECTORY).getAbsoluteFile().toURI().toString();
				if (!MEDIASERVER_URLHEADER.endsWith("/")) {
					MEDIASERVER_URLHEADER += "/";
				}
			}
			// The database is built in this process; no registry is involved.
			CORPUS_DATABASE = new CorpusDatabaseImpl(CORPUS_DIRECTORY);
		} else {
			CORPUS_DATABASE = (CorpusDatabase) Naming.lookup("rmi://" + DATASERVER_NAME + ":" + DATASERVER_RMI_PORT + "/Eudico");
			if (MEDIASERVER_URLHEADER == null) {
				MEDIASERVER_URLHEADER = "mpitp://" + MEDIASERVER_NAME + "/";
			}
		}
	}
}
