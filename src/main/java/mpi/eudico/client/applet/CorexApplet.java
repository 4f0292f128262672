package mpi.eudico.client.applet;

import java.awt.BorderLayout;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.rmi.server.RMISocketFactory;
import java.util.Vector;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JPanel;
import javax.swing.JRadioButtonMenuItem;
import javax.swing.JScrollPane;
import javax.swing.JTree;

import mpi.eudico.client.tool.viewer.CorexViewer;
import mpi.eudico.client.tool.viewer.TuplePanel;
import mpi.eudico.search.CGNSearchApp;
import mpi.eudico.search.CGNStatsApp;
import mpi.eudico.server.corpora.clomimpl.cgn.CGNTranscription;
import mpi.eudico.server.util.ServerConfiguration;
import mpi.eudico.util.DynamicTreeNode;
import mpi.eudico.util.NATSocketFactory;
import mpi.eudico.util.TreeViewable;

/**
 * A simple applet with a tree view of a corpus/transcription structure
 */

public class CorexApplet extends EudicoApplet {

    /**
     * Holds only the viewer opened most recently; each double-click on a transcription replaces
     * it.
     */
    private CorexViewer viewer;
    private JPanel corexPanel;

    /**
     * The JTREE that will store the corpora
     */
    private JTree corpusTree;

    private JButton searchButton;
    private JButton statisticsButton;

    /**
     * The four items share one ButtonGroup, so exactly one size is marked at a time. Their labels
     * also serve as the action commands that actionPerformed compares against, so any label change
     * must be mirrored there.
     */
    private JRadioButtonMenuItem font12;
    private JRadioButtonMenuItem font14;
    private JRadioButtonMenuItem font16;
    private JRadioButtonMenuItem font18;

    /**
     * Dummy constructor
     */
    public CorexApplet(){
        super();
    }

    /**
     * constructor; if executing as an application (not applet) this value is "true"
     *
     * @param theApplicationFlag
     */
    public CorexApplet(boolean theApplicationFlag) {
        super(theApplicationFlag);
    }

    /**
     * Called by Java runtime environment
     */
    public void init() {
        // This override does not call EudicoApplet.init, so no login panel is built and the
        // inherited login fields stay null. actionPerformed therefore must not fall through to the
        // superclass version, which reads passwordField first.
        System.out.println("CorexApplet::init() entering");

        try {
            // The RMI socket factory can be set only once per JVM. A second call throws, and the
            // catch below then skips the rest of init.
            RMISocketFactory.setSocketFactory(new NATSocketFactory());
            ServerConfiguration.set(this);
            // Read after ServerConfiguration.set(this), in the same order EudicoApplet.init uses.
            corpusDBase = ServerConfiguration.CORPUS_DATABASE;

            makeCorexPanel();
            getContentPane().add(corexPanel);
            getContentPane().validate();
        } catch (Exception theException) {
            theException.printStackTrace();
        }

        System.out.println("CorexApplet::init() leaving");
    }

    /**
     * Run applet as an application
     *
     * @param theArguments a <code>String[]</code> value
     */
    public static void main(String[] theArguments) {
        // Requires at least two arguments, corpus directory then media directory. Fewer arguments
        // throw before any window is created.
        EudicoApplet.corpusDirectory = theArguments[0];
        EudicoApplet.mediaDirectory = theArguments[1];
        JFrame frame = new JFrame("COREX");
        // Closing the frame exits the whole JVM.
        frame.addWindowListener(new WindowHandler());
        CorexApplet testApplet = new CorexApplet(true);
        frame.getContentPane().add(testApplet);
        frame.setSize(400, 500);
        testApplet.init();
        frame.repaint();
        frame.setVisible(true);
    }

    /**
     * Create the COREX panel and add listeners
     */
    private void makeCorexPanel() {

        try {
            // A fixed identity is used here; there is no login step.
            EudicoApplet.userIdentity = corpusDBase.getIdentity("nop", "nop"); // for nop access

            Vector someCorpora = corpusDBase.getCorpora(EudicoApplet.userIdentity);
            // Only the first corpus becomes the tree root. An empty list throws here, which the
            // catch prints, leaving corexPanel null.
            Object root = someCorpora.elementAt(0);

            corpusTree = new JTree(new DynamicTreeNode((TreeViewable) root,
                    EudicoApplet.userIdentity));

            // Add a Mouse Listener
            corpusTree.addMouseListener(new MouseHandler(this));

            // Create the corpusDatabase view scroll pane, put the corpusDatabase tree in this pane
            JScrollPane corpusTreeSPanel = new JScrollPane();
            corpusTreeSPanel.getViewport().add(corpusTree);

            JMenuBar mb = new JMenuBar();
            setJMenuBar(mb);

            JMenu jm = new JMenu("Font Size");
            mb.add(jm);

            ButtonGroup group = new ButtonGroup();
            font12 = new JRadioButtonMenuItem("12");
            jm.add(font12);
            group.add(font12);
            font12.setSelected(true);
            font12.addActionListener(this);

            font14 = new JRadioButtonMenuItem("14");
            jm.add(font14);
            group.add(font14);
            font14.addActionListener(this);

            font16 = new JRadioButtonMenuItem("16");
            jm.add(font16);
            group.add(font16);
            font16.addActionListener(this);

            font18 = new JRadioButtonMenuItem("18");
            jm.add(font18);
            group.add(font18);
            font18.addActionListener(this);

            JPanel buttonPanel = new JPanel();
            searchButton = new JButton("Search");
            searchButton.addActionListener(this);
            buttonPanel.add(searchButton);
            statisticsButton = new JButton("Statistics");
            statisticsButton.addActionListener(this);
            buttonPanel.add(statisticsButton);

            corexPanel = new JPanel();
            corexPanel.setBackground(getBackground());
            corexPanel.setLayout(new BorderLayout());
            corexPanel.add(corpusTreeSPanel, "Center");
            corexPanel.add(buttonPanel, "South");
        } catch (Exception theException) {
            theException.printStackTrace();
        }
    }

