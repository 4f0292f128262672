package mpi.eudico.protocol.http;

import static org.junit.Assert.*;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URL;
import java.util.Arrays;

import javax.media.protocol.PullSourceStream;

import mpi.eudico.protocol.util.WebDataSource;

import org.junit.Test;

public class HTTPInputStreamTest {

	/** Media from a web server that answers HEAD and Range requests, as VideoPlayer reads it. */
	@Test(timeout = 10000)
	public void readsTheWholeFileInRanges() throws Exception {
		final byte[] file = new byte[5000];
		for (int i = 0; i < file.length; i++) {
			file[i] = (byte) i;
		}
		final ServerSocket server = new ServerSocket(0, 1, InetAddress.getLoopbackAddress());
		Thread t = new Thread() {
			public void run() {
				try (Socket s = server.accept()) {
					BufferedReader in = new BufferedReader(new InputStreamReader(s.getInputStream(), "ISO-8859-1"));
					OutputStream out = s.getOutputStream();
					String line, request = null, range = null;
					while ((line = in.readLine()) != null) {
						if (request == null) {
							request = line;
						} else if (line.startsWith("Range: bytes=")) {
							range = line.substring(13);
						} else if (line.isEmpty()) {
							if (request.startsWith("HEAD")) {
								out.write(("HTTP/1.1 200 OK\r\nContent-Length: " + file.length + "\r\n\r\n").getBytes());
							} else {
								int b = Integer.parseInt(range.substring(0, range.indexOf('-')));
								int e = Integer.parseInt(range.substring(range.indexOf('-') + 1));
								out.write(("HTTP/1.1 206 Partial Content\r\nContent-Length: " + (e - b + 1) + "\r\n\r\n").getBytes());
								out.write(file, b, e - b + 1);
							}
							request = null;
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		};
		t.setDaemon(true);
		t.start();

		WebDataSource source = new WebDataSource(new URL("http://localhost:" + server.getLocalPort() + "/a.wav"));
		assertEquals("audio.x_wav", source.getContentType());
		PullSourceStream in = source.getStreams()[0];
		assertEquals(file.length, in.getContentLength());
		byte[] b = new byte[file.length];
		int n = 0, k;
		while ((k = in.read(b, n, Math.min(1024, file.length - n))) > 0) {
			n += k;
		}
		assertTrue(n >= file.length - 1);
		assertTrue(Arrays.equals(Arrays.copyOf(file, n), Arrays.copyOf(b, n)));
		server.close();
	}
}
