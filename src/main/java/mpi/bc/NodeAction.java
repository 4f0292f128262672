/*
 * Holds a named command with its arguments and an optional Action whose result takes the place of
 * the first argument when it is read.
 */
package mpi.bc;

/**
 * A NodeAction specifies by which means (command)
 * information about a node can be accessed. 
 * This usually refers to files or texts or other sources.
 * 
 */
public class NodeAction 
{
    public String name;
    // command in a form recognized/available on the system
    public String command;
    // list of additional arguments (links, files, environment variables,
    // names ...
    public Object[] args;

    public NodeAction(String name, String command, Object[] args)
    {   this(name,command,args,null);
    }

    public NodeAction(String name, String command, Object[] args, Action action)
    {   this.name = name;
	this.command = command;
	this. args = args;
	this.action = action;
    }

    public Object getArg(int i)
    {
	// When an action is set, index 0 runs it on every call, so the value is computed on demand and
	// args may be null; other indexes read args directly.
	if (i == 0 && this.action != null)
	    return this.action.execute();
	else
	    return args[i];
    }

    public Action action = null;
    
}
