/*
 * Stand-in for javax.comm.NoSuchPortException (the Java Communications API, which no
 * registry serves); see CommPortIdentifier.
 */
package javax.comm;

public class NoSuchPortException extends Exception
{
	public NoSuchPortException( String message )
	{
		super( message );
	}
}
