/*
 * Locates a media file by URL string and derives its duration from the audio header: file: URLs
 * are parsed directly, other URLs through the first stream of a WebDataSource.
 */
package mpi.eudico.server.corpora.clomimpl.abstr;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.Serializable;
import java.net.URL;

import javax.sound.sampled.AudioFileFormat;
import javax.sound.sampled.AudioSystem;

import mpi.eudico.server.corpora.clom.MediaObject;
import mpi.eudico.server.corpora.util.DurationUnknownException;
import mpi.eudico.protocol.util.WebDataSource;

/**
 * The media file of a transcription, by URL.
 */
public class MediaObjectImpl implements MediaObject, Serializable {
	private String url;

	/**
	 * @param mediaName not used
	 * @param timeOrigin not used
	 * @param descriptor not used
	 * @param url the URL of the media file
	 */
	public MediaObjectImpl(String mediaName, long timeOrigin, Object descriptor, String url) {
		this.url = url;
	}

	/**
	 * Reads the duration from the header of the media file; only file: URLs of
	 * audio files (e.g. WAV) can be read.
	 *
	 * @return the duration in ms
	 */
	public long getDuration() throws DurationUnknownException {
		try {
			URL u = new URL(url);
			AudioFileFormat f;
			if (u.getProtocol().equals("file")) {
				f = AudioSystem.getAudioFileFormat(new File(u.getPath()));
			} else {
				// media of the media server or a web server: the header is read through a WebDataSource
				WebDataSource source = new WebDataSource(u);
				// Only the first 1024 bytes are fetched, so the whole header must lie within them
				// for AudioSystem to recognise the format; a single read may also return fewer
				// bytes.
				byte[] header = new byte[1024];
				int n = source.getStreams()[0].read(header, 0, header.length);
				source.close();
				f = AudioSystem.getAudioFileFormat(new ByteArrayInputStream(header, 0, n));
			}
			// A frame length of AudioSystem.NOT_SPECIFIED (-1) skips the calculation and ends in
			// the "unknown" exception below.
			if (f.getFrameLength() >= 0) {
				// Frames divided by frames per second, in ms: 441000 frames at 44100 Hz give 10000
				// ms; the cast drops any fraction.
				return (long) (f.getFrameLength() * 1000.0 / f.getFormat().getFrameRate());
			}
		} catch (Exception e) {
			throw new DurationUnknownException(url + ": " + e);
		}
		throw new DurationUnknownException("duration of " + url + " unknown");
	}
}
