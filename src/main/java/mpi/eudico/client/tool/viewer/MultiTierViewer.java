package mpi.eudico.client.tool.viewer;

import java.awt.Component;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.rmi.RemoteException;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.TreeSet;
import java.util.Vector;

import javax.media.Time;
import javax.swing.JFrame;
import javax.swing.JList;
import javax.swing.JScrollPane;
import javax.swing.ListCellRenderer;
import javax.swing.ListSelectionModel;

import mpi.eudico.client.applet.EudicoApplet;
import mpi.eudico.server.corpora.authorization.NoAccessException;
import mpi.eudico.server.corpora.clom.Tag;
import mpi.eudico.server.corpora.clom.Tier;

/**
 * A class to list the tag contents of several tiers in one window
 */
public class MultiTierViewer implements CursorController, SelectionController {
	
	/**
	 * Shows the tags of all visible tiers in one JList, with one MultiTierTagPanelPlayer per tier
	 * and one shared tag-to-panel table.
	 */
	protected ViewerManager myManager;
	protected JFrame viewerFrame;
	protected WindowHandler windowHandler;
	protected JScrollPane listScrollPane;
	protected Vector players;
	// contains all visible tiers that we have to view on multiView
	protected Vector visibleTiers;
	protected Vector tagPanelVector;
	protected JList tagPanelList;
	
	
	/**
	 * No frame exists until updateViewer is called.
	 */
	public MultiTierViewer(ViewerManager manager) {
		myManager = manager;
		players = new Vector(); 
		visibleTiers = new Vector();
		tagPanelList = new JList();
		// Added once: the list is reused by every updateViewer.
		tagPanelList.addMouseListener(new TagListMouseHandler(this));
		windowHandler=new WindowHandler(this);
	}
	
	/**
	 * Add a Tier to the MultiTierViewer
	 *
	 * @param tier the Tier to be added to the MultiTierViewer
	 */
	public void add(Tier tier){
		System.out.println("Add a Tier to the MultiTierViewer");
		// The view is not rebuilt here; updateViewer must be called afterwards.
		visibleTiers.add(tier);	
	}
	
	/**
	 * Destroys the Viewer; there is nothing to release.
	 */
	public void destroy() {
		
	}

	/**
	 * Getter for DisplayState
	 *
	 * @return the display state of the viewer manager
	 */
	public DisplayState getDisplayState(){
		return myManager.getDisplayState();	
	}
	
	/** 
	 * Getter for frame
	 *
	 * @return the frame
	 */
	public JFrame getFrame() {
		return viewerFrame;
	}
	
	/**
	 * Getter for ViewerManager
	 *
	 * @return the viewer manager
	 */
	public ViewerManager getViewerManager(){
		return myManager;	
	}
	
	/**
	 * Remove a Tier from the MultiTierViewer
	 *
	 * @param tier the Tier to be removed from the MultiTierViewer
	 */
	public void remove(Tier tier) {
		System.out.println("Remove a Tier from the MultiTierViewer");
		visibleTiers.remove(tier);	
	}

	/**
	 * Set the global cursor in the CursorController
	 * (implementation of CursorController)
	 * If the CursorController wants the real cursor he has to
	 * access it out of the myManager reference
	 *
	 * @param tag the Tag to be set as new global cursor
	 */
	public void setCursor(Tag tag) {
		getDisplayState().getCursor().setCursor(tag);	
	}

	/**
	 * Set the global selection in the SelectionController
	 * (implementation of SelectionController)
	 * If the SelectionController wants the real cursor he has to
	 * access it out of the myManager reference
	 *
	 * @param beginTime begin time of the new selection
	 * @param endTime end time of the new selection
	 * @param extend not used
	 */
	public void setSelection(long beginTime, long endTime, boolean extend) {
		getDisplayState().getSelection().setSelection(beginTime, endTime);	
	}

	/**
	 * updates the MultiTierView in the Window
	 */
	public void updateViewer() {
		// here we update the current view to the player
		// first kill player listener if we really had one
		// because we get new ones
		if (viewerFrame!=null){
			// Old players are unregistered before new ones are created, so they stop driving
			// panels of the frame being disposed.
			Iterator it=players.iterator();
			while (it.hasNext()){
				MultiTierTagPanelPlayer player=(MultiTierTagPanelPlayer)it.next();
				player.destroy();
			}
			// make sure old players get collected by the garbage collector
			players=new Vector();
			viewerFrame.setVisible(false);
    		viewerFrame.dispose();
    	}
		// With no visible tiers, the old frame is disposed and no new one is shown.
		if (visibleTiers.size()>0){
			viewerFrame=new JFrame("Multi Tier List View");
			viewerFrame.addWindowListener(windowHandler);
			// we add one TagPanelPlayer per visible tier
			tagPanelVector = new Vector();
			// list of tags in correct order
			TreeSet visTags = new TreeSet();
			MultiTierTagPanelPlayer lastPlayer=null;
			Hashtable tagPanelTable = new Hashtable();
			Iterator it = visibleTiers.iterator();
			// Every tier is segmented with this same duration.
			long duration=1000*1000;
			while (it.hasNext()){
				TagPanel tagPanel;
				try {
					// take the tier and create a segmentation for it
					Tier tier=(Tier)it.next();
					// If a tier's tags cannot be fetched, the exception is printed and that tier
					// is left out; the other tiers are still shown.
					Vector tags=tier.getTags(EudicoApplet.userIdentity);
					// add tier tags to the big tag storing treeset
					visTags.addAll(tags);
					TierSegmentation seg=new TierSegmentation(tags,duration);
					Tag[] tagSegs = seg.getTagSegments();
					// create TagPanels for the tier
					// we add the codegroup just to remind us which codegroup colored
					// the panel with the id
					for (int i=0; i<tagSegs.length; i++){
						if (tagSegs[i]!=null){
							tagPanel=new TagPanel(tier.getTierSharedInfo().getCodeGroup(EudicoApplet.userIdentity));
							tagPanel.setTag(tagSegs[i]);
							// The table is shared by all tiers' players, so a tag present on two
							// tiers keeps the panel created last.
							tagPanelTable.put(tagSegs[i],tagPanel);
						}
					}
					lastPlayer=new MultiTierTagPanelPlayer(tier,seg,this,tagPanelList,tagPanelTable);
					players.add(lastPlayer);
				} 
				catch (RemoteException e) {
					e.printStackTrace();
				} 
				catch (NoAccessException e) {
					e.printStackTrace();
				}
			}
			// now we make sure the tags are really in the right order
			// "visTags" TreeSet holds all the tags
			// "tagPanelTable" is a hashtable with the tags and the corresponding tagPanels
			it = visTags.iterator();
			Tag curTag;
			while (it.hasNext()){
				curTag=(Tag)it.next();
				tagPanelVector.add(tagPanelTable.get(curTag));
			}
			tagPanelList.setListData(tagPanelVector);
			tagPanelList.setCellRenderer(new TagPanelCellRenderer());
			tagPanelList.setVisibleRowCount(6);
			tagPanelList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
			// bring the scrollpane which gets our JList of TagPanels
			// into the frame
			listScrollPane = new JScrollPane(tagPanelList);
			viewerFrame.getContentPane().add(listScrollPane);
			viewerFrame.setVisible(true);
			viewerFrame.setSize(350,500);
			viewerFrame.validate();
		}
	}
	
