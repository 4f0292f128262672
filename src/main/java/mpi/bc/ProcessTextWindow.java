/*
 * Text window that runs its title as a command line on a background thread and appends the
 * command's combined output as it arrives. Closing sets a flag and kills the process under the
 * window's lock, so a close that comes before the process has started still stops it.
 */
package mpi.bc;

import java.io.IOException;
import java.io.InputStream;

class ProcessTextWindow extends DismissableTextWindow implements Runnable
{
    private String _command = null;
    private Process process = null;
    private Thread th;
    private InputStream in = null;
    private boolean closed = false;

    public ProcessTextWindow(String title, int width, int height)
    {   super(title,width,height);
	if(Browser.debug)
	    System.out.println("ProcessTextWindow; "
			       + title + " " + _command);
	// the title is the command line that gets run
	_command = new String(title);
	// The thread starts only after _command is set, so run always sees the command.
	th = new Thread(this);
	th.start();
    }

    
    public void close()
    {
	if(Browser.debug) System.out.println("ProcessTextWindow; close");
	synchronized (this)
	    {
		closed = true;
		if (process != null)
		    {
			process.destroy();
		    }
	    }
	if (in != null)
	    {try {in.close();} catch (IOException e) { }
	    }
	super.close();
    }
    
    public void run()
    {
	try 
	    {
	    // The title is split on whitespace, so 'ls  -l /tmp' runs ls with two arguments and
	    // quoting is not interpreted. The closed flag is checked under the lock close uses, so a
	    // process started after close is destroyed at once.
	    synchronized (this)
		{
		// the error output is shown with the output, so neither pipe fills up
		process = new ProcessBuilder(_command.trim().split("\\s+")).redirectErrorStream(true).start();
		if (closed) process.destroy();
		}
	    in = process.getInputStream();
	    int c;
	    byte[] buffer = new byte[1024];
	    while ((c = in.read (buffer)) != -1)
		{
		// Each chunk is decoded separately with the platform charset.
		append(new String(buffer, 0, c));
		}
	    } 
	catch (IOException e)
	    { append("Error reading: ");
	    }
	// The stream is closed here even after a read error; close may also close it.
	if (in != null)
	    {try { in.close();} catch (IOException e){ }
	    }
    }
}
