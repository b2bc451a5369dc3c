/*
 * Escalates the shutdown of a CancellableThread: it waits up to joinDelay milliseconds (5000 by
 * default) for it to finish, then, while it is still alive, optionally interrupts it, calls
 * terminate(), and finally drops it to minimum priority.
 */
package xes.javalib.thread;

class Terminator extends Thread {
  private CancellableThread thread = null;
  private long joinDelay = 5000;
  private boolean interrupt = true;

  public Terminator(CancellableThread thread) {
    this.thread = thread;
  }

  public Terminator(CancellableThread thread, long joinDelay, boolean interrupt) {
    this.thread = thread;
    this.joinDelay = joinDelay;
    this.interrupt = interrupt;
  }

  public void run() {
    try {
      if (joinDelay > 0) {
        thread.join(joinDelay);
      }

      if (thread.isAlive()) {
        if (interrupt) {
          thread.interrupt();
        }

        if (thread.isAlive()) {
          thread.terminate();
        }

        if (thread.isAlive()) {
          thread.setPriority(MIN_PRIORITY);
        }

      }

    } catch (InterruptedException iex) {
      // If this thread is itself interrupted during the join, the interrupt step is skipped and it
      // goes straight to terminate and lowering priority.
      if (thread.isAlive()) {
        thread.terminate();
      }

      if (thread.isAlive()) {
        thread.setPriority(MIN_PRIORITY);
      }
    }
  } // End run() --------------------------------------------------------------

} // End class Terminator ------------------------------------------------------
