package mpi.eudico.client.tool.viewer;

import javax.media.Clock;
import javax.media.ClockStartedError;
import javax.media.ClockStoppedException;
import javax.media.IncompatibleTimeBaseException;
import javax.media.Manager;
import javax.media.StopTimeSetError;
import javax.media.Time;
import javax.media.TimeBase;

/**
 * A Clock interface implementation to control a Time Line.
 */
public class SimpleClock implements Clock {
    /**
     * The clock is in one of these two states; only syncStart and stop move it between them.
     */
    private static final int STOPPED = 0;
    private static final int STARTED = 1;
    private int state = STOPPED;
    private TimeBase timeBase; // the current timebase
    /**
     * Used whenever setTimeBase is given null.
     */
    private TimeBase defaultTimeBase = Manager.getSystemTimeBase();
    /**
     * The last set or computed media time. While started and the time base has not yet reached
     * timeBaseStartTime, getMediaTime keeps returning this unchanged. stop() freezes it at the
     * value reached.
     */
    private Time mediaTime; // the current media time
    private Time mediaStartTime; // media time when syncStart was called
    private Time mediaStopTime; // the time at which the Clock stops
    private Time timeBaseStartTime; // time base time when syncStart was called
    private float rate; // the rate the clock is running at

    /**
     * Create a new instance of SimpleClock
     */
    public SimpleClock() {
        timeBase = defaultTimeBase;
        timeBaseStartTime = new Time(0L);
        mediaTime = new Time(0L);
        mediaStartTime = new Time(0L);
        // RESET marks that no stop time is set. setStopTime checks for this exact object, so it
        // must stay the marker until a stop time is given.
        mediaStopTime = RESET;

        rate = (float) 1.0;
    }

    /**
     * Get the state of the clock, STOPPED or STARTED
     *
     * @return the state of the clock
     */
    public int getClockState() {
        return state;
    }

    /**
     * Get the current media time in nanoseconds.
     *
     * @return - the media time as number of nanoseconds.
     */
    public long getMediaNanoseconds() {
        // Goes through getMediaTime, so while the clock is started this call also refreshes the
        // stored media time.
        return this.getMediaTime().getNanoseconds();
    }

    /** 
     * Get the current media time.
     *
     * @return the Time object representing the current media time.
     */
    public Time getMediaTime() {
        // If the clock is STARTED
        if (state == STARTED) {
            // And we are running on a timebase
            // that is >= timeBaseStartTime
            if (timeBase.getNanoseconds() >= timeBaseStartTime.getNanoseconds()) {
                // Then work out the new mediatime
                mediaTime = new Time((long) (mediaStartTime.getNanoseconds() +
                    (rate *
                        (timeBase.getNanoseconds() -
                            timeBaseStartTime.getNanoseconds()))));
            }
        }

        // Return the mediatime
        return mediaTime;
    }

    /**
     * Get the current rate
     *
     * @return the media rate
     */
    public float getRate() {
        return rate;
    }

    /**
     * Get the current stop time
     *
     * @return the media time at which playback will stop.
     */
    public Time getStopTime() {
        // Returns RESET while no stop time has been set.
        return mediaStopTime;
    }

    /**
     * Get the sync time used when calling syncStart on a Clock.
     *
     * @return the synchronizing offset
     */
    public Time getSyncTime() {
        // Same formula as getMediaTime, but without the check that the time base has reached the
        // start time, and the result is not stored. E.g. media start 2,000,000,000 ns, rate 2.0
        // and the time base 1,500,000,000 ns past its start time give 2,000,000,000 + 2.0 ×
        // 1,500,000,000 = 5,000,000,000 ns.
        return new Time((long) (mediaStartTime.getNanoseconds() +
            (rate *
                (timeBase.getNanoseconds() -
                    timeBaseStartTime.getNanoseconds()))));
    }

    /**
     * Get the current TimeBase used to drive the clock.
     *
     * @return the timebase.
     */
    public TimeBase getTimeBase() {
        return timeBase;
    }

