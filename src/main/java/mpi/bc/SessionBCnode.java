/*
 * A session node whose action menu lists its language resources. When a CHAT transcript is
 * accessible, the menu also offers a "Med" command, adding the first audio resource if that is
 * accessible too. The lookups scan _lrset in order and return the first match. getInfo appends the
 * recording date stored by setDate to the inherited info.
 */
package mpi.bc;

import java.awt.Color;

// a bcsession file

class SessionBCnode extends AbstractBCnode {

  private String _date = null;

  /**
   * Shared by all session nodes and created once, when the class loads.
   */
  static SelectableIcon _session_icon = new SelectableIcon("session.xbm", Color.green);

  SessionBCnode(String tag, AbstractBCnode parent) {
    super(tag, null);
  }

  /**
   * create actions for the action menu
   */
  public void createActions() {

    if (Browser.debug)
      System.out.println("SessionBCnode:createActions; Entering");

    super.createActions();

    // Builds one string with a "path: format" line per resource and passes it as the single
    // argument of the showInfo action.
    if (_lrset.size() != 0) {
      // list the language resources

      String info[] = new String[1];
      info[0] = "";

      for (int i = 0; i < _lrset.size(); i++) {
        info[0] += ((LanguageResourceNode) _lrset.get(i)).getFullPath() + ": "
            + ((LanguageResourceNode) _lrset.get(i)).getFormat() + '\n';
      }
      actions.add(new NodeAction("Show LR's", "showInfo", info));
    }

    // Tries the four CHAT MIME types in this fixed order and keeps the first match, so text/x-chat
    // wins when several are present.
    TranscriptFileNode tf = getTranscriptFileNode("text/x-chat");
    if (tf == null)
      tf = getTranscriptFileNode("text/chat");
    if (tf == null)
      tf = getTranscriptFileNode("application/x-chat");
    if (tf == null)
      tf = getTranscriptFileNode("application/chat");

    if (tf != null && tf.isAccessible(null) == true) {
      String transcript = tf.getURLString();
      String args[] = new String[1];

      SoundFileNode sf = getSoundFileNode();
      if (sf != null && sf.isAccessible(null) == true) {
        String soundfile = sf.getURLString();
        // E.g. "med t.cha s.wav"; without an accessible sound file only the transcript is passed.
        args[0] = "med " + transcript + " " + soundfile;
      } else
        args[0] = "med " + transcript;

      actions.add(new NodeAction("Med", "exec", args));
      preferedNodeActionName = "Med";
    }
    if (Browser.debug)
      System.out.println("SessionBCnode:createActions; Leaving");
  }

  public String getInfo() {

    String s;
    if (super.getInfo() != null && _date != null)
      s = super.getInfo() + '\n' + "Recording date: " + _date;
    else if (_date != null)
      s = "Recording date: " + _date;
    else if (super.getInfo() != null)
      s = super.getInfo() + '\n';
    else
      s = "";
    return s;
  }

  SoundFileNode getSoundFileNode() {
    String format;
    for (int i = 0; i < _lrset.size(); i++) {
      format = ((LanguageResourceNode) _lrset.get(i)).getFormat();
      // Returns the first resource whose format starts with "audio/", cast to SoundFileNode.
      if (format.startsWith("audio/")) {
        return ((SoundFileNode) _lrset.get(i));
      }
    }
    return null;
  }

  TranscriptFileNode getTranscriptFileNode(String format) {
    for (int i = 0; i < _lrset.size(); i++) {
      if (((LanguageResourceNode) _lrset.get(i)).getFormat().equals(format)) {
        return ((TranscriptFileNode) _lrset.get(i));
      }
    }
    return null;
  }

  /**
   * set recording date
   */
  public void setDate(String date) {
    _date = date;
  }

  protected void setDefaultNodeIcon() {
    setNodeIcon(_session_icon);
  }

}
