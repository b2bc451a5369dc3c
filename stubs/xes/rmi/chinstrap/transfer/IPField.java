/*
 * Replacement for xes.rmi.chinstrap.transfer.IPField, the address field of
 * another product, which is not served here: a text field for an address,
 * with the parsing of IPv4 and IPv6 address literals (no DNS lookup).
 */
package xes.rmi.chinstrap.transfer;

import java.net.Inet6Address;
import java.net.InetAddress;

import javax.swing.JTextField;

public class IPField extends JTextField
{
	public IPField( boolean ipv6 )
	{
		super( ipv6 ? 39 : 15 );
	}

	/**
	 * The 4 bytes of a dotted decimal IPv4 address.
	 */
	public static Byte[] genIPV4bytes( String address )
	{
		String[] parts = address.trim().split( "\\.", -1 );
		if ( parts.length != 4 )
			throw new IllegalArgumentException( "Not an IPv4 address: " + address );
		Byte[] bytes = new Byte[ 4 ];
		for ( int i = 0; i < 4; i++ )
		{
			if ( ! parts[i].matches( "[0-9]{1,3}" ) || Integer.parseInt( parts[i] ) > 255 )
				throw new IllegalArgumentException( "Not an IPv4 address: " + address );
			bytes[i] = Byte.valueOf( ( byte ) Integer.parseInt( parts[i] ) );
		}
		return bytes;
	}

	/**
	 * The 16 bytes of an IPv6 address literal.
	 */
	public static Byte[] genIPV6bytes( String address )
	{
		String text = address.trim();
		// only a literal (hex digits, ':' and an IPv4 tail) is parsed, so no lookup is made
		if ( text.indexOf( ':' ) < 0 || ! text.matches( "[0-9A-Fa-f:.]+" ) )
			throw new IllegalArgumentException( "Not an IPv6 address: " + address );
		InetAddress inet;
		try
		{
			inet = InetAddress.getByName( text );
		}
		catch ( Exception e )
		{
			throw new IllegalArgumentException( "Not an IPv6 address: " + address );
		}
		if ( ! ( inet instanceof Inet6Address ) )
			throw new IllegalArgumentException( "Not an IPv6 address: " + address );
		byte[] raw = inet.getAddress();
		Byte[] bytes = new Byte[ raw.length ];
		for ( int i = 0; i < raw.length; i++ )
			bytes[i] = Byte.valueOf( raw[i] );
		return bytes;
	}

	/**
	 * The unsigned value, 0 to 255, of a byte.
	 */
	public static int s2u( byte b )
	{
		return b & 0xFF;
	}
}
