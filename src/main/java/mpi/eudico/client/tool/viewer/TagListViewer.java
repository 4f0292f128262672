package mpi.eudico.client.tool.viewer;

import java.awt.Component;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.rmi.RemoteException;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Observable;
import java.util.Vector;

import javax.media.ControllerEvent;
import javax.media.ControllerListener;
import javax.media.Time;
import javax.swing.JFrame;
import javax.swing.JList;
import javax.swing.JScrollPane;
import javax.swing.ListCellRenderer;
import javax.swing.ListSelectionModel;
import javax.swing.WindowConstants;

import mpi.eudico.client.applet.EudicoApplet;
import mpi.eudico.server.corpora.authorization.NoAccessException;
import mpi.eudico.server.corpora.clom.Tag;
import mpi.eudico.server.corpora.clom.Tier;

/** A Viewer that shows Tag information in a list.  */
public class TagListViewer implements CursorController,
    SelectionController, ControllerListener,
    SelectionListener,
    CursorListener {
    /**
     * Source of the begin and end times used for selecting, seeking and interval lookups.
     */
    private TierSegmentation segmentation;

    private Tier tier;

    private Vector tagVector;

    private Tag[] tagSegments;

    /**
     * Null after a gap segment, or before the first event. controllerUpdate then clears the
     * before/after marks around previousSegment instead of a playing mark.
     */
    private Tag previousPlayingTag;

    private int previousSegment;

    private ViewerManager myManager;

    private JFrame playerFrame;

    private JList tagList;

    private int numberOfTags;

    private JScrollPane listScrollPane;

    private Hashtable panelTable;

    /**
     * Creates a new instance of TagListViewer
     *
     * @param tier the tier to show
     * @param ts the segmentation of the tier
     * @param tm the ViewerManager
     */
    public TagListViewer(Tier tier, TierSegmentation ts, ViewerManager tm) {
        // Store the TierSegmentation
        segmentation = ts;

        // Save our tier
        this.tier = tier;
        previousPlayingTag = null;

        tagVector = ts.getTagVector();
        tagSegments = ts.getTagSegments();

        // Set our ViewerManager
        myManager = tm;

        // Open window that shows a JList with TagPanels inside
        try {
            playerFrame = new JFrame(this.tier.getName() + " - List View");
            // Closing is handled by WindowHandler, which only changes the display state; the frame
            // is not disposed here.
            playerFrame.setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
            playerFrame.setSize(300, 300);

            Vector tagPanels = new Vector();
            panelTable = new Hashtable();
            numberOfTags = 0;

            // One panel per non-null segment. Gap entries get no panel, so panelTable has no entry
            // for them.
            for (int i = 0; i < tagSegments.length; i++) {
                if (tagSegments[i] != null) {
                    // All panels share the code group of this viewer's tier.
                    TagPanel tp = new TagPanel((tier.getTierSharedInfo()
                                                    .getCodeGroup(EudicoApplet.userIdentity)));
                    tp.setTag(tagSegments[i]);
                    // In order to update certain TagPanels (e.g. after the cursor has moved)
                    // we must be able to find a tag panel for a particular Tag.
                    // Therefore store the Tag - TagPanel pairs in a Hashtable
                    panelTable.put(tagSegments[i], tp);
                    tagPanels.add(tp);
                }
            }

            // Put the TagPanels inside a JList
            tagList = new JList(tagPanels);
            tagList.setCellRenderer(new TagPanelCellRenderer());
            tagList.setVisibleRowCount(6);
            tagList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
            tagList.addMouseListener(new TagListMouseHandler(this));

            // Put the the JList into a JScrollPane
            listScrollPane = new JScrollPane(tagList);

            // Add the JScrollPane to the containing Frame
            playerFrame.getContentPane().add(listScrollPane);
            playerFrame.setVisible(true);
            playerFrame.pack();

            // Add us as a ControllerListener using the internal
            // message routing of the ViewerManager
            myManager.getControllerFor(tier).addControllerListener(this);
            // Removed again in destroy.
            myManager.getDisplayState().getCursor().addCursorListener(this);
            myManager.getDisplayState().getSelection().addSelectionListener(this);

            // Make sure we have the correct initial state
            updateSelection(myManager.getDisplayState().getSelection());
            // Brings the panels in line with the current selection and cursor before any change
            // notice arrives.
            updateCursor(myManager.getDisplayState().getCursor());

            // Attach an close handler to the playerFrame
            playerFrame.addWindowListener(new WindowHandler(this));
        } catch (RemoteException e) {
            // If reading the tier fails, the rest of setup is skipped, including listener
            // registration and the close handler.
            e.printStackTrace();
        } catch (NoAccessException nae) {
            nae.printStackTrace();
        }
    }

    // ControllerListener

    public void controllerUpdate(ControllerEvent ce) {
        // If we receive a TimeLineEvent
        if (ce instanceof TimeLineEvent) {
            // Figure out which tag was active -> index into array
            int segment = ((TimeLineEvent) ce).getSegment();
            // The event's segment indexes tagSegments directly; null means a gap between or around
            // tags.
            Tag tag = tagSegments[segment];

            // If it is a taggy segment
            if (tag != null) {
                // Remove playing state from the previous panel
                if (previousPlayingTag != null) {
                    ((TagPanel) (panelTable.get(previousPlayingTag)))
                    .setPlaying(false);
                } else {
                    // The previous event was a gap, or none has arrived yet, so undo the
                    // after/before marks it set on its neighbours.
                    if (((previousSegment - 1) >= 0) &&
                            (tagSegments[previousSegment - 1] != null)) {
                        ((TagPanel) (panelTable.get(
                        		tagSegments[previousSegment - 1]))).setPlayingAfter(false);
                    }

                    if (((previousSegment + 1) < tagSegments.length) &&
                            (tagSegments[previousSegment + 1] != null)) {
                        ((TagPanel) (panelTable.get(
                        		tagSegments[previousSegment + 1]))).setPlayingBefore(false);
                    }
                }

                // Set playing state on the current panel
                ((TagPanel) (panelTable.get(tag))).setPlaying(true);
            } else {
                // It may not have a tag because of a number
                // of reasons, start or end silence or because the tag is
                // smaller than the smallest pixel size

                // Mark the previous tag as playing after it
                if (((segment - 1) >= 0) && (tagSegments[segment - 1] != null)) {
                    ((TagPanel) (panelTable.get(tagSegments[segment - 1])))
                    .setPlayingAfter(true);
                }

                // Mark the next tag as playing before it
                if (((segment + 1) < tagSegments.length) &&
                        (tagSegments[segment + 1] != null)) {
                    ((TagPanel) (panelTable.get(tagSegments[segment + 1])))
                    .setPlayingBefore(true);
                }

                // Remove playing state from the previous panel
                if (previousPlayingTag != null) {
                    ((TagPanel) (panelTable.get(previousPlayingTag)))
                    .setPlaying(false);
                } else if (previousSegment != segment) {
                    // A repeated event for the same gap keeps the marks just set.
                    if (((previousSegment - 1) >= 0) && (tagSegments[previousSegment - 1] != null)) {
                        ((TagPanel) (panelTable.get(tagSegments[previousSegment - 1]))).setPlayingAfter(false);
                    }

                    if (((previousSegment + 1) < tagSegments.length) && (tagSegments[previousSegment + 1] != null)) {
                        ((TagPanel) (panelTable.get(tagSegments[previousSegment + 1]))).setPlayingBefore(false);
                    }
                }
            }

            // Store the playing segment index
            previousSegment = segment;
            // These two fields drive the clearing step of the next event.
            previousPlayingTag = tag;

            // Also manipulate the selection of the list so the user
            // doesn't have to move the list herself
            if (((segment + 1) < tagSegments.length) && (tagSegments[segment + 1] != null)) {
                // Each setSelectedValue scrolls to its panel. The order is the next tag (or the
                // one after), then the previous one, then the current tag. The view passes the
                // neighbours and ends with the current tag selected.
                Tag tag1 = tagSegments[segment + 1];
                tagList.setSelectedValue((TagPanel) panelTable.get(tag1), true);
            } else if (((segment + 2) < tagSegments.length) && (tagSegments[segment + 2] != null)) {
                Tag tag1 = tagSegments[segment + 2];
                tagList.setSelectedValue((TagPanel) panelTable.get(tag1), true);
            }

            // The previous tag is looked up only at indices above 0.
            if (((segment - 1) > 0) && (tagSegments[segment - 1] != null)) {
                Tag tag1 = tagSegments[segment - 1];
                tagList.setSelectedValue((TagPanel) panelTable.get(tag1), true);
            } else if (((segment - 2) > 0) && (tagSegments[segment - 2] != null)) {
                Tag tag1 = tagSegments[segment - 2];
                tagList.setSelectedValue((TagPanel) panelTable.get(tag1), true);
            }

            if (tag != null) {
                // Selected last so it overrides the neighbour selections above. In a gap, the last
                // neighbour found stays selected.
                tagList.setSelectedValue((TagPanel) panelTable.get(tag), true);
            }
        }
    }

    public void destroy() {
        // Remove ourselves as a ControllerListener
        myManager.getControllerFor(tier).removeControllerListener(this);
        myManager.getDisplayState().getCursor().removeCursorListener(this);
        myManager.getDisplayState().getSelection().removeSelectionListener(this);
        hide();
        playerFrame.dispose();
    }

    // Helper methods

    public JFrame getFrame() {
        return playerFrame;
    }

    public void hide() {
        playerFrame.setVisible(false);
    }

    public void setCursor(Tag t) {
        myManager.getDisplayState().getCursor().setCursor(t);
    }

    public void setSelection(long start, long end, boolean chareable) {
        // The chareable flag is ignored; the span goes straight to the shared selection.
        myManager.getDisplayState().getSelection().setSelection(start, end);
    }

    //--- util to notify about tiers changes ---
    public void update(Observable o, Object selection) {
        if(o instanceof Cursor) {
    		updateCursor((Cursor) o);
    	} else if(o instanceof Selection) {
    		updateSelection((Selection) o);
    	}
    }

    public void updateCursor(Cursor cursor) {
        // Remove cursor state from the previous panel
        if (cursor.getPreviousCursorTag() != null) {
            // The previous cursor tag may have no panel in this list, hence the null check.
            TagPanel tp = (TagPanel) panelTable.get(cursor.getPreviousCursorTag());

            if (tp != null) {
                ((TagPanel) (panelTable.get(cursor.getPreviousCursorTag())))
                		.setCursor(false);
            }
        }

        // Set cursor state on the current panel
        if (cursor.getCursorTag() != null) {
            TagPanel tp = (TagPanel) panelTable.get(cursor.getCursorTag());

            if (tp != null) {
                ((TagPanel) (panelTable.get(cursor.getCursorTag()))).setCursor(true);
            }
        }


        // Panels are painted through the renderer, so the list must repaint to show their changed
        // state.
        tagList.repaint();
    }

    /**
     * The old interval is deselected before the new one is selected, so tags in both intervals end
     * up selected.
     */
    public void updateSelection(Selection selection) {
        // First deselect the panels covered by the previous selection
        Iterator iter = ViewerTools.getTagsInInterval(selection.getPreviousBeginTime(),
                selection.getPreviousEndTime(), tagVector, segmentation).iterator();

        while (iter.hasNext()) {
            TagPanel tp = (TagPanel) panelTable.get((Tag) iter.next());

            if (tp != null) {
                tp.setSelected(false);
            }
        }

        // Then select the panels covered by this selection
        iter = ViewerTools.getTagsInInterval(selection.getBeginTime(),
                selection.getEndTime(), tagVector, segmentation).iterator();

        while (iter.hasNext()) {
            TagPanel tp = (TagPanel) panelTable.get((Tag) iter.next());

            if (tp != null) {
                tp.setSelected(true);
            }
        }

        tagList.repaint();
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

        /**
         * Each paint sizes the panel to the viewport width so rows fill the list.
         */
        public Component getListCellRendererComponent(JList list,
            Object value, int index, boolean isSelected, boolean cellHasFocus) {
            ((TagPanel) value).setWidth((int) listScrollPane
                    .getViewportBorderBounds().getWidth());

            return (TagPanel) value;
        }
    } // end TagPanelCellRenderer


    /**
     * Mouse Listener.
     *
     */
    private static class TagListMouseHandler extends MouseAdapter {
        private final TagListViewer viewer;

        /**
         * Set by the last plain single click; a double click moves the cursor to it. It stays null
         * until such a click, and control or shift clicks do not update it.
         */
        private Tag singleClickTag;

        /**
         * Creates a new object.
         * @param viewer the viewer to add the mouse listener to
         */
        TagListMouseHandler(TagListViewer viewer) {
        	super();
            this.viewer = viewer;
        }

        public void mouseClicked(MouseEvent e) {
            // The first click of a double click arrives with count 1 and, when unmodified, stores
            // singleClickTag for this branch.
            if (e.getClickCount() > 1) {
                viewer.setCursor(singleClickTag);
            } else if (e.getClickCount() == 1) {
                long selectedBegin = viewer.myManager.getDisplayState()
                                         .getSelection().getBeginTime();
                long selectedEnd = viewer.myManager.getDisplayState()
                                       .getSelection().getEndTime();

                // Control-click seeks the video player to the start of the selected tag.
                if (e.isControlDown()) {
                    // Set Time
                    TagPanel tp = (TagPanel) viewer.tagList.getSelectedValue();

                    if (tp != null) {
                        Tag tag = tp.getTag();
                        // The begin time is divided by 1000 for the seconds-based Time(double);
                        // e.g. 12345 becomes 12.345 s.
                        double mediaTime = ((double) viewer.segmentation.getBeginTime(tag)) /
                            1000;
                        Time t = new Time(mediaTime);
                        // The player is stopped before it is moved to the tag's start.
                        viewer.myManager.getDisplayState().getVideoPlayer().stop();
                        viewer.myManager.getDisplayState().getVideoPlayer().setMediaTime(t);
                    }
                } else if (e.isShiftDown() && (selectedBegin != selectedEnd)) {
                    // Extend the existing selection
                    TagPanel tp = (TagPanel) viewer.tagList.getSelectedValue();

                    if (tp != null) {
                        Tag tag = tp.getTag();

                        // Shift-click on a non-empty selection grows it. A tag beginning before it
                        // moves the start to the tag's begin, and one beginning after it moves the
                        // end to the tag's end. A tag beginning inside leaves it unchanged. E.g.
                        // selection 1000 to 2000 and tag 2500 to 3000 give 1000 to 3000.
                        if (viewer.segmentation.getBeginTime(tag) < selectedBegin) {
                            // Extend to the beginning of the Tag
                            viewer.setSelection(viewer.segmentation.getBeginTime(tag),
                                selectedEnd, true);
                        } else if (viewer.segmentation.getBeginTime(tag) > selectedEnd) {
                            // Extend to the end of the Tag
                            viewer.setSelection(selectedBegin,
                                viewer.segmentation.getEndTime(tag), true);
                        }
                    }
                } else {
                    // Select the clicked tag and remember it for a double click
                    TagPanel tp = (TagPanel) viewer.tagList.getSelectedValue();

                    if (tp != null) {
                        singleClickTag = tp.getTag();
                        viewer.setSelection(viewer.segmentation.getBeginTime(singleClickTag),
                            viewer.segmentation.getEndTime(singleClickTag), true);
                    }
                }
            }
        }
    }


    /**
     * Window Handler.
     *
     */
    private static class WindowHandler extends WindowAdapter {
        private final TagListViewer viewer;

        /**
         * Create a new object.
         * @param viewer the viewer to add the window listener to, handles window closing
         */
        WindowHandler(TagListViewer viewer) {
        	super();
        	this.viewer = viewer;
        }

        public void windowClosing(WindowEvent e) {
            // Hides the view through the display state and lets its listeners react, instead of
            // hiding the frame directly.
            viewer.myManager.getDisplayState().setVisible(viewer.tier,
                Constants.TAGLIST_VIEW, false);
            viewer.myManager.getDisplayState().notifyListeners();
        }
    }
}
