/*
 * A media resource node that adds viewer commands: on UNIX an XWaves action given the local file
 * path, and on every system a "signal" action given the full URL, which becomes the preferred
 * action.
 */
package mpi.bc;

class SoundFileNode extends LanguageResourceNode {

  private String format;

  SoundFileNode(String file) {
    super(file);

  }

  SoundFileNode(String file, String format) {
    super(file);
    setFormat(format);
  }

  /**
   * provide actions for Node
   */
  public void createActions() {

    if (Browser.debug)
      System.out.println("SoundFileNode:createActions; ; file " + getURLString());

    super.createActions();

    // Both actions need an accessible resource. args[0] is the command line and args[1] the target
    // alone.
    if (isAccessible(null)) {
      if (Browser.OS.equals("UNIX")) {
        String args[] = new String[2];
        // Takes only the URL's path part, whereas signal receives the whole URL string.
        args[0] = "xwaves " + getURL().getFile();
        args[1] = getURL().getFile();
        actions.add(new NodeAction("XWaves", "exec", args));
      }

      String[] args;
      args = new String[2];
      args[0] = "signal " + getURLString();
      args[1] = getURLString();

      actions.add(new NodeAction("signal", "exec", args));
      preferedNodeActionName = "signal";
    }

    if (Browser.debug)
      System.out.println("SoundFileNode:createActions; leaving");
  }

  static SelectableIcon _SoundFile_icon = new SelectableIcon("media.xbm");

  protected void setDefaultNodeIcon() {
    setNodeIcon(_SoundFile_icon);
  }

}
