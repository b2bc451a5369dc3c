/*
 * Static helpers for int arrays: a minimum finder and an in-place sort that routes values through
 * a JGL Array.
 */
package xes.javalib.util;

import com.objectspace.jgl.Array;
import com.objectspace.jgl.algorithms.Sorting;

public final class UtilArray {

  private static final String SOURCE_CODE_VERSION = "$Revision: 1.3 $";

  public static final int ASCENDING = 0;
  public static final int DESCENDING = 1;

  public static int min(int[] array) {
    // An empty array throws here; the loop then checks elements 1 to length-1, e.g. {4, 2, 7}
    // gives 4, then 2, and stays 2.
    int smallest = array[0];
    for (int idx = 0; idx < array.length - 1; idx++) {

      if (smallest > array[idx+1]) {
        smallest = array[idx+1];
      }
    }

    return smallest;
  }

  public static void sort(int[] array, int order) {
    int idx;

    Array intArray = new Array();
    // Any order other than the two constants falls back to ascending.
    if (order != ASCENDING && order != DESCENDING) {
      order = ASCENDING;
    }

    for (idx = 0; idx < array.length; idx++) {
      intArray.add(new Integer(array[idx]));
    }

    if (order == ASCENDING) {
      Sorting.sort(intArray, new AscendingInteger());
    } else {
      Sorting.sort(intArray, new DescendingInteger());
    }

    for (idx = 0; idx < array.length; idx++) {
      Integer myInt = (Integer) intArray.at(idx);
      array[idx] = myInt.intValue();
    }

  }

}
