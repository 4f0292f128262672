/*
 * URL stream handler whose openConnection returns null for every URL, like Handler in this
 * package.
 */
package mpi.eudico.protocol.mpitp;

import java.net.URL;
import java.net.URLConnection;
import java.net.URLStreamHandler;

public class MPITPURLStreamHandler extends URLStreamHandler
{
	protected URLConnection openConnection(URL u)
	{
		return null;
	}
}
