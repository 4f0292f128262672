/*
 * Exercises TimeLineController as a JMF Controller over four segments that start at 0, 100, 200
 * and 300 ms. A listener added in the constructor puts every posted event into a blocking queue.
 * next takes events in order with a 5 s limit, so events posted from another thread are waited
 * for. A time base moved by hand decides when playback reaches each segment.
 */
package mpi.eudico.client.tool.viewer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import javax.media.ControllerEvent;
import javax.media.ControllerListener;
import javax.media.EndOfMediaEvent;
import javax.media.Manager;
import javax.media.PrefetchCompleteEvent;
import javax.media.RealizeCompleteEvent;
import javax.media.StopByRequestEvent;
import javax.media.Time;
import javax.media.TimeBase;

import org.junit.Test;

/**
 * The controller as a JMF Player drives it: the events and states the Player waits for, and a
 * TimeLineEvent for each segment the media time enters.
 */
public class TimeLineControllerTest {
	private final BlockingQueue events = new LinkedBlockingQueue();
	private final TimeLineController controller = new TimeLineController(new Time[] {
		new Time(0L), new Time(100000000L), new Time(200000000L), new Time(300000000L)});

	/** A time base the test moves by hand. */
	private volatile long now;
	private final TimeBase timeBase = new TimeBase() {
		public Time getTime() {
			return new Time(now);
		}

		public long getNanoseconds() {
			return now;
		}
	};

	public TimeLineControllerTest() {
		controller.addControllerListener(new ControllerListener() {
			public void controllerUpdate(ControllerEvent e) {
				events.add(e);
			}
		});
	}

	private ControllerEvent next() throws InterruptedException {
		ControllerEvent e = (ControllerEvent) events.poll(5, TimeUnit.SECONDS);
		assertTrue("an event within 5 s", e != null);
		return e;
	}

	private int nextSegment() throws InterruptedException {
		// The cast fails the test if the next event is not a TimeLineEvent.
		return ((TimeLineEvent) next()).getSegment();
	}

	/** Setting the media time posts the segment that holds it: the last one that starts at or before it. */
	@Test
	public void setMediaTimePostsItsSegment() throws Exception {
		// 0.15 s lies between the 100 and 200 ms starts, giving segment 1; 0.2 s is exactly
		// segment 2's start; 5.0 s is past the last start, giving 3.
		controller.setMediaTime(new Time(0.15));
		assertEquals(1, nextSegment());
		controller.setMediaTime(new Time(0.2));
		assertEquals(2, nextSegment());
		controller.setMediaTime(new Time(5.0));
		assertEquals(3, nextSegment());
	}

	/**
	 * Starts Prefetched, answers realize and prefetch at once, posts a StopEvent on every stop
	 * (a Player waits for one), and while started posts each segment change in order, then an
	 * EndOfMediaEvent at the end of the time line.
	 */
	@Test
	public void followsThePlayerProtocol() throws Exception {
		assertEquals(TimeLineController.Prefetched, controller.getState());
		controller.realize();
		assertTrue(next() instanceof RealizeCompleteEvent);
		controller.prefetch();
		assertTrue(next() instanceof PrefetchCompleteEvent);
		controller.stop();
		assertTrue(next() instanceof StopByRequestEvent);

		controller.setTimeBase(timeBase);
		// A null time base falls back to the system time base.
		controller.setTimeBase(null);
		assertSame(Manager.getSystemTimeBase(), controller.getTimeBase());
		controller.setTimeBase(timeBase);
		// Setting the media time posts segment 0 even before start.
		controller.setMediaTime(new Time(0L));
		assertEquals(0, nextSegment());
		controller.syncStart(new Time(0L));
		assertEquals(TimeLineController.Started, controller.getState());
		// Started at media time 0, the clock at 150 ms puts the media time in segment 1.
		now = 150000000L;
		assertEquals(1, nextSegment());
		controller.stop();
		assertTrue(next() instanceof StopByRequestEvent);
		assertEquals(TimeLineController.Prefetched, controller.getState());

		now = 1000000000L;
		// Restarted with the clock at 1 s and the media time at 150 ms: each 100 ms step moves it
		// to 250 ms, then 350 ms, entering segments 2 and 3. The end of the time line then posts
		// EndOfMediaEvent and the state drops back to Prefetched.
		controller.syncStart(new Time(now));
		now += 100000000L;
		assertEquals(2, nextSegment());
		now += 100000000L;
		assertEquals(3, nextSegment());
		assertTrue(next() instanceof EndOfMediaEvent);
		assertEquals(TimeLineController.Prefetched, controller.getState());
	}
}
