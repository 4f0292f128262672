/*
 * Mirrors a player's media time in one label: the constructor shows the time at creation, and each
 * TimeLineEvent makes it re-read the player, not the event, and reformat the seconds; other
 * controller events leave the label alone.
 */
package mpi.eudico.client.tool.viewer;

import java.awt.FlowLayout;

import javax.media.ControllerEvent;
import javax.media.ControllerListener;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Shows the media time of a VideoPlayer as hh:mm:ss.mmm. It listens to a clock
 * TimeLineController and updates the display on each TimeLineEvent.
 */
public class JMFPlayerTimeControl extends JPanel implements ControllerListener {
    private VideoPlayer player;
    private JLabel timeLabel;

    /**
     * Creates a new JMFPlayerTimeControl.
     *
     * @param player the player whose media time is shown
     */
    public JMFPlayerTimeControl(VideoPlayer player) {
        this.player = player;
        setLayout(new FlowLayout(FlowLayout.LEFT));
        // Filled at once so the label is not blank before the first event.
        timeLabel = new JLabel(ViewerTools.toString(player.getMediaTime().getSeconds()));
        timeLabel.setFont(Constants.tagPanelLabelFont);
        add(timeLabel);
    }

    public void controllerUpdate(ControllerEvent ce) {
        if (ce instanceof TimeLineEvent) {
            timeLabel.setText(ViewerTools.toString(player.getMediaTime().getSeconds()));
        }
    }
}
