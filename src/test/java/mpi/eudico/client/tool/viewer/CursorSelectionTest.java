/*
 * Checks that Cursor and Selection pass both old and new values to each registered listener, and
 * stop once it is removed. A Recorder listening to both stores one array per notice, so order and
 * contents can be checked afterwards.
 */
package mpi.eudico.client.tool.viewer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import java.util.Observable;
import java.util.Vector;

import mpi.eudico.server.corpora.clom.Tag;
import mpi.eudico.server.corpora.clomimpl.cgn.CGNTag;

import org.junit.Test;

public class CursorSelectionTest {
	/** Records what a view would read from the cursor and selection on each notice. */
	private static class Recorder implements CursorListener, SelectionListener {
		Vector notices = new Vector();

		/**
		 * Dispatches on the type of the changed object; arg is not used.
		 */
		public void update(Observable o, Object arg) {
			if (o instanceof Cursor) {
				updateCursor((Cursor) o);
			} else if (o instanceof Selection) {
				updateSelection((Selection) o);
			}
		}

		public void updateCursor(Cursor c) {
			// The cursor notice records the previous and current tag.
			notices.add(new Object[] {c.getPreviousCursorTag(), c.getCursorTag()});
		}

		public void updateSelection(Selection s) {
			notices.add(new long[] {s.getPreviousBeginTime(), s.getPreviousEndTime(),
				s.getBeginTime(), s.getEndTime()});
		}
	}

	/**
	 * Every change reaches every listener with the old value beside the new one; a removed
	 * listener hears nothing more.
	 */
	@Test
	public void listenersGetOldAndNewValue() {
		Cursor cursor = new Cursor();
		Selection selection = new Selection();
		Recorder r = new Recorder();
		cursor.addCursorListener(r);
		selection.addSelectionListener(r);
		Tag a = new CGNTag(0, 10, null, 0);
		Tag b = new CGNTag(10, 20, null, 1);

		cursor.setCursor(a);
		cursor.setCursor(b);
		selection.setSelection(100, 200);
		selection.setSelection(300, 400);

		// Four changes give four notices: index 1 is the cursor moving from a to b, and index 3 is
		// the selection moving from 100-200 to 300-400.
		assertEquals(4, r.notices.size());
		Object[] second = (Object[]) r.notices.elementAt(1);
		assertSame(a, second[0]);
		assertSame(b, second[1]);
		long[] span = (long[]) r.notices.elementAt(3);
		assertEquals(100, span[0]);
		assertEquals(200, span[1]);
		assertEquals(300, span[2]);
		assertEquals(400, span[3]);

		cursor.removeCursorListener(r);
		selection.removeSelectionListener(r);
		cursor.setCursor(a);
		selection.setSelection(0, 0);
		// After removal the two further changes leave the count at 4.
		assertEquals(4, r.notices.size());
	}
}
