/*
 * Abstract thread that reacts to a CancelEvent by setting its cancelled flag, running the subclass
 * cancel hook, then starting a Terminator with itself, the delay and the interrupt flag. Delay
 * 5000 and interrupt true apply unless the three-argument constructor is used.
 */
package xes.javalib.thread;

import xes.javalib.window.event.CancelEvent;
import xes.javalib.window.event.CancelListener;
import xes.javalib.window.event.StatusBarProducer;

public abstract class CancellableThread extends Thread 
implements 
  CancelListener, 
  StatusBarProducer 
{

  private static final String SOURCE_CODE_VERSION = "$Revision: 1.3 $";

  private boolean cancelled;
  private long delay = 5000;
  private boolean interrupt = true;

  public CancellableThread() { super(); }
  public CancellableThread(Runnable r) { super(r); }
  public CancellableThread(Runnable r, long delay, boolean interrupt) {
     super(r);
     this.delay = delay;
     this.interrupt = interrupt;
  }

  public abstract void terminate();

  public boolean isCancelled() { return cancelled; };

  public void cancel(CancelEvent event) {
    // The flag is set before cancel runs, so isCancelled already returns true inside the hook; the
    // Terminator starts only after cancel returns.
    cancelled = true;
    cancel();

    Terminator terminator = new Terminator(this, delay, interrupt);
    terminator.start();

  }

  public abstract void cancel();

} // End class CancellableThread ----------------------------------------------
