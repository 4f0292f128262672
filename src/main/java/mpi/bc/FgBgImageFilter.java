/*
 * Recolors icon pixels: opaque black takes the foreground color with alpha 0xfe, fully transparent
 * white becomes the opaque background color, and every other pixel passes through unchanged.
 */
package mpi.bc;

import java.awt.Color;
import java.awt.image.RGBImageFilter;

/** 
 * Util filter class to swap fore and background colors for the icons. 
 */
class FgBgImageFilter extends RGBImageFilter
{
  private Color _fg;
  private Color _bg;
  
  FgBgImageFilter (Color fg, Color bg) 
  { 
    _fg = fg;
    _bg = bg;
    canFilterIndexColorModel = true;
  }

  public int filterRGB (int x, int y, int rbga) 
  {
    if ( rbga == 0xff000000 )
    {
      return 0xfe000000 | ( 0xffffff & _fg.getRGB() );
    } 
    else if ( rbga == 0x00ffffff )
    {
      return 0xff000000 | ( 0xffffff & _bg.getRGB() );
    } 
    else 
    {
      return rbga;
    } 
  }
}
