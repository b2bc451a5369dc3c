/*
 * Replacement for ObjectSpace JGL's com.objectspace.jgl.Array, which no
 * registry serves: a growable sequence over java.util.ArrayList.
 */
package com.objectspace.jgl;

import java.util.ArrayList;

public class Array extends ArrayList<Object>
{
	public Object at( int index )
	{
		return get( index );
	}
}
