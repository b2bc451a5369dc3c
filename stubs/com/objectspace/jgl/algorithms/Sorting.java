/*
 * Replacement for ObjectSpace JGL's com.objectspace.jgl.algorithms.Sorting,
 * which no registry serves: sorts through java.util, with the predicate
 * telling whether its first object goes before its second.
 */
package com.objectspace.jgl.algorithms;

import com.objectspace.jgl.Array;
import com.objectspace.jgl.BinaryPredicate;

public final class Sorting
{
	public static void sort( Array array, BinaryPredicate predicate )
	{
		array.sort( ( a, b ) -> predicate.execute( a, b ) == predicate.execute( b, a ) ? 0
			: predicate.execute( a, b ) ? -1 : 1 );
	}
}
