/*
 * Supplies JMF with a single pull stream for a remote URL. The scheme decides between an
 * MPITPInputStream and an HTTPInputStream when the data source is built, and close calls the
 * matching close method. The content type comes from the URL's file suffix. The remaining
 * DataSource methods do nothing.
 */
package mpi.eudico.protocol.util;

import java.io.IOException;
import java.net.URL;

import javax.media.Time;
import javax.media.protocol.ContentDescriptor;
import javax.media.protocol.PullDataSource;
import javax.media.protocol.PullSourceStream;

import mpi.eudico.protocol.http.HTTPInputStream;
import mpi.eudico.protocol.mpitp.MPITPInputStream;

/**
 * A DataSource that reads media from a web server (http:) or from the media
 * server (mpitp:), so that JMF can play media that is not a local file.
 * The stream is opened when the data source is created.
 */
public class WebDataSource extends PullDataSource {

	private URL					url;
	private PullSourceStream[]	streams;

	/**
	 * Opens the stream of the url.
	 *
	 * @param u an http: or mpitp: URL
	 */
	public WebDataSource(URL u) throws IOException {
		url = u;

		// Every scheme other than mpitp is read as HTTP.
		if (u.getProtocol().equals("mpitp"))
			streams = new PullSourceStream[] { new MPITPInputStream(u) };
		else
			streams = new PullSourceStream[] { new HTTPInputStream(u) };
	}

	/**
	 * Closes the stream.
	 */
	public void close() {
		// The stream's class decides which close to call; only HTTPInputStream declares an
		// IOException, which is printed.
		if (streams[0] instanceof MPITPInputStream)
			((MPITPInputStream) streams[0]).close();
		else
			try {
				((HTTPInputStream) streams[0]).close();
			} catch (IOException e) {
				e.printStackTrace();
			}
	}

	public PullSourceStream[] getStreams() {
		return streams;
	}

	/**
	 * The content type follows from the suffix of the URL.
	 */
	public String getContentType() {
		String suffix = url.getFile();

		// JMF content type names use dots where MIME types use slashes. A suffix other than mov,
		// mpg or wav gives CONTENT_UNKNOWN.
		if		(suffix.endsWith("mov")) return "video.quicktime";
		else if	(suffix.endsWith("mpg")) return "video.mpeg";
		else if	(suffix.endsWith("wav")) return "audio.x_wav";

		return ContentDescriptor.CONTENT_UNKNOWN;
	}

	/**
	 * The stream is already open from the constructor, so connecting has nothing to do.
	 */
	public void connect() {
	}

	public void disconnect() {
	}

	public void start() {
	}

	public void stop() {
	}

	public Object getControl(String controlType) {
		return null;
	}

	public Object[] getControls() {
		return new Object[0];
	}

	public Time getDuration() {
		// The length of a remote stream is not known ahead.
		return DURATION_UNKNOWN;
	}
}
