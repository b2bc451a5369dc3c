/*
 * Stand-in for javax.comm.CommPort (the Java Communications API, which no
 * registry serves): the port's streams read and write the file that the
 * setting names for it (see CommPortIdentifier).
 */
package javax.comm;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public abstract class CommPort
{
	private CommPortIdentifier identifier;
	private File file;
	private boolean closed = false;

	protected CommPort( CommPortIdentifier identifier, File file )
	{
		this.identifier	= identifier;
		this.file		= file;
	}

	public String getName()
	{
		return identifier.getName();
	}

	public InputStream getInputStream() throws IOException
	{
		checkOpen();
		return new FileInputStream( file );
	}

	public OutputStream getOutputStream() throws IOException
	{
		checkOpen();
		return new FileOutputStream( file, true );
	}

	public void enableReceiveTimeout( int timeout ) throws UnsupportedCommOperationException
	{
		if ( timeout < 0 )
			throw new UnsupportedCommOperationException( "Receive timeout " + timeout );
	}

	public synchronized void close()
	{
		if ( ! closed )
			identifier.release();
		closed = true;
	}

	private void checkOpen() throws IOException
	{
		if ( closed )
			throw new IOException( "Port " + getName() + " is closed" );
	}
}
