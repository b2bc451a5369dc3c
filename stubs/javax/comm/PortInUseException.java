/*
 * Stand-in for javax.comm.PortInUseException (the Java Communications API, which no
 * registry serves); see CommPortIdentifier.
 */
package javax.comm;

public class PortInUseException extends Exception
{
	public PortInUseException( String message )
	{
		super( message );
	}
}
