/*
 * Provides a JFrame whose content pane is a GBJPanel with a red line border, so components are
 * placed through addComponent with grid-bag constraints. Both constructors install the same kind
 * of pane, and addComponent casts the content pane back to GBJPanel, so replacing the content pane
 * with another type makes that cast fail with a ClassCastException.
 */
package mpi.bc;

import java.awt.AWTException;
import java.awt.Color;
import java.awt.Component;

import javax.swing.BorderFactory;
import javax.swing.JFrame;

/** A Frame and GridBagLayout, necessary to extend functionality of JFrame */
class GBJFrame extends JFrame 
{
  GBJFrame() 
  {
    if (Browser.debug)
      System.out.println ("GBJFrame:constructor: Entering");

    setContentPane (new GBJPanel());
    ((GBJPanel) getContentPane()).setBorder(BorderFactory.createLineBorder(Color.red));
  }
  
  GBJFrame(String title) 
  {
    super(title);

    if (Browser.debug)
      System.out.println ("GBJFrame:constructor(String): Entering "+title);

    setContentPane (new GBJPanel());
    ((GBJPanel) getContentPane()).setBorder(BorderFactory.createLineBorder(Color.red));
  }
  
  public void addComponent (Component c, int row, int column,
                            int width, int height, int fill, int anchor, 
                            int xweight, int yweight)
    throws AWTException       
  {
    ((GBJPanel) getContentPane()).addComponent(c,  row, column,
        width, height, fill, anchor, 
        xweight, yweight);                        
  }
}
