/*
 * Shares one event queue between postEvent and sendEvents: each post appends, then drains the
 * whole queue, either at once or through invokeLater. One drain may therefore deliver the events
 * of several posts, and a later scheduled drain may find nothing left.
 */
package mpi.eudico.client.tool.viewer;

import java.util.Vector;

import javax.media.ControllerEvent;
import javax.media.ControllerListener;
import javax.swing.SwingUtilities;

/**
 * Keeps the ControllerListeners of a controller and delivers its events to them, in order, on the
 * event thread, since the listeners are Swing viewers. An event posted on the event thread is
 * delivered at once, after those queued before it, so a Player that waits there for the event
 * goes on.
 */
public abstract class EventPostingBase {
    private Vector listeners = new Vector();
    private Vector eventQueue = new Vector();

    public void addControllerListener(ControllerListener listener) {
        // Registering twice still yields one delivery per event.
        if (!listeners.contains(listener)) {
            listeners.addElement(listener);
        }
    }

    public void removeControllerListener(ControllerListener listener) {
        listeners.removeElement(listener);
    }

    /**
     * Queues the event for every listener registered when it is delivered.
     *
     * @param event the event to post
     */
    protected void postEvent(ControllerEvent event) {
        eventQueue.addElement(event);
        if (SwingUtilities.isEventDispatchThread()) {
            sendEvents();
        } else {
            SwingUtilities.invokeLater(new Runnable() {
                public void run() {
                    sendEvents();
                }
            });
        }
    }

    /**
     * Sends the queued events on the event thread.
     */
    private void sendEvents() {
        while (!eventQueue.isEmpty()) {
            // Taking from the front keeps the posting order.
            ControllerEvent event = (ControllerEvent) eventQueue.remove(0);
            // A fresh snapshot per event lets listeners register or leave during delivery without
            // disturbing the loop.
            Object[] targets = listeners.toArray();
            for (int i = 0; i < targets.length; i++) {
                try {
                    ((ControllerListener) targets[i]).controllerUpdate(event);
                } catch (RuntimeException re) {
                    // A failing listener is printed, and the rest still receive the event.
                    re.printStackTrace();
                }
            }
        }
    }
}