    /**
     * Respond to the Search and Statistics buttons and the font size menu
     *
     * @param theActionEvent a <code>ActionEvent</code> value
     */
    public void actionPerformed(ActionEvent theActionEvent) {
        String command = theActionEvent.getActionCommand();

        if (command.equals("Search")) {
            System.out.println("Start search tool");
            // Each press creates a new tool instance; earlier ones are not reused.
            new CGNSearchApp();
        } else if (command.equals("Statistics")) {
            System.out.println("Start statistics tool");
            new CGNStatsApp();
        } else if (command.equals("12")) {
            // These fonts are static fields of TuplePanel and so are shared by all panels. Only
            // the corpus tree is refreshed directly here.
            TuplePanel.labelFont = new Font("SansSerif", Font.BOLD, 12);
            TuplePanel.valueFont = new Font("SansSerif", Font.PLAIN, 12);
            // At every size the time font is two points smaller than the label and value fonts,
            // e.g. 10 for size 12.
            TuplePanel.timeFont = new Font("SansSerif", Font.BOLD, 10);

            corpusTree.setFont(TuplePanel.valueFont);
        } else if (command.equals("14")) {
            TuplePanel.labelFont = new Font("SansSerif", Font.BOLD, 14);
            TuplePanel.valueFont = new Font("SansSerif", Font.PLAIN, 14);
            TuplePanel.timeFont = new Font("SansSerif", Font.BOLD, 12);

            corpusTree.setFont(TuplePanel.valueFont);
        } else if (command.equals("16")) {
            TuplePanel.labelFont = new Font("SansSerif", Font.BOLD, 16);
            TuplePanel.valueFont = new Font("SansSerif", Font.PLAIN, 16);
            TuplePanel.timeFont = new Font("SansSerif", Font.BOLD, 14);

            corpusTree.setFont(TuplePanel.valueFont);
        } else if (command.equals("18")) {
            TuplePanel.labelFont = new Font("SansSerif", Font.BOLD, 18);
            TuplePanel.valueFont = new Font("SansSerif", Font.PLAIN, 18);
            TuplePanel.timeFont = new Font("SansSerif", Font.BOLD, 16);

            corpusTree.setFont(TuplePanel.valueFont);
        }
    }

    /**
     * Handles application wide window closing events, particularly close.
     */
    private static class WindowHandler extends WindowAdapter {

        /**
         * Constructs a new (application wide non visible component)  handler
         */
        WindowHandler() {
            super();
        }

        /**
         * Handles window closing event
         *
         * @param we  the closing event
         */
        public void windowClosing(WindowEvent we) {
            System.exit(0);
        }
    }

    /**
     * Static nested class; it reaches the applet's private tree and viewer through the stored
     * reference.
     */
    private static class MouseHandler extends MouseAdapter {

        private final CorexApplet applet;

        MouseHandler(CorexApplet applet) {
            super();
            this.applet = applet;
        }


        /**
         * called when mouse has been clicked twice
         * this implementation create a new CorexViewer when a
         * CGNTranscription node is clicked twice.
         *
         * @param theMouseEvent a MouseEvent to process
         */
        public void mouseClicked(MouseEvent theMouseEvent) {

            // A click count above one means a double or faster click; single clicks only change
            // the selection. Without a selection there is nothing to open.
            if (theMouseEvent.getClickCount() > 1 && applet.corpusTree.getSelectionPath() != null) {
                DynamicTreeNode node = (DynamicTreeNode) applet.corpusTree.getSelectionPath()
                                                                          .getLastPathComponent();
                Object selectedItem = node.getUserObject();

                // call viewer constructor
                if (selectedItem instanceof CGNTranscription) {
                    // Only CGNTranscription nodes open a viewer; other node types are ignored.
                    applet.viewer = new CorexViewer((CGNTranscription) selectedItem,
                            EudicoApplet.userIdentity);
                    applet.viewer.updateLayout();
                }
            }
        }
    }
}
