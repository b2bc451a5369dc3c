/*
 * Stand-in for javax.comm.ParallelPort (the Java Communications API, which
 * no registry serves): it keeps the port mode and refuses unknown modes;
 * the data goes to the port's file.
 */
package javax.comm;

import java.io.File;

public class ParallelPort extends CommPort
{
	public static final int LPT_MODE_ANY	= 0;
	public static final int LPT_MODE_SPP	= 1;
	public static final int LPT_MODE_PS2	= 2;
	public static final int LPT_MODE_EPP	= 3;
	public static final int LPT_MODE_ECP	= 4;
	public static final int LPT_MODE_NIBBLE	= 5;

	private int mode = LPT_MODE_ANY;

	ParallelPort( CommPortIdentifier identifier, File file )
	{
		super( identifier, file );
	}

	public int getMode()
	{
		return mode;
	}

	public void setMode( int mode ) throws UnsupportedCommOperationException
	{
		if ( mode < LPT_MODE_ANY || mode > LPT_MODE_NIBBLE )
			throw new UnsupportedCommOperationException( "Unsupported mode: " + mode );
		this.mode = mode;
	}
}
