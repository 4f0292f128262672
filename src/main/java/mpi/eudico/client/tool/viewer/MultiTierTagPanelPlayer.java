package mpi.eudico.client.tool.viewer;

import java.util.Hashtable;
import java.util.Iterator;
import java.util.Observable;
import java.util.Vector;

import javax.media.ControllerEvent;
import javax.media.ControllerListener;
import javax.swing.JList;

import mpi.eudico.server.corpora.clom.Tag;
import mpi.eudico.server.corpora.clom.Tier;

/**
 * A class that takes a tier and the segmentation of the tags on that tier
 * and can highlight the currently playing tag by checking the controller.
 */
public class MultiTierTagPanelPlayer implements ControllerListener, SelectionListener, CursorListener {

	/**
	 * One player serves one tier; panelTable maps tags to their TagPanels and may also hold panels
	 * of other tiers shown in the same list.
	 */
	private TierSegmentation segmentation;
	private Vector tagVector;
	private Tier tier;
	private Tag[] tagSegments;
	private Tag previousPlayingTag;
	private int previousSegment;
	private MultiTierViewer myViewer;
	private JList tagList;
	private Hashtable panelTable;
	
    /**
     * Creates a new MultiTierTagPanelPlayer object.
     *
     * @param tier the corresponding tier
     * @param seg the corresponding tier segmentation object
     * @param viewer the viewer to listen to
     * @param tagList the tag list 
     * @param panelTable the table mapping tags to their TagPanels
     */
    public MultiTierTagPanelPlayer(Tier tier,
    		TierSegmentation seg, MultiTierViewer viewer,JList tagList, Hashtable panelTable){
    	this.tier=tier;
    	segmentation = seg;
    	previousPlayingTag = null;
    	tagVector = segmentation.getTagVector();
    	tagSegments=segmentation.getTagSegments();
    	myViewer=viewer;
    	this.tagList=tagList;
    	this.panelTable=panelTable;
        myViewer.getViewerManager().getControllerFor(tier).addControllerListener(this);
		myViewer.getViewerManager().getDisplayState().getCursor().addCursorListener(this);
        myViewer.getViewerManager().getDisplayState().getSelection().addSelectionListener(this);
		// Sync the panels with the current selection and cursor now, so they are right before the
		// first change event arrives.
		updateSelection(myViewer.getViewerManager().getDisplayState().getSelection());

		updateCursor(myViewer.getViewerManager().getDisplayState().getCursor());
    	
    }

	/**
	 * Checks if the tag is in the segmentation
	 * and therefore on the tier.
	 * 
	 * @param tag the searched tag
	 * 
	 * @return true iff the tag is contained
	 */
    public boolean containsTag(Tag tag){
    	return tagVector.contains(tag);
    }
    
    /**
     * Update from the timeline controller.
     *
     * @param ce the controller event
     */
    public void controllerUpdate(ControllerEvent ce){
        // Only TimeLineEvents carry a segment index; other controller events are ignored. The
        // index must lie within tagSegments.
        if(ce instanceof TimeLineEvent){
        	int curSegmentNumber=((TimeLineEvent)ce).getSegment();
        	// A null entry is a segment with no tag, so no panel exists for it.
        	Tag curPlayingTag=tagSegments[curSegmentNumber];
        	if (previousPlayingTag != null){
        		((TagPanel)panelTable.get(previousPlayingTag)).setPlaying(false);
        	}
        	if (curPlayingTag != null){
        		((TagPanel)panelTable.get(curPlayingTag)).setPlaying(true);
        	}
			previousSegment=curSegmentNumber;
			previousPlayingTag=curPlayingTag;
			// setSelectedValue with scroll set to true also scrolls the list to that entry. The
			// next neighbour is selected, then the previous one, then the current tag, so the list
			// scrolls to show the context around the playing tag. Single selection mode means only
			// the last call stays selected.
			if (curSegmentNumber+1<tagSegments.length && tagSegments[curSegmentNumber+1]!=null){
				Tag nextPlayingTag=tagSegments[curSegmentNumber+1];
				tagList.setSelectedValue((TagPanel)panelTable.get(nextPlayingTag),true);
			}
			else if (curSegmentNumber+2<tagSegments.length && tagSegments[curSegmentNumber+2]!=null){
				Tag nextPlayingTag=tagSegments[curSegmentNumber+2];
				tagList.setSelectedValue((TagPanel)panelTable.get(nextPlayingTag),true);
			}
			if (curSegmentNumber-1>=0 && tagSegments[curSegmentNumber-1]!=null){
				Tag nextPlayingTag=tagSegments[curSegmentNumber-1];
				tagList.setSelectedValue((TagPanel)panelTable.get(nextPlayingTag),true);
			}
			else if (curSegmentNumber-2>=0 && tagSegments[curSegmentNumber-2]!=null){
				Tag nextPlayingTag=tagSegments[curSegmentNumber-2];
				tagList.setSelectedValue((TagPanel)panelTable.get(nextPlayingTag),true);
			}
			//force updating
			if (curPlayingTag != null)
			tagList.setSelectedValue((TagPanel)panelTable.get(curPlayingTag),true);
        }
    }
    /**
     * Removes the controller, cursor and selection listeners.
     */
    public void destroy(){
    	myViewer.getViewerManager().getControllerFor(tier).removeControllerListener(this);
    	// Must be called before a player is dropped. Otherwise the controller, cursor and
    	// selection keep it registered and it keeps changing panels of a discarded list.
    	myViewer.getViewerManager().getDisplayState().getCursor().removeCursorListener(this);
		myViewer.getViewerManager().getDisplayState().getSelection().removeSelectionListener(this);
    	System.out.println("destroyed");
    }
    
