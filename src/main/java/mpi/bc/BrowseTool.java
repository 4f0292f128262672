package mpi.bc;

import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.RepaintManager;

/**
 * This class represents a Swing Panel which allows to browse in a hierarchical
 * tree of meta data; that trypically represents the corpora, sessions, episodes
 * descriptions and rela data of a corpus. The leaves of this tree are metadata
 * files or archive data files. The latter are in general referened through
 * urls.
 *
 *
 * The panel consists of a Corpus navigator panel without a specific search part
 *
 * The Browser Panel has an action bar with buttons and a status bar which
 * notifies the user of the result of an action
 *
 * The third part of the Browsepanel is used to show detailed information
 * (descriptions) and content of the selected nodes.
 */
public class BrowseTool extends GBJPanel implements ActionListener {
    /**
     * A helper class for creating new nodes for the browse tool
     */
    protected static HierarchicalNodeFromURLFactory nodeFactory;

    /**
     * The panel containing all browser action buttons
     */
    GBJPanel _actionPanel;
    /**
     * The lefthand directory browser panel
     */
    GBJPanel _leftPanel;
    /**
     * The directory browser panel
     */
    DirBrowsPanel _dirBrowsPanel;
    /**
     * At most one options panel is kept; opening a new one closes the previous one first.
     */
    OptionsPanel _optionsPanel;
    /**
     * The  description panel
     */
    TextPanel _descriptionPanel;
    /**
     * The  infp panel
     */
    HTMLTextPanel _infoPanel;
    /**
     * The panel containing the description and info panel
     */

    JSplitPane _right_split_pane;
    /**
     * The panel containing th Menu and the tree browser panel  to the  dscription and info panels
     */
    JSplitPane _main_split_pane;

    JLabel status_label;
    JList historyList;
    /**
     * urlHistory and nameHistory are kept in step by addHistory, so index i in both vectors refers
     * to the same history entry; the list shows nameHistory.
     */
    Vector urlHistory = new Vector(16);
    Vector nameHistory = new Vector(16);

    static {
        if (Browser.debug) {
            System.out.println("BrowseTool: static initialiser");
        }
        // Must be set before any constructor runs, because the String and URL constructors call
        // the factory while computing their this(...) argument.
        nodeFactory = new HierarchicalNodeFromURLFactory();

    }

    /**
     * A double click delivers two events, first with click count 1 and then with 2, so only the
     * second one reopens the tree. locationToIndex gives the nearest cell, so a click below the
     * last entry picks the last entry.
     */
    MouseListener mouseListener = new MouseAdapter() {
        public void mouseClicked(MouseEvent e) {
            if (e.getClickCount() == 1) {
                int index = historyList.locationToIndex(e.getPoint());
                if (Browser.debug) {
                    System.out.println("Single click on Item " + nameHistory.get(index));
                }
            }
            if (e.getClickCount() == 2) {
                int index = historyList.locationToIndex(e.getPoint());
                if (index < 0) {
                    return;
                }
                if (Browser.debug) {
                    System.out.println("Double clicked on Item " + nameHistory.get(index));
                }
                // The list index is also valid for urlHistory because both vectors are appended
                // together.
                _dirBrowsPanel.newtree(nodeFactory.createHierarchicalNode(urlHistory.get(index).toString()));
                // Queues the panel for revalidation so that the replaced tree gets laid out and
                // painted.
                RepaintManager.currentManager(_dirBrowsPanel).addInvalidComponent(_dirBrowsPanel);

            }
        }
    };

    /**
     * Constructs a browse tool with no url context
     */
    public BrowseTool() {
        // The cast is needed because a bare null would match both the String and the
        // HierarchicalNode constructor.
        this((HierarchicalNode)null);
    }

    /**
     * Constructs a browse tool with a root node that is described through the url
     */
    public BrowseTool(String urlstring) {
        this(nodeFactory.createHierarchicalNode(urlstring));
    }

    /**
     * Constructs a browse tool with a root node that is described through the url
     */
    public BrowseTool(URL contextURL, String urlstring) {
        this(nodeFactory.createHierarchicalNode(contextURL, urlstring));
    }

