package mpi.eudico.util;

import javax.swing.JOptionPane;

/**
 * Creates an error message dialog for a given exception
 *
 */
public class ExceptionMessage {

    /**
     * Creates an Exception message
     *
     * @param e exception
     * @param title dialog title
     */
    public ExceptionMessage(Exception e, String title){
        e.printStackTrace();
        // With no parent the dialog is centered on the screen, and the call blocks until it is
        // dismissed.
        JOptionPane.showMessageDialog(null,
                e.getMessage(),
                title,
            JOptionPane.ERROR_MESSAGE);
    }
}
