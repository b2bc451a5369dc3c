package xes.javalib.connection;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintWriter;

import xes.javalib.error.AppException;
import xes.javalib.error.UtilLog;
import xes.javalib.window.event.StatusBarListener;

/**
 * The Connection class is an abstract base class for the various
 * connection types. Thus, this class provides some methods common to all connection types.
 *
 * @see CommConnection
 * @see FileConnection
 */
public abstract class Connection {

   /**
    * For use with getType()
    */
   public static final int SOCKET = 0;
   /**
    * Each subclass reports one of these codes from getType(); FileConnection returns FILE.
    */
   public static final int PARALLEL = 1;
   public static final int SERIAL = 2;
   public static final int FILE = 3;
   public static final int NONE = 4;

   /*
    * Connection retry parameters
    */
   protected final static int MIN_RETRY_LIMIT = 0;

   /**
    * The limit counts retries after the first attempt, in the inclusive range 0 to 10. With the
    * default of 3, FileConnection.open() makes at most 4 attempts and sleeps 3 times.
    */
   protected final static int MAX_RETRY_LIMIT = 10;

   protected final static int DEFAULT_RETRY_LIMIT = 3;

   protected final static int MIN_RETRY_INTERVAL = 1;

   /**
    * The interval is in seconds, inclusive 1 to 60. sleep() multiplies it by 1000, so the longest
    * wait is 60000 ms, well within an int.
    */
   protected final static int MAX_RETRY_INTERVAL = 60;

   protected final static int DEFAULT_RETRY_INTERVAL = 10;

   // the current values of the connection parameters
   private static int retryLimit = DEFAULT_RETRY_LIMIT;
   /**
    * These are static, so a setter call changes the retry behaviour of every connection at once.
    */
   private static int retryInterval = DEFAULT_RETRY_INTERVAL;
   /**
    * Shared by all connections and may be null; callers check it before reporting status.
    */
   protected static StatusBarListener statusListener = null;

   public static int getRetryLimit() {
      return retryLimit;
   }

   public static void setRetryLimit(int value) throws AppException {
      // Both bounds are inclusive. An out-of-range value throws and leaves the current limit
      // unchanged.
      if (value < MIN_RETRY_LIMIT || value > MAX_RETRY_LIMIT) {
         AppException ae = new AppException("Error, connection retry limit out of range",
                 AppException.ERROR);
         StringBuffer sb = new StringBuffer("Expected range is between ");
         sb.append(MIN_RETRY_LIMIT);
         sb.append(" and ");
         sb.append(MAX_RETRY_LIMIT);
         ae.appendMsg(sb.toString());
         throw ae;
      }

      retryLimit = value;
   }

   public static int getRetryInterval() {
      return retryInterval;
   }

   /**
    * Sets the retryInterval attribute of the Connection object.
    *
    *@param value The new retryInterval value
    */
   public static void setRetryInterval(int value) throws AppException {
      if (value < MIN_RETRY_INTERVAL || value > MAX_RETRY_INTERVAL) {
         AppException ae = new AppException("Error, connection retry interval out of range",
                 AppException.ERROR);
         StringBuffer sb = new StringBuffer("Expected range is between ");
         sb.append(MIN_RETRY_INTERVAL);
         sb.append(" and ");
         sb.append(MAX_RETRY_INTERVAL);
         ae.appendMsg(sb.toString());
         throw ae;
      }

      retryInterval = value;
   }

   /**
    * Sets the statusBarListener shared by all connections. Needed during
    * open to display messages to the user to the job status bar.
    *
    *@param listener
    *      The new statusBarListener
    */
   public static void setStatusBarListener(StatusBarListener listener) {
      statusListener = listener;
   }

   /**
    * Kept per instance. FileConnection.open() clears it on entry and sets it when the chooser is
    * dismissed without approval.
    */
   private boolean cancelledAction = false;

   /**
    * Returns true or false based on whether the connection dialog was cancelled or not.
    *
    * @return    The CancelledAction value.
    **/
   public boolean isCancelledAction() {
      return cancelledAction;
   }

   protected void setCancelledAction(boolean value) {
      cancelledAction = value;
   }

   /**
    * Blocks the calling thread for the retry interval. An interrupt only cuts the wait short; the
    * exception is dropped and the caller goes on.
    */
   public void sleep() {
      UtilLog.log("  sleeping... " + getRetryInterval());

      try {
         Thread.sleep(getRetryInterval() * 1000);
      } catch (InterruptedException ie) {
      }
   }


   /**
    * The open() must be provided by the subclass of Connection
    *
    * @exception ConnectionException if open operation fails
    */
   public abstract void open()
           throws ConnectionException;

   /**
    * Closes the connection
    *
    * @exception ConnectionException if close opereation fails
    */
   public abstract void close()
           throws ConnectionException;

   /**
    * Gets the InputStream used for reading data from the opened connection.
    *
    * @return the InputStream for the opened connection
    * @exception IOException if the input stream can't be obtained
    */
   public abstract InputStream getInputStream()
           throws IOException;

   /**
    * Gets the OutputStream for the opened connection
    *
    * @return the OutputStream for the opened connection
    * @exception IOException if the output stream can't be obtained
    */
   public abstract OutputStream getOutputStream()
           throws IOException;

   /**
    * Gets the bufferedInputStream where data will be read from the opened port.
    *
    * @return The BufferedInputStream value
    * @exception  IOException  If the input stream can't be obtained
    */
   public abstract BufferedInputStream getBufferedInputStream()
           throws IOException;

   /**
    * Gets the buffered output stream where data will be written to the opened port.
    *
    * @return The BufferedOutputStream value
    * @exception  IOException  If the output stream can't be obtained
    */
   public abstract BufferedOutputStream getBufferedOutputStream()
           throws IOException;

   /**
    * Gets the printWriter for the opened port
    *
    * @return The PrintWriter value
    * @exception  IOException  If the output stream can't be obtained
    */
   public abstract PrintWriter getPrintWriter()
           throws IOException;

   /**
    * Gets the type of connection
    *
    * @return the type of connection
    */
   public abstract int getType();

   /**
    * Gets the name of the connection
    *
    * @return the name of the connection
    */
   public abstract String getName();

}
