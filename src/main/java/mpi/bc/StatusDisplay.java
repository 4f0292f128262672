/*
 * Callback for showing messages, with status text and error text kept separate.
 */
package mpi.bc;

public interface StatusDisplay {
  public void showstatus(String msg);

  public void showerror(String msg);
}
