/*
 * Declares a tier annotation's span, values, owning tier, alignment flag and an ordering test
 * against another tag.
 */
package mpi.eudico.server.corpora.clom;

import java.util.Vector;

/**
 * A tag of a tier. All times are in milliseconds.
 */
public interface Tag {
	public long getBeginTime();

	public long getEndTime();

	public Vector getValues();

	public Tier getTier();

	public boolean isTimeAligned();

	public boolean isAfter(Tag t);
}
