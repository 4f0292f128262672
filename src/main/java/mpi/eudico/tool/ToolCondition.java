package mpi.eudico.tool;

import java.io.Serializable;

/**
 * Some tools need tool specific preconditions (in case some resources and/or other
 * data is demanded). An example of resources could be java3d, or tcl nativ
 * code like SceneChange. Example of data can be a span in a media file instead
 * of some annotations.
 *
 */
public class ToolCondition implements Serializable {
    /**
     * Condition numbers given to the constructor and returned by whichCondition. The class is
     * Serializable so a condition can be passed to checkToolCondition over RMI.
     */
    public static int MEDIA_AVAILABLE = 1;
    public static int SPAN_AVAILABLE = 2;
    private int conditionNumber;

    /**
     * Creates a new ToolCondition object
     *
     * @param condition the condition number
     */
    public ToolCondition(int condition) {
        this.conditionNumber = condition;
    }

    /**
     * Returns an int that represents this condition.
     *
     * @return int representing this condition
     */
    public int whichCondition() {
        return conditionNumber;
    }
}
