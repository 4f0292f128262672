/*
 * Command-line probe for the URL in the first argument. It prints the URL's protocol, port, host
 * and file part, then the content type, length and encoding reported by a connection, then copies
 * the body to standard output. Any failure prints a message and exits with status 0.
 */
package mpi.bc;

import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;

class Urltest {

  public static boolean debug;

  public static void main(String s[]) {

    URLConnection uc = null;
    URL url = null;

    try {
      url = new URL(s[0]);
    } catch (MalformedURLException e) {
      System.out.println("Error in url; " + s[0]);
      System.exit(0);
    }

    System.out.println("Protocol:" + url.getProtocol());
    // Prints -1 when the URL names no port.
    System.out.println("Port:" + url.getPort());
    System.out.println("Host:" + url.getHost());
    System.out.println("File:" + url.getFile());

    try {
      uc = url.openConnection();
    } catch (IOException e) {
      System.out.println("IO exception openConnection(); " + s[0]);
      System.exit(0);
    }

    try {
      System.out.println("Content-Type: " + uc.getContentType());
      // Prints -1 when the length is unknown.
      System.out.println("Content-Length: " + uc.getContentLength());
      System.out.println("Content-Encoding: " + uc.getContentEncoding());
    } catch (Exception e) {
      System.out.println("exception getContentType/Length(); " + s[0]);
      System.exit(0);
    }

    InputStream is;
    try {
      is = url.openStream();
      MyStreamCopier.copy(is, System.out);
      is.close();
    } catch (IOException e) {
      System.out.println("IO exception getting; " + s[0]);
      e.printStackTrace();
      System.exit(0);
    }
  }
}
