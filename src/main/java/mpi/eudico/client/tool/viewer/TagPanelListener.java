package mpi.eudico.client.tool.viewer;

/**
 * Listens to the tag panels of a viewer.
 */
public interface TagPanelListener {
    /**
     * Called for a tag shown in a panel.
     *
     * @param tag the tag value
     * @param mouseClickCount true for a click on the panel
     */
    public void update(String tag, boolean mouseClickCount);
}
