/*
 * Shows one tag in a fixed-size panel with three columns. A narrow playing box comes first, then a
 * narrow cursor box, then a tag box. The tag box lists the code group's labels right-aligned in a
 * column, puts the tag's values beside them and puts the tag's time span in an extra bottom row.
 * The constructor computes every box position from the label count and the label font. The setters
 * change the layout fields or the state flags and repaint. paint clears the background and then
 * draws each box from the current flags.
 */
package mpi.eudico.client.tool.viewer;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.rmi.RemoteException;
import java.util.Vector;

import javax.swing.JPanel;

import mpi.eudico.server.corpora.clom.CodeGroup;
import mpi.eudico.server.corpora.clom.Tag;

public class TagPanel extends JPanel {
	protected int width;
	protected int height;
	/**
	 * The single Dimension returned by both getMinimumSize and getPreferredSize; setWidth and
	 * setHeight resize this object in place instead of replacing it.
	 */
	protected Dimension dimension;
	protected int labelMargin;
	protected int playingBoxX;
	protected int playingBoxY;
	protected int playingBoxWidth;
	protected int playingBoxHeight;
	protected int cursorBoxX;
	protected int cursorBoxY;
	protected int cursorBoxWidth;
	protected int cursorBoxHeight;
	protected int tagBoxX;
	protected int tagBoxY;
	protected int tagBoxWidth;
	protected int tagBoxHeight;
	/**
	 * When null, drawTagBox draws only the labels, and if the panel is not selected it covers the
	 * value area with the background colour.
	 */
	protected Tag tag;
	protected boolean showPlayingBox;
	protected boolean showCursorBox;
	protected boolean showLabel;
	protected Color labelColor;
	protected String labelText;
	protected boolean playing;
	protected boolean playingAfter;
	protected boolean playingBefore;
	protected boolean cursor;
	protected boolean selected;
	/**
	 * Scratch drawing coordinates; drawTagBox overwrites them for every string and rectangle it
	 * draws.
	 */
	protected int x;
	protected int y;
    protected Vector labels;
    /**
     * Set by setTag; only its size is read, to bound the number of value rows, while the value
     * text itself comes from GridViewer.getValue.
     */
    protected Vector values;
    protected long beginTime;
    /**
     * Built by setTag as begin and end time in seconds; drawTagBox reads it only while a tag is
     * set.
     */
    protected String timeString;

	public TagPanel() {
	}
	
	public TagPanel(CodeGroup codeGroup) throws RemoteException {
      	try {
        	this.labels = codeGroup.getLabels();
        	width = 400;
        	labelMargin = 5;
        	// One text row per label plus one extra row for the time string; e.g. font size 12,
        	// margin 5 and 3 labels give (12 + 5) * 4 = 68 pixels.
        	height = (Constants.tagPanelLabelFont.getSize() + labelMargin) * (labels.size() + 1);
        	dimension = new Dimension(width, height);
        	playingBoxX = 0;
        	playingBoxY = 0;
        	playingBoxWidth = 10;
        	playingBoxHeight = height;
        	// With the default sizes the playing box covers x 0 to 9, the cursor box 10 to 19, and
        	// the tag box starts at 20 and takes the rest of the 400 pixel width.
        	cursorBoxX = playingBoxWidth;
        	cursorBoxY = 0;
        	cursorBoxWidth = 10;
        	cursorBoxHeight = height;
        	tagBoxX = playingBoxWidth + cursorBoxWidth;
        	tagBoxY = 0;
        	tagBoxWidth = width - playingBoxWidth - cursorBoxWidth;
        	tagBoxHeight = height;
        	showPlayingBox = true;
        	showCursorBox = true;
        	showLabel = false;
        	labelColor = Color.gray;
        	labelText = "";
		} catch(RemoteException re) {
			throw re;
		}
	}
	
	/**
	 * Drops the tag and all highlight flags, so the next paint shows only the labels over the
	 * background colour.
	 */
	public void clear() {
		tag = null;
		playing = false;
		playingBefore = false;
		playingAfter = false;
		cursor = false;
		selected = false;

		repaint();		
	}
	
