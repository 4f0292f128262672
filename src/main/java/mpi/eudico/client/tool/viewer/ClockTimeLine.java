/*
 * Builds a fixed array of JMF Time stamps spaced one period apart from zero and closed by the
 * duration itself; the constructor does all the work and getSegmentation hands out the stored
 * array.
 */
package mpi.eudico.client.tool.viewer;

import java.util.Vector;

import javax.media.Time;

/**
 * A time line of equal segments, a clock tick for the time displays: 0, p, 2p, ... up to the
 * duration.
 */
public class ClockTimeLine {
    private Time[] segmentation;

    /**
     * Creates a new ClockTimeLine.
     *
     * @param duration the length of the time line
     * @param frequency the length of one segment in seconds, e.g. 0.1
     */
    public ClockTimeLine(Time duration, double frequency) {
        // Seconds to nanoseconds, e.g. 0.1 gives 100000000; a 250 ms duration then yields 0, 100,
        // 200 and 250 ms.
        long period = Math.round(frequency * 1000000000L);
        long end = duration.getNanoseconds();
        Vector times = new Vector();

        for (long t = 0; t < end; t += period) {
            times.add(new Time(t));
        }
        // the duration itself ends the time line
        times.add(new Time(end));

        segmentation = (Time[]) times.toArray(new Time[0]);
    }

    /**
     * @return the segment begin times, the last one is the duration
     */
    public Time[] getSegmentation() {
        return segmentation;
    }
}
