package xes.javalib.connection;

import java.awt.Component;
import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintWriter;

import javax.swing.JComponent;

import xes.javalib.error.UtilLog;
import xes.javalib.i18n.UtilI18N;
import xes.javalib.persistence.UserPreferences;
import xes.javalib.thread.CancellableThread;
import xes.javalib.window.FileChooser;
import xes.javalib.window.event.StatusBarEvent;

/***
 * The FileConnection class is used to interact with a
 * file-based connection.
 *
 */
public class FileConnection extends Connection {
   // for use with fileChooser

   private Component parent;
   private File file;
   private PrintWriter printWriter = null;
   private String filename = null;
   private BufferedInputStream bis;
   private BufferedOutputStream bos;
   private FileInputStream fis;
   private FileOutputStream fos;

   // The parameters for the file connection
   private FileParameters parameters = null;

   /**
    * Constructor without a parent Component for the chooser
    */
   public FileConnection() {

      // initialize the object
      initialize(null, null);
   }


   /**
    * Constructor that accepts a parent Component. Used to center the
    * file chooser with respect to the Component
    *
    * @param newParent is the parent Component for the chooser
    */
   public FileConnection(Component newParent) {
      // initialize the object
      initialize(newParent, null);
   }

   /**
    * Constructor takes the paramters for the connection
    *
    * @param the_parameters the parameters for the file connection
    * @param newParent is the parent Component for the chooser
    */
   public FileConnection(FileParameters the_parameters, Component newParent) {
      // initialize the object
      initialize(newParent, the_parameters);
   }


   /**
    * performs initialization common to all the constructors
    *
    * @param newParent is the parent Component for the chooser
    * @param the_parameters the parameters for the file connection, or null for defaults
    */
   private void initialize(Component newParent, FileParameters the_parameters) {
      // Null parameters mean defaults, so parameters is never null after construction.
      if (the_parameters == null) {
         parameters = new FileParameters();
      } else {
         parameters = the_parameters;
      }

      filename = null;
      // For a Swing component the chooser is parented to its top-level window.
      // getTopLevelAncestor() returns null if the component is not yet inside one.
      if ((newParent != null) && (newParent instanceof JComponent)) {
         parent = ((JComponent) newParent).getTopLevelAncestor();
      } else {
         parent = newParent;
      }
   }


   /**
    * Opens the file. Open brings up a file chooser for the
    * user to select the file to be used.
    *
    * @exception ConnectionException if there is a problem with open of the file
    */
   public void open()
           throws ConnectionException {
      // Each pass picks a file when needed and tries to open it for writing. After an IOException
      // it retries after sleep() until the retry limit is used up. A normal return means either
      // opened or cancelled, so callers check isCancelledAction().
      int ntries = 0;
      boolean isConnected = false;
      // getPath() must not return null, since its length is read. An empty path falls back to the
      // directory remembered from the last approved choice.
      String chooserPath;

      // Start at the configured path, or else the last used directory
      if (parameters.getPath().length() > 0) {
         chooserPath = parameters.getPath();
      } else {
         chooserPath = UserPreferences.getPDLdir();
      }

      // Cleared first so that a cancel from an earlier open() is not reported again.
      setCancelledAction(false);

      // Built once, so every retry shows the same dialog again.
      FileChooser chooser = new FileChooser(
              UtilI18N.getText("Title.SavePrintFileAs"), chooserPath, null,
              null, FileChooser.SAVE_DIALOG, false);

      do {
         if (((Thread.currentThread() instanceof CancellableThread) && ((CancellableThread) Thread.currentThread()).isCancelled())) {
            // The job has been canceled by the user, abort the retry attempts
            UtilLog.log("File Connection open cancelled");
            throw new ConnectionException(
                    UtilI18N.getText("Msg.ConnectionInterrupted"));
         }

         UtilLog.log("  Connection attempt = " + ntries);
         // filename survives close(), so a second open() on the same object skips the dialog on
         // its first attempt and reuses the previous file. Every retry asks again, except for a
         // UNC path.
         if ((filename == null) || (ntries > 0)) {
            // Attempt numbers shown start at 1: with a limit of 3, the first retry reports attempt
            // 1 of 3.
            if (ntries > 0 && statusListener != null) {
               // For retries, display the attempt number
               statusListener.reportStatus(new StatusBarEvent(this,
                       UtilI18N.getText("Msg.ConnectionAttemptN",
                       new Integer[]{new Integer(ntries),
                       new Integer(Connection.getRetryLimit())})));
            }

            if (parameters.isValidUNC()) {
               // The path specifies a UNC name for a network
               // printer, for which we don't need to prompt
               // the user
               filename = parameters.getPath();
            } else {
               File chooserFile = new File(chooserPath);

               // The path is preselected only when it is not a directory and is either an existing
               // file, has no parent, or lies in an existing directory.
               if ((!chooserFile.isDirectory())
                       && ((chooserFile.isFile() ||
                            (chooserFile.getParent() == null)) ||
                       (new File(chooserFile.getParent()).isDirectory()))) {
                  chooser.setSelectedFile(chooserFile);
               }

               chooser.showDialog(parent);

               // Any action other than approval cancels the open
               if (chooser.getAction() != FileChooser.APPROVE_OPTION) {
                  // User cancelld the action so return
                  setCancelledAction(true);
                  // Nothing is opened and no exception is raised.
                  return;
               }

               // Keep track of the final selected directory
               UserPreferences.setPDLdir(chooser.getDirName());

               File theFile = chooser.getSelectedFile();
               filename = theFile.getAbsolutePath();
            }
         }

         // Opening for writing creates the file or truncates an existing one. On failure fos stays
         // null, so the next pass opens afresh. The writer has no autoflush, so text reaches the
         // file only on flush() or close().
         try {
            // Create buffered streams
            printWriter = new PrintWriter(getBufferedOutputStream());
            isConnected = true;
         } catch (IOException ioe) {
            // Cancellation is checked again, so a cancel during a failed attempt stops at once
            // instead of waiting out the interval.
            if (((Thread.currentThread() instanceof CancellableThread) && ((CancellableThread) Thread.currentThread()).isCancelled())) {
               // The job has been canceled by the user, abort the retry attempts
               UtilLog.log("File Connection open cancelled");
               throw new ConnectionException(
                       UtilI18N.getText("Msg.ConnectionInterrupted"));
            }

            // If retry limit not reached, wait retry interval
            if (ntries < Connection.getRetryLimit()) {
               // ntries is raised before the sleep, so the next pass counts as a retry and prompts
               // again.
               ntries++;
               sleep();
            } else {
               // Error, stop the retry attempts
               ioe.printStackTrace();
               throw new ConnectionException(UtilI18N.getText(
                       "Msg.PrinterConnectFailure"));
            }
         }
      } while (!isConnected);
   }

