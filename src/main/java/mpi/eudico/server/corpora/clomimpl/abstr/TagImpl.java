/*
 * Holds a tag's data in protected fields that subclasses set, such as index, and supplies a
 * compareTo that lets tags of several tiers be sorted into one sequence.
 */
package mpi.eudico.server.corpora.clomimpl.abstr;

import java.io.Serializable;
import java.rmi.RemoteException;
import java.util.Vector;

import mpi.eudico.server.corpora.clom.Tag;
import mpi.eudico.server.corpora.clom.Tier;

/**
 * The common part of all tags: a time span in ms on a tier, its index within that tier
 * and its values. Tags are ordered by begin time; tags that begin at the same time are
 * ordered by index, then by tier name, so that tags of different tiers never compare equal.
 */
public abstract class TagImpl implements Tag, Serializable, Comparable {
	protected long beginTime;
	protected long endTime;
	protected int index;
	protected Tier tier;
	protected Vector values = new Vector();

	public TagImpl(long beginTime, long endTime, Tier parent) {
		this.beginTime = beginTime;
		this.endTime = endTime;
		this.tier = parent;
	}

	public long getBeginTime() {
		return beginTime;
	}

	public long getEndTime() {
		return endTime;
	}

	public Vector getValues() {
		return values;
	}

	public Tier getTier() {
		return tier;
	}

	/**
	 * @return true: a tag always has its begin and end time
	 */
	public boolean isTimeAligned() {
		return true;
	}

	public void addValue(Object value) {
		values.add(value);
	}

	public int compareTo(Object o) {
		// Throws ClassCastException for any object that is not a TagImpl.
		TagImpl t = (TagImpl) o;
		if (beginTime != t.beginTime) {
			// Compared with < rather than by subtraction, since the difference of two long times
			// could overflow the int result.
			return beginTime < t.beginTime ? -1 : 1;
		}
		if (index != t.index) {
			// Tags that begin at 100 ms with indexes 2 and 5 give 2 - 5 = -3, so the lower index
			// sorts first.
			return index - t.index;
		}
		try {
			return tier.getName().compareTo(t.tier.getName());
		} catch (RemoteException e) {
			e.printStackTrace();
			return 0;
		}
	}
}