	/**
	 * Gets the begin time associated with a given tag.
	 * @param tag the searched tag 
	 * @return a long: the begin time
	 */
	public long getBeginTime(Tag tag){
		return segmentation.getBeginTime(tag);
	}
	
	/**
	 * Gets the end time associated with a given tag.
	 * @param tag the searched tag 
	 * @return a long: the end time
	 */
	public long getEndTime(Tag tag){
		return segmentation.getEndTime(tag);
	}

	// CursorListener
    /**
     *  Called when a tracked object changes.
     *
     *@param  o  the changed cursor or selection
     *@param  arg  the update argument
     */
    public void update(Observable o, Object arg) {
        // One method serves both listener roles; other observables are ignored.
        if (o instanceof Cursor) {
			updateCursor((Cursor) o);
		} else if (o instanceof Selection){
			updateSelection((Selection) o);
		}
    }
    
    /**
     * Updates the cursor representation in the tag panels.
     *
     * @param c the cursor object
     */
    public void updateCursor(Cursor c){
		TagPanel cursorPanel = null;
		// Cursor tags may have no panel in this table, so every lookup is checked for null.
		if (c.getPreviousCursorTag() != null){
            cursorPanel = (TagPanel) panelTable.get(c.getPreviousCursorTag());
            if (cursorPanel != null){
            	cursorPanel.setCursor(false);
            }
        }
		if (c.getCursorTag() !=null)
		{
			cursorPanel = (TagPanel) panelTable.get(c.getCursorTag());
			if (cursorPanel!=null)
			{
				cursorPanel.setCursor(true);
			}
		}
		// The JList paints its panels through a renderer, so changing a panel's state shows only
		// after the list repaints.
		tagList.repaint();
    }
    
    /**
     * Update the selection
     *
     * @param s the selection object
     */
    public void updateSelection(Selection s){
		TagPanel cursorPanel = null;
		Tag t;
		Iterator it;

		// reset panels for previous selection
		for (it = (ViewerTools.getTagsInInterval(     		  
			s.getPreviousBeginTime(),
			s.getPreviousEndTime(),
			tagVector, segmentation)) .iterator(); it.hasNext();) {
				t = (Tag) it.next();
				cursorPanel = (TagPanel) panelTable.get(t);
				if (cursorPanel != null){
					cursorPanel.setSelected(false);
				}
		}
		
		// set panels for new selection
		for (it = (ViewerTools.getTagsInInterval(     		  
			s.getBeginTime(),
			s.getEndTime(),
			tagVector, segmentation)) .iterator(); it.hasNext();) {
				t = (Tag) it.next();
				cursorPanel = (TagPanel) panelTable.get(t);
				if (cursorPanel != null){
					cursorPanel.setSelected(true);
				}
		}
		tagList.repaint();
    }
}
