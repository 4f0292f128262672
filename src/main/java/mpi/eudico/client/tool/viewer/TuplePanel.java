/*
 * Lays out and paints the tuples of one tag as rows of text, one row per visible track, and wraps
 * onto further bands when the panel width runs out. calculateDrawingInfo measures a column width
 * for each tuple and derives the panel height from them. drawTagBox and getTupleAt walk the same
 * wrap rule over the shared tupleWidth array, so all three must change together. setTag must come
 * before painting or hit tests, because it supplies the tuples, sizes tupleWidth and stores a
 * fallback Graphics. setMasterTrack, setTrackVisibility and setWidth each call
 * calculateDrawingInfo again.
 */
package mpi.eudico.client.tool.viewer;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.rmi.RemoteException;
import java.util.Iterator;
import java.util.Vector;

import mpi.eudico.server.corpora.clom.CodeGroup;
import mpi.eudico.server.corpora.clom.Tag;
import mpi.eudico.server.corpora.clomimpl.cgn.CGNTuple;

public class TuplePanel extends TagPanel {
    private String masterTrackLabel;
    private int masterTrackIndex;
	private Vector visibleTracks;
	private Vector tuples;
	/**
	 * Pixel width of each tuple's column, indexed like tuples; every visible track draws that
	 * tuple's element in the same column.
	 */
	private int[] tupleWidth;
	private int longestLabelStringWidth;
	private int tupleMargin;
	private int trackHeight;
	private int trackMargin;
	private int spaceWidth;
	/**
	 * Graphics passed to setTag, used when getGraphics() yields null.
	 */
	private Graphics graphicsContext;
	
	public static  Font labelFont = Constants.tagPanelLabelFont;
	public static  Font valueFont = Constants.tagPanelValueFont;
	public static  Font timeFont = Constants.tagPanelTimeFont;
    

    public TuplePanel(CodeGroup codeGroup) throws RemoteException {
        try {
            // Set labels.
    		this.labels = codeGroup.getLabels();
			// The first label becomes the master track; its element decides whether a tuple is
			// measured or given the small fixed width.
			setMasterTrack((String) this.labels.elementAt(0));
			
			// All labels start visible; the 350 by 100 size holds until calculateDrawingInfo can
			// measure a tag.
			this.visibleTracks = new Vector();
			Iterator iter = labels.iterator();
			while (iter.hasNext()) {
				visibleTracks.add((String) iter.next());
			}
		
    	    // Drawing parameters
            this.width=350;
            this.height=100;
            this.dimension=new Dimension(this.width,this.height);
    	    this.trackMargin = 2;
    		this.trackHeight = valueFont.getSize() + trackMargin;
    		this.tupleMargin = 5;  	
	    			
			// Set tag box 
			playingBoxX=0;
			playingBoxY=0;
			playingBoxWidth=10;
			playingBoxHeight=height;	
			tagBoxX=playingBoxWidth;
			tagBoxY=0;
			tagBoxWidth=width-playingBoxWidth;
			tagBoxHeight=height;
            
			this.showPlayingBox=true;
			this.showCursorBox=false;
			this.showLabel=true;
			this.labelText = "";
			this.labelColor = Color.gray;		

        } catch (RemoteException e) {
            throw e;
        }
    }

