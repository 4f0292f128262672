package mpi.eudico.util;

/**
 * An attempt to run a perl interpreter ein a separate thread.
 *
 */
public class JPerl {
    JPerlOutputHandler handler;

    /**
     * Loads the native perl library.
     */
    static {
        try {
            // A missing library is only printed; runPerl then throws UnsatisfiedLinkError when it
            // is called.
            System.loadLibrary("jperl");
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    /**
     * Creates a new JPerl object
     *
     * @param handler handler
     */
    public JPerl(JPerlOutputHandler handler) {
        System.out.println("NOT YET IMPLEMENTED");
    }

    // passes output of the native interpreter on to the handler
    private void jPrint(String string) {
        handler.jPrint(string);
    }

    /**
     * Executes the script in a new perl thread.
     *
     * @param script the perl script
     */
    public void run(String script) {
        // Returns at once; the script runs on its own thread, started in the PerlThread
        // constructor.
        new PerlThread(script);
    }

    private native void runPerl(String script);

    private class PerlThread implements Runnable {
        private String script;

        /**
         * Creates a new PerlThread instance
         *
         * @param script the perl script
         */
        public PerlThread(String script) {
            this.script = script;
            // Starting from the constructor means each PerlThread runs its script exactly once.
            new Thread(this).start();
        }

        /**
         * Runs the script in the native interpreter.
         */
        public void run() {
            runPerl(script);
        }
    }
}