	/**
	 * Two gray rectangles, then white lines over the bottom and right edges, give the box an inset
	 * look.
	 */
	protected void drawBorder(Graphics g, int x, int y, int width, int height) {
		// draw outline
		g.setColor(Color.gray);
		g.drawRect(x, y, width - 1, height - 1);
		g.drawRect(x + 1, y + 1, width - 3, height - 3);

		// draw shadows
		g.setColor(Color.white);
		g.drawLine(x, y + height - 1, x + width - 1, y + height - 1);
		g.drawLine(x + 1, y + height - 2, x + width - 1, y + height - 2);
		g.drawLine(x + width - 1, y, x + width - 1, y + height - 1);
		g.drawLine(x + width - 2, y + 1, x + width - 2, y + height - 1);
	}

	protected void drawCursorBox(Graphics g) {
		if (cursor) {
			g.setColor(Constants.cursorColor);
			g.fillRect(cursorBoxX, cursorBoxY, cursorBoxWidth - 1, cursorBoxHeight - 1);
		}
		drawBorder(g, cursorBoxX, cursorBoxY, cursorBoxWidth, cursorBoxHeight);
	}

	protected void drawPlayingBox(Graphics g) {
		// Only one state is drawn, with playing taking precedence over before and before over
		// after. Before fills the top quarter and after the bottom quarter; e.g. height 68 gives a
		// quarter of 17, so after fills y 51 to 67.
		if (playing) {
			g.setColor(Constants.playingColor);
			g.fillRect(playingBoxX, playingBoxY, playingBoxWidth - 1, playingBoxHeight - 1);
		} else if (playingBefore) {
			g.setColor(Constants.playingColor);
			g.fillRect(playingBoxX, playingBoxY, playingBoxWidth - 1, playingBoxHeight / 4);
		} else if (playingAfter) {
			g.setColor(Constants.playingColor);
			g.fillRect(playingBoxX, playingBoxY + ((playingBoxHeight / 4) * 3), playingBoxWidth - 1, playingBoxHeight / 4);
		}
		drawBorder(g, playingBoxX, playingBoxY, playingBoxWidth, playingBoxHeight);
	}
	
	protected void drawTagBox(Graphics g) {
		if (selected) {
			g.setColor(Constants.selectionColor);
			g.fillRect(tagBoxX, tagBoxY, tagBoxWidth - 1, tagBoxHeight - 1);
		}
		drawBorder(g, tagBoxX, tagBoxY, tagBoxWidth, tagBoxHeight);

        g.setFont(Constants.tagPanelLabelFont);
        // The widest label decides where the label column ends, so all labels line up on their
        // right edge.
        int labelWidth = 0;
        for (int i = 0; i < labels.size(); i ++) {
            if (g.getFontMetrics().stringWidth((String)labels.elementAt(i)) > labelWidth) {
                labelWidth = g.getFontMetrics().stringWidth((String)labels.elementAt(i));
            }
        }

		g.setColor(Color.black);
		g.setFont(Constants.tagPanelLabelFont);
		for (int i = 0; i < labels.size(); i ++) {
            String labelText = (String)labels.elementAt(i);
			// Right-aligns each label; e.g. with the 20 pixel box offset, a widest label of 40 and
			// a label of 30, x = 20 + 5 + 10 = 35.
			x = playingBoxWidth + cursorBoxWidth + 5 + (labelWidth - g.getFontMetrics().stringWidth(labelText));
       		y = (Constants.tagPanelLabelFont.getSize() + labelMargin) * (i + 1);
			g.drawString(labelText, x, y);
		}

		if (tag != null) {
			g.setFont(Constants.tagPanelValueFont);
	        for (int i = 0; i < values.size(); i ++) {
				// Values start 10 pixels past the widest label. Row i uses the same baseline
				// formula as label i, so a value sits beside its label.
				x = playingBoxWidth + cursorBoxWidth + 5 + labelWidth + 10;
       			y = (Constants.tagPanelLabelFont.getSize() + labelMargin) * (i + 1);
       			// Values share row indices with labels.
				g.drawString(GridViewer.getValue(tag, i), x, y);
	        }
		
			// write the tag duration times
			g.setColor(Color.black);
			g.setFont(Constants.tagPanelTimeFont);
			// The time string is right-aligned 5 pixels from the panel width, and sits 4 pixels
			// above the bottom of the extra row that the constructor reserved.
			x = width - g.getFontMetrics().stringWidth(timeString) - 5;
			y = (Constants.tagPanelLabelFont.getSize() + labelMargin) * (labels.size() + 1) - 4;
			g.drawString(timeString, x, y);
		} else if (!selected) {
			g.setColor(Constants.backgroundColor);
			x = playingBoxX + playingBoxWidth + cursorBoxWidth + labelWidth + 7;
			y = tagBoxY + 2;
			g.fillRect(x, y, tagBoxWidth - labelWidth - 10, tagBoxHeight - 5);
		}
	}
	
