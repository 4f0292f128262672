package mpi.eudico.client.tool.viewer;

import java.util.Vector;

import javax.media.ControllerEvent;
import javax.media.ControllerListener;

/**
 * Keeps the ControllerListeners of a controller and delivers its events to them. As with the JMF
 * controllers, events are delivered in order on a separate thread, so a listener may call back
 * into the controller that posted the event.
 */
public abstract class EventPostingBase {
    private Vector listeners = new Vector();
    private Vector eventQueue = new Vector();
    private Thread sendThread;

    public void addControllerListener(ControllerListener listener) {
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
        synchronized (eventQueue) {
            eventQueue.addElement(event);
            if (sendThread == null) {
                sendThread = new Thread(new EventSender(), "EventPostingBase sender");
                sendThread.setDaemon(true);
                sendThread.start();
            }
            eventQueue.notifyAll();
        }
    }

    /**
     * Sends the queued events; ends after one second without events and is started again by the
     * next postEvent.
     */
    private class EventSender implements Runnable {
        public void run() {
            while (true) {
                ControllerEvent event;
                synchronized (eventQueue) {
                    if (eventQueue.isEmpty()) {
                        try {
                            eventQueue.wait(1000);
                        } catch (InterruptedException ie) {
                        }
                    }
                    if (eventQueue.isEmpty()) {
                        sendThread = null;
                        return;
                    }
                    event = (ControllerEvent) eventQueue.remove(0);
                }

                Object[] targets = listeners.toArray();
                for (int i = 0; i < targets.length; i++) {
                    try {
                        ((ControllerListener) targets[i]).controllerUpdate(event);
                    } catch (RuntimeException re) {
                        re.printStackTrace();
                    }
                }
            }
        }
    }
}
