/*
 * Stand-in for javax.comm.CommPortIdentifier (the Java Communications API,
 * which no registry serves). It drives no device: the ports that exist are
 * named by the system property "javax.comm.ports", a list separated by ';'
 * of entries "NAME,serial|parallel,FILE", and each port reads and writes
 * its FILE in place of the device.
 */
package javax.comm;

import java.io.File;
import java.util.Enumeration;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Vector;

public class CommPortIdentifier
{
	public static final int PORT_SERIAL		= 1;
	public static final int PORT_PARALLEL	= 2;

	private static final Map ports = new LinkedHashMap();

	private String name;
	private int portType;
	private File file;
	private String owner = null;

	private CommPortIdentifier( String name, int portType, File file )
	{
		this.name		= name;
		this.portType	= portType;
		this.file		= file;
	}

	/**
	 * Ports of the setting; an identifier keeps its owner while the
	 * setting still names it with the same type and file.
	 */
	public static synchronized Enumeration getPortIdentifiers()
	{
		Map current = new LinkedHashMap();
		String setting = System.getProperty( "javax.comm.ports", "" );
		String[] entries = setting.split( ";" );
		for ( int i = 0; i < entries.length; i++ )
		{
			String[] part = entries[i].split( ",", 3 );
			if ( part.length < 3 )
				continue;
			int type = part[1].trim().equalsIgnoreCase( "parallel" ) ? PORT_PARALLEL : PORT_SERIAL;
			File file = new File( part[2].trim() );
			CommPortIdentifier id = ( CommPortIdentifier ) ports.get( part[0].trim() );
			if ( id == null || id.portType != type || ! id.file.equals( file ) )
				id = new CommPortIdentifier( part[0].trim(), type, file );
			current.put( id.name, id );
		}
		ports.clear();
		ports.putAll( current );
		return new Vector( current.values() ).elements();
	}

	public static synchronized CommPortIdentifier getPortIdentifier( String portName )
		throws NoSuchPortException
	{
		getPortIdentifiers();
		CommPortIdentifier id = ( CommPortIdentifier ) ports.get( portName );
		if ( id == null )
			throw new NoSuchPortException( "No such port: " + portName );
		return id;
	}

	public String getName()
	{
		return name;
	}

	public int getPortType()
	{
		return portType;
	}

	/**
	 * Opens the port for the application; a port is open to one owner at a time.
	 */
	public synchronized CommPort open( String appName, int timeout )
		throws PortInUseException
	{
		if ( owner != null )
			throw new PortInUseException( "Port " + name + " currently owned by " + owner );
		owner = String.valueOf( appName );	// held until close, whatever the name
		if ( portType == PORT_PARALLEL )
			return new ParallelPort( this, file );
		return new SerialPort( this, file );
	}

	synchronized void release()
	{
		owner = null;
	}
}
