/*
 * Sorts a copy of the tags and walks them once to build parallel lists of segment tags and start
 * times. A tag-to-index table is kept alongside, so a tag's segment span can be read from
 * neighbouring starts.
 */
package mpi.eudico.client.tool.viewer;

import java.util.Collections;
import java.util.Comparator;
import java.util.Hashtable;
import java.util.Vector;

import javax.media.Time;

import mpi.eudico.server.corpora.clom.Tag;

/**
 * Cuts the time of one tier into segments for a TimeLineController: one segment per tag, and one
 * gap segment (a null tag) for the silence before the first tag, between two tags and after the
 * last tag. Segment i runs from getTimeSegments()[i] to the next segment's start; the last one,
 * always a gap, runs to the end of the media. A tag that begins inside the tag before it starts
 * where that one ends.
 */
public class TierSegmentation {
	private Vector tagVector;
	private Tag[] tagSegments;
	private Time[] timeSegments;
	private long[] segmentStarts;
	private Hashtable segmentIndices;

	/**
	 * @param tags the tags of the tier, in any order
	 * @param durationMs the length of the media in milliseconds, where the last gap ends
	 */
	public TierSegmentation(Vector tags, long durationMs) {
		// A copy, so sorting leaves the caller's Vector untouched.
		tagVector = new Vector(tags);
		Collections.sort(tagVector, new Comparator() {
			public int compare(Object o1, Object o2) {
				long b1 = ((Tag) o1).getBeginTime();
				long b2 = ((Tag) o2).getBeginTime();
				// Tags with equal begin times keep their given order, since Collections.sort is
				// stable.
				return (b1 < b2) ? -1 : ((b1 == b2) ? 0 : 1);
			}
		});

		Vector tagsOfSegments = new Vector();
		Vector starts = new Vector();
		segmentIndices = new Hashtable();
		long time = 0;

		for (int i = 0; i < tagVector.size(); i++) {
			Tag tag = (Tag) tagVector.elementAt(i);

			// A gap opens only when the tag starts past the furthest end so far, e.g. tags 0-1000
			// and 1500-2000 give starts 0, 1000 (gap), 1500, then the closing gap at 2000.
			if (tag.getBeginTime() > time) {
				tagsOfSegments.add(null);
				starts.add(new Long(time));
				time = tag.getBeginTime();
			}

			segmentIndices.put(tag, new Integer(tagsOfSegments.size()));
			tagsOfSegments.add(tag);
			starts.add(new Long(time));
			// The max keeps a contained tag from pulling time back: after 0-1000, a tag 500-800
			// starts at 1000 and time stays 1000.
			time = Math.max(time, tag.getEndTime());
		}

		// This closing gap gives every tag segment a successor, so getEndTime can read index + 1.
		tagsOfSegments.add(null);
		starts.add(new Long(time));

		tagSegments = new Tag[tagsOfSegments.size()];
		tagsOfSegments.copyInto(tagSegments);
		timeSegments = new Time[starts.size()];
		segmentStarts = new long[starts.size()];
		for (int i = 0; i < starts.size(); i++) {
			segmentStarts[i] = ((Long) starts.elementAt(i)).longValue();
			// Milliseconds to JMF nanoseconds, e.g. 1500 becomes 1500000000.
			timeSegments[i] = new Time(segmentStarts[i] * 1000000L);
		}
	}

	/**
	 * @return the tags, sorted by begin time
	 */
	public Vector getTagVector() {
		return tagVector;
	}

	/**
	 * @return the tag of each segment, null for a gap
	 */
	public Tag[] getTagSegments() {
		return tagSegments;
	}

	/**
	 * @return the start of each segment, ascending
	 */
	public Time[] getTimeSegments() {
		return timeSegments;
	}

	/**
	 * @return the start in milliseconds of the segment of tag
	 */
	public long getBeginTime(Tag tag) {
		// A tag not given to the constructor finds no index and throws NullPointerException.
		return segmentStarts[((Integer) segmentIndices.get(tag)).intValue()];
	}

	/**
	 * @return the end in milliseconds of the segment of tag
	 */
	public long getEndTime(Tag tag) {
		return segmentStarts[((Integer) segmentIndices.get(tag)).intValue() + 1];
	}
}
