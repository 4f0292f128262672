package mpi.bc;

import java.net.InetAddress;
import java.net.URL;
import java.net.UnknownHostException;
import java.util.Vector;

import javax.swing.JApplet;
import javax.swing.JFrame;

import mpi.eudico.server.corpora.authorization.Identity;

/**
 * Applet and stand-alone application that hosts one or more BrowseTools.
 */

public class Browser extends JApplet {

    /**
     * Any number of  browsers can be started , and stored in the browsers store
     */
    protected static Vector browseTools = new Vector(5);

    /**
     * A default identity used for all operations that need an identity when
     * we do not know who runs the program
     */
    static public Identity defidentity = null;

    /**
     * A textual description of the running Program (browser)
     */

    static String APPLICATION_NAME = "Linguistic Metadata Description Browser";

    static String VERSION = "1.1";

    static String AUTHOR = "Alex Example, alex@mail.example";

    /**
     * Set in init and main; showURLinFrame uses it to reach the applet context.
     */
    static public Browser thisBrowser = null;

    static public String[] args = null;

    static public String OS = "unknown";

    static public boolean debug = false;

    /**
     * If true, the default state is such that all nodes that can be expanded
     * are expanded.
     */
    public static boolean expandAll = false;

    /**
     * Determines some checks based on the BClr specification, which BROADEN the
     * acceptable data, e.g. if the attribute ROLE is missing, then the Resource
     * itself is implicitly a BLANGUAGERESOURCE ROLE.
     */
    public static boolean bclrMode = true;

    /**
     * Exclude third party IMDI nodes as defined by the Base Profile (kinna,
     * bclr, etc.)
     */
    public static boolean pruneXML = true;

    /**
     * Don't exclude third party IMDI nodes. Same as {@link #pruneXML false}
     * but this makes things look clearer.
     */
    public static boolean noPrune = false;

    static public int width = 800;

    static public int height = 800;

    static public String defaultCharset = "ISO-8859-1";

    /**
     * Applet mode is the default; main switches it off before anything else happens.
     */
    static public boolean appletMode = true;

    // If the browser should be opened in a separate window
    static public boolean separateBrowserWindow = false;

    // Show the description panel
    static public boolean useDescriptionPanel = true;

    static public boolean useInfoPanel = true;

    // To show url edit field so that nodes can be opened with the browser.
    // Turned off in corex mode
    static public boolean showURLfield = true;

    // Show expand and collapse tree buttons of a node
    static public boolean showNodeSelectButtons = true;

    // corex mode hides the url field, the node select buttons and the panels
    static public boolean corexMode = false;

    // use a validating parser
    static public boolean useValidatingParser = false;

    // invoke a new browser
    static public void addBrowseTool(String name) {
        // The constructor always yields a tool, so the null branch of the other overload is only
        // reached by callers passing null.
        addBrowseTool(new BrowseTool(name));
    }

    static public void addBrowseTool(BrowseTool bt) {
        if (bt != null) {
            browseTools.add(bt);
        } else {
            bt = new BrowseTool();
            browseTools.add(bt);
        }
        // Set once any extra browse tool gets its own window.
        separateBrowserWindow = true;
        JFrame frame = createFrame();
        frame.addWindowListener(new WindowControl(thisBrowser));
        frame.getContentPane().add("Center", bt);
        frame.validate();
        frame.setVisible(true);
    }

    static public JFrame createFrame() {
        JFrame frame = new JFrame(APPLICATION_NAME);
        if (Browser.debug) {
            System.out.println("BrowseTool:constructor: Entering");
        }
        String hname = "";
        try {
            // If the host name cannot be found it stays empty, and the title then ends in " on ".
            hname = InetAddress.getLocalHost().getHostName();
        } catch (UnknownHostException e) {
        }

        frame.setTitle(APPLICATION_NAME + " on " + hname);

        frame.setSize(width, height);

        // Closing disposes only this window; it does not end the JVM by itself.
        frame.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
        return frame;
    }

    public void destroy() {
        System.out.println("Browser:destroy(): Entering");
        // Stand-alone, destroying the browser ends the JVM; in an applet it does not.
        if (!appletMode) {
            System.exit(0);
        }
    }

