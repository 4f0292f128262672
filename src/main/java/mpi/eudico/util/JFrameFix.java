package mpi.eudico.util;

import java.awt.Panel;

import javax.swing.JFrame;
import javax.swing.JRootPane;

/**
 * A fix for a Swing bug.
 *
 */
public class JFrameFix extends JFrame {
    Panel zorderPanel;

    /**
     * Creates a new JFrameFix object
     */
    public JFrameFix() {
        super();
    }

    /**
     * Creates a new JFrameFix object
     *
     * @param title frame title
     */
    public JFrameFix(String title) {
        super(title);
    }

    /**
     * Applies o fix for a bug in handling the z-order.
     *
     * @param root the RootPane
     *
     * @see javax.swing.JFrame#setRootPane(javax.swing.JRootPane)
     */
    protected void setRootPane(JRootPane root) {
        // The JFrame constructor calls setRootPane before this class's fields are set, so the
        // panel is created here on first call; a field initializer would reset it to null
        // afterwards.
        if (zorderPanel == null) {
            zorderPanel = new java.awt.Panel();
            zorderPanel.setLayout(new java.awt.BorderLayout());

            boolean checkingEnabled = isRootPaneCheckingEnabled();

            try {
                // With checking off, add places the panel on the frame itself instead of in the
                // content pane; finally restores the previous setting.
                this.setRootPaneCheckingEnabled(false);
                this.add(zorderPanel, java.awt.BorderLayout.CENTER);
            } finally {
                this.setRootPaneCheckingEnabled(checkingEnabled);
            }
        }

        if ((this.rootPane != null) && (zorderPanel != null)) {
            zorderPanel.remove(this.rootPane);
        }

        this.rootPane = root;

        if (this.rootPane != null) {
            zorderPanel.add(this.rootPane, java.awt.BorderLayout.CENTER);
        }
    }
}
