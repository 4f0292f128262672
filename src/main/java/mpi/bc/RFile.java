/*
 * Wraps a URL as a browser item and decides once, at construction, whether it exists. Every
 * constructor sets _url and then calls initialise. For file URLs, initialise maps the URL to a
 * java.io.File and checks the disk; for http it sends a HEAD request; for other protocols it opens
 * and closes a stream. Later calls to canRead, isDirectory, isFile, list and getTag use the cached
 * _exists flag or the File and never go back to the network. Ordering and equality both use the
 * URL's string form.
 */
package mpi.bc;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.StringTokenizer;

public class RFile extends IconWithActions implements Comparable {

  /**
   * Set only by initialise or by a failed constructor and never refreshed, so a file created or
   * removed later is not noticed.
   */
  private boolean _exists; // cached value

  private boolean _isDirectory; // cached value

  private URL _url = null;

  /**
   * Non-null only after initialise has seen a file URL; the file-only branches in canRead, getTag,
   * isDirectory and list rely on this.
   */
  private File _file = null;

  /**
   * construct representation for java.io.File
   */
  RFile(String name) {

    if (Browser.debug) {
      System.out.println("RFile:constr(String); Entering " + name);
    }
    try {
      _url = new URL(name);
    } catch (MalformedURLException e0) {
      // it may be a local file
      try {
        _url = new URL("file://localhost" + name);
      } catch (Exception e) {
        // Both attempts failed, so _url stays null and initialise is skipped.
        _exists = false;
        return;
      }
    }
    initialise();
    if (Browser.debug) {
      System.out.println("RFile:constr; Leaving " + _url + " exists is " + _exists);
    }
  }

  /**
   * construct representation for java.io.File
   */
  RFile(String path, String tag) {

    if (Browser.debug) {
      System.out.println("RFile:constr(String,String); Entering " + path + " " + tag);
    }
    try {
      _url = new URL(path + // need to check this is a fully qualified url
          '/' + tag);
    } catch (MalformedURLException e0) {
      try {

        // The fallback uses an empty host, which initialise treats the same as localhost.
        _url = new URL("file", "", path + // need to check this is a fully qualified url
            '/' + tag);

      } catch (Exception e) {
        _exists = false;
      }
    }
    initialise();

  }

  /**
   * construct representation for java.io.File
   */
  RFile(URL url) {

    if (Browser.debug) {
      System.out.println("RFile:constr(URL); Entering " + url);
    }
    _url = url;
    initialise();
    if (Browser.debug) {
      System.out.println("RFile:constr; Leaving ; " + _url + " exists is " + _exists);
    }
  }

  /**
   * construct representation for java.io.File
   */
  RFile(URL path, String tag) {

    if (Browser.debug) {
      System.out.println("RFile:constr(String); Entering " + path + " " + tag);
    }
    try {

      // Resolves tag against path by the usual URL rules: a relative tag replaces path's last
      // segment, and an absolute URL in tag replaces path entirely.
      _url = new URL(path, tag);
    } catch (MalformedURLException e0) {
      // it may be a local file
      try {
        _url = new URL(path, "file://localhost" + tag);
      } catch (Exception e) {
        _exists = false;
        return;
      }
    }
    initialise();
    if (Browser.debug) {
      System.out.println("RFile:constr; Leaving " + _url + " exists is " + _exists);
    }
  }

  public boolean canRead() {

    if (exists() == false) {
      return false;
    }
    String proto = getProtocol();
    // Only file URLs get a real permission check; http and every other protocol count as readable
    // once they exist.
    if (proto.equals("file")) {
      return _file.canRead();
    } else if (proto.equals("http")) {
      return true;
    } else {
      return true;
    }
  }

  /**
   * return +ve of this > other
   */
  public int compareTo(Object o) {

    // Compares string forms, so o may be any object, such as another RFile or a String holding a
    // URL.
    return _url.toString().compareTo(o.toString());
  }

  /**
   * create actions for action menu
   */
  public void createActions() {

    if (Browser.debug) {
      System.out.println("RFile:createActions; file " + getURL().toString());
    }
    super.createActions();

  }

