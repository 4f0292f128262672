/*
 * Contract for an executable step whose execute call returns a String.
 */
package mpi.bc;

public interface Action {
    public String execute();
}
