/*
 * Opens a serial port named by the SerialParameters held in the inherited parameters field,
 * retrying while another owner holds it, and then applies the baud rate, data bits, stop bits,
 * parity and flow control from that object. open() logs the settings and resolves the port
 * identifier. It then loops on the port open until it succeeds, the calling CancellableThread is
 * cancelled, or the retry limit is passed. Only after the port is open does it call
 * setConnectionParameters and set the open flag. whatsAvailable is static and separate: it lists
 * serial port names and appends their identifiers to the static portIds collection.
 */
package xes.javalib.connection;

import java.util.Enumeration;
import java.util.Vector;

import javax.comm.CommPortIdentifier;
import javax.comm.NoSuchPortException;
import javax.comm.PortInUseException;
import javax.comm.SerialPort;
import javax.comm.UnsupportedCommOperationException;

import xes.javalib.error.UtilLog;
import xes.javalib.i18n.UtilI18N;
import xes.javalib.thread.CancellableThread;
import xes.javalib.window.event.StatusBarEvent;

/** 
 * Supports serial port connections.  Requires serial port parameters to be set.
 *
 */
 
public class SerialConnection
extends CommConnection
{
	private static final String	SOURCE_CODE_VERSION	= "$Revision: 1.4 $";



	/*
	 * Default constructor.
	 */
	public SerialConnection()
	{
		appName		= UtilI18N.getText( "UNKNOWN" );
		// 30000 ms is used both as the wait for port ownership in open() and as the receive
		// timeout set on the opened port.
		timeout		= 30000;
	}   // end of default constructor


	/*
	 * Constructor with application name and timeout
	 */
	public SerialConnection( String appName, int timeout )
	{
		// This constructor leaves parameters unset, so open() throws ConnectionException unless it
		// is assigned first.
		this.appName	= appName;
		this.timeout	= timeout;		
	}   // end of constructor


	/*
	 * Constructor with serial parameters
	 */
	public SerialConnection( SerialParameters parameters )
	{
		appName			= UtilI18N.getText( "UNKNOWN" );
		timeout			= 30000;
		// Every method casts this field to SerialParameters, so another subtype would fail with a
		// ClassCastException.
		this.parameters = parameters;
	}	// end of constructor

	
	/**
	 * Open and set communications parameters for the Serial port.
	 * 
	 * @exception	ConnectionException
	 */
	public void open()
		throws ConnectionException
	{
		int ntries			= 0;
		boolean isConnected	= false;

		if ( parameters == null ) 
			throw new ConnectionException( UtilI18N.getText( "Msg.BadSerialParms" ) );

		String logMsg[]
			= { "Attempting to open serial port with the following parameters:",
				"  Port name = " + ( ( SerialParameters ) parameters ).getPortName(),
				"  Baud Rate = " + ( ( SerialParameters ) parameters ).getBaudRate(),
				"  Data bits = " + ( ( SerialParameters ) parameters ).getDatabits(),
				"  Stop bits = " + ( ( SerialParameters ) parameters ).getStopbits(),
				"  Parity = "    + ( ( SerialParameters ) parameters ).getParity(),
				"  Flow in = "   + ( ( SerialParameters ) parameters ).getFlowControlIn(),
				"  Flow out = "  + ( ( SerialParameters ) parameters ).getFlowControlOut(), "" };
		UtilLog.log( logMsg );

		try
		{
			// A NoSuchPortException is rethrown as a ConnectionException whose localized message
			// carries the port name.
			portId
				= CommPortIdentifier
					.getPortIdentifier( ( ( SerialParameters ) parameters ).getPortName() );
		}
		catch ( NoSuchPortException e )
		{
			throw new ConnectionException
			(	
				UtilI18N.getText
				(	
					"Msg.BadPortID",
					new String[] {
						( ( SerialParameters ) parameters ).getPortName()
				} )
			);
		}

		if ( portId != null )
		{
			UtilLog.log( "  Port ID obtained" );			
			// With a retry limit of 3, ntries goes 0, 1, 2, 3 across failed attempts, so there are
			// up to four open calls before the fourth PortInUseException is rethrown.
			while ( ! isConnected )
			{
				try
				{

					// First check to see if this thread has been interrupted
					if ( Thread.currentThread() instanceof CancellableThread && 
						 ( ( CancellableThread ) Thread.currentThread() ).isCancelled() )
					{
						UtilLog.log( "Serial Connection open cancelled" );
						throw new ConnectionException( UtilI18N.getText(
							"Msg.ConnectionInterrupted" ) );
					}

					UtilLog.log( "  Connection attempt = " + ntries );
					// The first attempt is silent; later attempts report "attempt N of limit" to
					// the status listener, if there is one.
					if ( ntries > 0 && statusListener != null )
					{
						statusListener
							.reportStatus( new StatusBarEvent
							(	
								this,
									UtilI18N
										.getText
										(	
											"Msg.ConnectionAttemptN", new Integer[] {
												new Integer( ntries ),
												new Integer( getRetryLimit() ) } )
							) );
					}
					// The wait of timeout milliseconds lets another owner release the port before
					// PortInUseException is thrown.
					port = ( SerialPort ) portId.open( appName, timeout );
					try
					{
						// An unsupported receive timeout is only logged, so the port still counts
						// as connected.
						port.enableReceiveTimeout( timeout );
					}
					catch ( UnsupportedCommOperationException e )
					{
						UtilLog.log( "Serial Port operation not supported, ignoring and continuing on" );
						e.printStackTrace();
					}
					isConnected = true;
				}
				catch( PortInUseException piuExp )
				{
					// Check again for cancellation before retrying
					if ( Thread.currentThread() instanceof CancellableThread && 
						 ( ( CancellableThread ) Thread.currentThread() ).isCancelled() )
					{
						UtilLog.log( "Serial Connection open cancelled" );
						throw new ConnectionException( UtilI18N.getText(
							"Msg.ConnectionInterrupted" ) );
					}

					// This limit is the same one shown in the status message, so the reported
					// attempt never exceeds it.
					if ( ntries < Connection.getRetryLimit() )
					{
						ntries++;
						sleep();
					}
					else
						throw new ConnectionException( piuExp.getMessage() );
				}
			}
		}

		UtilLog.log( "  Port opened" );
		setConnectionParameters();
		UtilLog.log( "  Serial Parameters set" );
		open = true;
	}	// end of open() 


	/**
	 * Set the serial port parameters
	 */
	 public void setConnectionParameters()
	 {
		// Save state of parameters before changing them
		int oldBaudRate		= ( ( SerialPort ) port ).getBaudRate();
		// The port's current values are saved so they can be copied into the parameters object if
		// the new ones are rejected.
		int oldDatabits		= ( ( SerialPort ) port ).getDataBits();
		int oldStopbits		= ( ( SerialPort ) port ).getStopBits();
		int oldParity		= ( ( SerialPort ) port ).getParity();
		int oldFlowControl	= ( ( SerialPort ) port ).getFlowControlMode();

		try
		{
			( ( SerialPort ) port ).setSerialPortParams
			(    
				( ( SerialParameters ) parameters ).getBaudRate(),
				( ( SerialParameters ) parameters ).getDatabits(),
				( ( SerialParameters ) parameters ).getStopbits(),
				( ( SerialParameters ) parameters ).getParity()
			);
		}
		catch ( UnsupportedCommOperationException e )
		{
			// On rejection the parameters object gets the port's previous values, so it reflects
			// what the port was using rather than the requested settings.
			String logMsg[]
				= { "Failed to set serial port parameters",
					"Restoring original settings",
					e.getMessage() };
			UtilLog.log( logMsg );
			( ( SerialParameters ) parameters ).setBaudRate( oldBaudRate );
			( ( SerialParameters ) parameters ).setDatabits( oldDatabits );
			( ( SerialParameters ) parameters ).setStopbits( oldStopbits );
			( ( SerialParameters ) parameters ).setParity( oldParity );
		}
		// Flow control in and out are ORed together because the port takes one combined mode of
		// bit flags.
		try
		{
			( ( SerialPort ) port ).setFlowControlMode
			(   
				( ( SerialParameters ) parameters ).getFlowControlIn() |
				( ( SerialParameters ) parameters ).getFlowControlOut()
			);
		}
		catch ( UnsupportedCommOperationException e )
		{
			// The single old mode goes into both fields, so ORing them again on a later call
			// yields that same mode.
			String logMsg[]
				= { "Failed to set serial port flow control",
					"Restoring original settings",
					e.getMessage() };
			UtilLog.log( logMsg );
			( ( SerialParameters ) parameters ).setFlowControlIn( oldFlowControl );
			( ( SerialParameters ) parameters ).setFlowControlOut( oldFlowControl );
		}
	 }	// end of setConnectionParameters()


	 /**
	  * Check what serial ports are available on the computer.
	  *  
	  * @return Names of the available serial ports.
	  * 
	  */
	 public static String[]  whatsAvailable()
	 {
		Enumeration availPorts = null;
		CommPortIdentifier portId = null;
		Vector whatsAvail = new Vector();

		// getPortIdentifiers enumerates every kind of port, so the type check below keeps only the
		// serial ones.
		availPorts = CommPortIdentifier.getPortIdentifiers();
		if ( availPorts == null )
			return null;

		while ( availPorts.hasMoreElements() )
		{
			portId = ( CommPortIdentifier ) availPorts.nextElement();
			if ( portId != null )
			{
				if ( portId.getPortType() == CommPortIdentifier.PORT_SERIAL )
				{
					// Each call appends to the static portIds collection as well as to the local
					// list of names.
					portIds.addElement( portId );
					whatsAvail.addElement( portId.getName() );
				}
			}
		}
		
		if ( whatsAvail != null )
		{
			// The local list is never null, so an empty array comes back when no serial port
			// exists.
			String[] portNames	= new String[ whatsAvail.size() ];
			whatsAvail.copyInto( portNames );
			return portNames;
		}

		return null;
	}	// end of whatsAvailable()


	/**
	 * Get connection type.
	 * 
	 * @return	Connection type.
	 */
	public int getType()
	{
		return Connection.SERIAL;
	}   // end of getType()

}   // end of class SerialConnection
