package mpi.eudico.client.applet;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.net.MalformedURLException;
import java.net.URL;
import java.rmi.server.RMISocketFactory;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JApplet;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.border.BevelBorder;
import javax.swing.border.TitledBorder;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

import mpi.eudico.client.util.CorpusTree;
import mpi.eudico.client.util.ToolTree;
import mpi.eudico.server.corpora.authorization.Identity;
import mpi.eudico.server.corpora.clom.CorpusDatabase;
import mpi.eudico.server.corpora.clom.ToolDatabase;
import mpi.eudico.server.util.ServerConfiguration;
import mpi.eudico.tool.Tool;
import mpi.eudico.tool.ToolID;
import mpi.eudico.util.DynamicTreeNode;
import mpi.eudico.util.NATSocketFactory;
import mpi.eudico.util.TreeViewable;

/**
 * The EUDICO class launches the Eudico main window. It also handles logins.
 */

public class EudicoApplet extends JApplet implements ActionListener, KeyListener {

    /**
     * Set at login and shared by every applet in the JVM because it is static. Tree and tool calls
     * pass it along afterwards.
     */
    public static Identity userIdentity;

    // The parent directory that contains all corpora
    protected static String corpusDirectory;
    /**
     * Both directories are set from command-line arguments by the main methods.
     */
    protected static String mediaDirectory;

    protected CorpusDatabase corpusDBase;

    protected JPanel loginPanel;
    private JPanel eudicoPanel;

    /**
     * The JTREE that will store the tools
     */
    private ToolTree toolTree;

    /**
     * The JTREE that will store the corpora
     */
    private CorpusTree corpusTree;

    protected JLabel loginMessage;
    protected JTextField userIDField;
    protected JPasswordField passwordField;
    private JButton okButton;
    private JButton clearButton;
    protected JButton loginButton;
    /**
     * True from init until a login succeeds. It decides whether actionPerformed handles the login
     * or the OK and Clear buttons.
     */
    protected boolean loginMode;
    protected boolean isApplication;

    /**
     * Dummy constructor
     */
    public EudicoApplet(){
        super();
    }

    /**
     * Constructor
     *
     * @param theApplicationFlag if executing as an application (not applet) this value is "true"
     */
    public EudicoApplet(boolean theApplicationFlag) {
        super();
        this.isApplication = theApplicationFlag;
    }

