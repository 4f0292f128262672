/*
 * URL stream handler whose openConnection always returns null, so no URLConnection is ever
 * produced for a URL it handles. MPITPInputStream opens its own socket to read data.
 */
package mpi.eudico.protocol.mpitp;

import java.net.URL;
import java.net.URLConnection;
import java.net.URLStreamHandler;

/**
 * URLStreamHandler for an MPITPInputStream 
 *
 */
public class Handler extends URLStreamHandler
{
	/**
	 * Does not open a connection.
	 * 
	 * @param u the URl
	 * @return always null
	 */
	protected URLConnection openConnection(URL u)
	{
		return null;
	}
}
