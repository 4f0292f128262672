package mpi.eudico.client.tool.viewer;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.IOException;
import java.net.URL;
import java.util.Observable;

import javax.media.Controller;
import javax.media.ControllerEvent;
import javax.media.ControllerListener;
import javax.media.IncompatibleTimeBaseException;
import javax.media.Manager;
import javax.media.NoPlayerException;
import javax.media.Player;
import javax.media.RealizeCompleteEvent;
import javax.media.StartEvent;
import javax.media.StopAtTimeEvent;
import javax.media.Time;
import javax.swing.Box;
import javax.swing.JButton;

import mpi.eudico.protocol.util.WebDataSource;

/**
 * Wraps one JMF Player for one media URL. A selection change stops the player and seeks to the
 * selection's begin.
 */
public class VideoPlayer
	implements SelectionController, SelectionListener, ControllerListener {
    
    private URL mediaURL;
    private WebDataSource webDataSource;
    private Box controlComponent;
	private TranscriptionVideoWindow playerFrame;
	private Player player; 
	private volatile boolean realized;
	private volatile boolean started;
	private long selectionBegin, selectionEnd;
	
	/**
	 * Constructor.
	 * @param mediaURL the URL of the video to be loaded
	 * @param playerFrame the window that shows this player
	 */
	public VideoPlayer(URL mediaURL, 
					   TranscriptionVideoWindow playerFrame)
	       throws NoPlayerException, IOException {
	    
	    this.mediaURL = mediaURL;
		this.playerFrame = playerFrame;
		
        // Non-file URLs are read through a WebDataSource. It is kept so close and deallocate can
        // close it.
        if (mediaURL.getProtocol().equals("file")) {
		  player = Manager.createPlayer(mediaURL);	
        } else {
            webDataSource = new WebDataSource(mediaURL);
		    player = Manager.createPlayer(webDataSource);
        }
		    
		
		player.addControllerListener(this);
		this.realized = false;
	}
	
	public void addController(Controller newController)
		throws IncompatibleTimeBaseException {
		if (player != null) {
			player.addController(newController);
		} 
	} 
	
	public void close() {
		if (player != null) {
			player.close();
		    if (!mediaURL.getProtocol().equals("file")) {
		        webDataSource.close();
		    }
        }
	}
		
	/**
	 * The realized and started flags set here are what realize() and start() wait for.
	 */
	public synchronized void controllerUpdate(ControllerEvent evt) {
		if (player == null) return;

		// React to internal events
		if (evt instanceof StopAtTimeEvent) {
			// Clears the stop time after the player stops there, so later playback is not cut off
			// at the same point.
			setStopTime(Controller.RESET);
		} 
		
		if (evt instanceof RealizeCompleteEvent) {
			realized = true;
		}

		if (evt instanceof StartEvent) {
			started = true;
		}
	}
	
	public void deallocate() {
		if (player != null) {
			player.stop();
			if (!mediaURL.getProtocol().equals("file")) {
			    webDataSource.close();
			}
			
			player.deallocate();
		} 
	}
		
	/**
	 * The control panel of JMF calls Component.getPeer, which Java no longer has, and fails as
	 * soon as it is added to a window; so a box with play and pause buttons is made instead.
	 */
	public Component getControlComponent() {
		if (controlComponent == null) {
			controlComponent = Box.createHorizontalBox();
			JButton button = new JButton("Play");
			button.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					player.start();
				}
			});
			controlComponent.add(button);
			button = new JButton("Pause");
			button.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					player.stop();
				}
			});
			controlComponent.add(button);
		}
		return controlComponent;
	}
	
	/** 
	  * Returns the duration of the media.
	  */
	public Time getDuration() {
		return player.getDuration();
	}
			
	public Time getMediaTime() {
		return player.getMediaTime();
	}
	
	public int getState() {
		return player.getState();
	}
	
	public Component getVisualComponent() {
		return player.getVisualComponent();
	}
	
	public boolean isRealized() {
		return this.realized;
	}
	
	public void prefetch() {
		player.prefetch();
	}
	
	/**
	 * Blocks the caller, polling every 50 ms, until RealizeCompleteEvent arrives. An interrupt is
	 * printed and the wait continues.
	 */
	public void realize() {
		if (player != null) {
			player.realize();
			
			while (!this.realized) {
				try {
					Thread.currentThread().sleep(50);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
		}
	}

	public void removeController(Controller oldController) {
		if (player != null) {
			player.removeController(oldController);
		}
	}
	
	public void setMediaTime(Time mediaTime) {
		if (player != null) {
			player.setMediaTime(mediaTime);
		}
	}
	
	public void setSelection(long begin, long end, boolean refresh) {
		playerFrame.getDisplayState().getSelection().setSelection(begin,end);
	}
	
	public void setStopTime(Time time) {
		if (player != null) {
			player.setStopTime(time);
		}
	}
	
	/**
	 * Returns only once the player has posted its StartEvent, polling every 50 ms; it may have
	 * stopped again by then.
	 */
	public void start() {
		if (player != null) {
			started = false;
			player.start();
			
			while (!started) {
				try {
					Thread.currentThread().sleep(50);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
		}
	}
	
	/**
	 * Returns only once the player has left Started.
	 */
	public void stop() {
		if (player != null) {
			player.stop();
			while (player.getState() == Controller.Started) {
				try {
					Thread.currentThread().sleep(50);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
		}
	}
		
	
	/** 
	  * Listens to Observable object. Checks if observable is a 
	  * Selection. If so, it calls the updateSelection method.
	  */
	public void update(Observable observable, Object object) {
		if (observable instanceof Selection) {
			updateSelection((Selection) observable);
		}
	}
		
	/** 
	  * When the selection has changed, stops the player, moves it to the
	  * begin of the selection and prefetches.
	  */
	public void updateSelection(Selection selection) {
		// Repeated notifications with an unchanged selection cause no stop or seek. Times are in
		// milliseconds: 1500 becomes Time(1.5) seconds.
		if (selection.getBeginTime() != selectionBegin 
			|| selection.getEndTime() != selectionEnd) {
		
			stop();
			setMediaTime(new Time((double) selection.getBeginTime()/1000d));		
			selectionBegin = selection.getBeginTime();
			selectionEnd = selection.getEndTime();
			player.prefetch();

		}

	}
}
