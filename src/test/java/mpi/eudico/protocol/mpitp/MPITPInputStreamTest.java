/*
 * Runs a fake media server on port 1999 that takes the client's opening object and its command
 * lines. It replies to the first line starting with "READ " with a length of 10 followed by only 4
 * bytes, then closes. MPITPInputStream must turn that short reply into EOFException.
 */
package mpi.eudico.protocol.mpitp;

import static org.junit.Assert.fail;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.EOFException;
import java.io.ObjectInputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URL;

import org.junit.Test;

/**
 * The media server's protocol against a server that breaks off; EudicoMediaServerTest holds the
 * port of the media server for its whole run, so this runs apart from it.
 */
public class MPITPInputStreamTest {

	/** A server that announces 10 bytes, sends 4 and closes: the read fails. */
	@Test(timeout = 10000)
	public void readFailsWhenTheServerClosesWithinIt() throws Exception {
		final ServerSocket server = new ServerSocket(1999, 1, InetAddress.getLoopbackAddress());
		Thread t = new Thread() {
			public void run() {
				try (Socket s = server.accept()) {
					DataInputStream in = new DataInputStream(s.getInputStream());
					// The client opens with one serialized object, which must be consumed before
					// its text lines can be read.
					new ObjectInputStream(in).readObject();
					while (!in.readLine().startsWith("READ ")) {
					}
					DataOutputStream out = new DataOutputStream(s.getOutputStream());
					out.writeInt(10);
					// Leaving the try block right after this closes the socket with 6 announced
					// bytes unsent.
					out.write(new byte[4]);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		};
		t.setDaemon(true);
		t.start();

		MPITPInputStream in = new MPITPInputStream(new URL(null, "mpitp://localhost/a.wav", new Handler()));
		try {
			in.read(new byte[10], 0, 10);
			fail("4 of 10 bytes were taken as whole");
		} catch (EOFException e) {
		}
		server.close();
	}
}
