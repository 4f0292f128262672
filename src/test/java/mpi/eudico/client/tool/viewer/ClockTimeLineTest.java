/*
 * Checks that ClockTimeLine cuts a duration into equal periods from zero, reading the segment
 * Times back as milliseconds.
 */
package mpi.eudico.client.tool.viewer;

import static org.junit.Assert.assertArrayEquals;

import javax.media.Time;

import org.junit.Test;

public class ClockTimeLineTest {
	private static long[] millis(ClockTimeLine line) {
		Time[] times = line.getSegmentation();
		long[] ms = new long[times.length];
		for (int i = 0; i < times.length; i++) {
			// Nanoseconds divided by 1,000,000 give milliseconds, so 250000000 ns compares as 250.
			ms[i] = times[i].getNanoseconds() / 1000000L;
		}
		return ms;
	}

	/** One segment per period from 0; the duration always ends the time line, once. */
	@Test
	public void segmentsEveryPeriodUpToTheDuration() {
		assertArrayEquals(new long[] {0, 100, 200, 250},
			millis(new ClockTimeLine(new Time(250000000L), 0.1)));
		// A 200 ms duration is a whole number of 100 ms periods, so 200 closes the line once and
		// is not added again.
		assertArrayEquals(new long[] {0, 100, 200},
			millis(new ClockTimeLine(new Time(200000000L), 0.1)));
	}
}
