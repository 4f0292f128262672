/*
 * Wraps a JPanel built with a GridBagLayout and adds each component with one call that fills a
 * fresh GridBagConstraints from its arguments.
 */
package mpi.bc;

import java.awt.AWTException;
import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.LayoutManager;

import javax.swing.JPanel;

/**
 * GridbagLayouted JPanel . Used to extend functionality of JPanel.
 *
 */
class GBJPanel extends JPanel 
{
  GBJPanel() 
  {
    super ( new GridBagLayout());
  }
  
  public void addComponent (Component component,  int row, int column,
      int width, int height, int fill ,   int anchor ,  int xweight, int yweight )
  throws java.awt.AWTException 
  {
    
    LayoutManager lm = getLayout();

    // Throws AWTException if setLayout has replaced the grid-bag layout since construction.
    if (!(lm instanceof GridBagLayout)) 
    {
      throw new AWTException("Invalid layout"+lm);
    }
    // init GridBagLayout constraints
    GridBagConstraints constraints = new GridBagConstraints();
    // The row argument sets gridx and column sets gridy, so addComponent(c, 0, 6, ...) places c at
    // x 0, y 6.
    constraints.gridx = row;
    constraints.gridy = column;
    constraints.gridwidth = width;
    constraints.gridheight = height;
    constraints.fill   = fill;
    constraints.anchor = anchor;
    constraints.ipadx = 5;
    constraints.ipady = 5;
    constraints.weightx    = xweight;
    constraints.weighty    = yweight;

    // Each component gets 5 pixels of internal padding and a 5-pixel inset on every side.
    constraints.insets = new Insets (5, 5, 5, 5); // leaves spaces around component

    ((GridBagLayout) lm).setConstraints (component, constraints);
    add(component);
  }
  
}
