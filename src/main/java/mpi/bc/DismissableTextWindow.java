package mpi.bc;

import java.awt.GridBagConstraints;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

/**
 * A window showing text that can be closed with a dismiss button.
 *
 */
class DismissableTextWindow extends GBJFrame implements ActionListener {

  /** dismiss button */
  private JButton dismiss_button = new JButton ("Dismiss");
  
  /** not used */
  private JPanel _pannel;
  private JScrollPane _scrollpane;

  /** place to show the text */
  private JTextArea _textarea;

  /**
   * Constructor
   */
  DismissableTextWindow(String title, int width, int height)
  {
    super (title);

    dismiss_button.addActionListener(this);

    _pannel = new JPanel();
    _textarea = new JTextArea();

    _scrollpane = new JScrollPane (_textarea);

    try 
    {
      // The row argument becomes gridx and column becomes gridy. The text area takes all extra
      // space (weights 1, 1), and the button at gridy 6 sits below its 5-cell height.
      addComponent (_scrollpane,0, 0, 5 , 5, GridBagConstraints.BOTH,
	                GridBagConstraints.NORTH  ,1, 1);

      addComponent (dismiss_button,0, 6, 1 , 1, GridBagConstraints.NONE,
	                GridBagConstraints.SOUTH  ,0, 0);
    } 
    catch (Exception e) 
    {
      e.printStackTrace();
    }
    setSize (width, height);
    // The window shows as soon as it is built. Callers fill it afterwards with append or showtext.
    show();
  }

  // action listener always activated from button
  public void actionPerformed (ActionEvent ae)
  {
    if (Browser.debug)
      System.out.println("DismissableTextWindow; Command: " + 
          ae.getActionCommand());
      
    // Only the dismiss button is registered, and its label "Dismiss" is its action command.
    if (ae.getActionCommand().equals("Dismiss"))
    {
      if (Browser.debug)
	    System.out.println ("DismissableTextWindow; Dismiss ");

      close();
    }
  }

  /** append argument to existing text */
  void append (String text)
  {
    _textarea.append (text);
  }

  /**
   * Clears existing text
   */
  protected void clear() 
  {
    // Selecting everything and replacing it with an empty string empties the area.
    _textarea.selectAll();
    _textarea.replaceSelection("");
  }
  
  /**
   * Close this window
   */
  protected void close() 
  {
    if (Browser.debug)
      System.out.println ("DismissableTextWindow; close");
      
    this.dispose();
  }

  /** clear and then show text */
  void showtext (String text)
  {
    clear();
    _textarea.append (text);
  }
}