    /**
     * Map a Time on this Clock to its TimeBase. Only useful
     * if the Clock is in Started state.
     *
     * @param time the time on this clock to map.
     *
     * @return the corresponding time on the timebase.
     *
     * @exception ClockStoppedException thrown if this method is called on a
     *            stopped Clock.
     */
    public Time mapToTimeBase(Time time) throws ClockStoppedException {
        // The clock must be running to do this...
        if (state == STARTED) {
            // The time that we were passed is relative to
            // the Clock, so normalise it to the timeBase
            return new Time((long) ((time.getNanoseconds() - mediaStartTime.getNanoseconds()) / rate +
                timeBaseStartTime.getNanoseconds()));
        }

        // Only a started clock has start times to map against. The started branch inverts the
        // media-time formula: with the numbers above, media time 5,000,000,000 ns maps back to
        // timeBaseStartTime + 1,500,000,000 ns.
        throw new ClockStoppedException();
    }

    /**
     * Set the media time of the Clock, only allowed if the clock is in
     * the STOPPED state.
     *
     * @param time the Time to set
     *
     * @exception ClockStartedError this is thrown if this method is called
     *            on a clock in the STARTED state.
     */
    public void setMediaTime(Time time) {
        // This can only be set when the clock is STOPPED
        if (state == STOPPED) {
            // So then, set the mediatime to the time that
            // we were passed
            mediaTime = time;
        } else {
            // A started clock derives its media time from the time base, so it cannot be moved
            // here. Stop it, set the time, then call syncStart again.
            throw new ClockStartedError();
        }
    }

    /**
     * Set the media rate at which media will be rendered.
     *
     * @param rate the media rate.
     *
     * @return the actual media rate set.
     *
     * @exception ClockStartedError thrown if the Clock is started.
     */
    public float setRate(float rate) {
        // Can only be set when the clock is STOPPED
        if (state == STOPPED) {
            // Update the current rate to be whatever the
            // rate was that we were given
            this.rate = rate;
        } else {
            // The value is stored as given, with no clamping, and returned unchanged.
            throw new ClockStartedError();
        }

        // return the new rate
        return this.rate;
    }

    /**
     * Set the media time at which the stop will happen.
     *
     * @param stopTime the media time at which the clock will stop.
     *
     * @exception StopTimeSetError if this method is called on a started clock
     *            whose stop time has already been set.
     */
    public void setStopTime(Time stopTime) {
        // The stop time can be set when the clock is STOPPED
        // or if the stop time has not been set yet
        if ((state == STOPPED) | (mediaStopTime == RESET)) {
            // A stopped clock may overwrite any stop time. A started one accepts a stop time only
            // while it is still RESET.
            mediaStopTime = stopTime;
        } else {
            throw new StopTimeSetError("");
        }
    }

    /**
     * Set the current timebase of the clock.
     *
     * @param timebase the new timebase to use. Set to null to use system-wide
     *        default timebase.
     *
     * @exception IncompatibleTimeBaseException if the new TimeBase is
     *            incompatible with the Clock.
     * @exception ClockStartedError thrown if the Clock is started.
     */
    public void setTimeBase(TimeBase timebase)
        throws IncompatibleTimeBaseException {
        // This cannot be set if the clock is STARTED
        if (state == STOPPED) {
            // null restores the system time base instead of being stored.
            if (timebase != null) {
                this.timeBase = timebase;
            } else {
                this.timeBase = defaultTimeBase;
            }
        } else {
            throw new ClockStartedError();
        }
    }

    /**
     * Stops the Clock.
     */
    public void stop() {
        // The clock has to be STARTED before we can stop it :-)
        if (state == STARTED) {
            // Update the mediatime according to the current timebase
            mediaTime = this.getMediaTime();
            // And mark the clock as STOPPED
            state = STOPPED;
        }
    }

    /**
     * Starts the Clock.
     *
     * @param atTime the time base time at which the clock starts running. 
     */
    public void syncStart(Time atTime) {
        // The clock must be STOPPED in order to start it
        if (state == STOPPED) {
            // Set up the clock start time with the time base
            timeBaseStartTime = atTime;
            // Set the media start time to the current media-time
            mediaStartTime = mediaTime;
            // And mark the clock as STARTED
            state = STARTED;
        } else {
            // syncStart takes the current media time as mediaStartTime, so setMediaTime and
            // setRate must be called before it. A second start without a stop is rejected.
            throw new ClockStartedError();
        }
    }
}
