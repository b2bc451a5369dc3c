/*
 * Stand-in for javax.comm.SerialPort (the Java Communications API, which no
 * registry serves): it keeps the line settings and refuses values that a
 * serial port cannot take; the data goes to the port's file.
 */
package javax.comm;

import java.io.File;

/**
 * Unlike javax.comm, where SerialPort is abstract and each driver supplies the subclass, this stub
 * is a concrete class, and it lacks the real class's event listener and modem line methods such as
 * setDTR and isCTS.
 */
public class SerialPort extends CommPort
{
	public static final int DATABITS_5		= 5;
	public static final int DATABITS_6		= 6;
	public static final int DATABITS_7		= 7;
	public static final int DATABITS_8		= 8;

	public static final int STOPBITS_1		= 1;
	public static final int STOPBITS_2		= 2;
	public static final int STOPBITS_1_5	= 3;

	public static final int PARITY_NONE		= 0;
	public static final int PARITY_ODD		= 1;
	public static final int PARITY_EVEN		= 2;
	public static final int PARITY_MARK		= 3;
	public static final int PARITY_SPACE	= 4;

	public static final int FLOWCONTROL_NONE		= 0;
	public static final int FLOWCONTROL_RTSCTS_IN	= 1;
	public static final int FLOWCONTROL_RTSCTS_OUT	= 2;
	public static final int FLOWCONTROL_XONXOFF_IN	= 4;
	public static final int FLOWCONTROL_XONXOFF_OUT	= 8;

	private int baudRate	= 9600;
	private int dataBits	= DATABITS_8;
	private int stopBits	= STOPBITS_1;
	private int parity		= PARITY_NONE;
	private int flowControl	= FLOWCONTROL_NONE;

	SerialPort( CommPortIdentifier identifier, File file )
	{
		super( identifier, file );
	}

	public int getBaudRate()		{ return baudRate; }
	public int getDataBits()		{ return dataBits; }
	public int getStopBits()		{ return stopBits; }
	public int getParity()			{ return parity; }
	public int getFlowControlMode()	{ return flowControl; }

	public void setSerialPortParams( int baudRate, int dataBits, int stopBits, int parity )
		throws UnsupportedCommOperationException
	{
		if ( baudRate <= 0 || dataBits < DATABITS_5 || dataBits > DATABITS_8
			|| stopBits < STOPBITS_1 || stopBits > STOPBITS_1_5
			|| parity < PARITY_NONE || parity > PARITY_SPACE )
			throw new UnsupportedCommOperationException( "Unsupported parameters: " + baudRate
				+ " baud, " + dataBits + " data bits, " + stopBits + " stop bits, parity " + parity );
		this.baudRate	= baudRate;
		this.dataBits	= dataBits;
		this.stopBits	= stopBits;
		this.parity		= parity;
	}

	public void setFlowControlMode( int flowControl ) throws UnsupportedCommOperationException
	{
		if ( ( flowControl & ~0xF ) != 0 )
			throw new UnsupportedCommOperationException( "Unsupported flow control: " + flowControl );
		this.flowControl = flowControl;
	}
}