   /**
    * Closes the file connection if there is one
    */
   synchronized public void close() {
      // Closing the writer also flushes and closes bos and fos beneath it.
      if (printWriter != null) {
         printWriter.close();
         printWriter = null;
      }

      try {
         if (bis != null) {
            bis.close();
         }

         if (fis != null) {
            fis.close();
         }
      } catch (IOException ioe) {
         // the input is given up either way
      }

      // The writer closed these streams; a later open needs fresh ones
      bis = null;
      fis = null;
      bos = null;
      fos = null;
      file = null;
   }

   /**
    * Gets the printWriter for the opened file
    *
    *@return The PrintWriter value
    *@exception  IOException  If there is an error in opening the file
    */
   public PrintWriter getPrintWriter() throws IOException {
      // Null until open() succeeds, and null again after close().
      return printWriter;
   }

   /**
    * Returns the type of the connection
    *
    * @return the type of the connection
    * @see Connection#getType
    */
   public int getType() {
      return Connection.FILE;
   }

   /**
    * Returns the name of the connection
    *
    * @return the name of the connection
    */
   public String getName() {
      // A fixed localized label, not the chosen file name.
      return UtilI18N.getText("PrintToFile");
   }

   /**
    * Gets the parameters for the connection.
    *
    *@return The Parameters value for the connection
    */
   public FileParameters getParameters() {
      return parameters;
   }

   /**
    * Sets the parameters for the connection.
    *
    * @param the_parameters for the connection
    */
   public void setParameters(FileParameters the_parameters) {
      parameters = the_parameters;
   }

   /**
    * Gets the bufferedInputStream where data will be read from the opened file.
    *
    *@return The BufferedInputStream value
    *@exception  IOException  If the file can't be opened
    */
   public BufferedInputStream getBufferedInputStream()
           throws IOException {
      // Create buffered streams
      if (bis == null) {
         FileInputStream fis = new FileInputStream(filename);
         bis = new BufferedInputStream(fis);
      }

      return bis;
   }

   /**
    * Gets the buffered output stream where data will be written to the opened file.
    *
    *@return The BufferedOutputStream value
    *@exception  IOException  If the file can't be opened
    */
   public BufferedOutputStream getBufferedOutputStream()
           throws IOException {
      // Create buffered streams
      if (bos == null) {
         bos = new BufferedOutputStream(getOutputStream());
      }

      return bos;
   }

   /* Sets the port to use; has no effect for a file connection
    *
    * @param the_port is the port to use
    */
   public void setPort(String the_port) {}

   /**
    * Gets the InputStream for the opened file
    *
    * @return the FileInputStream for the opened file
    * @exception IOException if the file can't be opened
    */
   public InputStream getInputStream() throws IOException {
      if (fis == null) {
         fis = new FileInputStream(filename);
      }

      return fis;
   }

   /**
    * Gets the OutputStream for the opened file
    *
    * @return the FileOutputStream for the opened file
    * @exception IOException if the file can't be opened
    */
   public OutputStream getOutputStream() throws IOException {
      if (fos == null) {
         // Replaces any existing content of the file; filename must already have been set by
         // open().
         fos = new FileOutputStream(filename);
      }

      return fos;
   }

}
