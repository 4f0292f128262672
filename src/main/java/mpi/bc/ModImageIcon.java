/*
 * Loads an icon image from a URL, recolors it through FgBgImageFilter with the given foreground
 * and background, and scales it to the shared width and height.
 */
package mpi.bc;

import java.awt.Color;
import java.awt.Image;
import java.awt.Toolkit;
import java.awt.image.FilteredImageSource;
import java.net.URL;

import javax.swing.ImageIcon;

/**
 * A class for (simple) type dependent modification of Icons.
 * = remap the color-pallette real-time
 */

public class ModImageIcon extends ImageIcon
{
    private static int width = 16;
    private static int height = 16;

    ModImageIcon(URL url ,Color fg)
    {   this (url ,fg , Color.white);
    }

    ModImageIcon(URL url, Color fg, Color bg)
    {   super(url);
	setImage(Toolkit.getDefaultToolkit()
		 .createImage(new FilteredImageSource(getImage().getSource(),
						      new FgBgImageFilter(fg,bg)))
		 .getScaledInstance(width,height,Image.SCALE_DEFAULT ) );
    }

    /**
     * Affects only icons built after the call, because scaling happens in the constructor; the
     * default is 16 by 16.
     */
    public static void setDimensions(int w, int h)
    {
	width = w;
	height = h;
    }


}
