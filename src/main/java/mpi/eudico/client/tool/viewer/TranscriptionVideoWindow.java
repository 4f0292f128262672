/*
 * Builds the media window around a VideoPlayer for the transcription's sound file. The player is
 * realized in the constructor and registered as a listener of the shared Selection. The player's
 * control component and a JMFPlayerTimeControl for the same player share a row at the bottom. An
 * empty one-column subtitle box is exposed through getSubtitleBox for others to fill. The video
 * component goes on top only when the player has one.
 */
package mpi.eudico.client.tool.viewer;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.GridLayout;
import java.net.URL;
import java.rmi.RemoteException;

import javax.swing.Box;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.WindowConstants;

import mpi.eudico.server.util.ServerConfiguration;

/**
 * The media window of a DisplayState: the video, if any, the subtitle box, the player's controls
 * and the time control. The media is MEDIASERVER_URLHEADER + transcription name + ".wav". The
 * player follows the shared Selection. The window closes with the display control.
 */
public class TranscriptionVideoWindow extends JFrame {
	private ViewerManager viewerManager;
	private VideoPlayer videoPlayer;
	private JMFPlayerTimeControl timeControl;
	private Container subtitleBox;

	/**
	 * Creates and realizes the player, so that controllers can be added to it.
	 */
	public TranscriptionVideoWindow(ViewerManager viewerManager) throws RemoteException {
		// The window is titled with the transcription's name.
		super(viewerManager.getDisplayState().getTranscription().getName());
		this.viewerManager = viewerManager;

		try {
			URL mediaURL = new URL(ServerConfiguration.MEDIASERVER_URLHEADER
				+ getDisplayState().getTranscription().getName() + ".wav");
			videoPlayer = new VideoPlayer(mediaURL, this);
			videoPlayer.realize();
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Registering the player with the Selection lets it follow every selection change made in
		// any viewer.
		getDisplayState().getSelection().addSelectionListener(videoPlayer);

		timeControl = new JMFPlayerTimeControl(videoPlayer);
		// Zero rows makes the grid grow one row per subtitle component added.
		subtitleBox = new JPanel(new GridLayout(0, 1));

		Box controlBox = Box.createHorizontalBox();
		Component control = videoPlayer.getControlComponent();
		if (control != null) {
			controlBox.add(control);
		}
		controlBox.add(timeControl);

		// An audio-only player such as one for a .wav file has no visual component, and
		// getVisualComponent then returns null.
		Component video = videoPlayer.getVisualComponent();
		if (video != null) {
			getContentPane().add(video, BorderLayout.NORTH);
		}
		getContentPane().add(subtitleBox, BorderLayout.CENTER);
		getContentPane().add(controlBox, BorderLayout.SOUTH);

		// The frame's close button has no effect on this window.
		setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
		pack();
		setVisible(true);
	}

	public DisplayState getDisplayState() {
		return viewerManager.getDisplayState();
	}

	public VideoPlayer getVideoPlayer() {
		return videoPlayer;
	}

	public JMFPlayerTimeControl getJMFPlayerTimeControl() {
		return timeControl;
	}

	public Container getSubtitleBox() {
		return subtitleBox;
	}
}
