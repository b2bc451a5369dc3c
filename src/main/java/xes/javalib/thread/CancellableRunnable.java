/*
 * Contract combining a runnable task with cancel-event listening and status-bar production, plus
 * thread-style start, terminate and liveness checks.
 */
package xes.javalib.thread;

import xes.javalib.window.event.CancelListener;
import xes.javalib.window.event.StatusBarProducer;

public interface CancellableRunnable extends 
  Runnable,
  CancelListener,
  StatusBarProducer 
{

  void start();
  void terminate();
  boolean isAlive();

} // End class CancellableRunnable ------------------------------------------
