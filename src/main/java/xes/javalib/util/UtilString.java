package xes.javalib.util;

//----------------------------------------------------------------------
/**
<h4><b>UtilString</b></h4>
<p>Utility class used to perform the following functions:
<ul>
<li><b>A.</b>&nbsp;&nbsp; "chop" a character from the end of a string until a character not equal to the specified string is found</li>
<li><b>B.</b>&nbsp;&nbsp; "pad" a string with a specified character up to a specified column</li>
</ul>
</p>
*/
//----------------------------------------------------------------------

public final class UtilString {
  private static final String SOURCE_CODE_VERSION = "$Revision: 1.3 $";
  public static final int POSTFIX = 0;
  public static final int PREFIX = 1;
  //----------------------------------------------------------------
  /**
  Removes occurrences of a character until, searching from
  right to left, a character other than the specified character
  is encountered.<br>
  @param src strings to truncate
  @param trailerChar character to truncate
  @see #truncate(String, char, String)
  */
  //----------------------------------------------------------------
  public static String truncate(String src, char trailerChar) {
    String trailer = new String(new char[] { trailerChar });

    if (src == null) { return(null);}
    while (src.length() > 1 && src.endsWith(trailer)) {
      src = src.substring(0, src.length()-1);
    }
    if (src.length() == 1 && src.equals(trailer)) {
      src = "";
    }
    return(src);
  }
  //----------------------------------------------------------------
  /**
  Removes occurrences of a character until, searching from
  right to left, a character other than the specified character
  is encountered.  If the original string is null, it is returned
  WITHOUT ANY changes.<br>
  @param src strings to truncate
  @param trailerChar character to truncate
  @param replacement String returned when the truncated result is empty.
  @see #truncate(String, char)
  */
  //----------------------------------------------------------------
  public static String truncate(String src, char trailerChar, String replacement) {
    if (src == null) { return(null);}
    src = truncate(src, trailerChar);
    if (src.equals("")) {
      src = replacement;
    }
    return(src);
  }
  //----------------------------------------------------------------
  /**
  Same as UtilString.pad() with 3 args, but with an additional
  param for prefix/postfix identification.<br>If the type is not properly
  identified, then POSTFIX is assumed.
  <br>
  param src strings to pad
  param padValue char to pad with
  param width number of columns to pad to
  param type whether to place pad characters to the beginning or end
  of the line
  @see #pad
  */
  //----------------------------------------------------------------
  public static String pad(String src, int padValue, int width, int type) {
    StringBuffer dst = new StringBuffer(src);

    if (type != POSTFIX && type != PREFIX) type = POSTFIX;

    if (type == POSTFIX)
      while (dst.length() < width) dst.append((char) padValue);
    else
      while (dst.length() < width) dst.insert(0, (char) padValue);

    return(dst.toString());
  }
  //----------------------------------------------------------------
  /**
  Pads the specified string with the character (with it's 16-bit unicode value)
  passed in up to the character column specified by the width.<br>
  Pad occurs from the ending of the string to the right to
  the width.
  <br>
  @param src strings to pad
  @param padValue char to pad with
  @param width number of columns to pad to
  @see #pad(String, int, int, int)
  */
//----------------------------------------------------------------

public static String pad(String src, int padValue, int width) {
  return (pad(src, padValue, width, POSTFIX));
}

} /** end class **/
