/*
 * Copies an input stream to an output stream in 256-byte chunks until end of stream, without
 * closing either.
 */
package mpi.bc;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

class StreamCopier {

  /**
   * copy from a stream to another
   * @param in stream to be got from
   * @param out stream to be put to.
   * @throws IOException
   */
  public static void copy(InputStream in, OutputStream out) throws IOException {
    // Holds both stream locks, input first, so other code synchronized on either stream waits
    // until the copy ends.
    synchronized (in) {
      synchronized (out) {
        byte[] buffer = new byte[256];
        while (true) {
          int bytesRead = in.read(buffer);
          if (bytesRead == -1)
            break;
          out.write(buffer, 0, bytesRead);
        }
      }
    }

  }
}
