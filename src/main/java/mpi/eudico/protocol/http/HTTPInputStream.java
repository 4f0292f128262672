/*
 * JMF pull source that reads a remote media file over one raw HTTP socket using byte-range
 * requests. The constructor opens the socket, sends a HEAD request and parses Content-Length into
 * fileLength. read issues a ranged GET starting at filePosition, strips the response header,
 * copies the body and advances filePosition. seek and tell only move or report that position
 * locally. Every request shares the one socket and response buffer, so calls must not overlap and
 * each response must be consumed before the next request.
 */
package mpi.eudico.protocol.http;

import java.io.IOException;
import java.net.Socket;
import java.net.SocketException;
import java.net.URL;

import javax.media.protocol.ContentDescriptor;
import javax.media.protocol.PullSourceStream;
import javax.media.protocol.Seekable;

/**
 * Creates an HTTP InputStream
 * 
 */
public class HTTPInputStream implements PullSourceStream, Seekable {

	private URL			url;

	private String		httpHost;
	private Socket		httpSocket;
	private String		command;
	private byte[]		response;

	private long		fileLength;
	private long		filePosition;

	public HTTPInputStream(URL u) throws IOException {
		// This 128 KiB buffer receives both the response headers and the body chunks.
		response = new byte[131072];
		
		try {
			url		= u;
			httpHost	= url.getHost();
			// The port defaults to 80 when the URL names none.
			httpSocket	= new Socket(httpHost, url.getPort() == -1 ? 80 : url.getPort());
			httpSocket.setReceiveBufferSize(32768);
			
			sendCommand("HEAD " + u + " HTTP/1.1\n");
			sendCommand("Host: " + httpHost + "\n\n");

			// the length is taken from the Content-Length of the HEAD response
			String head = new String(response, 0, httpSocket.getInputStream().read(response)).toLowerCase();
			// 15 is the length of "content-length:", and the value runs to the end of that header
			// line. The header text was lowercased, so the match ignores case, and trim drops the
			// trailing carriage return. For example, "content-length: 2048\r" yields 2048.
			int lengthStart = head.indexOf("content-length:") + 15;
			fileLength = Long.parseLong(head.substring(lengthStart, head.indexOf('\n', lengthStart)).trim());
			System.out.println("Length = " + fileLength);

			filePosition = 0;
		} catch (SocketException e) {
			e.printStackTrace();
			if (httpSocket != null)
				httpSocket.close();
			throw e;
		} catch (IOException e) {
			e.printStackTrace();
			if (httpSocket != null)
				httpSocket.close();
			throw e;
		}
	}

	/**
	 * Closes the connection.
	 */
	public void close() throws IOException {
		httpSocket.close();
	}

	/**
	 * This uses only the locally tracked position and makes no network call.
	 */
	public boolean endOfStream() {
		return filePosition >= fileLength;
	}

	public ContentDescriptor getContentDescriptor() {
		String suffix = url.getFile();

		if (suffix.endsWith("mov"))
			return new ContentDescriptor("video.quicktime");
		else
			if (suffix.endsWith("mpg"))
				return new ContentDescriptor("video.mpeg");
			else
				if (suffix.endsWith("wav"))
					return new ContentDescriptor("audio.x_wav");

		return new ContentDescriptor("");
	}

	public long getContentLength() {
		return fileLength;
	}

	public Object getControl(String controlType) {
		return null;
	}

	public Object[] getControls() {
		return new Object[0];
	}

	public boolean isRandomAccess() {
		return true;
	}

	public int read(byte[] buffer, int offset, int bytesLeft) throws IOException {

		// A request is clipped to the bytes remaining. At or past the end, read returns -1 and
		// pins filePosition to fileLength. For example, with fileLength 1000, position 900 and a
		// request for 200 bytes, only 100 are asked for.
		if ((filePosition + bytesLeft) >= fileLength) {
			bytesLeft =(int) (fileLength - filePosition);

			if (bytesLeft <= 0) {
				filePosition = fileLength;

				return -1;
			}
		}

		int total;
		int bytesReceived;

		sendCommand("GET " + url + " HTTP/1.1\n");
		sendCommand("Host: " + httpHost + "\n");
		// The range end is inclusive, hence the -1: position 900 with 100 bytes requests bytes
		// 900-999.
		sendCommand("Range: bytes=" + filePosition + "-" + (filePosition+bytesLeft-1) + "\n\n");

		bytesReceived = httpSocket.getInputStream().read(response);

		// Skip the response header, which ends with \r\n\r\n
		int headerEnd = -1;
		// The header terminator is searched for only in the first 1000 bytes of the first chunk
		// received, so the whole header must arrive in that first read.
		for (total=0; total<2*500 && total+3<bytesReceived; total++) {
			if (response[total]  ==13 && response[total+1]==10 &&
			    response[total+2]==13 && response[total+3]==10) {
				headerEnd = total;
				break;
			}
		}

		if (headerEnd < 0) {
			throw new IOException("Incomplete HTTP response header");
		}

		total = headerEnd + 4;

		// Body bytes that arrived together with the header are copied first, capped at the
		// requested count.
		int copied = Math.min(bytesReceived - total, bytesLeft);
		System.arraycopy(response, total, buffer, offset, copied);
		total = copied;

		// Further reads fill the rest. A read returning zero or end of stream stops early, and
		// total then reports fewer bytes than were requested.
		while (total < bytesLeft) {
			bytesReceived = httpSocket.getInputStream().read(response);

			if (bytesReceived > 0) {
				copied = Math.min(bytesReceived, bytesLeft - total);
				System.arraycopy(response, 0, buffer, offset+total, copied);
				total += copied;
			} else {
				System.out.println("KNOEP!");
				break;
			}
		}

		// The position advances by the bytes actually copied, not by the bytes requested.
		filePosition += total;

		return total;
	}

	public long seek(long where) {
		System.out.println("Seek : " + where);
		// A target at or beyond the length is ignored and the old position is returned, so callers
		// can compare the result with where to see whether the seek took effect.
		if (where < fileLength) {
			filePosition = where;
		}

		return filePosition;
	}

	private void sendCommand(String s) throws IOException {

		try {
			httpSocket.getOutputStream().write(s.getBytes());
		} catch (IOException e) {
			e.printStackTrace();
			throw e;
		}
	}

	public long tell() {
		System.out.println("Tell : " + filePosition);
		return filePosition;
	}

	public boolean willReadBlock() {
		return false;
	}
}
