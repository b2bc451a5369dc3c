package xes.javalib.util;

//----------------------------------------------------------------------
/**
<h4><b>UtilFilePath</b></h4>
<p>Utility class used to perform the following functions:
<ul>
<li><b>A.</b>&nbsp;&nbsp; break a full path name into its components.</li>
<li><b>B.</b>&nbsp;&nbsp; construct a full path name from its components.</li>
<li><b>C.</b>&nbsp;&nbsp; construct a full file name from its components.</li>
<li><b>D.</b>&nbsp;&nbsp; return the native OS of the pathname passed in</li>
</ul>
</p>
*/
//----------------------------------------------------------------------

public final class UtilFilePath {
  private static final String SOURCE_CODE_VERSION =
    "$Revision: 1.4 $";
  public static final int DIRNAME_IDX = 0;
  public static final int FNAME_IDX = 1;
  public static final int EXTENSION_IDX = 2;
  public static final int FULLPATH_IDX = 3;

  public static final int WINDOWS = 0;
  public static final int UNIX = 1;

  /**
  <b>NOTE:</b> make extensionSeparator exactly ONE character
  in length, due to idiosyncrasies in rawSplitPath()
  **/
  public static final String extensionSeparator = ".";

  /**
  Splits a full pathname string &amp; returns an array of strings:<br>
<p>
  <b>[0]</b> - directory name&nbsp;&nbsp;(absolute or relative pathname;
  not enclosed by quotes).<br>
  <b>[1]</b> - filename&nbsp;&nbsp;(not enclosed by quotes)<br>
  <b>[2]</b> - extension&nbsp;&nbsp;(without leading dot)<br>
  <b>[3]</b> - full relative path&nbsp;&nbsp;(absolute or relative pathname
  with filename; not enclosed by quotes)<br>
</p><p>
  Trailing native OS directory separators are removed before splitting,
  so the last remaining token in the path is always considered a filename.
</p><p>
  Returns null if fullPath is null or empty.

  @see #splitPath
  @see #getDirName
  @see #makePath
  **/

  public static String[] rawSplitPath(String fullPath) {
    String FILE_SEPARATOR = System.getProperty("file.separator");
    String dir = null, fname = null, extension = null, result[] = new String[4];
    int tokenIdx;

    if (fullPath == null) {return(null);}

    fullPath = UtilString.truncate(fullPath, FILE_SEPARATOR.charAt(0));
    if (fullPath.equals("")) {
      return(null);
    }
    tokenIdx = fullPath.lastIndexOf(FILE_SEPARATOR);
    if (tokenIdx == -1) {
      dir = "";
      fname = fullPath;
    } else {
      dir = fullPath.substring(0, tokenIdx);
      dir = UtilString.truncate(dir, FILE_SEPARATOR.charAt(0));
      fname = fullPath.substring(tokenIdx+1);
    }
    tokenIdx = fname.lastIndexOf(extensionSeparator);
    if (tokenIdx == -1) {
      extension = "";
    } else {
      extension = fname.substring(tokenIdx+1);
      fname = fname.substring(0, tokenIdx);
      fname = UtilString.truncate(fname, extensionSeparator.charAt(0));
    }
    result[DIRNAME_IDX] = dir;
    result[FNAME_IDX] = fname;
    result[EXTENSION_IDX] = extension;
    result[FULLPATH_IDX] = fullPath;
    return(result);
  }

  public static String[] splitPath(String fullPath) {
    String FILE_SEPARATOR = System.getProperty("file.separator");
    String dir = null, fname = null, extension = null, result[] = new String[4];
    int tokenIdx;

    if (fullPath == null) {return(null);}

    fullPath = UtilString.truncate(fullPath, FILE_SEPARATOR.charAt(0));
    if (fullPath.equals("")) {
      return(null);
    }
    tokenIdx = fullPath.lastIndexOf(FILE_SEPARATOR);
    if (tokenIdx == -1) {
      dir = System.getProperty("user.dir");
      fname = fullPath;
    } else {
      dir = fullPath.substring(0, tokenIdx);
      fname = fullPath.substring(tokenIdx+1);
    }
    dir = UtilString.truncate(dir, FILE_SEPARATOR.charAt(0),
      System.getProperty("user.dir"));

    tokenIdx = fname.lastIndexOf(extensionSeparator);
    if (tokenIdx == -1) {
      extension = "";
    } else {
      extension = fname.substring(tokenIdx+1);
    }

    fullPath = new StringBuffer(dir).append(FILE_SEPARATOR).append(fname).toString();

    result[DIRNAME_IDX] = dir;
    result[FNAME_IDX] = fname;
    result[EXTENSION_IDX] = extension;
    result[FULLPATH_IDX] = fullPath;
    return(result);
  }

