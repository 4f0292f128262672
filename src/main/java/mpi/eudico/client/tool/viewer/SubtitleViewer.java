package mpi.eudico.client.tool.viewer;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Observable;

import javax.media.ControllerEvent;
import javax.media.ControllerListener;
import javax.swing.JPanel;

import mpi.eudico.server.corpora.clom.Tag;
import mpi.eudico.server.corpora.clom.Tier;

/** SubtitleViewer.  */
public class SubtitleViewer implements CursorController, SelectionController,
    ControllerListener, SelectionListener,
    CursorListener {
    private Tier tier;

    private Tag[] tagSegments;

    private TagPanel tagPanel;

    private JPanel dragPanel;

    private ViewerManager myManager;

    /**
     * Creates a new instance of SubtitleViewer.
     *
     * @param tier the tier to show
     * @param ts the segmentation of the tier
     * @param dragPanel the drag panel
     * @param tagPanel the panel that shows the current tag
     * @param vm the ViewerManager
     */
    public SubtitleViewer(Tier tier,
        TierSegmentation ts,
        JPanel dragPanel, TagPanel tagPanel,
        ViewerManager vm) {
        // Store tier in field
        this.tier = tier;

        // Get the tag segments from TierSegmentation
        tagSegments = ts.getTagSegments();

        // Store our drag and tag panel
        this.dragPanel = dragPanel;
        this.tagPanel = tagPanel;
        // The tag panel may not be highlighted in any way when the media cursor is over it
        this.tagPanel.showPlayingBox(false);

        // Store the reference to the ViewerManager
        myManager = vm;

        // Install our mouse handler
        this.tagPanel.addMouseListener(new SubtitleMouseHandler(this));

        // Add us as a ControllerListener using the internal
        // message routing of the ViewerManager
        myManager.getControllerFor(this.tier).addControllerListener(this);
        // destroy removes these same controller, cursor and selection listeners, and it must be
        // called to detach this viewer.
        myManager.getDisplayState().getCursor().addCursorListener(this);
        myManager.getDisplayState().getSelection().addSelectionListener(this);

        // Make sure we have the correct initial state
        updateSelection(myManager.getDisplayState().getSelection());
        // Brings the panel in line with the current selection and cursor without waiting for the
        // first change notice.
        updateCursor(myManager.getDisplayState().getCursor());
    }

    // ControllerListener

    public void controllerUpdate(ControllerEvent ce) {
        // If we receive a TimeLineEvent
        if (ce instanceof TimeLineEvent) {
            // Figure out which tag was active -> index into array
            int segment = ((TimeLineEvent) ce).getSegment();
            // The event's segment indexes tagSegments directly; a null entry is a segment without
            // a tag.
            Tag tag = tagSegments[segment];
            long start;
            long end;

            // If it is a taggy segment
            if (tag != null) {
                start = tag.getBeginTime();
                end = tag.getEndTime();
                // Update the tag panel information
                tagPanel.setTag(tag);

                Tag compareTag = null;
                Tag panelTag = null;
                compareTag = myManager.getDisplayState().getCursor()
                                      .getCursorTag();
                panelTag = tagPanel.getTag();

                // Compared by identity, so only the very Tag object held as the cursor tag marks
                // this panel.
                if ((compareTag != null) && (compareTag == panelTag)) {
                    tagPanel.setCursor(true);
                } else {
                    tagPanel.setCursor(false);
                }
            }
            else
            { // This was a small segment
                
                // It may not have a tag because of a number
                // of reasons, start or end silence or because the tag is
                // smaller than the smallest pixel size

                // Use the end of the previous segment as our boundary
                if (segment > 0) {
                    // A gap starts where the preceding tag ends, or at 0 for the first segment.
                    start = tagSegments[segment - 1].getEndTime();
                } else {
                    start = 0;
                }

                // Use the begin of the next segment as our boundary
                if (segment < (tagSegments.length - 2)) {
                    // Only segments before the last two take the next tag's begin time; the rest
                    // use the fixed end 1000000000L.
                    end = tagSegments[segment + 1].getBeginTime();
                } else {
                    end = 1000000000L;
                }

                // And tell the tagPanel to clear itself
                tagPanel.clear();
            }

            // Should this panel be selected :-
            long selectedBegin = myManager.getDisplayState().getSelection()
                                          .getBeginTime();
            long selectedEnd = myManager.getDisplayState().getSelection()
                                        .getEndTime();

            // Selected when the selection covers the segment's start (selectedBegin <= start <
            // selectedEnd) or its end (selectedBegin < end <= selectedEnd). With a selection of
            // 100 to 300, segments 250 to 400 and 50 to 150 are selected. Segment 50 to 400, which
            // encloses the selection, is not.
            if ((selectedBegin <= start) && (selectedEnd > start)) {
                tagPanel.setSelected(true);
            } else if ((selectedBegin < end) && (selectedEnd >= end)) {
                tagPanel.setSelected(true);
            } else {
                tagPanel.setSelected(false);
            }
        }
    }

    public void destroy() {
        // Remove ourselves as a ControllerListener
        myManager.getControllerFor(tier).removeControllerListener(this);
        // Mirrors the registrations made in the constructor.
        myManager.getDisplayState().getCursor().removeCursorListener(this);
        myManager.getDisplayState().getSelection().removeSelectionListener(this);
    }

    // Helper methods

    public JPanel getDragPanel() {
        return dragPanel;
    }

    public JPanel getTagPanel() {
        return tagPanel;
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
        // One update entry point serves both observables, dispatched on their type.
        if (o instanceof Cursor) {
            updateCursor((Cursor) o);
        } else if (o instanceof Selection) {
            updateSelection((Selection) o);
        }
    }

    public void updateCursor(Cursor cursor) {
        Tag compareTag = null;
        Tag panelTag = null;
        compareTag = cursor.getCursorTag();
        panelTag = tagPanel.getTag();

        if ((compareTag != null) && (compareTag == panelTag)) {
            tagPanel.setCursor(true);
        } else {
            tagPanel.setCursor(false);
        }
    }

    public void updateSelection(Selection selection) {
        // Should this panel be selected :-
        Tag tag = tagPanel.getTag();

        // A panel without a tag keeps its current selected state.
        if (tag != null) {
            long tagBegin = tag.getBeginTime();
            long tagEnd = tag.getEndTime();
            long selectedBegin = selection.getBeginTime();
            long selectedEnd = selection.getEndTime();

            // Same overlap rule as in controllerUpdate, applied to the tag's own times.
            if ((selectedBegin <= tagBegin) && (selectedEnd > tagBegin)) {
                tagPanel.setSelected(true);
            } else if ((selectedBegin < tagEnd) && (selectedEnd >= tagEnd)) {
                tagPanel.setSelected(true);
            } else {
                tagPanel.setSelected(false);
            }
        }
    }

    /**
     * Mouse handler for the TagPanel of this class.
     *
     */
    private static class SubtitleMouseHandler extends MouseAdapter {
        private final SubtitleViewer viewer;

        /**
         * Creates a new object.
         * @param viewer the SubtitleViewer to handle mouse events for
         */
        SubtitleMouseHandler(SubtitleViewer viewer) {
        	super();
            this.viewer = viewer;
        }

        public void mouseClicked(MouseEvent e) {
            // AWT reports a double click as a click count of 1 followed by 2. So a double click
            // first selects the tag's span and then moves the cursor to it.
            if (e.getClickCount() == 1) {
                // Try to set the selection
                Tag mpiTag = viewer.tagPanel.getTag();

                if (mpiTag != null) {
                    viewer.setSelection(mpiTag.getBeginTime(),
                        mpiTag.getEndTime(), true);
                }
            }

            if (e.getClickCount() > 1) {
                Tag mpiTag = viewer.tagPanel.getTag();

                if (mpiTag != null) {
                    viewer.setCursor(mpiTag);
                }
            }
        }
    }
}
