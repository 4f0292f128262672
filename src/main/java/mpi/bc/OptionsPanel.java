/*
 * Options window with five radio buttons for the Browser's static flags, each preset from its
 * current value. The selections are written back to those flags only on demand. Ok applies and
 * closes, Apply applies and stays open, and Cancel closes without writing anything. The buttons
 * are independent toggles rather than a group, so any combination of flags can be chosen.
 */
package mpi.bc;

import java.awt.GridBagConstraints;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JRadioButton;

class OptionsPanel extends GBJFrame implements ActionListener 
{
    public boolean expandAll = false;
    private BrowseTool _browsetool;

    OptionsPanel (BrowseTool theBrowseTool)
    { super("Browser Options");
    _browsetool = theBrowseTool;
    JButton ok_b = new JButton("Ok"); ok_b.setActionCommand("Ok");
    ok_b.addActionListener(this);
    JButton cancel_b = new JButton("Cancel"); cancel_b.setActionCommand("Cancel");
    cancel_b.addActionListener(this);
    JButton apply_b = new JButton("Apply"); apply_b.setActionCommand("Apply");
    apply_b.addActionListener(this);

    // Each button starts from the current Browser flag, so reopening the window shows the last
    // applied state.
    expandAll_button = new JRadioButton("Expand All", Browser.expandAll );
    validate_button = new JRadioButton("Use Validating Parser", Browser.useValidatingParser );
    noPrune_button = new JRadioButton("No Pruning", Browser.noPrune );
    pruneXML_button = new JRadioButton("Prune XML files", Browser.pruneXML );
    bclrMode_button = new JRadioButton("Browsable Corpus Mode", Browser.bclrMode );

    try { // The grid is:
        // (row 0) Expand All
        // (row 1) No Pruning
        // (row 2) Prune XML files
        // (row 3) Browsable Corpus Mode
        // (row 4) Use Validating Parser
        // (row 5) Ok/Apply/Cancel
        addComponent(expandAll_button, 0, 0, 3, 1,
                     GridBagConstraints.NONE, GridBagConstraints.WEST,
                     1, 0);
        addComponent(noPrune_button, 0, 1, 3, 1,
                    GridBagConstraints.NONE, GridBagConstraints.WEST,
                    1, 0);
        addComponent(pruneXML_button, 0, 2, 3, 1,
                    GridBagConstraints.NONE, GridBagConstraints.WEST,
                    1, 0);
        addComponent(bclrMode_button, 0, 3, 3, 1,
                    GridBagConstraints.NONE, GridBagConstraints.WEST,
                    1, 0);
        addComponent(validate_button, 0, 4, 3, 1,
                    GridBagConstraints.NONE, GridBagConstraints.WEST,
                    1, 0);
        addComponent(ok_b, 0, 5, 1, 1,
                    GridBagConstraints.NONE, GridBagConstraints.WEST,
                    1, 0);
        addComponent(apply_b, 1, 5, 1, 1,
                    GridBagConstraints.NONE, GridBagConstraints.WEST,
                    1, 0);
        addComponent(cancel_b, 2, 5, 1, 1,
                    GridBagConstraints.NONE, GridBagConstraints.WEST,
                    1, 0);
      } catch (Exception e) {e.printStackTrace();}    
    setSize(400,400);
    // The window shows itself from the constructor, so creating an OptionsPanel is enough to
    // display it.
    show();
    }

    public void actionPerformed(ActionEvent e) 
    { if (Browser.debug)
      System.out.println( new StringBuffer ("Innerclass; Command: ")
                          .append(e.getActionCommand()).toString() );
    // The three commands are tested one after another without else, but each event matches at most
    // one of them.
    if ( e.getActionCommand().equals("Ok") ) 
        { if(Browser.debug) System.out.println( "Ok" );
        // apply runs before close, so Ok keeps the choices made in the window.
        apply();
        close();
        }
    if ( e.getActionCommand().equals("Apply") ) 
        { if(Browser.debug) System.out.println( "Apply" );
        apply();
        }
    if ( e.getActionCommand().equals("Cancel") ) 
        { if (Browser.debug) System.out.println( "Cancel" );
        close();
        }
    }  


    /**
     * Copies each button state into the matching static Browser field; nothing is written until Ok
     * or Apply, so Cancel leaves every flag as it was.
     */
    public void apply()
    {   Browser.expandAll = expandAll_button.isSelected();
	Browser.noPrune = noPrune_button.isSelected();
	Browser.pruneXML = pruneXML_button.isSelected();
	Browser.bclrMode = bclrMode_button.isSelected();
	Browser.useValidatingParser = validate_button.isSelected();
    } 

    /**
     * Only disposes the window; the flags keep whatever was last applied.
     */
    public void close()
    {   this.dispose();
    }

    JLabel title_label;
    JRadioButton expandAll_button;
    JRadioButton noPrune_button;
    JRadioButton pruneXML_button;
    JRadioButton bclrMode_button;
    JRadioButton validate_button;

}
