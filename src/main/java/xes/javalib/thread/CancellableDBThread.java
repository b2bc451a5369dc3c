/*
 * Exposes a thread-pool worker as a cancellable thread: the thread runs the worker's internal
 * runnable, while cancel and terminate look at the worker's external runnable and act only when it
 * is a CancellableDBRunnable. Status-bar listener registration is accepted but ignored.
 */
package xes.javalib.thread;

import xes.javalib.window.event.StatusBarListener;

public class CancellableDBThread extends CancellableThread
  implements CancellableRunnable
{

  /**
   * Set only by the worker constructor; cancel and terminate dereference it, so they need an
   * instance built that way.
   */
  private ThreadPoolWorker tpw = null;

  CancellableDBThread() {
  }
  
  CancellableDBThread(ThreadPoolWorker worker, long delay, boolean interrupt) {
    super(worker.getInternal(), delay, interrupt);
    tpw = worker;
  }

  public void addStatusBarListener(StatusBarListener l) { }
  public void removeStatusBarListener(StatusBarListener l) { }

  public void cancel() {
    if (tpw.getExternal() != null) {
      if (tpw.getExternal() instanceof CancellableDBRunnable) {
        CancellableDBRunnable r = (CancellableDBRunnable) tpw.getExternal();
        // An external runnable that already reports cancelled is left alone, with no message and
        // no second cancel call.
        if (r.isCancelled()) {
          return;

        } else {
          System.out.println(
            "Cancelling:   " + tpw.getExternal().toString()
          );
          r.cancel();
        }
      }
    }

  } // End method cancel() -----------------------------------------------

  /**
   * Prints a message and calls finalize on this thread; any Throwable thrown by finalize is
   * swallowed, so terminate never propagates it.
   */
  public void terminate() {
    if (tpw.getExternal() != null) {
      if (tpw.getExternal() instanceof CancellableDBRunnable) {
        try {
          System.out.println(
            "Finalizing:   " + tpw.getExternal().toString()
          );
          this.finalize();

        } catch (Throwable e) {
          // Ignore on purpose
        }
      }
    }

  } // End method terminate() --------------------------------------------

} // End class CancellableDBThread --------------------------------------------
