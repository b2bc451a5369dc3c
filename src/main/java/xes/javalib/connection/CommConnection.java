package xes.javalib.connection;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.util.Vector;

import javax.comm.CommPort;
import javax.comm.CommPortIdentifier;

/***
 *The CommConnection class is an abstract base class for the various
 * (serial,parallel) "communication-based"
 * connections. Thus, this class provides some methods common to these connections.
 */
public abstract class CommConnection extends Connection {
   private static final String SOURCE_CODE_VERSION =
           "$Revision: 1.3 $";

   // Port identifiers shared by the comm connections
   protected static Vector portIds = new Vector();

   // This boolean is set to true when open() is called,
   // and false when close() is called
   protected boolean open = false;

   // The timeout value for the comm port
   protected int timeout = 0;

   // The application name for the port
   protected String appName = null;

   // The name of the port
   protected String portName = null;

   // The port identifier associated with the port name
   protected CommPortIdentifier portId = null;

   // The underlying port
   protected CommPort port = null;

   // The parameters for the specific connection
   protected ConnectionParameters parameters = null;

   // The buffered input stream to use
   protected BufferedInputStream bis = null;

   // The buffered output stream to use
   protected BufferedOutputStream bos = null;

   // The lower level input stream below the buffer.
   protected InputStream is = null;

   // The lower level output stream below the buffer.
   protected OutputStream os = null;

   // A print writer over the buffered output stream
   protected PrintWriter printWriter = null;

   /**
    * The open() must be provided by the subclass of CommConnection
    */
   public abstract void open()
           throws ConnectionException;

   /**
    * Gets the bufferedInputStream where data will be read from the opened port.
    *
    *@return The BufferedInputStream value
    *@exception  IOException  If the port's input stream can't be obtained
    */
   public BufferedInputStream getBufferedInputStream()
           throws IOException {
      // Create buffered streams
      if (bis == null) {
         // Built once over getInputStream() and kept until close() clears it.
         bis = new BufferedInputStream(getInputStream());
      }

      return bis;
   }

   /**
    * Gets the buffered output stream where data will be written to the opened port.
    *
    *@return The BufferedOutputStream value
    *@exception  IOException  If the port's output stream can't be obtained
    */
   public BufferedOutputStream getBufferedOutputStream()
           throws IOException {
      // Create buffered streams
      if (bos == null) {
         bos = new BufferedOutputStream(getOutputStream());
      }

      return bos;
   }

   /**
    * Gets the printWriter for the opened port
    *
    *@return The PrintWriter value
    *@exception  IOException  If the port's output stream can't be obtained
    */
   public PrintWriter getPrintWriter() throws IOException {
      // Create a print writer on top of the buffered output stream
      if (printWriter == null) {
         // Autoflush is on, so println, printf and format push text through bos to the port
         // without an explicit flush. The writer and bos are created once and shared.
         printWriter = new PrintWriter(getBufferedOutputStream(), true);
      }

      return printWriter;
   }

   /**
    * Gets the paramters for the connection.
    *
    *@return The Parameters value
    */
   public ConnectionParameters getParameters() {
      return parameters;
   }

   /**
    * Sets the paramters for the connection.
    *
    * @param the_parameters  the ConnectionParameters for the connection
    */
   public void setParameters(ConnectionParameters the_parameters) {
      parameters = the_parameters;
   }

   /**
    * Sets the application name associated with the port
    *
    * @param appName  the application name to use 
    */
   public void setAppName(String appName) {
      this.appName = appName;
   }

   /**
    * Sets the timeout for the port to use
    *
    * @param timeout the timeout value to use
    */
   public void setTimeout(int timeout) {
      this.timeout = timeout;
   }

   /**
    * Closes the port stream
    */
   public void close() throws ConnectionException {
      // Closing a connection that is not open does nothing, including one that was never opened,
      // so a second close() is harmless.
      if (open == false) {
         return;
      }

      // The first I/O failure is held back so that the port is still closed and all fields are
      // reset before it is thrown.
      ConnectionException failure = null;
      if (port != null) {
         try {
            // What the writer and the buffer still hold goes to the port first
            if (printWriter != null) {
               printWriter.flush();
            }

            if (bos != null) {
               bos.flush();
            }

            // Output is closed only after both flushes, so buffered bytes are not lost. If a flush
            // or close throws, the remaining stream closes in this block are skipped, but
            // port.close() below still runs.
            if (os != null) {
               os.close();
            }

            if (is != null) {
               is.close();
            }
         } catch (IOException ioExp) {
            failure = new ConnectionException(ioExp.getMessage());
         }

         port.close();
      }

      os = null;
      is = null;
      // The buffered streams and the writer sit over is and os, so here they are only dropped, not
      // closed. The getters rebuild them lazily after the next open().
      bis = null;
      bos = null;
      printWriter = null;
      open = false;
      if (failure != null) {
         throw failure;
      }
   }

   /**
    * Returns true if port already open
    *
    * @return true if port already open
    */
   public boolean isOpen() {
      return open;
   }

   /**
    * Sets the port to use
    *
    * @param the_portName the name of the port to use
    */
   public void setPort(String the_portName) {
      this.portName = the_portName;
   }

   /**
    * Gets the InputStream for the opened port
    *
    * @return the InputStream for the opened port
    * @exception IOException if the port's input stream can't be obtained
    */
   public InputStream getInputStream() throws IOException {
      // The stream is fetched from the port once and cached, and null is returned while there is
      // no port. If the port refuses, it is closed before the exception propagates.
      if ((is == null) && (port != null)) {
         // Create an input stream over the port
         try {
            is = port.getInputStream();
         } catch (IOException ioExp) {
            port.close();
            throw ioExp;
         }
      }

      return is;
   }

   /**
    * Gets the OutputStream for the opened port
    *
    * @return the OutputStream for the opened port
    * @exception IOException if the port's output stream can't be obtained
    */
   public OutputStream getOutputStream() throws IOException {
      if ((os == null) && (port != null)) {
         // Create an output stream over the port
         try {
            os = port.getOutputStream();
         } catch (IOException ioExp) {
            port.close();
            throw ioExp;
         }
      }

      return os;
   }

   /**
    * Gets the type of connection
    *
    * @return the type of connection
    * @see Connection#getType
    */
   public abstract int getType();

   /**
    * Returns the name of the port
    *
    * @return the name of the port
    */
   public String getName() {
      // Null until a subclass has set port.
      if (port == null) {
         return null;
      }

      return port.getName();
   }

   /**
    * Returns the port being used for communication
    *
    * @return the port being used for communication
    */
   public CommPort getPort() {
      return port;
   }

}
