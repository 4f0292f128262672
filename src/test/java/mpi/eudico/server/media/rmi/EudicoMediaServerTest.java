/*
 * Checks the mpitp media server against a one-second WAV in a temporary directory, through a
 * player and through the raw stream commands. The server runs once for the class on port 1999 in a
 * daemon thread, so it does not keep the JVM alive after the tests. A sibling file placed next to
 * the served directory checks that paths leaving it are refused.
 */
package mpi.eudico.server.media.rmi;

import static org.junit.Assert.*;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.net.Socket;
import java.net.URL;
import java.nio.file.Files;

import javax.sound.sampled.AudioFileFormat;
import javax.sound.sampled.AudioFormat;
import javax.sound.sampled.AudioInputStream;
import javax.sound.sampled.AudioSystem;

import mpi.eudico.client.tool.viewer.VideoPlayer;
import mpi.eudico.protocol.mpitp.Handler;
import mpi.eudico.protocol.mpitp.MPITPInputStream;

import org.junit.BeforeClass;
import org.junit.Test;

public class EudicoMediaServerTest {
	/**
	 * The served directory, one level below a temporary directory so that a file can be put beside
	 * it.
	 */
	static File dir;
	/**
	 * The whole file as written, header included, to compare with the bytes the server returns.
	 */
	static byte[] wav;

	/** Serves a directory with a WAV of 1 s on port 1999. */
	@BeforeClass
	public static void startServer() throws Exception {
		dir = new File(Files.createTempDirectory("media").toFile(), "media");
		dir.mkdir();
		File f = new File(dir, "a.wav");
		// 8000 Hz, 8-bit, mono, signed, little-endian; 8000 frames of silence therefore last
		// exactly 1 s.
		AudioFormat format = new AudioFormat(8000, 8, 1, true, false);
		AudioSystem.write(new AudioInputStream(new ByteArrayInputStream(new byte[8000]), format, 8000), AudioFileFormat.Type.WAVE, f);
		wav = Files.readAllBytes(f.toPath());
		Thread server = new Thread() {
			public void run() {
				try {
					EudicoMediaServer.main(new String[] {dir.getPath()});
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		};
		server.setDaemon(true);
		server.start();
		// Waits up to 50 times 100 ms, 5 s, for the port to accept a connection.
		for (int i = 0; i < 50; i++) {
			try {
				new Socket("localhost", 1999).close();
				return;
			} catch (IOException e) {
				Thread.sleep(100);
			}
		}
	}

	static URL url(String path) throws Exception {
		// java.net.URL knows no mpitp scheme, so the handler is passed explicitly.
		return new URL(null, "mpitp://localhost/" + path, new Handler());
	}

	/** The audio player of CorexViewer reads mpitp: media through the server. */
	@Test(timeout = 30000)
	public void playerRealizesThroughTheServer() throws Exception {
		VideoPlayer player = new VideoPlayer(url("a.wav"), null);
		player.realize();
		assertEquals(1.0, player.getDuration().getSeconds(), 0.01);
		player.close();
	}

	@Test(timeout = 10000)
	public void commands() throws Exception {
		MPITPInputStream in = new MPITPInputStream(url("a.wav"));
		assertEquals(wav.length, in.getContentLength());
		// Seeking to 100 and then reading 10 bytes at offset 5 puts file byte 100 at b[5] and
		// leaves the position at 110.
		assertEquals(100, in.seek(100));
		byte[] b = new byte[wav.length];
		assertEquals(10, in.read(b, 5, 10));
		assertEquals(wav[100], b[5]);
		assertEquals(110, in.tell());
		// Asking for more than is left returns only the remaining bytes; the next read returns -1.
		assertEquals(wav.length - 110, in.read(b, 0, wav.length));
		assertEquals(-1, in.read(b, 0, 10));
		assertTrue(in.endOfStream());
		in.close();
	}

	/** A file that is missing or outside the media directory ends the connection. */
	@Test(timeout = 10000)
	public void unservedFilesEndTheConnection() throws Exception {
		// This file lies outside the media directory, so ../secret.wav names an existing file that
		// must still be refused.
		new File(dir.getParentFile(), "secret.wav").createNewFile();
		String[] paths = {"missing.wav", "../secret.wav"};
		for (int i = 0; i < paths.length; i++) {
			MPITPInputStream in = new MPITPInputStream(url(paths[i]));
			try {
				in.read(new byte[10], 0, 10);
				fail(paths[i] + " was served");
			} catch (IOException e) {
			}
		}
	}
}