    /**
     * Constructs a browse tool with a parameterized root node.
     */
    public BrowseTool(HierarchicalNode rootNode) {
        _actionPanel = new GBJPanel();
        _leftPanel = new GBJPanel();

        // Menu buttons, labels, lists etc. for the Action Panel

        JLabel l1 = new JLabel("Browser Action");
        JLabel l2 = new JLabel("History");
        JButton exitButton = new JButton("Exit");
        exitButton.setActionCommand("Exit");
        exitButton.addActionListener(this);

        JButton aboutButton = new JButton("About");
        aboutButton.setActionCommand("About");
        aboutButton.addActionListener(this);

        JButton optionsButton = new JButton("Options");
        optionsButton.setActionCommand("Options");
        optionsButton.addActionListener(this);

        status_label = new JLabel("");
        // The list does not notice when the vector grows, which is why addHistory calls
        // setListData after each addition.
        historyList = new JList(nameHistory);

        JScrollPane listScrollPane = new JScrollPane(historyList);
        historyList.addMouseListener(mouseListener);
        _actionPanel.setBorder(BorderFactory.createLineBorder(Color.black));

        // Directory browser panel

        _dirBrowsPanel = new DirBrowsPanel(this, rootNode);
        _dirBrowsPanel.setBorder(BorderFactory.createLineBorder(Color.black));
        // Any layout failure is only printed and construction goes on, so the tool may come up
        // with parts missing.
        try {
            // Add constraints l1 ... aboutButton
            _actionPanel.addComponent(l1, 0, 0, 2, 1, GridBagConstraints.NONE, GridBagConstraints.NORTH,
                    1, 0);
            _actionPanel.addComponent(l2, 2, 0, 3, 1, GridBagConstraints.HORIZONTAL, GridBagConstraints.NORTH,
                    1, 0);
            _actionPanel.addComponent(exitButton, 0, 1, 1, 1, GridBagConstraints.HORIZONTAL, GridBagConstraints.NORTH,
                    0, 0);
            _actionPanel.addComponent(aboutButton, 0, 2, 1, 1, GridBagConstraints.HORIZONTAL, GridBagConstraints.NORTH,
                    0, 0);
            _actionPanel.addComponent(optionsButton, 1, 1, 1, 1, GridBagConstraints.NONE, GridBagConstraints.WEST,
                    0, 0);

            _actionPanel.addComponent(status_label, 0, 4, 5, 1, GridBagConstraints.HORIZONTAL, GridBagConstraints.WEST,
                    1, 0);
            _actionPanel.addComponent(listScrollPane, 2, 1, 3, 2, GridBagConstraints.BOTH, GridBagConstraints.EAST,
                    100, 100);
            // The Action Panel within the left Panel

            _leftPanel.addComponent(_actionPanel, 0, 0, 1, 1, GridBagConstraints.HORIZONTAL, GridBagConstraints.CENTER,
                    1, 0);
            // The DirBrowspanel within the left Panel
            _leftPanel.addComponent(_dirBrowsPanel, 0, 1, 1, 1, GridBagConstraints.BOTH, GridBagConstraints.CENTER,
                    2, 20);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Panels that are switched off stay null. Their getters then return null, and
        // showDescription, showInfo and showInputStream skip them.
        if (Browser.useDescriptionPanel) {
            _descriptionPanel = new TextPanel("Description", 0, 0);
            _descriptionPanel.setBorder(BorderFactory.createLineBorder(Color.black));
        }
        if (Browser.useInfoPanel) {
            _infoPanel = new HTMLTextPanel("Info/Content", this);
            _infoPanel.setBorder(BorderFactory.createLineBorder(Color.black));
        }

        try{
        // There is one layout for each combination of the two panel flags; without either panel
        // the left panel fills the whole tool.
        if (Browser.useInfoPanel && Browser.useDescriptionPanel) {
            _right_split_pane = new JSplitPane(JSplitPane.VERTICAL_SPLIT, _descriptionPanel, _infoPanel);
            _main_split_pane = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, _leftPanel, _right_split_pane);
            addComponent(_main_split_pane, 0, 0, 1, 1, GridBagConstraints.BOTH, GridBagConstraints.CENTER,
                    1, 1);
        } else if (Browser.useDescriptionPanel) {
            _main_split_pane = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, _leftPanel, _descriptionPanel);
            addComponent(_main_split_pane, 0, 0, 1, 1, GridBagConstraints.BOTH, GridBagConstraints.CENTER,
                    1, 1);
        } else if (Browser.useInfoPanel) {
            _main_split_pane = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, _leftPanel, _infoPanel);
            addComponent(_main_split_pane, 0, 0, 1, 1, GridBagConstraints.BOTH, GridBagConstraints.CENTER,
                    1, 1);
        } else {
            addComponent(_leftPanel, 0, 0, 1, 1, GridBagConstraints.BOTH, GridBagConstraints.CENTER,
                    1, 1);
        }
        }catch (Exception e) {
            e.printStackTrace();
        }
        // Must run after status_label has been created above.
        show_status("Ok", false);
    }

    /**
     * Dispatches on the command strings set on the buttons in the constructor; the strings must
     * match exactly.
     */
    public void actionPerformed(ActionEvent e) {
        if (Browser.debug) {
            System.out.println("Innerclass; Command: " + e.getActionCommand());
        }
        if (e.getActionCommand().equals("Exit")) {
            if (Browser.debug) {
                System.out.println("Exit");
            }
            // Ends the whole JVM, including every other browse tool window.
            System.exit(0);
        }
        if (e.getActionCommand().equals("About")) {
            if (Browser.debug) {
                System.out.println("About");
            }
            JOptionPane.showMessageDialog(null,
                    "Corpus-MT-Browser\n(c) Example Institute\n" + "Version " + Browser.VERSION + '\n' + Browser.AUTHOR + '\n',
                    "Info", JOptionPane.INFORMATION_MESSAGE);
        }
        if (e.getActionCommand().equals("Options")) {
            if (Browser.debug) {
                System.out.println("Options");
            }
            // Closes any earlier options panel so that only the newest one stays open.
            if ( _optionsPanel != null)  _optionsPanel.close();
            _optionsPanel = new OptionsPanel(this);
        }



    }

    /**
     * Duplicates are kept. A null or empty name falls back to the url, so no entry shows up blank.
     */
    public void addHistory(String url, String name) {
        urlHistory.add(url);
        if (name == null || name.equals("")) {
            nameHistory.add(url);
        } else {
            nameHistory.add(name);
        }
        // Hands the list the updated vector so that it shows the new entry.
        historyList.setListData(nameHistory);
        RepaintManager.currentManager(historyList).addInvalidComponent(historyList);
    }

    public DirBrowsPanel dirBrowsPanel() {
        return _dirBrowsPanel;
    }
    /**
     * Same field as getInfoPanel; setContPanel and setInfoPanel also write the same field.
     */
    public HTMLTextPanel getContPanel(){
    	return _infoPanel;
    }
    public TextPanel getDescriptionPanel() {
        return _descriptionPanel;
    }

    public HTMLTextPanel getInfoPanel() {
        return _infoPanel;
    }

    public void setContPanel(HTMLTextPanel _infoPanel){
    	this._infoPanel=_infoPanel;
    }
    public void setDescriptionPanel(TextPanel _descriptionPanel) {
        this._descriptionPanel = _descriptionPanel;
    }

    public void setInfoPanel(HTMLTextPanel _infoPanel) {
        this._infoPanel = _infoPanel;
    }

    /**
     * show text in the corpus description panel
     */
    public void showDescription(String text, boolean replace) {
        // Does nothing when there is no description panel. With replace the text is replaced;
        // otherwise it is appended.
        if (this.getDescriptionPanel() != null) {
            if (replace) {
                this.getDescriptionPanel().setText(text);
            } else {
                this.getDescriptionPanel().append(text);
            }
        }
    }

    /**
     * show text in the frameloder panel (info panel)
     */
    public void showInfo(String text, boolean replace) {
        // Null text, or no info panel, leaves everything unchanged.
        if (text == null || this.getInfoPanel() == null) {
            return;
        }
        String oldtext;
        if (replace) {
            this.getInfoPanel().setText(text);
        } else {
            oldtext = this.getInfoPanel().getText();
            // Appending re-sets the whole panel text, so the cost grows with the text already
            // shown.
            this.getInfoPanel().setText(oldtext + text);
        }
    }

    /**
     * Show the contents of an InputStream.
     *
     */
    public boolean showInputStream(InputStream is, String name) {
        if (Browser.debug) {
            System.out.println("showInputStream: " + name);
        }
        System.out.println("showInputStream: " + name);
         // Without a content panel the stream is not read and true is returned.
         if (this.getContPanel() != null) {
            this.getContPanel().clear();
            try {
                this.getContPanel().read(is, name);
                // Scrolls back to the start of the newly read content.
                this.getContPanel().showPosition(0);
            } catch (IOException io) {
                this.getContPanel().setText("Error reading inputstream: " + io);
                System.err.println("showInputStream: Error IOException: " + io);
                // False is returned only on an IOException; the panel then shows the error text.
                return false;
            }
        }
        return true;
    }


     /**
      * Acts only in applet mode; stand-alone, it always returns true without showing anything.
      */
     public boolean showURLinFrame(String url, String targetFrame) {
        System.out.println("showURLinFrame: " + url);
        if (Browser.appletMode) {
            // Without a target frame nothing is shown, and true is still returned.
            if (targetFrame == null || targetFrame.equals("")) {
                return true;
            }
            try {
                if (url.startsWith("file:") && ! url.startsWith("file:/")) {
                    url = "file:///" + (new URL(url)).getFile();
                }
                URL dest_url = new URL(url);
                Browser.thisBrowser.getAppletContext().showDocument(dest_url, targetFrame);
                Browser.thisBrowser.getAppletContext().showStatus(url);
            } catch (Exception e) {
                Browser.thisBrowser.getAppletContext().showStatus("Illegal URL: " + url );
                return false;
            }
        }
        return true;
    }

    void show_status(String str, boolean alert) {
        status_text("Status: " + str, alert);
    }

    private void status_text(String m, boolean alert) {
        if (Browser.debug) {
            System.out.println(m);
        }
        // Red marks an alert, blue a normal status.
        status_label.setText(m);
        if (alert) {
            status_label.setForeground(Color.red);
        } else {
            status_label.setForeground(Color.blue);
        }
    }

}
