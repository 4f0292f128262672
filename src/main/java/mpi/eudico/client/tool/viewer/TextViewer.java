/*
 * Shows a tier's tags as one wrapped text area and keeps three highlights in step with the shared
 * display state: the selection, the cursor and the playing tag. The constructor joins each
 * segment's first value into the text. For each tag it records, it keeps a character range and a
 * begin and end time in parallel arrays. Controller, cursor and selection events turn times back
 * into character ranges by binary search on those time arrays, so the searches assume the segments
 * come in ascending time order. Mouse clicks go the other way, from the caret to a tag and on to
 * cursor, selection or seek calls on the manager.
 */
package mpi.eudico.client.tool.viewer;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.rmi.RemoteException;
import java.util.Arrays;
import java.util.Observable;
import java.util.Vector;

import javax.media.ControllerEvent;
import javax.media.ControllerListener;
import javax.media.Time;
import javax.swing.JFrame;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.WindowConstants;
import javax.swing.text.DefaultHighlighter;

import mpi.eudico.server.corpora.clom.Tag;
import mpi.eudico.server.corpora.clom.Tier;

public class TextViewer implements CursorController, 
			     					SelectionController,
			                        ControllerListener, 
			     					SelectionListener, 
			     					CursorListener {
	private TierSegmentation segmentation;
	private Tier tier;
	private Vector tagVector;
	/**
	 * Indexed by segment number, as used by TimeLineEvent.getSegment; entries may be null.
	 */
	private Tag[] tagSegments;
	private ViewerManager myManager;
	private JFrame playerFrame;
	private JScrollPane listScrollPane;
	private Tag tag;
	private Vector values;
	private Vector tagB;
	private Vector tagE;
	private Vector tagBT;
	private Vector tagET;
	/**
	 * Parallel arrays: entry k holds the character range and the time span of the k-th recorded
	 * tag, and numberOfTags is their common length.
	 */
	private int[] tagBegin;
	private int[] tagEnd;
	private long[] tagBeginTime;
	private long[] tagEndTime;
	private int numberOfTags;
	private JTextArea text = new JTextArea();
	private DefaultHighlighter dh = new DefaultHighlighter();
	private DefaultHighlighter.DefaultHighlightPainter selectionColor = new DefaultHighlighter.DefaultHighlightPainter(Constants.selectionColor);
	private DefaultHighlighter.DefaultHighlightPainter playingColor = new DefaultHighlighter.DefaultHighlightPainter(Constants.playingColor);
	private DefaultHighlighter.DefaultHighlightPainter cursorColor = new DefaultHighlighter.DefaultHighlightPainter(Constants.cursorColor);
	/**
	 * Character ranges for the three highlights; when begin equals end the highlight covers
	 * nothing.
	 */
	private int playingBegin;
	private int playingEnd;
	private int cursorBegin;
	private int cursorEnd;
	private int selectionBegin;
	private int selectionEnd;

	public TextViewer(Tier tier, TierSegmentation segmentation, ViewerManager manager) {
	    int i = 0;
        Object temp;
		Vector tempTagBegin = new Vector();
		Vector tempTagEnd = new Vector();
		Vector tempTagBT = new Vector();
		Vector tempTagET = new Vector();

		this.segmentation = segmentation;
		this.tier = tier;
		this.tagSegments = segmentation.getTagSegments();
		this.tagVector = segmentation.getTagVector();		
		myManager = manager;
		
		try {
			playerFrame = new JFrame(tier.getName() + " - Text View");
			playerFrame.setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
			playerFrame.setSize(400, 500);

			// Every non-null segment adds its first value and a space to the text, but only tags
			// with a nonzero end time and a non-null first value get an entry in the lookup
			// arrays.
			for (int j = 0; j < tagSegments.length; j ++) {
				if (tagSegments[j] != null) {
					tag = tagSegments[j];
					values = tag.getValues();
					temp = GridViewer.getValue(tag, 0);
					text.setText(text.getText() + temp + " ");
					String t = temp.toString();
					if (tag.getEndTime() != 0 && values.elementAt(0) != null) {
						tempTagBT.addElement(new Long(tag.getBeginTime()));
						tempTagET.addElement(new Long(tag.getEndTime()));
						// The range includes the trailing space; e.g. text "ab " plus tag "cde"
						// gives "ab cde " of length 7, so end = 7 and begin = 7 - 4 = 3.
						tempTagEnd.addElement(new Integer(text.getText().length()));
						tempTagBegin.addElement(new Integer(text.getText().length() - (t.length() + 1)));
					}
				}
			}

			// Copies the temporary vectors into primitive arrays so that Arrays.binarySearch can
			// run on the times.
			tagBegin = new int[tempTagBegin.size()];
			tagEnd = new int[tempTagEnd.size()];
			tagBeginTime = new long[tempTagBT.size()];
			tagEndTime = new long[tempTagET.size()];
			numberOfTags = tempTagBegin.size();
			for (int j = 0; j < tempTagBegin.size(); j ++) {
				tagBegin[j] = ((Integer)tempTagBegin.elementAt(j)).intValue();
				tagEnd[j] = ((Integer)tempTagEnd.elementAt(j)).intValue();
				tagBeginTime[j] = ((Long)tempTagBT.elementAt(j)).longValue();
				tagEndTime[j] = ((Long)tempTagET.elementAt(j)).longValue();
			}

			text.setHighlighter(dh);
			text.setLineWrap(true);
			listScrollPane = new JScrollPane(text);
			playerFrame.getContentPane().add(listScrollPane);		
			playerFrame.setVisible(true);
			
			// add listeners
			myManager.getControllerFor(this.tier).addControllerListener(this);
			myManager.getDisplayState().getCursor().addCursorListener(this);
			myManager.getDisplayState().getSelection().addSelectionListener(this);
			updateSelection(myManager.getDisplayState().getSelection());		
			updateCursor(myManager.getDisplayState().getCursor());
			
			// add handlers
			text.addMouseListener(new MouseHandler(this));
			playerFrame.addWindowListener(new WindowHandler(this));
		} catch(RemoteException re) {
			re.printStackTrace();
		}
	}

	public void controllerUpdate(ControllerEvent controllerEvent) {
		long beginTime;
		long endTime;
		int segment;
		
		beginTime = 0;
		endTime = 0;
		
		// A timeline event names the playing segment. If that segment is a recorded tag, the
		// matching text becomes the playing highlight and the caret moves to its end, which
		// scrolls it into view.
		if (controllerEvent instanceof TimeLineEvent) {
			// update which segment is playing
			segment = ((TimeLineEvent)controllerEvent).getSegment();
			Tag tempTag = tagSegments[segment];
			if (tempTag != null){
				beginTime = tempTag.getBeginTime();
				endTime = tempTag.getEndTime();
			}
			if (endTime > 0) {
				int b = Arrays.binarySearch(tagBeginTime, beginTime);
				int e = Arrays.binarySearch(tagEndTime, endTime);
				if (b >= 0 && e >= 0) {
					playingBegin = tagBegin[e];
					playingEnd = tagEnd[e];
					paintHighlights();
					text.setCaretPosition(playingEnd);
				}
			} else {
				try {
					dh.removeAllHighlights();
					dh.addHighlight(selectionBegin, selectionEnd, selectionColor);
					dh.addHighlight(cursorBegin, cursorEnd, cursorColor);
				} catch(Exception excep) {
					System.out.println(excep);
				}						
				text.repaint();
			}			
		}
	}

	/**
	 * Removes the same three listeners the constructor registered and disposes the frame.
	 */
	public void destroy() {
		myManager.getControllerFor(tier).removeControllerListener(this);
		myManager.getDisplayState().getCursor().removeCursorListener(this);
		myManager.getDisplayState().getSelection().removeSelectionListener(this);		
		hide();
		playerFrame.dispose();
	}
	
	public JFrame getFrame() {
		return playerFrame;
	}
	
	public void hide() {
		playerFrame.setVisible(false);
	}

	public void paintHighlights() {
		try {
			// The first added highlight is painted last, so the selection is drawn over the cursor
			// and the cursor over the playing tag. Offsets outside the text throw, and the
			// exception is printed and ignored.
			dh.removeAllHighlights();
			dh.addHighlight(selectionBegin, selectionEnd, selectionColor);
			dh.addHighlight(cursorBegin, cursorEnd, cursorColor);
			dh.addHighlight(playingBegin, playingEnd, playingColor);
		} catch(Exception excep) {
			System.out.println(excep);
		}						
		text.repaint();
	}
	
	public void setCursor(Tag tag) {
		myManager.getDisplayState().getCursor().setCursor(tag);
	}

	public void setSelection(long beginTime, long endTime, boolean post) {
		myManager.getDisplayState().getSelection().setSelection(beginTime, endTime);
	}

	public void update(Observable observable, Object object) {
		if (observable instanceof Cursor) {
			updateCursor((Cursor)observable);
		} else if (observable instanceof Selection) {
			updateSelection((Selection)observable);
		}
	}

	/**
	 * Updates the highlighting to reflect the location of the cursor.
	 * @param cursor the cursor object
	 */	
	public void updateCursor(Cursor cursor) {
		int loc;
		long beginTime;
		long endTime;
		Tag cursorTag;

		// A null cursor tag changes nothing. Otherwise the cursor and playing ranges are reset
		// first, so a tag that matches nothing leaves no stale highlight.
		if (cursor.getCursorTag() != null) {
			cursorBegin = 0;
			cursorEnd = 0;
			playingBegin = 0;
			playingEnd = 0;
			cursorTag = cursor.getCursorTag();
			beginTime = cursorTag.getBeginTime();
			endTime = cursorTag.getEndTime();
			// An exact begin-time match makes that tag's text the cursor, playing and selection
			// range all at once.
			if (endTime > 0) {
				loc = Arrays.binarySearch(tagBeginTime, beginTime);
				if (loc >= 0) {
				  	cursorBegin = tagBegin[loc];
					cursorEnd = tagEnd[loc];
					playingBegin = cursorBegin;
					playingEnd = cursorEnd;
					selectionBegin = cursorBegin;
					selectionEnd = cursorEnd;
					paintHighlights();
				} else {	
					Vector v = ViewerTools.getTagsInInterval(beginTime,
															 endTime,
															 tagVector,
															 segmentation);
					if (v.size() > 0) {
						for (int i = 0; i < v.size(); i ++) {
							beginTime = ((Tag)v.elementAt(i)).getBeginTime();
				 			loc = Arrays.binarySearch(tagBeginTime, beginTime);
							if (loc >= 0 && loc < numberOfTags){  
								break;
          					}
						}  

						if (loc >= 0 && loc < numberOfTags) {
							if (cursorTag.getBeginTime() >= tagBeginTime[loc]) {
					  			playingBegin = tagBegin[loc];
								playingEnd = tagEnd[loc];
								cursorBegin = 0;
								cursorEnd = 0;
							}
          				}
					}
				}
			} else {
				selectionBegin = 0;
				selectionEnd = 0;
			}
			paintHighlights();
		}
	}

	/**
	 * Updates the text display to show which tags are in the selection.
	 *
	 * @param selection the selection object
	 */
	public void updateSelection(Selection selection) {
		long beginTime;
		long endTime;
		Tag tag;
		int beginIndex;
		int endIndex;
		
		beginIndex = 0;
		endIndex = 0;
		beginTime = selection.getBeginTime();
		endTime = selection.getEndTime();
		// A selection with a positive end time is mapped to text through the tags it covers;
		// otherwise the selection highlight is cleared.
		if (endTime > 0) {
			Vector v = ViewerTools.getTagsInInterval(beginTime,
													 endTime,
													 tagVector,
													 segmentation);
			if (v.size() > 0) {
				// Finds the first tag in the interval whose begin time was recorded. If none
				// matches, beginIndex stays negative and the guard below skips the update.
				for (int i = 0; i < v.size(); i ++) {
					tag = (Tag)v.elementAt(i);
					beginTime = tag.getBeginTime();
					beginIndex = Arrays.binarySearch(tagBeginTime, beginTime);
					if (beginIndex >= 0) {
						break;
					}
				}
				
                // Scans backwards for the last tag with a positive end time, so the highlight ends
                // at the last tag that has a recorded end.
                for (int i = v.size() - 1; i >= 0; i --) {
					tag = (Tag)v.elementAt(i);
					endTime = tag.getEndTime();
					if (endTime > 0) {
						break;
					}
				}
				
				endIndex = Arrays.binarySearch(tagEndTime, endTime);
				
				// When both ends are found, the range runs from the first tag's start character to
				// the last tag's end character; e.g. indices 2 and 4 cover tags 2 to 4. When
				// either end is missing, the old selection highlight stays.
				if (beginIndex >= 0 && endIndex >= 0 &&
					beginIndex < numberOfTags && endIndex < numberOfTags) {
					selectionBegin = tagBegin[beginIndex];
					selectionEnd = tagEnd[endIndex];
					paintHighlights();
				}	
			} else {
				selectionBegin = 0;
				selectionEnd = 0;
				paintHighlights();
			}
		} else {
			selectionBegin = 0;
			selectionEnd = 0;
			paintHighlights();
		}
	}

	/**
	 * Holds per-click scratch state in its fields and reads the viewer's private arrays directly.
	 */
	private static class MouseHandler extends MouseAdapter {
		private final TextViewer textViewer;


		MouseHandler(TextViewer textViewer) {
			this.textViewer = textViewer;
		}

		int caretPosition;
		int tagIndex;
		int segmentIndex;
		Tag tag;

		public void mouseClicked(MouseEvent event){
			tag = null;
			caretPosition = textViewer.text.getCaretPosition();
			tagIndex = 0;
			// Linear scan for the first recorded range containing the caret, with both ends
			// inclusive; a caret on the boundary between two adjacent tags picks the earlier one.
			while (tagIndex < textViewer.numberOfTags &&
					(caretPosition < textViewer.tagBegin[tagIndex] ||	caretPosition > textViewer.tagEnd[tagIndex])) {
				tagIndex ++;
			}
			if (tagIndex < textViewer.numberOfTags) {
				segmentIndex = 0;
				// Maps the text entry back to its segment by equal begin time; the first matching
				// segment wins.
				while (segmentIndex < textViewer.tagSegments.length &&
						(textViewer.tagSegments[segmentIndex] == null ||
							textViewer.tagSegments[segmentIndex].getBeginTime() != textViewer.tagBeginTime[tagIndex]))	{
					segmentIndex ++;
				}
				tag = textViewer.tagSegments[segmentIndex];
			}

			if (tag != null) {
				// A double click moves the shared cursor to the tag; a single click changes the
				// selection or seeks.
				if(event.getClickCount()>1){
					// set the cursor
					textViewer.setCursor(tag);
				} else if(event.getClickCount()==1){
					long selectionBeginTime;
					long selectionEndTime;
	
					selectionBeginTime = textViewer.myManager.getDisplayState().getSelection().getBeginTime();
					selectionEndTime = textViewer.myManager.getDisplayState().getSelection().getEndTime();
	
					// Ctrl stops the player and seeks to the tag start, converted from
					// milliseconds to seconds. Shift with a non-empty selection extends its start
					// or end to include the tag, and does nothing when the tag begins inside it.
					// Any other single click selects just the tag's span.
					if (event.isControlDown()) {
						// go to the begining of the tag
						double bt = (double)textViewer.segmentation.getBeginTime(tag) / 1000;
						Time time = new Time(bt);
						textViewer.myManager.getDisplayState().getVideoPlayer().stop();
						textViewer.myManager.getDisplayState().getVideoPlayer().setMediaTime(time);
					} else if (event.isShiftDown() && (selectionBeginTime != selectionEndTime)) {
						// adjust the selection
						if (textViewer.segmentation.getBeginTime(tag) < selectionBeginTime) {
							textViewer.setSelection(textViewer.segmentation.getBeginTime(tag), selectionEndTime, true);
						} else if (textViewer.segmentation.getBeginTime(tag) > selectionEndTime) {
							textViewer.setSelection(selectionBeginTime, textViewer.segmentation.getEndTime(tag), true);
						}
					} else {
						// set the selection
						textViewer.setSelection(textViewer.segmentation.getBeginTime(tag),textViewer.segmentation.getEndTime(tag), true);
					}
				}	
			}
		}
	}

	private static class WindowHandler extends WindowAdapter {
		private final TextViewer textViewer;

		WindowHandler(TextViewer textViewer) {
			this.textViewer = textViewer;
		}

		/**
		 * The frame is set to do nothing on close, so closing only marks the text view hidden in
		 * the display state and notifies its listeners; removing the listeners and disposing the
		 * frame are left to destroy().
		 */
		public void windowClosing(WindowEvent event){
			textViewer.myManager.getDisplayState().setVisible(textViewer.tier, Constants.TEXT_VIEW, false);
			textViewer.myManager.getDisplayState().notifyListeners();
		}
	}

}
