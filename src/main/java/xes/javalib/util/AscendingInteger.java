/*
 * JGL predicate that orders Integers ascending: true only when left is strictly less than right.
 */
package xes.javalib.util;

import com.objectspace.jgl.BinaryPredicate;

public final class AscendingInteger implements BinaryPredicate {

  private static final String SOURCE_CODE_VERSION = "$Revision: 1.3 $";

  public boolean execute(Object left, Object right) {
    // Arguments that are not Integers throw ClassCastException.
    Integer myLeft = (Integer) left;
    Integer myRight = (Integer) right;
    if (myLeft.intValue() >= myRight.intValue()) {
      return false;
    } else {
      return true;
    }
  }
}
