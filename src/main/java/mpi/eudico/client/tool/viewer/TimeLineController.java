/*
 * Turns the media time of a SimpleClock into segment indexes and posts them as TimeLineEvents. The
 * clock methods are passed straight to the SimpleClock. getSegmentAt maps a time to a segment
 * index. syncStart starts a SegmentWatcher thread that polls the clock every POLL_INTERVAL ms and
 * posts an event only when the index differs from the shared segment field. setMediaTime updates
 * that same field, so a seek is reported once and not again by the watcher. The watcher,
 * syncStart, stop and setMediaTime all lock the controller, so state and segment never change
 * halfway through one poll.
 */
package mpi.eudico.client.tool.viewer;

import javax.media.ClockStoppedException;
import javax.media.Control;
import javax.media.Controller;
import javax.media.ControllerClosedEvent;
import javax.media.EndOfMediaEvent;
import javax.media.IncompatibleTimeBaseException;
import javax.media.PrefetchCompleteEvent;
import javax.media.RealizeCompleteEvent;
import javax.media.StopByRequestEvent;
import javax.media.Time;
import javax.media.TimeBase;

/**
 * A Controller that divides the media time into segments and posts a TimeLineEvent whenever the
 * media time enters another segment. Segment i runs from segmentStarts[i] up to
 * segmentStarts[i + 1]; the last one runs on from the last start. A JMF Player drives it after
 * Player.addController: the player sets its time base, media time and rate and starts and stops
 * it together with the media.
 * <p>
 * There is nothing to realize or prefetch, so the controller starts in the Prefetched state;
 * a Player refuses controllers that are not realized. Like the JMF controllers it posts a
 * StopEvent on every stop and an EndOfMediaEvent when the media time reaches the end of the
 * time line; a Player waits for these from all its controllers.
 */
public class TimeLineController extends EventPostingBase implements Controller {
    /** Milliseconds between two looks at the media time while started. */
    private static final long POLL_INTERVAL = 10;

    /**
     * Must be ascending, because getSegmentAt runs a binary search on it and getDuration takes the
     * last entry as the end.
     */
    private Time[] segmentStarts;
    private SimpleClock clock;
    private int state;
    /**
     * The segment index last posted; the watcher compares each poll against it.
     */
    private int segment;
    private boolean closed;

    /**
     * Creates a new TimeLineController.
     *
     * @param segmentStarts the begin times of the segments, in ascending order
     */
    public TimeLineController(Time[] segmentStarts) {
        this.segmentStarts = segmentStarts;
        clock = new SimpleClock();
        state = Prefetched;
        segment = 0;
    }

    /**
     * Returns the index of the segment that holds the given time: the last segment that starts at
     * or before it, 0 for times before the first start.
     *
     * @param time the media time
     *
     * @return the segment index
     */
    private int getSegmentAt(Time time) {
        // Binary search for the last start at or before t, rounding middle up so that from =
        // middle always makes progress. Example: starts {0 s, 1 s, 3 s} and t = 2 s: middle = 1, 1
        // s <= 2 s, so from = 1; middle = 2, 3 s > 2 s, so to = 1; the result is 1. With no
        // starts, to is -1, the loop is skipped and 0 is returned.
        long t = time.getNanoseconds();
        int from = 0;
        int to = segmentStarts.length - 1;

        while (from < to) {
            int middle = (from + to + 1) >> 1;
            if (segmentStarts[middle].getNanoseconds() <= t) {
                from = middle;
            } else {
                to = middle - 1;
            }
        }
        return from;
    }

    // Controller

    public int getState() {
        return state;
    }

    public int getTargetState() {
        return state;
    }

    public void realize() {
        // Nothing is done, so the completion event is posted at once with previous, current and
        // target state all equal to the present state.
        postEvent(new RealizeCompleteEvent(this, state, state, state));
    }

    public void prefetch() {
        postEvent(new PrefetchCompleteEvent(this, state, state, state));
    }

    public void deallocate() {
    }

    public void close() {
        // Stopping first makes a running watcher see a state other than Started on its next poll
        // and end.
        stop();
        closed = true;
        postEvent(new ControllerClosedEvent(this));
    }

