/*
 * Carries the index of the segment the media time has just entered, so a listener can tell which
 * segment is current without asking the controller.
 */
package mpi.eudico.client.tool.viewer;

import javax.media.Controller;
import javax.media.ControllerEvent;

/**
 * Posted by a TimeLineController when the media time enters another segment of its time line.
 */
public class TimeLineEvent extends ControllerEvent {
    /**
     * Set once in the constructor.
     */
    private int segment;

    /**
     * @param src the controller that posts the event
     * @param segment the index of the segment the media time is in
     */
    public TimeLineEvent(Controller src, int segment) {
        super(src);
        this.segment = segment;
    }

    /**
     * @return the index of the segment the media time is in
     */
    public int getSegment() {
        return segment;
    }
}
