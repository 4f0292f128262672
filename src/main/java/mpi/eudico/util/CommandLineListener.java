package mpi.eudico.util;

/**
 * Interface to get notified about any string sent to stdout or stderr.
 *
 */
public interface CommandLineListener {
    /**
     * To monitor what is on stdout.
     * Please Note: This method can be called in possibly different
     * threads so non-thread safe objects can only consult this data. If
     * you want to save the data on a non-thread safe object make sure
     * you sync it to it's thread.
     *
     * @param data String
     */
    public void stdOut(String data);

    /**
     * To monitor what is on stderr.
     * Please Note: This method can be called in possibly different
     * threads so non-thread safe objects can only consult this data. If
     * you want to save the data on a non-thread safe object make sure
     * you sync it to it's thread.
     *
     * @param data String
     */
    public void stdErr(String data);
}