  /**
   * return true if these represent the same object
   */
  public boolean equals(Object o) {
    // Uses the same string comparison as compareTo, so an RFile equals a String with the same URL
    // text.
    return _url.toString().equals(o.toString());
  }

  /**
   * does the file exist
   */
  public boolean exists() {
    return _exists;
  }

  /**
   * get canonical pathname of this file
   */
  public String getCanonicalPath() {
    if (_url == null) {
      System.out.println("RFile:getCanonicalPath() _url is null");
    }
    return _url.toString();
  }

  public String getFile() {
    return _url.getFile();
  }

  public String getHost() {
    return _url.getHost();
  }

  public int getPort() {
    return _url.getPort();
  }

  public String getProtocol() {
    return _url.getProtocol();
  }

  /**
   * return last component of the URL
   */
  public String getTag() {

    String tag = null;
    String s = getProtocol();
    if (s.equals("file")) {
      return _file.getName();
    }
    s = new String(_url.getFile());
    StringTokenizer st = new StringTokenizer(s, "/\\:", false);
    while (st.hasMoreTokens()) {
      tag = st.nextToken();
    }
    // A path with no tokens, such as "/" or "", yields "/".
    if (tag == null) {
      tag = "/";
    } else if (tag.equals("")) {
      tag = "/";
    }
    return tag;
  }

  /**
   * return the url of this rfile
   */
  public URL getURL() {
    return _url;
  }

  /**
   * check the file exists etc.
   * @return true on success, false on failure
   */
  private boolean initialise() {

    if (_url == null) {
      _exists = false;
      return false;
    }
    String proto = getProtocol();
    if (proto.equals("file")) {
      // could be on localhost or remotemachine
      String host = getHost();
      // A file URL naming any host other than localhost becomes a UNC-style path "//host/path".
      if (host != null && !host.equals("") && !host.equals("localhost")) {
        _file = new File("//" + _url.getHost() + _url.getFile());
        _exists = _file.exists();
      } else {
        _file = new File(_url.getFile());
        _exists = _file.exists();
      }
    } else if (proto.equals("http")) {
      try {
        // Starts as true; any response other than 200, including a redirect, or an IOException
        // marks it missing.
        _exists = true;
        HttpURLConnection connection = (HttpURLConnection) _url.openConnection();
        connection.setRequestMethod("HEAD");
        connection.connect();
        int response = connection.getResponseCode();
        if (response != HttpURLConnection.HTTP_OK) {
          _exists = false;
        }
        connection.disconnect();
      } catch (IOException e) {
        _exists = false;
      }
    } else {
      try {
        _exists = true;
        // Opening and closing the stream is the only existence test for other protocols.
        java.io.InputStream is = _url.openStream();
        is.close();
      } catch (IOException e) {
        _exists = false;
      }
    }
    return _exists;
  }

  /**
   * return true if this represents a directory
   */
  public boolean isDirectory() {
    String proto;
    if (exists() == false) {
      return false;
    }
    proto = getProtocol();
    // Only file URLs can be directories; list likewise returns null for every other protocol.
    if (proto.equals("file")) {
      return _file.isDirectory();
    } else {
      return false;
    }
  }

  /**
   * return true if this represents a file
   */
  public boolean isFile() {

    if (Browser.debug) {
      System.out.println("RFile:isFile();  " + _url + " " + _file);
    }
    if (exists() == false) {
      return false;
    }
    String proto = getProtocol();

    if (proto.equals("file")) {
      return _file.isFile();
    } else {
      // Any non-file URL that exists counts as a file.
      return true;
    }
  }

  public String[] list() {
    String s = getProtocol();

    if (s.equals("file")) {
      return _file.list();
    } else {
      return null;
    }
  }

  /**
   * get the content.
   * open the URL and return stream
   */
  public InputStream openStream() {
    // Every failure is swallowed and returned as null, so callers must check the result.
    try {
      return _url.openStream();
    } catch (Exception e) {
    }
    return null;
  }

  public String toString() {
    return _url.toString();
  }

}