    /**
     * Read command line properties and set variables, accordingly.
     *
     */
    static public void getProperties() {
        // An absent property keeps the default. Boolean.getBoolean is true only for the value
        // "true", ignoring case, so e.g. -DBrowser.debug=yes sets debug to false.
        if (null != System.getProperty("Browser.OS")) {
            OS = System.getProperty("Browser.OS");
        }
        if (null != System.getProperty("Browser.useInfoPanel")) {
            useInfoPanel = Boolean.getBoolean("Browser.useInfoPanel");
        }
        if (null != System.getProperty("Browser.useDescriptionPanel")) {
            useDescriptionPanel = Boolean.getBoolean("Browser.useDescriptionPanel");
        }
        if (null != System.getProperty("Browser.debug")) {
            debug = Boolean.getBoolean("Browser.debug");
        }
        if (null != System.getProperty("Browser.expandAll")) {
            expandAll = Boolean.getBoolean("Browser.expandAll");
        }
        if (null != System.getProperty("Browser.bclrMode")) {
            bclrMode = Boolean.getBoolean("Browser.bclrMode");
        }
        if (null != System.getProperty("Browser.pruneXML")) {
            pruneXML = Boolean.getBoolean("Browser.pruneXML");
        }
        if (null != System.getProperty("Browser.noPrune")) {
            noPrune = Boolean.getBoolean("Browser.noPrune");
        }
        // noPrune wins over pruneXML whatever their order on the command line.
        if (noPrune) {
            pruneXML = false;
        }
        if (null != System.getProperty("Browser.corexMode")) {
            corexMode = Boolean.getBoolean("Browser.corexMode");
        }
        if (null != System.getProperty("Browser.showURLfield")) {
            showURLfield = Boolean.getBoolean("Browser.showURLfield");
        }
        if (null != System.getProperty("Browser.showNodeSelectButtons")) {
            showNodeSelectButtons =
                    Boolean.getBoolean("Browser.showNodeSelectButtons");
        }
        if (null != System.getProperty("Browser.useValidatingParser")) {
            useValidatingParser =
                    Boolean.getBoolean("Browser.useValidatingParser");
        }
        // Runs after all flags have been read, so corex mode overrides explicit settings of these
        // four flags.
        if (corexMode) {
            showNodeSelectButtons = false;
            showURLfield = false;
            useDescriptionPanel = false;
            useInfoPanel = false;
        }

    }

    public void init() {
        Browser.thisBrowser = this;
        if ((getParameter("useDescriptionPanel") != null) &&
                Boolean.valueOf(getParameter("useDescriptionPanel")).booleanValue() != Browser.useDescriptionPanel) {
            Browser.useDescriptionPanel = Boolean.valueOf(getParameter("useDescriptionPanel")).booleanValue();
        }
        if ((getParameter("useInfoPanel") != null) &&
                Boolean.valueOf(getParameter("useInfoPanel")).booleanValue() != Browser.useInfoPanel) {
            Browser.useInfoPanel = Boolean.valueOf(getParameter("useInfoPanel")).booleanValue();
        }

        BrowseTool b;
        // Stand-alone, the first argument is the start node; in an applet args is null unless main
        // set it.
        if ((Browser.args == null) || (Browser.args.length == 0)) {
            // The cast selects the String constructor.
            b = new BrowseTool((String)null);
        } else {
            b = new BrowseTool(Browser.args[0]);
        }
        getContentPane().add("Center", b);
        Browser.browseTools.add(b);
        validate();
        setVisible(true);
        // History entries are added after the tool has been added to the pane.
        initHistory(b);
        System.out.println("Browser.useDescriptionPanel: " + Browser.useDescriptionPanel);
        System.out.println("Browser.useInfoPanel: " + Browser.useInfoPanel);
        start();

    }

    /**
     * Preset some history items, makes only sense to use internal urls.
     *
     * @param b
     */
    public void initHistory(BrowseTool b) {
        // Entries appear in the order they are added, after any entries already present.
        if (Browser.OS.equals("WINDOWS")) {
            b.addHistory("http://www.corpora.example/topics/BC/corpora-smb.xml",
                    "Example corpora (SMB)");
        }
        if (Browser.OS.equals("UNIX")) {
            b.addHistory("http://www.corpora.example/topics/BC/corpora-unix.xml",
                    "Example corpora (UNIX)");
        }
        b.addHistory("http://www.corpora.example/topics/BC/corpora-http.xml",
                "Example Corpora (HTTP)");
        b.addHistory("http://www.corpora.example/world/data/DEMO/data/imdi.xml",
                "IMDI Demo");
        b.addHistory("http://www.corpora.example/world/data/DEMO/data/maps/world.html",
                "World map");
    }

    /**
     * Starts the application
     */
    public static void main(String args[]) {
        Browser.args = args;
        // Must be cleared before any tool is built, so that showURLinFrame and destroy act as
        // stand-alone.
        Browser.appletMode = false;
        Browser.getProperties();
        // This browser is never placed in the frame; it only serves as thisBrowser.
        Browser.thisBrowser = new Browser();
        JFrame frame = Browser.createFrame();
        frame.addWindowListener(new WindowControl(Browser.thisBrowser));
        if ((Browser.args == null) || (Browser.args.length == 0)) {
            Browser.browseTools.add(new BrowseTool());
        } else {
            try {
                System.out.println("Context = " + System.getProperty("user.dir"));
                // The trailing slash keeps relative resolution inside the directory, e.g. "c.xml"
                // in /home/u/data becomes /home/u/data/c.xml and not /home/u/c.xml.
                URL contexturl = new URL("file",
                        "", System.getProperty("user.dir") + "/");
                Browser.browseTools.add(new BrowseTool(contexturl, Browser.args[0]));
            } catch (Exception e) {
                // Any failure falls back to a tool without a start node, so index 0 always exists
                // below.
                e.printStackTrace();
                System.err.println("Can not get current directory; no start node");
                Browser.browseTools.add(new BrowseTool());
            }

        }
        // The tool at index 0 is always the one shown in the main frame.
        frame.getContentPane().add((BrowseTool)Browser.browseTools.get(0));
        Browser.thisBrowser.validate();
        Browser.thisBrowser.initHistory((BrowseTool)Browser.browseTools.get(0));
        Browser.thisBrowser.start();
        frame.setVisible(true);
    }
}