    /**
     * Respond to the login and to the OK and Clear buttons on the tree
     *
     * @param theActionEvent
     */
    public void actionPerformed(ActionEvent theActionEvent) {
        String command = theActionEvent.getActionCommand();
        // Read on every event, including after login, but only consulted while loginMode is true.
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
                        // The identity is stored before authorization is checked, so it stays set
                        // even when the login is rejected.
                        userIdentity = corpusDBase.getIdentity(userID, password);

                        // check if authorized
                        Vector someCorpora = corpusDBase.getChildren(userIdentity);

                        // A login succeeds only when getChildren returns at least one entry. A
                        // null result throws here, and the catch below reports the failed login.
                        if (someCorpora.isEmpty()) {
                            loginMessage.setText(
                                    "    Log in failed, please try again....");
                            // Only the password is cleared; the user ID stays for the next
                            // attempt.
                            passwordField.setText("");
                            passwordField.requestFocus();
                            getContentPane().validate();
                        } else {
                            // Cleared before the panels swap, so that later events reach the OK
                            // and Clear branch.
                            loginMode = false;
                            makeEudicoPanel();
                            getContentPane().remove(loginPanel);
                            getContentPane().add(eudicoPanel);
                            getContentPane().validate();
                        }
                    } catch (Exception theException) {
                        theException.printStackTrace();
                        loginMessage.setText("    Log in failed, please try again....");
                    }
                } // any other action in login mode presses the Log in button
                else if (loginMode) {
                    // Enter in either field arrives here with the field text as its command.
                    // doClick turns it into a "Log in" event that re-enters this method.
                    loginButton.doClick();
                } else {
                    // handle okButton
                    if (command.equals("OK")) {
                        TreePath[] corpusPath = corpusTree.getSelectionPaths();
                        TreePath[] toolPath = toolTree.getSelectionPaths();

                        // getSelectionPaths returns null when nothing is selected, so both trees
                        // need a selection.
                        if (corpusPath == null || toolPath == null) {
                            return;
                        }

                        for (int i = 0; i < corpusPath.length; i++) {
                            Object selectedItem = ((DynamicTreeNode) corpusPath[i]
                                    .getLastPathComponent()).getUserObject();

                            // The cast fails for items that are not TreeViewable. The catch then
                            // skips the tools for that corpus only and continues with the next
                            // one.
                            try {
                                ((TreeViewable) selectedItem).getNodeName();

                                for (int j = 0; j < toolPath.length; j++) {
                                    Object item = ((DefaultMutableTreeNode) toolPath[j]
                                            .getLastPathComponent()).getUserObject();

                                    if (item instanceof ToolID) {
                                        ToolID toolEntry = (ToolID) item;

                                        if (!toolEntry.isImplemented()) {
                                            continue;
                                        }

                                        ToolDatabase toolDatabase = corpusDBase.getToolDatabase();

                                        // Each tool run gets its own one-element corpus list, so
                                        // two corpora and three implemented tools give six tool
                                        // instances.
                                        Vector corporaToExecuteTool = new Vector();
                                        corporaToExecuteTool.add(selectedItem);

                                        Tool theTool;

                                        theTool = toolDatabase.createTool(toolEntry,
                                                userIdentity, corporaToExecuteTool);

                                        // Tools that have a configurator are only created here,
                                        // not executed. Results are shown whenever present.
                                        if (!theTool.hasConfigurator()) {
                                            theTool.execute();
                                        }

                                        if (theTool.hasResults()) {
                                            theTool.showResults();
                                        }
                                    }
                                }
                            } catch (Exception theException) {
                                theException.printStackTrace();
                            }
                        }
                    } else {
                        // handle clear button
                        if (command.equals("Clear")) {
                            // Only the corpus selection is cleared; the tool tree keeps its
                            // selection.
                            corpusTree.clearSelection();
                        }
                    }
                }
            }
        }
    }

    /**
     * get the directoryname of the database
     *
     * @return the directoryname of the corpusDatabase
     */
    public String getCorpusDirectory() {
        return corpusDirectory;
    }

    /**
     * get the directoryname of the media files
     *
     * @return the directoryname of the media files
     */
    public String getMediaDirectory() {
        return mediaDirectory;
    }

    /**
     * Initialized by Java runtime environment
     */
    public void init() {
        System.out.println("EudicoApplet::init(); Entering");

        try {
            RMISocketFactory.setSocketFactory(new NATSocketFactory());
            ServerConfiguration.set(this);
            corpusDBase = ServerConfiguration.CORPUS_DATABASE;

            setBackground(Color.lightGray);
            makeLoginPanel();
            getContentPane().add(loginPanel);
            // Set after the panel exists, so the first key or action event is treated as a login.
            loginMode = true;
            userIDField.requestFocus();
        } catch (Exception theException) {
            theException.printStackTrace();
        }

        System.out.println("EudicoApplet::init(); Leaving");
    }

    /**
     *
     *
     * @return true if the current instance is running as an application<br>
     *         false if the current instance is an applet
     */
    public boolean isAnApplication() {
        return isApplication;
    }

    /**
     * called when a key is pressed; clears the loginMessage
     *
     * @param theKeyEvent a KeyEvent value
     */
    public void keyPressed(KeyEvent theKeyEvent) {
        // Any key in either field clears a previous failure message.
        loginMessage.setText("  ");
    }

    /**
     * called when a key is released; not implemented
     *
     * @param theKeyEvent a <code>KeyEvent</code> value
     */
    public void keyReleased(KeyEvent theKeyEvent) {
        // not implemented yet
    }

    /**
     * called when a key is typed; not implemented
     *
     * @param theKeyEvent a <code>KeyEvent</code> value
     */
    public void keyTyped(KeyEvent theKeyEvent) {
        // not implemented yet
    }

    /**
     * main method to launch the new application
     *
     * @param theArguments a <code>String[]</code> with the 2 arguments:
     *        0 = <code>String</code>, the database directory name,
     *        1 = <code>String</code>, the media file directory name.
     */
    public static void main(String[] theArguments) {
        // Requires two arguments. Closing the frame exits the whole JVM.
        corpusDirectory = theArguments[0];
        mediaDirectory = theArguments[1];

        JFrame frame = new JFrame("EUDICO");
        frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
        EudicoApplet testApplet = new EudicoApplet(true);
        frame.getContentPane().add(testApplet);
        frame.setSize(500, 600);
        // init runs after the applet is placed in the frame and before the frame is shown.
        testApplet.init();
        frame.repaint();
        frame.setVisible(true);
    }

    /**
     * Create the EUDICO panel and add listeners
     */
    private void makeEudicoPanel() {
        toolTree = new ToolTree(new DefaultMutableTreeNode("Tools"));

        JScrollPane toolSPanel = new JScrollPane();
        toolSPanel.getViewport().add(toolTree);
        toolSPanel.setPreferredSize(new Dimension(250, 250));

        // loads all the corpora
        corpusTree = new CorpusTree(new DynamicTreeNode(corpusDBase, userIdentity), toolTree);

        // Create the corpusDatabase view scroll pane, put the corpusDatabase tree in this pane
        JScrollPane corpusTreeSPanel = new JScrollPane();
        corpusTreeSPanel.getViewport().add(corpusTree);
        corpusTreeSPanel.setPreferredSize(new Dimension(250, 250));

        JPanel buttonPanel = new JPanel(new GridLayout(1, 0));
        okButton = new JButton("OK");
        okButton.addActionListener(this);
        clearButton = new JButton("Clear");
        clearButton.addActionListener(this);
        buttonPanel.add(okButton);
        buttonPanel.add(clearButton);

        eudicoPanel = new JPanel();
        eudicoPanel.setBackground(getBackground());

        GridBagLayout layout = new GridBagLayout();
        eudicoPanel.setLayout(layout);

        // setConstraints stores a copy, so changing the constraint object afterwards affects only
        // components registered later.
        GridBagConstraints constraint = new GridBagConstraints();
        layout.setConstraints(corpusTreeSPanel, constraint);
        eudicoPanel.add(corpusTreeSPanel);
        constraint.anchor = GridBagConstraints.NORTH;
        // REMAINDER on the spacer ends the first row: corpus tree, then spacer.
        constraint.gridwidth = GridBagConstraints.REMAINDER;

        JComponent emptyComp = new JPanel();
        emptyComp.setBackground(getBackground());
        layout.setConstraints(emptyComp, constraint);

        eudicoPanel.add(emptyComp);
        // Added without constraints, so it uses the layout defaults and starts the second row. The
        // button panel, with REMAINDER and SOUTH, ends that row.
        eudicoPanel.add(toolSPanel);
        constraint.anchor = GridBagConstraints.SOUTH;
        layout.setConstraints(buttonPanel, constraint);
        eudicoPanel.add(buttonPanel);
    }

    /**
     * Create the login panel and login fields
     */
    private void makeLoginPanel() {
        // A blank label stands in for the logo in application mode, where there is no code base or
        // applet parameters. It is also kept when the URL cannot be formed.
        JComponent logo = new JLabel(" ");

        try {
            if (!isApplication) {
                // The BigEudicoLogo parameter is taken as a path relative to the code base.
                URL url = new URL(getCodeBase() + getParameter("BigEudicoLogo"));
                logo = new JLabel(new ImageIcon(url));
                logo.setPreferredSize(new Dimension(300, 400));
            }
        } catch (MalformedURLException theException) {
            ;
        }

        loginMessage = new JLabel("  ");

        JLabel empty = new JLabel("  ");

        userIDField = new JTextField(15);

        userIDField.setFont(new Font("SansSerif", Font.PLAIN, 14));

        userIDField.setBackground(getBackground());
        userIDField.setBorder(new TitledBorder(new BevelBorder(BevelBorder.LOWERED),
                "User ID", TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION,
                new Font("SansSerif", Font.PLAIN, 9), Color.black));
        // Enter in a text field fires an action event whose command is the field text.
        // actionPerformed routes that event to the Log in button.
        userIDField.addActionListener(this);
        userIDField.addKeyListener(this);

        passwordField = new JPasswordField(15);

        passwordField.setFont(new Font("SansSerif", Font.PLAIN, 14));

        passwordField.setBackground(getBackground());
        passwordField.setBorder(new TitledBorder(new BevelBorder(BevelBorder.LOWERED),
                "Password", TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION,
                new Font("SansSerif", Font.PLAIN, 9), Color.black));
        passwordField.addActionListener(this);
        passwordField.addKeyListener(this);

        loginButton = new JButton("Log in");
        loginButton.setBackground(getBackground());
        loginButton.addActionListener(this);

        JPanel fieldPanel = new JPanel();
        fieldPanel.setBackground(getBackground());

        fieldPanel.setLayout(new GridLayout(0, 1));
        fieldPanel.add(userIDField);
        // This label is also added to loginPanel below. A component has only one parent, so that
        // later add moves it out of fieldPanel.
        fieldPanel.add(empty);
        fieldPanel.add(passwordField);

        JPanel buttonPanel = new JPanel();
        buttonPanel.setBackground(getBackground());

        buttonPanel.add(loginButton);

        loginPanel = new JPanel();

        GridBagLayout layout = new GridBagLayout();
        loginPanel.setLayout(layout);

        GridBagConstraints constraint = new GridBagConstraints();
        // REMAINDER puts every login component on its own row. ipadx makes each at least 150
        // pixels wider than its minimum width.
        constraint.gridwidth = GridBagConstraints.REMAINDER;
        constraint.ipadx = 150;
        loginPanel.setBackground(getBackground());

        layout.setConstraints(logo, constraint);
        loginPanel.add(logo);
        layout.setConstraints(empty, constraint);
        loginPanel.add(empty);
        layout.setConstraints(loginMessage, constraint);
        loginPanel.add(loginMessage);
        layout.setConstraints(fieldPanel, constraint);
        loginPanel.add(fieldPanel);
        layout.setConstraints(buttonPanel, constraint);
        loginPanel.add(buttonPanel);
    }
}
