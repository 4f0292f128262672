/*
 * Serves file bytes over a plain socket. main accepts connections on port 1999 and starts one
 * thread per connection, and run answers that client's line commands on a RandomAccessFile until
 * CLOSE, end of input or an exception. Each reply is flushed after its command, so a client can
 * block waiting for it.
 */
package mpi.eudico.server.media.rmi;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.RandomAccessFile;
import java.net.ServerSocket;
import java.net.Socket;

/**
 * The media server: serves the files of a media directory on port 1999.
 * A client (MPITPInputStream) first sends its serialized Identity, then one
 * command per line: OPEN path, SIZE (reply: long), READ bufferOffset - n
 * (reply: int count, -1 at the end of the file, then count bytes from the file
 * position), SEEK position, TELL (reply: long) and CLOSE. Any failure ends the
 * connection.
 */
public class EudicoMediaServer extends Thread {
	/** true once the media server is created in this JVM */
	public static boolean isCreated = false;

	/**
	 * The one client connection this thread serves, closed when run ends.
	 */
	private Socket	socket;
	/**
	 * Base directory for OPEN paths; files that resolve outside it are refused.
	 */
	private File	mediaDirectory;

	/**
	 * Creates the handler of one client connection.
	 *
	 * @param s the connection
	 * @param dir the media directory
	 */
	public EudicoMediaServer(Socket s, File dir) {
		socket = s;
		mediaDirectory = dir;
	}

	/**
	 * Serves the media directory args[0] on port 1999.
	 */
	public static void main(String[] args) throws IOException {
		isCreated = true;

		File dir = new File(args[0]);
		// The loop never ends; each accepted socket gets its own thread, and the threads share
		// only the directory.
		ServerSocket serverSocket = new ServerSocket(1999);
		System.out.println("EudicoMediaServer serves " + dir + " on port 1999");

		while (true) {
			new EudicoMediaServer(serverSocket.accept(), dir).start();
		}
	}

	/**
	 * Answers the commands of one client until CLOSE or an error.
	 */
	public void run() {
		RandomAccessFile file = null;

		try {
			// Both streams are buffered, so nothing reaches the client until the flush after each
			// command.
			DataInputStream in = new DataInputStream(new BufferedInputStream(socket.getInputStream()));
			DataOutputStream out = new DataOutputStream(new BufferedOutputStream(socket.getOutputStream()));

			// the identity of the user; every user is served
			new ObjectInputStream(in).readObject();

			String line;
			// A null line, meaning the client closed its side, also ends the loop.
			while ((line = in.readLine()) != null && !line.equals("CLOSE")) {
				if (line.startsWith("OPEN ")) {
					// "OPEN dlg/a.wav" opens a file under the directory; "OPEN ../x" has a
					// canonical path outside it and throws FileNotFoundException, which ends the
					// connection.
					File f = new File(mediaDirectory, line.substring(5));
					if (!f.getCanonicalPath().startsWith(mediaDirectory.getCanonicalPath() + File.separator)) {
						throw new FileNotFoundException(line);
					}
					file = new RandomAccessFile(f, "r");
				} else if (line.equals("SIZE")) {
					// SIZE, TELL, SEEK and READ use the file from the last OPEN; sent before any
					// OPEN, they raise an exception that ends the connection.
					out.writeLong(file.length());
				} else if (line.equals("TELL")) {
					out.writeLong(file.getFilePointer());
				} else if (line.startsWith("SEEK ")) {
					file.seek(Long.parseLong(line.substring(5)));
				} else if (line.startsWith("READ ")) {
					// the offset is one into the client's buffer; the bytes come from the file position
					byte[] bytes = new byte[Integer.parseInt(line.substring(line.indexOf("- ") + 2))];
					// The count is the number after "- ", so "READ 512 - 4096" asks for up to 4096
					// bytes from the file position; at the end of the file read returns -1, which
					// is sent with no bytes.
					int n = file.read(bytes);
					out.writeInt(n);
					if (n > 0) {
						out.write(bytes, 0, n);
					}
				} else {
					throw new IOException("Unknown command: " + line);
				}
				out.flush();
			}
		} catch (Exception e) {
			System.out.println("EudicoMediaServer: " + e);
		} finally {
			// Runs on every exit path; errors while closing are ignored.
			try {
				if (file != null) {
					file.close();
				}
				socket.close();
			} catch (IOException e) {
			}
		}
	}
}
