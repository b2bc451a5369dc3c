/*
 * JGL predicate that orders Integers descending: true only when left is strictly greater than
 * right.
 */
package xes.javalib.util;

import com.objectspace.jgl.BinaryPredicate;

public class DescendingInteger implements BinaryPredicate {

  private static final String SOURCE_CODE_VERSION = "$Revision: 1.3 $";

    public boolean execute(Object left, Object right) {
        Integer myLeft = (Integer) left;
        Integer myRight = (Integer) right;
        // Equal values return false, so ties never count as ordered.
        if (myLeft.intValue() <= myRight.intValue()) {
            return false;
        } else {
            return true;
        }
    }
}