  /**
  Returns the directory/prefix name from an array of string objects
  produced from splitPath() OR an array of strings whose elements are
  positionally-consistent with the elements produced by
  splitPath().
  RAISES NullPointerException if componentArray is null.
  RAISES ArrayOutOfBoundsException if componentArray is empty.
  @see #getFileName
  @see #getExtension
  @see #getFullPath
  @see #rawSplitPath
  @see #splitPath
  **/
  public static String getDirName(String[] componentArray) {
    return (componentArray[DIRNAME_IDX]);
  }
  /**
  Returns the filename/postfix name from an array of string objects
  produced from splitPath() OR an array of strings whose elements are
  positionally-consistent with the elements produced by
  splitPath().
  RAISES NullPointerException if componentArray is null.
  RAISES ArrayOutOfBoundsException if componentArray is empty.
  @see #getExtension
  @see #getDirName
  @see #getFullPath
  @see #rawSplitPath
  @see #splitPath
  **/
  public static String getFileName(String[] componentArray) {
    return (componentArray[FNAME_IDX]);
  }
  /**
  Returns the extension (without the leading dot) from an
  array of string objects produced from splitPath() OR an array
  of strings whose elements are positionally-consistent with
  the elements produced by splitPath().
  RAISES NullPointerException if componentArray is null.
  RAISES ArrayOutOfBoundsException if componentArray is empty.
  @see #getFileName
  @see #getDirName
  @see #getFullPath
  @see #rawSplitPath
  @see #splitPath
  **/
  public static String getExtension(String[] componentArray) {
    return (componentArray[EXTENSION_IDX]);
  }
  /**
  Returns the full relative pathname (['dir'+separator] + 'filename')
  from an array of string objects produced from splitPath() OR an array
  of strings whose elements are positionally-consistent with
  the elements produced by splitPath().
  RAISES NullPointerException if componentArray is null.
  RAISES ArrayOutOfBoundsException if componentArray is empty.
  @see #getFileName
  @see #getExtension
  @see #getDirName
  @see #rawSplitPath
  @see #splitPath
  **/
  public static String getFullPath(String[] componentArray) {
    return (componentArray[FULLPATH_IDX]);
  }
  /**
  Creates a path string from the dirname and file name strings,
  joined by the native file separator.<br>
  Trailing separators are truncated.
  @param dir directory name.  If the pathname is null or empty, the current
  working directory path is assigned.
  @param fname file name.  If the filename is null, it is considered
  to be the empty string.
  @see UtilFilePath
  @see #makePath
  **/
  public static String makePath(String dir, String fname) {
    String FILE_SEPARATOR = System.getProperty("file.separator");
    String temp = null;

    if (dir == null || dir.equals("")) {
      dir = System.getProperty("user.dir");
    }
    if (fname == null) {
      fname = "";
    }

    dir = UtilString.truncate(dir, FILE_SEPARATOR.charAt(0),
      System.getProperty("user.dir"));
    fname = UtilString.truncate(fname, FILE_SEPARATOR.charAt(0));

    temp = new StringBuffer(dir).append(FILE_SEPARATOR).append(fname).toString();
    return (temp);
  }
  /**
  Creates a path string from the dirname, a file name, and an
  extension.<br>
  Trailing separators are truncated.<br>
  @param dir directory name
  @param fname file name
  @param extension filename extension (with or without a leading dot)
  @see #makePath(String, String)
  **/
  public static String makePath(String dir, String fname, String extension) {
    String FILE_SEPARATOR = System.getProperty("file.separator");
    String temp = null;
    String fullPath;
    StringBuffer sb;

    fullPath = makePath(dir, fname);

    if (extension == null) {
      return(fullPath);
    }
    if (extension.equals("")) {
      return(fullPath);
    }

    fullPath = UtilString.truncate(fullPath, extensionSeparator.charAt(0));
    if (extension.startsWith(extensionSeparator)) {
      temp = extension;
    } else {
      sb = new StringBuffer(extensionSeparator).append(extension);
      temp = sb.toString();
    }
    if (fullPath.endsWith(temp)) {
      return(fullPath);
    }
    return(new StringBuffer(fullPath).append(temp).toString());
  }
  /**
  Creates a path string from three string array elements, dirname,
  filename, and extension<br>
  Trailing separators are truncated.<br>
  @param components string array whose first element is the directory name,
  second element is the filename, and third element is the extension
  @see #makePath(String, String, String)
  **/
  public static String makePath(String[] components) {
    return (makePath(components[DIRNAME_IDX],
      components[FNAME_IDX], components[EXTENSION_IDX]));
  }
  /**
  Creates a file name string from the filename and an
  extension.<br>
  Trailing extension separators are truncated.<br>
  @param fullPath full pathname string
  @param extension filename extension (with or without a leading dot)
  @see #makePath(String, String, String)
  **/
  public static String makeFilename(String fullPath, String extension) {
    String temp = null;
    StringBuffer sb;

    if (fullPath == null) {
      fullPath = "";
    }
    if (extension == null) {
      return(fullPath);
    }
    if (extension.equals("")) {
      return(fullPath);
    }

    fullPath = UtilString.truncate(fullPath, extensionSeparator.charAt(0));
    if (extension.startsWith(extensionSeparator)) {
      temp = extension;
    } else {
      sb = new StringBuffer(extensionSeparator).append(extension);
      temp = sb.toString();
    }
    if (fullPath.endsWith(temp)) {
      return(fullPath);
    }
    return(new StringBuffer(fullPath).append(temp).toString());
  }
  /**
  Returns the OS type (UtilFilePath.WINDOWS or UtilFilePath.UNIX,
  identifying the native OS through the param passed in.
  RAISES NullPointerException if path is null.

  @param path the path to have it's OS type identified
  **/
  public static int pathToOS(String path) {
    int os;

    if ((path.indexOf('/') == -1) && (path.indexOf('\\') != -1)) os = WINDOWS;
    else if ((path.indexOf('\\') == -1) && (path.indexOf('/') != -1)) os = UNIX;
    else {
      String osName = System.getProperty("os.name");

      if (osName.indexOf("Windows") != -1) os = WINDOWS;
      else os = UNIX;
    }
    return(os);
  }
} /** end class **/