    public Time getStartLatency() {
        return LATENCY_UNKNOWN;
    }

    public Control[] getControls() {
        return new Control[0];
    }

    public Control getControl(String forName) {
        return null;
    }

    // Duration

    /**
     * @return the start of the last segment, which is the end of the time line
     */
    public Time getDuration() {
        // An empty time line has zero length.
        if (segmentStarts.length == 0) {
            return new Time(0L);
        }
        return segmentStarts[segmentStarts.length - 1];
    }

    // Clock, delegated to a SimpleClock

    public void setTimeBase(TimeBase master) throws IncompatibleTimeBaseException {
        clock.setTimeBase(master);
    }

    /**
     * Starts the clock at the given time base time and the thread that posts the segment changes.
     */
    public synchronized void syncStart(Time at) {
        clock.syncStart(at);
        state = Started;
        new Thread(new SegmentWatcher(), "TimeLineController").start();
    }

    /**
     * Stops the clock and posts a StopByRequestEvent, also when already stopped: a Player that
     * stops waits for it.
     */
    public synchronized void stop() {
        // The previous state is kept so that the event reports the transition, or no transition
        // when the controller was not started.
        int previous = state;
        if (state == Started) {
            clock.stop();
            state = Prefetched;
        }
        postEvent(new StopByRequestEvent(this, previous, state, state, getMediaTime()));
    }

    public void setStopTime(Time stopTime) {
        clock.setStopTime(stopTime);
    }

    public Time getStopTime() {
        return clock.getStopTime();
    }

    /**
     * Sets the media time and posts the segment of that time.
     */
    public synchronized void setMediaTime(Time now) {
        clock.setMediaTime(now);
        // Recording the segment here keeps the watcher from posting the same segment again on its
        // next poll.
        segment = getSegmentAt(now);
        postEvent(new TimeLineEvent(this, segment));
    }

    public Time getMediaTime() {
        return clock.getMediaTime();
    }

    public long getMediaNanoseconds() {
        return clock.getMediaNanoseconds();
    }

    public Time getSyncTime() {
        return clock.getSyncTime();
    }

    public TimeBase getTimeBase() {
        return clock.getTimeBase();
    }

    public Time mapToTimeBase(Time t) throws ClockStoppedException {
        return clock.mapToTimeBase(t);
    }

    public float getRate() {
        return clock.getRate();
    }

    public float setRate(float factor) {
        return clock.setRate(factor);
    }

    /**
     * Runs while the controller is started and posts a TimeLineEvent each time the media time
     * enters another segment. At the end of the time line it stops the controller and posts an
     * EndOfMediaEvent.
     */
    private class SegmentWatcher implements Runnable {
        public void run() {
            while (true) {
                // The controller's lock is held for the whole poll, so stop, close and
                // setMediaTime cannot change state or segment halfway through it.
                synchronized (TimeLineController.this) {
                    if (state != Started || closed) {
                        return;
                    }
                    Time now = getMediaTime();
                    int s = getSegmentAt(now);
                    if (s != segment) {
                        segment = s;
                        postEvent(new TimeLineEvent(TimeLineController.this, segment));
                    }
                    // With a single start, getDuration equals that start and the end would be
                    // reached at once; the length check lets a one-segment or empty time line run
                    // until stopped.
                    if (segmentStarts.length > 1
                            && now.getNanoseconds() >= getDuration().getNanoseconds()) {
                        // The clock is stopped directly rather than through stop(), so this posts
                        // an EndOfMediaEvent and no StopByRequestEvent.
                        clock.stop();
                        state = Prefetched;
                        postEvent(new EndOfMediaEvent(TimeLineController.this, Started, Prefetched,
                                Prefetched, now));
                        return;
                    }
                }
                try {
                    // The sleep is outside the synchronized block, so other threads can take the
                    // lock between polls.
                    Thread.sleep(POLL_INTERVAL);
                } catch (InterruptedException ie) {
                    // An interrupt ends the watcher without changing the state.
                    return;
                }
            }
        }
    }
}
