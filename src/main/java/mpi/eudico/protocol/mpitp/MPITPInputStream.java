/*
 * JMF pull source over a line-based command protocol on port 1999 of the URL's host. The
 * constructor first sends the user identity as a serialized object, then an OPEN command with the
 * file path. Each later method sends one text command (SIZE, TELL, SEEK, READ or CLOSE) and reads
 * the binary reply from the same socket. The server keeps the file position, so tell, seek,
 * endOfStream and getContentLength each cost a round trip, and commands from different threads
 * must not interleave.
 */
package mpi.eudico.protocol.mpitp;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectOutputStream;
import java.net.Socket;
import java.net.URL;

import javax.media.protocol.ContentDescriptor;
import javax.media.protocol.PullSourceStream;
import javax.media.protocol.Seekable;

import mpi.eudico.client.applet.EudicoApplet;

/**
 * Creates an MPITPInputStream
 * 
 */
public class MPITPInputStream implements PullSourceStream, Seekable
{
	private URL					url;

	private Socket				mpitpSocket;
	private InputStream			inputStream;
	private DataInputStream		dataInStream;
	private DataOutputStream	dataOutStream;

	public MPITPInputStream(URL u) throws IOException
	{
		url = u;

		mpitpSocket	= new Socket(u.getHost(), 1999);

		// The serialized identity goes out before any text command, on the same socket output
		// stream that dataOutStream writes to afterwards.
		ObjectOutputStream oos = new ObjectOutputStream(mpitpSocket.getOutputStream());
		oos.writeObject(EudicoApplet.userIdentity);

		mpitpSocket.setReceiveBufferSize(131072);

		// Both readers read the socket's stream directly. DataInputStream adds no buffering of its
		// own, so bytes consumed by one are never held back from the other.
		this.inputStream	= mpitpSocket.getInputStream();
		this.dataInStream	= new DataInputStream(mpitpSocket.getInputStream());
		this.dataOutStream	= new DataOutputStream(mpitpSocket.getOutputStream());

		sendCommand("OPEN " + u.getFile());
	}

	public void close()
	{
		try
		{
			sendCommand("CLOSE");
			mpitpSocket.close();
		}
		catch (IOException e)
		{
			e.printStackTrace();
		}
	}

	public boolean endOfStream()
	{
		// Each call makes two round trips, one for TELL and one for SIZE.
		return this.tell() >= this.getContentLength();
	}

	protected void finalize()
	{
	}

	public ContentDescriptor getContentDescriptor()
	{
		String suffix = url.getFile();

		if		(suffix.endsWith("mov")) return new ContentDescriptor("video.quicktime");
		else if	(suffix.endsWith("mpg")) return new ContentDescriptor("video.mpeg");
		else if	(suffix.endsWith("wav")) return new ContentDescriptor("audio.x_wav");

		return new ContentDescriptor("");
	}

	public long getContentLength()
	{
		// If the exchange fails, the trace is printed and LENGTH_UNKNOWN is returned.
		long fileLength = LENGTH_UNKNOWN;

		try
		{
			sendCommand("SIZE");
			fileLength = dataInStream.readLong();
		}
		catch (IOException e)
		{
			e.printStackTrace();
		}

		return fileLength;
	}

	public Object getControl(String controlType)
	{
		return null;
	}

	public Object[] getControls()
	{
		return new Object[0];
	}

	public boolean isRandomAccess()
	{
		return true;
	}

	public int read(byte[] buffer, int offset, int bytesLeft) throws IOException
	{
		sendCommand("READ " + offset + " - " + bytesLeft);

		int result;
		int bytesReceived;

		// the server first sends the number of bytes that follow
		result = dataInStream.readInt();

		bytesReceived = 0;
		while (bytesReceived < result)
		{
			int rr = inputStream.read(buffer, offset+bytesReceived, bytesLeft-bytesReceived);
			if (rr < 0)
			{
				throw new EOFException("connection closed after " + bytesReceived + " of " + result + " bytes");
			}
			bytesReceived += rr;
		}

		return result;
	}

	public long seek(long where)
	{
		try
		{
			sendCommand("SEEK " + where);
		}
		catch (IOException e)
		{
			e.printStackTrace();
		}
		// The returned position comes from a fresh TELL, so it reflects the server's position
		// after the seek.
		return this.tell();
	}

	private void sendCommand(String s) throws IOException
	{
		try
		{
			// Each command is one newline-terminated line, and writeBytes keeps only the low byte
			// of each char. Flushing sends the command at once because the caller then blocks
			// waiting for the reply.
			dataOutStream.writeBytes(s + "\n");
			dataOutStream.flush();
		}
		catch (IOException e)
		{
			e.printStackTrace();
			throw e;
		}
	}

	public long tell()
	{
		// If the exchange fails, the trace is printed and 0 is returned.
		long tellPosition = 0;

		try
		{
			sendCommand("TELL");
			tellPosition = dataInStream.readLong();
		}
		catch (IOException e)
		{
			e.printStackTrace();
		}

		return tellPosition;
	}

	public boolean willReadBlock()
	{
		return false;
	}
}
