package mpi.eudico.util;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Cursor;
import java.awt.Graphics;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionListener;

/**
 * Mouse drag handler
 *
 */
public class MouseDragHandler
    extends MouseAdapter
    implements MouseMotionListener {
    private Container container;
    private Component toDrag;
    private int originX;
    private int originY;
    private int offsetX;
    private int offsetY;
    private int width;
    private int height;

    /**
     * Creates a new MouseDragHandler object
     *
     * @param container the container in which to handle the drags
     */
    public MouseDragHandler(Container container) {
        // The handler registers itself, so constructing it is all that is needed to enable
        // dragging.
        this.container = container;
        this.container.addMouseListener(this);
        this.container.addMouseMotionListener(this);
    }

    /**
     * Draws the drag rectangle at the current mouse position.
     *
     * @param e the mouse event
     */
    public void mouseDragged(MouseEvent e) {
        container.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));

        // Get graphics of the container to draw on.
        Graphics g = container.getGraphics();

        if (g != null) {
            // Get background color of the container.
            Color background = container.getBackground();

            // If you don't set graphics context to
            // XOR mode, the result will look strange.
            g.setXORMode(background);

            // Remove old rect if we have it.
            if (originX != -1) {
                // Drawing the same rectangle again in XOR mode restores the pixels, which erases
                // the previous one.
                g.drawRect(originX, originY, width, height);
            }

            // Draw new rect and set new origin.
            originX = (e.getX() - offsetX);
            originY = (e.getY() - offsetY);
            g.drawRect(originX, originY, width, height);
            g.dispose();
        }
    }

    /**
     * Does nothing.
     *
     * @param e the mouse event
     */
    public void mouseMoved(MouseEvent e) {
    }

    /**
     * Picks up the component under the mouse to drag.
     *
     * @param e the mouse event
     */
    public void mousePressed(MouseEvent e) {
        // Pick up the component to drag.
        toDrag = container.getComponentAt(e.getX(), e.getY());
        // -1 marks that no rectangle has been drawn yet for this press.
        originX = -1;

        // Calculate offsets to position drag rect.
        offsetX = (e.getX() - toDrag.getX());
        // Keeps the rectangle at the same spot relative to the pointer: pressing at (50,30) on a
        // component at (40,20) gives an offset of (10,10).
        offsetY = (e.getY() - toDrag.getY());

        // Get rect size and subtract insets.
        width = (toDrag.getWidth() - 8);
        // The rectangle is 8 pixels smaller than the component in each direction, e.g. 100x40
        // gives 92x32.
        height = (toDrag.getHeight() - 8);
    }

    /**
     * Erases the drag rectangle and moves the dragged component to the
     * position of the component under the mouse.
     *
     * @param e the mouse event
     */
    public void mouseReleased(MouseEvent e) {
        // Erase drag rect.
        if (originX != -1) {
            Graphics g = container.getGraphics();

            if (g != null) {
                g.setXORMode(container.getBackground());
                g.drawRect(originX, originY, width, height);
                g.dispose();
            }
        }

        // get target component and do move.
        Component target = container.getComponentAt(e.getX(), e.getY());

        if ((toDrag != null) && (toDrag != container) && (target != null)) {
            // Dropping onto the dragged component itself, or where no component is found, changes
            // nothing. A press beside the components picks up the container, which is not moved.
            if (!toDrag.equals(target)) {
                Component[] components = container.getComponents();

                for (int i = 0; i < components.length; i++) {
                    if (target.equals(components[i])) {
                        container.remove(toDrag);
                        // The dragged component takes the target's index after removal. In
                        // [A,B,C], dragging A onto C gives [B,C,A]; dragging C onto A gives
                        // [C,A,B].
                        container.add(toDrag, i);
                        // Validate re-runs the layout so the new order becomes visible.
                        container.validate();

                        break;
                    }
                }
            }
        }

        container.setCursor(Cursor.getDefaultCursor());
    }
}
