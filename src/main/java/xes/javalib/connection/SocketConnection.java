package xes.javalib.connection;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.net.Inet6Address;
import java.net.Socket;
import java.net.SocketException;
import java.net.UnknownHostException;

import xes.javalib.error.UtilLog;
import xes.javalib.i18n.UtilI18N;
import xes.javalib.thread.CancellableThread;
import xes.javalib.window.event.StatusBarEvent;

/** 
 * Supports TCP socket connections.
 * 
 */

public class SocketConnection
extends Connection
{
	/**
	 * Set only at the end of a successful open() and cleared by a successful close().
	 */
	private boolean open	= false;
	/**
	 * In milliseconds. Zero or less leaves the socket's read timeout unset.
	 */
	private int timeout		= 0;
	private Socket socket	= null;
	private SocketParameters parameters	= null;
	// Output and Input streams associated with a Socket port.
	private OutputStream os	= null;
	private InputStream is	= null;

	private BufferedOutputStream	bos			= null;
	private BufferedInputStream		bis			= null;
	private PrintWriter				printWriter	= null;


	/**
	 * Default constructor.
	 */
	public SocketConnection()
	{
		parameters = null;
	}   // end of default constructor


	/**
	* Constructor with parameters
	*/
	public SocketConnection( SocketParameters parameters )
	{
		this.parameters = parameters;
	}   // end of constructor


	/**
	* Constructor with parameters
	*/
	public SocketConnection( SocketParameters parameters, int timeout )
	{
		this.parameters	= parameters;
		this.timeout	= timeout;
	}   // end of constructor


	/**
	 * Open a buffered input stream to read data.
	 * 
	 * @return Buffered input stream used for reading data
	 * 
	 * @exception IOException
	 */
	public BufferedInputStream getBufferedInputStream()
		throws IOException
	{
		// Built once and reused until close() drops it. With no socket, the wrapper is built
		// around a null stream.
		if ( bis == null )
			bis = new BufferedInputStream( getInputStream() );

		return bis;
	}   // end of getBufferedInputStream()


	/**
	 * Open a buffered output stream to write data to port.
	 * 
	 * @return Buffered output stream for writing data to port
	 * 
	 * @exception IOException
	 */
	public BufferedOutputStream getBufferedOutputStream()
		throws IOException
	{
		if ( bos == null )
			bos = new BufferedOutputStream( getOutputStream() );

		return bos;
	}   // end of getBufferedOutputStream()


	/**
	 * Open a print writer that can be used to output data.
	 * 
	 * @return Print writer
	 * 
	 * @exception IOException
	 */
	public PrintWriter getPrintWriter()
		throws IOException
	{
		if ( printWriter == null )
			printWriter = new PrintWriter( getBufferedOutputStream(), true );

		return printWriter;
	}   // end of getPrintWriter()


	/**
	* Accessor method for a port connection parameters object
	* 
	* @return The currently set connection parameters
	*/
	public SocketParameters getParameters()
	{
		return parameters;
	}   // end of getParameters()


	/**
	* Mutator method for the Socket port connection parameters object
	* 
	* @param parameters The SocketConnection parameters object
	*/
	public void setParameters( SocketParameters parameters )
	{

		this.parameters = parameters;
	}   // end of setParameters()


	/**
	 * Test if connection is open.
	 * 
	 * @return		True if open, false if closed.
	 */
	public boolean isOpen()
	{
		return open;

	}	// end of isOpen()


	/**
	 * Set the port to connect to.
	 * 
	 * @param		port	The port number
	 */
	public void setPort( String port )
	{
		// Needs parameters to be set. A non-numeric port throws NumberFormatException.
		parameters.setPort( Integer.parseInt( port ) );

	}	// end of setPort()


	/** 
	 * Open a connection
	 *
	 */
	public void open()
		throws ConnectionException
	{
		// Counts retries. A retry limit of 3 allows 4 attempts with 3 sleeps between them.
		int ntries			= 0;
		boolean isConnected	= false;

		String logMsg[]
			= { "Attempting to open network port with the following parameters:",
				"  Name = "       + parameters.getName(),
				"  IP Address = " + parameters.getHost(),
				"  Port = "       + parameters.getPort(), "" };
		UtilLog.log( logMsg );

		while ( ! isConnected )
		{

			// First check to see if this thread has been interrupted
			if ( Thread.currentThread() instanceof CancellableThread && 
				 ( ( CancellableThread ) Thread.currentThread() ).isCancelled() )
			{
				UtilLog.log( "Socket Connection open cancelled" );
				throw new ConnectionException( UtilI18N.getText(
					"Msg.ConnectionInterrupted" ) );
			}

			try
			{
				UtilLog.log( "  Connection attempt = " + ntries );
				// Progress is reported only from the second attempt on, as "attempt n of limit".
				if ( ntries > 0 && statusListener != null )
				{
					statusListener
						.reportStatus( new StatusBarEvent
						(	
							this,
							UtilI18N
								.getText
									(	
										"Msg.ConnectionAttemptN",
										new Integer[] {
											new Integer( ntries ),
											new Integer( getRetryLimit() ) } ) ) );
				}

				// The static getByName is inherited from InetAddress, so IPv4 and IPv6 hosts both
				// resolve.
				socket = new Socket
							(
								Inet6Address.getByName( parameters.getHost() ),
								parameters.getPort()
							);
				isConnected = true;
			}
			catch ( UnknownHostException uhExp )
			{
				// An unresolvable host fails at once, because retrying cannot change the result.
				throw new ConnectionException( uhExp.getMessage() );
			}
			catch( IOException ioExp )
			{
				// Check again for cancellation before retrying
				if ( Thread.currentThread() instanceof CancellableThread && 
					 ( ( CancellableThread ) Thread.currentThread() ).isCancelled() )
				{
					UtilLog.log( "Socket Connection open cancelled" );
					throw new ConnectionException( UtilI18N.getText(
						"Msg.ConnectionInterrupted" ) );
				}

				// The limit is read again on each failure, so a change made meanwhile takes
				// effect.
				if ( ntries < Connection.getRetryLimit() )
				{
					ntries++;
					sleep();
				}
				else
					throw new ConnectionException( ioExp.getMessage() );				
			}
		}
		if ( socket != null )
		{
			if ( timeout > 0 )
			{
				try
				{
					socket.setSoTimeout( timeout );
				}
				catch ( SocketException sExp )
				{
					throw new ConnectionException( sExp.getMessage() );
				}
			}
		}
		open = true;
	}   // end of open()


	/** 
	 * Close connection.
	 * 
	 * @exception ConnectionException
	 */
	public void close()
		throws ConnectionException
	{

		// Closing a connection that never opened does nothing and leaves the open flag alone.
		if ( socket == null )
			return;
		try
		{
			try
			{
				// what the writer and the buffer still hold is sent first
				if ( printWriter != null )
					printWriter.flush();
				if ( bos != null )
					bos.flush();
			}
			finally
			{
				// The socket is closed even if a flush throws. That error is then rethrown, and
				// the fields below keep their values.
				socket.close();
			}
		}
		catch ( IOException ioExp )
		{
			throw new ConnectionException( ioExp.getMessage() );
		}
		is	= null;
		os	= null;
		bis	= null;
		bos	= null;
		printWriter = null;
		open	= false;
	}   // end of close


	/**
	* This method returns the input stream
	* 
	* @exception IOException
	*/
	public InputStream getInputStream()
		throws IOException
	{
		// Returns null while no socket has been opened.
		if ( is == null && socket != null )
		{
			try
			{
				is = socket.getInputStream();

			}
			catch ( IOException ioExp )
			{
				// A socket whose stream cannot be obtained is closed before the error is passed
				// on.
				socket.close();
				throw ioExp;
			}
		}

		return is;

	}	// end of getInputStream()


	/**
	* This method returns the output stream
	* 
	* @exception IOException
	*/
	public OutputStream getOutputStream()
		throws IOException
	{
		if ( os == null && socket != null )
		{
			try
			{
				os = socket.getOutputStream();
			}
			catch ( IOException ioExp )
			{
				socket.close();
				throw ioExp;
			}
		}

		return os;

	}	// end of getOutputStream()


	/**
	 * This method returns the connection type.
	 * 
	 * @return Connection type.
	 */
	public int getType()
	{
		return Connection.SOCKET;
	}	// end of getType()


	/**
	 * This method returns the connection name.
	 * 
	 * @return Connection name.
	 */
	public String getName()
	{
		return UtilI18N.getText( "Socket" );
	}	// end of getName()


	/**
	 * This method returns the socket being used.
	 * 
	 * @return The socket being used.
	 */
	public Socket getSocket()
	{
		return socket;
	}

	/**
	 * Get the socket timeout value in milliseconds
	 * 
	 * @return The socket timeout value in milliseconds
	 */
	public int getTimeout()
	{
		return timeout;
	}
	
	
	/**
	 * Set the socket timeout value in milliseconds
	 */
	public void setTimeout(int timeoutMS)
	{
		timeout = timeoutMS;
	}
	
}   // end of class SocketConnection
