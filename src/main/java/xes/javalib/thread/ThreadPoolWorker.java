/*
 * Each worker owns one thread that loops until stopRequest() clears its flag, announcing each
 * return to idle to a static listener. Callers take an idle worker from the shared queue and call
 * process() to feed it. With the db flag the thread is a CancellableDBThread, which lets cancel()
 * forward cancel events to it.
 */
package xes.javalib.thread;

import xes.javalib.window.event.CancelEvent;

// This class represents a pool worker thread.  It takes work from its
// handoff box, runs it and then puts itself back on the idle queue
// ready for more work.
public class ThreadPoolWorker {
    
    private static final String SOURCE_CODE_VERSION =
        "$Revision: 1.4 $";

    /**
     * Shared counter for worker IDs, read and incremented only through the synchronized
     * getNextWorkerID().
     */
    private static int nextWorkerID = 0;
    private static long joinDelay = 0;

    private static ThreadPoolListener tpl = null;
    public static String newIdleWorker = "NewIdleWorker";

    /**
     * Volatile so the flag cleared by stopRequest() on another thread is seen by the worker loop.
     */
    private volatile boolean noStopRequested;
    
    private boolean cancellable = false;
    /**
     * Any non-null value of the app.spew system property turns on trace output.
     */
    private String spew = System.getProperty("app.spew");
    private ObjectFIFO idleWorkers;
    private int workerID;
    private ObjectFIFO handoffBox;
    private Thread internalThread;
    private Runnable externalRunnable;
    private Runnable internalRunnable;

    public ThreadPoolWorker(ObjectFIFO idleWorkers) {
        this.idleWorkers = idleWorkers;
        workerID = getNextWorkerID();
        handoffBox = new ObjectFIFO(1); // Used as a safe communication pipe
        noStopRequested = true;

        internalRunnable =  new Runnable() {
          public void run() {
            try {
              runWork();
            } catch (Exception x) {
              // in case ANY exception slips through
              x.printStackTrace();
            }
          }
        };

        internalThread = new Thread(internalRunnable);
        internalThread.start();
    }

    public ThreadPoolWorker(ObjectFIFO idleWorkers, boolean db) {
        this.idleWorkers = idleWorkers;
        cancellable = db;
        workerID = getNextWorkerID();
        handoffBox = new ObjectFIFO(1); // Used as a safe communication pipe
        noStopRequested = true;

        internalRunnable =  new Runnable() {
          public void run() {
            try {
              runWork();
            } catch (Exception x) {
              // in case ANY exception slips through
              x.printStackTrace();
            }
          }
        };

        // The cancellable thread receives this worker and the static joinDelay rather than
        // internalRunnable, so internalRunnable is built but not handed to a thread in this
        // branch.
        if (db) {
          internalThread = new CancellableDBThread(this, joinDelay, false);
        } else {
          internalThread = new Thread(internalRunnable);
        }
        
        internalThread.start();
    }

    /**
     * Synchronized on the class so workers built concurrently get distinct IDs: 0 for the first, 1
     * for the second, and so on.
     */
    public static synchronized int getNextWorkerID() { 
      return nextWorkerID++;
    }
    
    // Hands a task over to this worker.

    public void process(Runnable target) throws InterruptedException {
        // The task is recorded before the handoff so getExternal() and isCancelled() can see it;
        // it stays recorded after it finishes until the next process() call.
        externalRunnable = target;
        handoffBox.add(externalRunnable);
    }
   
    private void runWork() {
        while (noStopRequested) {
            try {
                if (spew != null) System.out.println(
                  "workerID=" + workerID + ", ready for work"
                );
                // Re-registering as idle at the start of every pass means a worker is offered to
                // callers again only after its previous task has returned.
                idleWorkers.add(this);
                if (tpl != null && tpl instanceof ThreadPoolListener) tpl.exit(newIdleWorker);
    
                Runnable r = (Runnable) handoffBox.remove();

                if (spew != null) System.out.println(
                  "workerID=" + workerID + 
                  ", starting execution of new Runnable: "+r
                );

                runIt(r);

            } catch (InterruptedException x) {
                // Restores the interrupt flag; if stopRequest() caused the interrupt,
                // noStopRequested is now false and the loop ends.
                Thread.currentThread().interrupt();  // re-assert
            }
        }
    } // runWork method
     
    private void runIt(Runnable r) {
        // Exceptions from the task are printed and swallowed so one failing task does not end the
        // worker loop.
        try {
            r.run();
        } catch (Exception runex) {
            if (spew != null) System.err.println(
                "Uncaught exception fell through from run()"
            );
            runex.printStackTrace();

        } finally {
            // Clearing the flag stops an interrupt aimed at the finished task from interrupting
            // the worker's next wait for work.
            Thread.interrupted();  // clears interrupted status!
        }
    } // runIt method

    public void stopRequest() {
        if (spew != null) System.out.println(
          "workerID=" + workerID + ", stopRequest() received."
        );
        // The flag is cleared before the interrupt so the interrupted loop finds it false on its
        // next check.
        noStopRequested=false;
        internalThread.interrupt();
    }
    
    public boolean isAlive() {
        return internalThread.isAlive(); 
    }

    public synchronized void cancel(CancelEvent event) {
      // Only a worker built with db true has a CancellableDBThread, so for others cancel events
      // are ignored.
      if (internalThread instanceof CancellableDBThread) {
        if (spew != null) {
          System.out.println("!!!! GOT CANCELLABLE DB THREAD !!!!");  
        }
        ((CancellableDBThread)internalThread).cancel(event);
      }
    }

    public synchronized Runnable getInternal() {
      return internalRunnable;
    }

    public synchronized Runnable getExternal() {
      return externalRunnable;
    }

    public boolean isCancelled() {
      // True only when the most recently handed-over task is a CancellableDBRunnable that reports
      // itself cancelled.
      if (externalRunnable != null) {
        if (externalRunnable instanceof CancellableDBRunnable) {
          return (((CancellableDBRunnable)externalRunnable).isCancelled());
        } else {
          return false;
        }
      } else {
        return false;
      }
    }

    /**
     * The listener is static, so one listener serves every worker in the process.
     */
    public static void setThreadPoolListener(ThreadPoolListener listener) {
      tpl = listener;
    }

    public static ThreadPoolListener getThreadPoolListener() {
      return tpl;
    }



}
