/*
 * Checks how TierSegmentation turns a tier's tags and end time into consecutive segments: tags
 * sorted by begin, a null entry for each silence, and each segment's start as a Time.
 */
package mpi.eudico.client.tool.viewer;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import java.util.Vector;

import mpi.eudico.server.corpora.clom.Tag;
import mpi.eudico.server.corpora.clomimpl.cgn.CGNTag;

import org.junit.Test;

public class TierSegmentationTest {
	/**
	 * Tags given out of order, with silence before, between and after them and two that touch:
	 * one gap segment for each silence, one segment per tag, in time order.
	 */
	@Test
	public void gapsAndOrder() {
		Tag a = new CGNTag(100, 300, null, 0);
		Tag b = new CGNTag(300, 500, null, 1);
		Tag c = new CGNTag(800, 900, null, 2);
		Vector tags = new Vector();
		tags.add(c);
		tags.add(a);
		tags.add(b);

		TierSegmentation ts = new TierSegmentation(tags, 2000);

		// Traced: gap 0-100, a 100-300, b 300-500 (touching a, so no gap between), gap 500-800, c
		// 800-900, gap 900-2000.
		assertArrayEquals(new Tag[] {null, a, b, null, c, null}, ts.getTagSegments());
		long[] starts = {0, 100, 300, 500, 800, 900};
		assertEquals(starts.length, ts.getTimeSegments().length);
		for (int i = 0; i < starts.length; i++) {
			// Milliseconds times 1,000,000 give the nanoseconds of each Time.
			assertEquals(starts[i] * 1000000L, ts.getTimeSegments()[i].getNanoseconds());
		}
		// The tag vector holds only tags, sorted, so a comes first although c was added first.
		assertEquals(a, ts.getTagVector().firstElement());
		assertEquals(500, ts.getEndTime(b));
		assertEquals(800, ts.getBeginTime(c));
	}

	/**
	 * A tag that begins inside the one before it starts where that one ends, so the segment
	 * times keep ascending.
	 */
	@Test
	public void overlapStartsAtEndOfPrevious() {
		Tag a = new CGNTag(0, 400, null, 0);
		Tag b = new CGNTag(300, 600, null, 1);
		Vector tags = new Vector();
		tags.add(a);
		tags.add(b);

		TierSegmentation ts = new TierSegmentation(tags, 1000);

		assertArrayEquals(new Tag[] {a, b, null}, ts.getTagSegments());
		// b begins at 300, inside a (0-400), so its begin becomes 400. Its end stays at 600, and a
		// gap follows up to 1000.
		assertEquals(400, ts.getBeginTime(b));
		assertEquals(600, ts.getEndTime(b));
	}
}