	private void calculateDrawingInfo() {
		Graphics g = this.getGraphics();
		
		if (g == null) {
			g = this.graphicsContext;
		}
		
		if (tag == null || g == null) { 
			return;
		}		
		
		
		// Change font
		g.setFont(valueFont);
		spaceWidth = g.getFontMetrics().stringWidth(" ");
        
		FontMetrics fm=g.getFontMetrics();
	
		
		// Calculate widths of the tuples
		int		strWidth=0;		
        Vector viewableTuples= (Vector) values.elementAt(0);
        for (int v=0; v<viewableTuples.size(); v++) {
            CGNTuple tuple = (CGNTuple) viewableTuples.elementAt(v);   
            
            // Unlabeled tuples get a small fixed width.
            if (tuple.element[masterTrackIndex] == null) {
				tupleWidth[v] = 4;
            } else {
					
				// Check tracklist POS and ORT
				if (isVisibleTrack("POS") && (isVisibleTrack("ORT"))) {
					// With both POS and ORT shown, the column must fit the wider of the two
					// strings; otherwise only the master track's string is measured.
					int posWidth = fm.stringWidth((String) tuple.element[labels.indexOf("POS")]);
					int ortWidth = fm.stringWidth((String) tuple.element[labels.indexOf("ORT")]);
					strWidth = Math.max(posWidth, ortWidth);
		
				} else {
					strWidth = fm.stringWidth((String) tuple.element[masterTrackIndex]);
				}
			    tupleWidth[v] = strWidth;
            }	
        }
        
        // Count the rows needed to wrap all tuples.
		int col = 1;
		int pos = tagBoxX + 5;
		for (int i=0; i<tupleWidth.length; i++) {
			// This is the same wrap rule as in drawTagBox: a tuple that would pass width-2 starts
			// a new band at the left margin. Example: width 350, start 15, widths 200 and 150,
			// space 4: the second tuple would end at 219+150=369 > 348, so col becomes 2.
			if (pos + tupleWidth[i] > width-2) {
				col++;
				pos = tagBoxX + 5;
			}
			pos += tupleWidth[i] + spaceWidth;
		}
		
		// This local trackHeight uses the label font, while the field of the same name, used by
		// drawTagBox and getTupleAt, uses the value font.
		int trackHeight = labelFont.getSize()+ trackMargin;
				 
		int tracks = this.visibleTracks.size();
		// Height is 25, plus one label line, plus one band per wrapped line; e.g. label font 12, 2
		// visible tracks, col 3: 25 + 14 + 2*(14+5)*3 = 153.
		this.height = 25 + (labelFont.getSize() + trackMargin) 
						 + tracks 
						 *(trackHeight + tupleMargin) 
						 *col;
						 
		this.playingBoxHeight= this.height;
		this.tagBoxWidth=this.width-this.playingBoxWidth;
		this.tagBoxHeight=this.height;
        
        this.playingBoxHeight=this.height;
        this.tagBoxHeight=this.height;
        this.dimension=new Dimension(this.width,this.height);
	}

	
	protected void drawTagBox(Graphics g) {

		// Fill tag box when selected
        if (selected) {
            g.setColor(Constants.selectionColor);
            g.fillRect(tagBoxX,tagBoxY,tagBoxWidth-1,tagBoxHeight-1);
        }
		
		// Draw border
		drawBorder(g,tagBoxX,tagBoxY,tagBoxWidth,tagBoxHeight);

		
		// Show tuples of the visible tracks.
		g.setColor(Color.black);
		g.setFont(valueFont);
		// Tracks are drawn in label order; row counts only visible tracks, so a hidden track
		// leaves no gap.
		int row = 0;
        for (int tr=0; tr<labels.size();tr++) {
            String labelText = (String) labels.elementAt(tr);
            if (isVisibleTrack(labelText)) {              
				int rowY = row * trackHeight;
	
				this.x = playingBoxWidth + 5;
				this.y = labelFont.getSize() + trackMargin + rowY;
					
				for (int v=0;v<tuples.size();v++) {
					CGNTuple tuple = (CGNTuple) tuples.elementAt(v); 
					String str = (String) tuple.element[tr];		    	
					if (x + tupleWidth[v] > width-2) {
						x =  playingBoxWidth + 5;
						// A wrap skips a whole band, one line per visible track plus the tuple
						// margin, so each track's next line lands in the same slot of the next
						// band.
						y +=  visibleTracks.size() *(trackHeight + tupleMargin);
					} 
					// A tuple without this element keeps its column empty.
					if (str != null) {
						g.drawString(str,x, y);
					}
					x +=  tupleWidth[v] + spaceWidth;
				}
				row++;
            }
		}
        
        // Draw label.
        if (showLabel) {
			int labX = playingBoxWidth+5;
			// The local width and height shadow the fields only inside this block; the time string
			// below is right-aligned against the field width.
			int labY = height - valueFont.getSize() + 6;					
			int width =  g.getFontMetrics().stringWidth(labelText)+4;
			int height =  valueFont.getSize();				
	
			g.setColor(labelColor);
			g.fillRect(labX,labY-valueFont.getSize(),width,height);
			g.setColor(Color.black);
			g.drawString(labelText,labX+2,labY-2);
		}	
		
		g.setColor(Color.black);
		g.setFont(timeFont);
		this.x=width - g.getFontMetrics().stringWidth(timeString) - 5;
		this.y=height - timeFont.getSize() + 3;
						
		g.drawString(timeString,x,y);
	}
	
	/**
	 * Return the tuple at position (x,y).
	 * @param x the x coordinate
	 * @param y the y coordinate
	 * @return the tuple at that position, or null if there is none
	 */
	public CGNTuple getTupleAt(int x, int y) {
        int rowY = visibleTracks.size() 
					   *(trackHeight + tupleMargin);

		int colX = playingBoxWidth + 5;

		int colY = visibleTracks.size() * 
					   (labelFont.getSize() + trackMargin); 
					   
		for (int v=0;v<tupleWidth.length;v++) {
			if (colX + tupleWidth[v] > width-2) {
				colX =  playingBoxWidth + 5;
				colY += visibleTracks.size() *
								(trackHeight + tupleMargin);		
			} 
			
			// Columns match drawTagBox's; vertically a tuple answers for its whole band, from colY
			// - rowY + tupleMargin up to but excluding colY + tupleMargin, so a click on any track
			// row in that band selects it.
			if (colX <= x && colX + tupleWidth[v] > x &&
				colY + tupleMargin > y && 
				colY - rowY + tupleMargin <= y) {
			    return (CGNTuple) tuples.elementAt(v);	
			}
			colX += tupleWidth[v] + spaceWidth; 
		}
		return null;
	}
	
	public void handleTimeEvent(long time) {
        // Half-open interval: the tag counts as playing at its begin time but not at its end time.
        playing = time >= tag.getBeginTime() && time < tag.getEndTime();
	}
	
	private boolean isVisibleTrack(String trackLabel) {
		return this.visibleTracks.contains(trackLabel);
	}
    
    public void setMasterTrack(String masterTrackLabel) {
		this.masterTrackLabel = masterTrackLabel;
		masterTrackIndex = labels.indexOf(masterTrackLabel);
		calculateDrawingInfo();
    }
    
	public void setTag(Tag t, Graphics g) {
		super.setTag(t);
		tuples = (Vector) values.elementAt(0); 
		graphicsContext = g;
		// Allocated from the tuple count here, so it matches tuples until the next setTag.
		tupleWidth = new int[((Vector) values.elementAt(0)).size()];
		calculateDrawingInfo();
	}
	
	public void setTrackVisibility(String trackLabel, boolean visible) {
		if (visible) {
			visibleTracks.add(trackLabel);
		} else {
			visibleTracks.remove(trackLabel);
		}
		calculateDrawingInfo();
	}
	
	public void setWidth(int width) {
		this.width = width;
		calculateDrawingInfo();
	}
}