	/**
	 * Single-line variant of drawBorder: one gray outline with white bottom and right edges.
	 */
	protected void drawThinBorder(Graphics g, int x, int y, int width, int height) {
		// draw outline
		g.setColor(Color.gray);
		g.drawRect(x, y, width - 1, height - 1);

		// draw shadows
		g.setColor(Color.white);
		g.drawLine(x, y + height - 1, x + width - 1, y + height - 1);
		g.drawLine(x + width - 1, y, x + width - 1, y + height - 1);
	}
		
	/**
	 * Returns the stored layout height, not the component's current bounds, so callers see the
	 * size the panel draws itself at.
	 */
	public int getHeight() {
		return height;
	}
	
	public Dimension getMinimumSize() {
		return dimension;
	}
	
	public Dimension getPreferredSize() {
		return dimension;
	}
	
	public Tag getTag() {
		return tag;
	}
	
	public int getWidth() {
		return width;
	}
	
	/**
	 * The background fill covers only the stored width and height. The playing and cursor boxes
	 * are skipped when their show flags are off, but the tag box is always drawn.
	 */
	public void paint(Graphics g) {
		super.paint(g);

		// clear background
		g.setColor(Constants.backgroundColor);
		g.fillRect(0, 0, width, height);

		// draw the various boxes
		if (showPlayingBox){
			drawPlayingBox(g);
		}
		
		if (showCursorBox){
			drawCursorBox(g);
		}	
		drawTagBox(g);
	}

	public void setCursor(boolean b) {
		cursor = b;
		repaint();
	}
	
	public void setHeight(int h) {
		// The panel and the tag box change here. The playing and cursor box heights keep their
		// values until showPlayingBox recomputes them.
		height = h;
		tagBoxHeight = height;
		dimension.setSize(width, height);
		repaint();
	}
	
	public void setLabelColor(Color c) {
		labelColor = c;
	}
	
	public void setLabelText(String s) {
		labelText = s;
	}
	
	public void setPlaying(boolean b) {
		playing = b;
		repaint();
	}
	
	public void setPlayingAfter(boolean b) {
		playingAfter = b;
		repaint();
	}

	public void setPlayingBefore(boolean b) {
		playingBefore = b;
		repaint();
	}

	public void setSelected(boolean b) {
		selected = b;
		repaint();
	}

	/**
	 * The tag must be non-null, since its values and times are read at once; clear() is the way to
	 * empty the panel. Times are divided by 1000, e.g. 2500 becomes 2.5 for the time string.
	 */
	public void setTag(Tag tag) {
		this.tag = tag;

        this.values = tag.getValues();

		double beginTime = (double)tag.getBeginTime() / 1000;
		double endTime = (double)tag.getEndTime() / 1000;
		timeString = ViewerTools.toString(beginTime) + " - " + ViewerTools.toString(endTime);
		repaint();
	}
		
	/**
	 * Only the tag box follows the new width; the playing and cursor boxes keep their fixed 10
	 * pixel widths.
	 */
	public void setWidth(int w) {
		width = w;
		tagBoxWidth = width - playingBoxWidth - cursorBoxWidth;
		dimension.setSize(width, height);
		repaint();
	}

	/**
	 * Hiding the playing box gives it zero width and height, so the cursor box moves to x 0 and
	 * the tag box to x 10. Both settings also reset the cursor and playing box heights to the
	 * current panel height.
	 */
	public void showPlayingBox(boolean b) {
		showPlayingBox = b;
		if (showPlayingBox){
			playingBoxWidth = 10;
			playingBoxHeight = height;
			cursorBoxX = playingBoxWidth;
			cursorBoxHeight = height;
			tagBoxX = playingBoxWidth + cursorBoxWidth;
			tagBoxWidth = width - playingBoxWidth - cursorBoxWidth;
		} else {
			playingBoxWidth = 0;
			playingBoxHeight = 0;
			cursorBoxX = playingBoxWidth;
			cursorBoxHeight = height;
			tagBoxX = playingBoxWidth + cursorBoxWidth;
			tagBoxWidth = width - playingBoxWidth - cursorBoxWidth;
		}
		repaint();
	}
	
}
