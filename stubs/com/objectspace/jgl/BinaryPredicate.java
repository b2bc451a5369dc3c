/*
 * Replacement for ObjectSpace JGL's com.objectspace.jgl.BinaryPredicate,
 * which no registry serves: a test on two objects.
 */
package com.objectspace.jgl;

public interface BinaryPredicate
{
	boolean execute( Object first, Object second );
}
