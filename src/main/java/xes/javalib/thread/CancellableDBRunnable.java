/*
 * Abstract base for cancellable runnables whose event-driven cancel(CancelEvent) simply delegates
 * to the subclass's no-argument cancel().
 */
package xes.javalib.thread;

import xes.javalib.window.event.CancelEvent;

public abstract class CancellableDBRunnable implements CancellableRunnable  {

  public void cancel(CancelEvent ce) {
    this.cancel();
  }

  public abstract void cancel();
  public abstract String toString();
  public abstract boolean isCancelled();
   

} // End class CancellableDBRunnable ------------------------------------------
