/*
 * Calls destroy on the applet it was given when its window is closing.
 */
package mpi.bc;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JApplet;

class WindowControl extends WindowAdapter {

  JApplet applet;

  public WindowControl(JApplet app) {
    applet = app;
  }

  public void windowClosing(WindowEvent e) {
    applet.destroy();
  }

}
