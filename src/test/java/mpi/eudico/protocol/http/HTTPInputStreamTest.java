/*
 * Tests WebDataSource and its pull stream against a small HTTP server that runs on a loopback
 * thread. serve accepts a single socket and answers every request on it. The HEAD that gives the
 * length and all later Range requests must therefore share one kept-alive connection. file fills
 * the served bytes with a pattern, so a range read from the wrong offset shows up when the bytes
 * are compared.
 */
package mpi.eudico.protocol.http;

import static org.junit.Assert.*;

import java.io.BufferedReader;
import java.io.IOException;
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

	/**
	 * A web server that answers HEAD with a length of length bytes and Range requests with the
	 * bytes of file; a range past the end of file is cut short and ends the connection.
	 */
	static ServerSocket serve(final byte[] file, final int length) throws IOException {
		// Port 0 lets the system pick a free port, which the tests read back through getLocalPort;
		// backlog 1 and the loopback address keep it to this one local client.
		final ServerSocket server = new ServerSocket(0, 1, InetAddress.getLoopbackAddress());
		Thread t = new Thread() {
			public void run() {
				try (Socket s = server.accept()) {
					// ISO-8859-1 maps each byte to one char, so header lines read exactly as sent.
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
								out.write(("HTTP/1.1 200 OK\r\nContent-Length: " + length + "\r\n\r\n").getBytes());
							} else {
								// For "Range: bytes=2048-3071", b is 2048 and e is 3071, so e - b
								// + 1 = 1024 bytes are announced.
								int b = Integer.parseInt(range.substring(0, range.indexOf('-')));
								int e = Integer.parseInt(range.substring(range.indexOf('-') + 1));
								out.write(("HTTP/1.1 206 Partial Content\r\nContent-Length: " + (e - b + 1) + "\r\n\r\n").getBytes());
								// With a 3000-byte file that range writes only min(3072, 3000) -
								// 2048 = 952 bytes, fewer than announced.
								out.write(file, b, Math.min(e + 1, file.length) - b);
								// Returning leaves the try block, which closes the socket, so the
								// client sees the body end short.
								if (e >= file.length) {
									return;
								}
							}
							// Clearing request makes the next line the request line of the next
							// request on the same connection.
							request = null;
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		};
		// A daemon thread still blocked in accept or readLine does not keep the test JVM alive.
		t.setDaemon(true);
		t.start();
		return server;
	}

	static byte[] file(int length) {
		byte[] file = new byte[length];
		for (int i = 0; i < file.length; i++) {
			// The cast keeps the low 8 bits, so the bytes run 0 to 255 and then repeat.
			file[i] = (byte) i;
		}
		return file;
	}

	/**
	 * Media from a web server that answers HEAD and Range requests, as VideoPlayer reads it, to
	 * the last byte.
	 */
	@Test(timeout = 10000)
	public void readsTheWholeFileInRanges() throws Exception {
		final byte[] file = file(4097);
		ServerSocket server = serve(file, file.length);

		WebDataSource source = new WebDataSource(new URL("http://localhost:" + server.getLocalPort() + "/a.wav"));
		assertEquals("audio.x_wav", source.getContentType());
		PullSourceStream in = source.getStreams()[0];
		assertEquals(file.length, in.getContentLength());
		byte[] b = new byte[file.length];
		int n = 0, k;
		// Once n reaches 4097 the call asks for 0 bytes, which ends the loop with n at the full
		// length.
		while ((k = in.read(b, n, Math.min(1024, file.length - n))) > 0) {
			n += k;
		}
		assertEquals(file.length, n);
		assertTrue(Arrays.equals(file, b));
		assertTrue(in.endOfStream());
		server.close();
	}

	/**
	 * A server that sends less than it announced gives only the bytes that came, then an error;
	 * one that does not answer fails the opening.
	 */
	@Test(timeout = 10000)
	public void brokenConnectionsFail() throws Exception {
		final byte[] file = file(3000);
		// Announcing 5000 bytes of a 3000-byte file makes the range that reaches past 3000 break
		// off, as serve does.
		ServerSocket server = serve(file, 5000);
		PullSourceStream in = new WebDataSource(new URL("http://localhost:" + server.getLocalPort() + "/a.wav")).getStreams()[0];
		byte[] b = new byte[5000];
		int n = 0;
		try {
			while (true) {
				// Reads go on until the short body raises IOException; no read here is expected to
				// return -1.
				n += in.read(b, n, 1024);
			}
		} catch (IOException e) {
		}
		assertEquals(file.length, n);
		assertTrue(Arrays.equals(file, Arrays.copyOf(b, n)));
		server.close();

		try {
			// The port is closed by now, so the constructor itself must fail.
			new WebDataSource(new URL("http://localhost:" + server.getLocalPort() + "/a.wav"));
			fail("opened without a server");
		} catch (IOException e) {
		}
	}
}
