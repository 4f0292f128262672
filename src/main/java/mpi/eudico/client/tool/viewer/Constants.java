/*
 * Holds the shared static values: the view indices that size and index the per-tier visibility
 * arrays and the check box rows, and the colours and fonts the viewers paint with.
 */
package mpi.eudico.client.tool.viewer;

import java.awt.Color;
import java.awt.Font;

/**
 * Constants shared by the viewers: the view indices used by DisplayState and ViewerManager,
 * and the colors and fonts of the tag panels and text views.
 */
public class Constants {
    /** The view indices run from 0 to NR_OF_VIEWS - 1. */
    public static final int SUBTITLE_VIEW = 0;
    /**
     * Each index is a slot in the per-tier boolean array of DisplayState and a check box column of
     * DisplayControl, both sized by NR_OF_VIEWS, so every index must stay below it.
     */
    public static final int GRID_VIEW = 1;
    public static final int TAGLIST_VIEW = 2;
    public static final int TIMELINE_VIEW = 3;
    public static final int TEXT_VIEW = 4;
    public static final int MULTITIER_VIEW = 5;
    public static final int NR_OF_VIEWS = 6;

    /** Marks the cursor tag. */
    public static final Color cursorColor = new Color(120, 200, 120);
    /** Marks the tag at the current media time. */
    public static final Color playingColor = new Color(255, 120, 120);
    /** Fills the selected tags. */
    public static final Color selectionColor = new Color(200, 200, 255);
    /**
     * Also fills the panel behind the waveform of CorexSignalFrame.
     */
    public static final Color backgroundColor = Color.white;

    public static final Font tagPanelLabelFont = new Font("SansSerif", Font.BOLD, 12);
    public static final Font tagPanelValueFont = new Font("SansSerif", Font.PLAIN, 12);
    public static final Font tagPanelTimeFont = new Font("SansSerif", Font.BOLD, 10);
}
