package mpi.eudico.client.applet;

import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.util.Vector;

import javax.swing.JFrame;

import mpi.bc.BrowseTool;
import mpi.bc.Browser;
import mpi.bc.eudico.EudicoNodeProxy;

/**
 * Variant of EudicoApplet that shows the BC browser after login instead of the corpus and tool
 * trees. It never builds the OK and Clear panel.
 */
public class EudicoBCApplet extends EudicoApplet {

    /**
     * Dummy constructor
     */
    public EudicoBCApplet() {
        super();
        System.out.println("EudicoBCApplet::constructor, after super constructor");
    }

    /**
     * Constructor for running this applet as an application
     *
     * @param theApplicationFlag
     */
    public EudicoBCApplet(boolean theApplicationFlag) {
        super();
        this.isApplication = theApplicationFlag;
    }

    /**
     * Handle the login and launch the BC browser
     *
     * @param theActionEvent
     */
    public void actionPerformed(ActionEvent theActionEvent) {
        System.out.println("EudicoBCApplet::actionPerfomed() called");

        String command = theActionEvent.getActionCommand();
        String password = new String(passwordField.getPassword());

        // a newline in the userID field keeps the focus there
        if (loginMode && userIDField.getText().equals("\n")) {
            userIDField.requestFocus();
        } else {
            // an empty password gives the password field the focus
            if (loginMode && password.equals("")) {
                passwordField.requestFocus();
            } else {
                // handle login
                if (loginMode && command.equals("Log in")) {
                    try {
                        String userID = userIDField.getText();
                        userIdentity = corpusDBase.getIdentity(userID, password);

                        // check if authorized
                        Vector someCorpora = corpusDBase.getChildren(userIdentity);

                        // Unlike the superclass, a null list counts as a failed login rather than
                        // raising an exception.
                        if (someCorpora == null || someCorpora.isEmpty()) {
                            loginMessage.setText(
                                    "    Log in failed, please try again....");
                            passwordField.setText("");
                            passwordField.requestFocus();
                            getContentPane().validate();
                        } else {
                            loginMode = false;
                            // The login panel is removed before the browser is added, so only the
                            // browser fills the content pane.
                            getContentPane().remove(loginPanel);
                            launchBCBrowser();
                            getContentPane().validate();
                        }
                    } catch (Exception theException) {
                        theException.printStackTrace();
                        loginMessage.setText("    Log in failed, please try again....");
                    }
                } // any other action in login mode presses the Log in button
                else if (loginMode) {
                    loginButton.doClick();
                }
            }
        }
    }

    /**
     * Initialized by Java runtime environment
     */
    public void init() {
        System.out.println("EudicoBCApplet::init() entering");
        // The superclass builds the login panel and registers this object as its listener, so
        // events reach this override.
        super.init(); // make the loginPanel displayed...
        setVisible(true);
        System.out.println("EudicoBCApplet::init() leaving");
    }

    /**
     * called when a key is typed; not implemented
     *
     * @param theKeyEvent a <code>KeyEvent</code> value
     */
    public void keyTyped(KeyEvent theKeyEvent) {
        // no implementation
    }

    // launch the BC browser
    private void launchBCBrowser() {
        EudicoNodeProxy eudicoNodeProxy = new EudicoNodeProxy(corpusDBase, userIdentity,corpusDBase);
        eudicoNodeProxy.createActions();

        System.out.println("launchBCBrowserr for new BrowseTool ");
        // The JApplet content pane uses BorderLayout by default, so the browser takes the center
        // region.
        getContentPane().add("Center", new BrowseTool(eudicoNodeProxy));
        validate();
        setVisible(true);
        System.out.println("launchBCBrowser after new BrowseTool ");
    }

    /**
     * main method to launch the new application
     *
     * Lauch the applet as an application
     *
     * @param theArguments a <code>String[]</code> with the 2 arguments:
     *        0 = <code>String</code>, the database directory name,
     *        1 = <code>String</code>, the media file directory name.
     *
     */
    public static void main(String[] theArguments) {
        System.out.println("EudicoBCApplet::main() called");

        // Requires two arguments, corpus directory then media directory.
        corpusDirectory = theArguments[0];
        mediaDirectory = theArguments[1];

        // Browser properties are loaded before the applet is built and initialized.
        Browser.getProperties();

        JFrame frame = new JFrame("BC/EUDICO");
        frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
        EudicoBCApplet testApplet = new EudicoBCApplet(true);
        frame.getContentPane().add(testApplet);
        frame.setSize(500, 600);
        testApplet.init();
        frame.repaint();
        frame.setVisible(true);
    }
}
