package xes.javalib.thread;

/*
 * AsyncTaskListener is notified when an asynchronous task exits.
 */

public interface AsyncTaskListener {
  
  public static final int TASK_OK = 0;
  public static final int TASK_CANCEL = 1;
  public static final int TASK_DB_BUSY = 2;
  
  public void asyncTaskExit(int status);
}
