package mpi.eudico.util;

/**
 * Receives the output of a JPerl interpreter.
 */
public interface JPerlOutputHandler {
    /**
     * Called for each string that perl prints.
     *
     * @param string the printed string
     */
    public void jPrint(String string);
}
