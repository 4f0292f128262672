/*
 * Copies all bytes from an input stream to an output stream in 256-byte chunks until end of
 * stream.
 */
package mpi.bc;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Copies a stream: just call: MyStreamCopier.copy(source,destination).
 *
 */
class MyStreamCopier 
{
    public static void copy(InputStream source, OutputStream destination) throws IOException
    {
	byte[] buffer = new byte [256];
	int length = -1;
	// Both streams stay locked for the whole copy; neither is flushed nor closed here.
	synchronized(source)
	    {
		synchronized(destination) 
		    {
			for (; (length = source.read(buffer)) != -1; )
			    { destination.write(buffer, 0, length);
			    }
		    }
	    }
    }
}