	private class TagPanelCellRenderer implements ListCellRenderer{
		TagPanelCellRenderer(){
		}
		public Component getListCellRendererComponent(JList tagPanelList,
			    Object value, int index, boolean isSelected, boolean cellHasFocus){
				TagPanel tagPanel=(TagPanel)value;
				// change this line to change the resize behaviour of the TagPanels
				tagPanel.setWidth((int)listScrollPane.getViewportBorderBounds().getWidth());
				return tagPanel;
		}
	}
	
	private static class TagListMouseHandler extends MouseAdapter{
		
		private final MultiTierViewer viewer;
		private Tag singleClickTag;
		
		TagListMouseHandler(MultiTierViewer viewer){
			this.viewer = viewer;
		}
		
		public void mouseClicked(MouseEvent me){
			// A double click first arrives as a click count of 1, which stores singleClickTag. The
			// count-2 event then moves the cursor to that tag.
			if (me.getClickCount()>1){
				viewer.setCursor(singleClickTag);
			} else if(me.getClickCount()==1){
				// find the Tag of the selected list entry
				long curBeginTime=viewer.getDisplayState().getSelection().getBeginTime();
				long curEndTime=viewer.getDisplayState().getSelection().getEndTime();
				TagPanel selectedTagPanel;
				selectedTagPanel=(TagPanel)viewer.tagPanelList.getSelectedValue();
				Tag selectedTag=null;
				MultiTierTagPanelPlayer selPlayer=null;
				long segBeginTime=0;
				long segEndTime=0;
				if (selectedTagPanel!=null){
					Iterator pit=viewer.players.iterator();
					selectedTag=selectedTagPanel.getTag();
					// The first player that owns the tag supplies its times. selPlayer stays null
					// only when there are no players.
					while(pit.hasNext()){
						selPlayer=(MultiTierTagPanelPlayer)pit.next();
						if (selPlayer.containsTag(selectedTag)){
							break;
						}
					}
					if (selPlayer!=null){
						segBeginTime=selPlayer.getBeginTime(selectedTag);
						segEndTime=selPlayer.getEndTime(selectedTag);
					}
				}
				// if we have CTRL down we advance the videoplayer to the begin
				// time of the clicked segment
				if (me.isControlDown()){
					// Segment times are milliseconds and Time takes seconds; for example, 2500
					// becomes 2.5 s.
					Time newTime=new Time((double)segBeginTime/(double)1000);
					viewer.getDisplayState().getVideoPlayer().stop();
					viewer.getDisplayState().getVideoPlayer().setMediaTime(newTime);
				}
				// if we have shift down we adjust the selection
				else if (me.isShiftDown() && (curBeginTime!=curEndTime)){
					// For example, with selection 2000–5000, a tag beginning at 1000 gives
					// 1000–5000, and a tag spanning 6000–7000 gives 2000–7000.
					if (segBeginTime < curBeginTime){
						viewer.setSelection(segBeginTime,curEndTime,true);
					}
					else if (segBeginTime>curEndTime){
						viewer.setSelection(curBeginTime,segEndTime,true);
					}
				}
				else {
					singleClickTag=selectedTag;
					// If no panel is selected, the selection becomes 0–0.
					viewer.setSelection(segBeginTime,segEndTime,true);
				}
					
			}
		}
	}

	private static class WindowHandler extends WindowAdapter{
		private final MultiTierViewer viewer;
		
		WindowHandler(MultiTierViewer viewer){
			super();
			this.viewer=viewer;
		}

		public void windowClosing(WindowEvent we) {
				// Closing clears the multi-tier visibility of every tier in the display state,
				// then notifies listeners once.
				Iterator visTiersIt = viewer.myManager.getDisplayState().getTierIterator();
				Tier t;
				while (visTiersIt.hasNext()) {
					t = (Tier) visTiersIt.next();
					viewer.getDisplayState().setVisible(t, Constants.MULTITIER_VIEW, false);	
				}
				//update all Viewers, that is necessary in this case
				viewer.getDisplayState().notifyListeners();   
		}
	}
}
