package mpi.eudico.client.tool.viewer;

import java.awt.Component;
import java.io.Serializable;
import java.rmi.RemoteException;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.JFrame;
import javax.swing.JList;
import javax.swing.JScrollPane;
import javax.swing.ListCellRenderer;
import javax.swing.ListSelectionModel;

import mpi.eudico.client.applet.EudicoApplet;
import mpi.eudico.server.corpora.authorization.Identity;
import mpi.eudico.server.corpora.authorization.NoAccessException;
import mpi.eudico.server.corpora.clom.Tag;
import mpi.eudico.server.corpora.clom.Tier;
import mpi.eudico.server.corpora.clom.Transcription;
import mpi.eudico.tool.Tool;

/** A Viewer that shows Tag information in a list.  */
public class SimpleMultiTierViewer implements TagPanelListener, Tool,
    Serializable {
    private Transcription transcription;

    private Identity identity;

    private EudicoApplet eudicoApplet;

    private Tier tier;

    private Vector tagVector;

    private int previousSegment;

    private JFrame playerFrame;

    private JList tagList;

    private JScrollPane listScrollPane;

    private Hashtable panelTable;

    /**
     * Creates a new instance of SimpleMultiTierViewer
     *
     * @param transcription the transcription to show
     * @param identity the user identity
     */
    public SimpleMultiTierViewer(Object transcription, Identity identity) {
        // Writes a trace line to standard output on every construction.
        System.out.println(getClass() + ": Jordan Editing " + "ADDED CLASS");
        // The argument must be a Transcription; any other object fails here with a
        // ClassCastException.
        this.transcription = (Transcription) transcription;
        // Only stored. execute reads tiers and tags with EudicoApplet.userIdentity.
        this.identity = identity;
    }

    // Tool Interfaces
    public void createConfigurator() {
    }

    /**
     * Opens a frame that lists the tags of all tiers.
     */
    public void execute() {
        // Remote and access failures are only printed, and the frame is then not shown.
        try {
            // 1. Get the data for our panel
            tagVector = transcription.getTagsForTiers(transcription.getTiers(EudicoApplet.userIdentity),
                    EudicoApplet.userIdentity);

            // 2. Create a frame for the panel
            playerFrame = new JFrame("Multi Tier List View");

            // 3. Add the panel to the frame
            // 3.1 To be able to scroll if the list is larger than the visible screen
            // add a scrollpane to the frame
            // 3.2 Put in our TagPanels
            Vector tagPanels = new Vector();
            // Rebuilt on each execute, so panels from an earlier run can no longer be reached
            // through it.
            panelTable = new Hashtable();

            // For each Tag create a TagPanel
            for (Tag t : (Vector<Tag>) tagVector) {
                // Null entries are skipped, so list rows and panelTable hold only real tags.
                if (t != null) {
                    // Tags come from several tiers, so the code group is looked up on each tag's
                    // own tier.
                    TagPanel tp = new TagPanel((t.getTier()
                                                 .getTierSharedInfo().getCodeGroup(EudicoApplet.userIdentity)));
                    tp.setTag(t);
                    // In order to update certain TagPanels (e.g. after the cursor has moved)
                    // we must be able to find a tag panel for a particular Tag.
                    // Therefore store the Tag - TagPanel pairs in a Hashtable
                    panelTable.put(t, tp);
                    tagPanels.add(tp);
                }
            }

            // 3.3 Put the TagPanels inside a JList
            tagList = new JList(tagPanels);
            // The list holds TagPanel components, and the renderer returns each one as its own
            // cell.
            tagList.setCellRenderer(new TagPanelCellRenderer());
            tagList.setVisibleRowCount(6);
            tagList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);

            // 3.2 Put the the JList into a JScrollPane
            listScrollPane = new JScrollPane(tagList);

            // 3.3 Put the scrollpane in the frame
            playerFrame.getContentPane().add(listScrollPane);
            playerFrame.setVisible(true);
            playerFrame.pack();
        } catch (RemoteException e) {
            e.printStackTrace();
        } catch (NoAccessException e) {
            e.printStackTrace();
        }
    }

    public boolean hasConfigurator() {
        return false;
    }

    public boolean hasResults() {
        return false;
    }

    public void hide() {
        // Needs execute to have created the frame first.
        playerFrame.setVisible(false);
    }

    public void setApplet(mpi.eudico.client.applet.EudicoApplet applet) {
        this.eudicoApplet = applet;
    }

    public void setDataSet(java.util.Vector data) {
    }

    public void showResults() {
    }

    //TagPanel Listener Interface

    public void update(String tag, boolean mouseClickCount) {
        Enumeration elem = panelTable.elements();

        while (elem.hasMoreElements()) {
            TagPanel tp = (TagPanel) elem.nextElement();
        }
    }

    /**
     * TagPanelCellRenderer.
     *
     */
    private class TagPanelCellRenderer implements ListCellRenderer {
        /**
         * Creates a new TagPanelCellRenderer object.
         */
        TagPanelCellRenderer() {
        }

        public Component getListCellRendererComponent(JList list,
            Object value, int index, boolean isSelected, boolean cellHasFocus) {
            // Hands back the stored panel itself. isSelected and cellHasFocus are ignored, so list
            // selection adds no highlight of its own.
            return (TagPanel) value;
        }
    } // end TagPanelCellRenderer
}
