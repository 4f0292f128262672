package mpi.eudico.util;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.InputStreamReader;

/**
 * A class to keep things easy in launching a bash (or command prompt) command.
 *
 */
public class CommandLine {
    private Process process;
    private volatile boolean processIsRunning;
    private DataOutputStream stdIn;
    private BufferedReader stdOut;
    private BufferedReader stdErr;

    /** the object that listens to the output of this process */
    private CommandLineListener listener;

    /**
     * Creates an instance.
     */
    public CommandLine() {
    }

    /**
     * Kills the process if it's running.
     */
    public void destroy() {
        if (process != null) {
            process.destroy();
        }
    }

    /**
     * Checks whether the std and err out buffers are empty.
     *
     * @return boolean indicating if both streams are empty
     */
    public boolean emptyBuffers() {
        boolean emptied = false;

        try {
            // Before exec the readers are null; the resulting exception is caught and false is
            // returned.
            if (!stdOut.ready() && !stdErr.ready()) {
                emptied = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return emptied;
    }

    /**
     * Launches the given command.
     *
     * @param command the command line that gets executed
     */
    public void exec(final String command) {
        try {
            // Runtime.exec(String) splits the command on whitespace and runs no shell, so pipes,
            // redirects and quoting are not interpreted.
            process = Runtime.getRuntime().exec(command);
            // Set before the threads start, because OutputDispatcher loops only while this is
            // true.
            processIsRunning = true;

            // to read from stdOut
            stdOut = new BufferedReader(new InputStreamReader(
                        process.getInputStream()));

            // to read from stdErr
            stdErr = new BufferedReader(new InputStreamReader(
                        process.getErrorStream()));

            // to write to stdIn
            stdIn =
                new DataOutputStream(process.getOutputStream());

            // One thread forwards output lines to the listener; the other clears processIsRunning
            // once the process has exited and its output is drained.
            new Thread(new OutputDispatcher()).start();
            new Thread(new ProcessWatcher()).start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns a boolean indicating if the process is still running.
     *
     * @return boolean indicating if the process is still running
     */
    public boolean isRunning() {
        return processIsRunning;
    }

    /**
     * Sets the commandlinelistener. The commandline class accepts only 1
     * listener.
     *
     * @param commandLineListener CommandLineListener
     */
    public void setCommandLineListener(CommandLineListener commandLineListener) {
        this.listener = commandLineListener;
    }

    /**
     * Writes something to the processes' input stream.
     *
     * @param message String
     */
    public void stdIn(String message) {
        try {
            // The newline lets line-reading programs take each message as one line. writeBytes
            // keeps only the low byte of each char.
            stdIn.writeBytes(message + "\n");
            stdIn.flush();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private class OutputDispatcher implements Runnable {
        private String line;

        /**
         * Sends data to the listener as long as the process is running.
         */
        public void run() {
            try {
                // Lines are read only when ready() says so, so readLine does not block and the
                // loop can see processIsRunning change. Stdout is served before stderr. Without a
                // listener the lines are read and dropped, so the buffers empty.
                while (processIsRunning) {
                    if (stdOut.ready() &&
                            ((line = stdOut.readLine()) != null) && (listener != null)) {
                        listener.stdOut(line);
                    } else if (stdErr.ready() &&
                            ((line = stdErr.readLine()) != null) && (listener != null)) {
                        listener.stdErr(line);
                    } else {
                        Thread.currentThread().sleep(50);
                    }
                }

                // write the last off it
                while (stdOut.ready() || stdErr.ready()) {
                    if (stdOut.ready() &&
                            ((line = stdOut.readLine()) != null) && (listener != null)) {
                        listener.stdOut(line);
                    } else if (stdErr.ready() &&
                            ((line = stdErr.readLine()) != null) && (listener != null)) {
                        listener.stdErr(line);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Watches whether the process has disappeared.
     */
    private class ProcessWatcher implements Runnable {
        /**
         * Waits for the process to end and for its output to be read.
         */
        public void run() {
            try {
                // Blocks until the process exits, then waits until both readers are empty before
                // clearing processIsRunning, which ends the dispatcher's main loop.
                process.waitFor();

                // checks if there is data
                while (stdOut.ready() || stdErr.ready()) {
                    Thread.currentThread().sleep(50);
                }

                // now we know the process is dead
                processIsRunning = false;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
