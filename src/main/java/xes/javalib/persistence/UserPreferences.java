package xes.javalib.persistence;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import xes.javalib.error.AppException;
import xes.javalib.util.AppInit;

/**
* Manage those user prefs that are kept in a property file
* that we can easily overwrite without munging tagged keyword
* files, the docSet file or the job defaults files.
*/
public class UserPreferences implements AppDefs
{
	private static final String version = "$Revision: 1.4 $";

        /**
         * save writes a null field as the text "null", so init reads that text back as unset.
         */
        private static final String NULL_PROPERTY_VALUE = "null";

	/**
	 * Null until init runs; the getters and setters use null to trigger it.
	 */
	private static String desktopDir;
	private static String docsetDir;
	private static String dptDir;
	private static String pdlDir;
	private static String finDir;
	private static String workspace;
/**
* The name of the user job defaults file. Remains null until set.
*/
	private static String userJobDefaultsFN = null;
/**
* The name of the user document defaults file. Remains null until set.
*/
	private static String userDocDefaultsFN = null;

/**
* Returns the user name.
*/
	public static String getOwner()
	{
		return userName;
	}

/**
* Returns the default finisher path StringBuffer.
*/
	public static StringBuffer getDefaultFinDir() {
		// Requires app.home; if it is null, the StringBuffer constructor throws
		// NullPointerException. With app.home set to /opt/app on Unix, this gives
		// /opt/app/etc/finisher/, ending in a separator.
		StringBuffer sb = new StringBuffer( System.getProperty( "app.home"));
		sb.append( File.separator).append( "etc");
		sb.append( File.separator).append( "finisher");
		sb.append( File.separator);
		return sb;
	}

/**
* Loads the user config file; this file may be empty.
* Directories that are not set fall back to the current user directory.<br>
*/
	public static void init() {
                // A missing or unreadable file is only reported, and the fallbacks below still
                // apply.
                try {
                   UtilProperties.loadProps( AppInit.getUserPropertyPath());
                }
                catch (AppException e) {
                   System.err.println("Failed to load user preferences");
                   System.err.println("  File: " + AppInit.getUserPropertyPath());
                }

                // loadProps merges the file into the system properties, so the values are read
                // from there.
                desktopDir = System.getProperty("app.DesktopDir");
                docsetDir  = System.getProperty("app.DocSetDir");
                dptDir     = System.getProperty("app.UserDocPrintTicketDir");
                pdlDir     = System.getProperty("app.PDLfileDir");
                finDir     = System.getProperty("app.FinDir");

                String userDir = System.getProperty("user.dir");

                if (desktopDir == null || desktopDir.equals( NULL_PROPERTY_VALUE))
                   desktopDir = userDir;

                if (docsetDir  == null || docsetDir.equals( NULL_PROPERTY_VALUE))
                   docsetDir = userDir;

                if (dptDir  == null || dptDir.equals( NULL_PROPERTY_VALUE))
                   dptDir  = userDir;

                if (pdlDir  == null || pdlDir.equals( NULL_PROPERTY_VALUE))
                   pdlDir  = userDir;

                // Unlike the other directories, the finisher dir falls back under app.home, not
                // user.dir.
                if (finDir  == null || finDir.equals( NULL_PROPERTY_VALUE))
                   finDir  = getDefaultFinDir().toString();

                // Workspace has no fallback and may stay null after init.
                workspace = System.getProperty("app.Workspace");
                if (workspace != null && workspace.equals( NULL_PROPERTY_VALUE))
                   workspace = null;
	}

/**
* Returns desktop dir string.
*/
	public static String getDesktopDir()
	{
		// init sets every field, not only this one. It reruns whenever this field is null,
		// including after it was set to null.
		if ( desktopDir == null)
			init();
		return desktopDir;
	}

/**
* Returns docset dir string.
*/
	public static String getDocSetDir()
	{
		if ( docsetDir == null)
			init();
		return docsetDir;
	}

/**
* Returns print ticket dir string.
*/
	public static String getDPTdir()
	{
		if ( dptDir == null)
			init();
		return dptDir;
	}

/**
* Returns pdl dir string.
*/
	public static String getPDLdir()
	{
		if ( pdlDir == null)
			init();
		return pdlDir;
	}

/**
* Returns finisher dir string.
*/
	public static String getFinDir()
	{
		if ( finDir == null)
			init();
		return finDir;
	}

/**
* Returns user job defaults file name string.
*/
	public static String getUserJobDefaultsFN()
	{
		// Neither read by init nor written by save; this value is kept in memory only.
		return userJobDefaultsFN;
	}

/**
* Returns user document defaults file name string.
*/
	public static String getUserDocDefaultsFN()
	{
		return userDocDefaultsFN;
	}

/**
* Returns workspace dir string.
*/
	public static String getWorkspace()
	{
		// Workspace can be null even after init, so desktopDir, which every init sets, shows
		// whether init has run.
		if ( workspace == null && desktopDir == null)
			init();
		return workspace;
	}

/**
* Sets desktop dir string.
*/
	public static void setDesktopDir( String dir)
	{
		// init runs before the assignment so that a later lazy init does not overwrite the new
		// value. Passing null makes the next getter reload all directories from the file.
		if ( desktopDir == null)
			init();
		desktopDir = dir;
	}

/**
* Sets docset dir string.
*/
	public static void setDocSetDir( String dir)
	{
		if ( docsetDir == null)
			init();
		docsetDir = dir;
	}

/**
* Sets print ticket dir string.
*/
	public static void setDPTdir( String dir)
	{
		if ( dptDir == null)
			init();
		dptDir = dir;
	}

/**
* Sets pdl dir string.
*/
	public static void setPDLdir( String dir)
	{
		if ( pdlDir == null)
			init();
		pdlDir = dir;
	}

/**
* Sets finisher dir string.
*/
	public static void setFinDir( String dir)
	{
		if ( finDir == null)
			init();
		finDir = dir;
	}

/**
* Sets user job defaults file name string.
*/
	public static void setUserJobDefaultsFN( String filename)
	{
		userJobDefaultsFN = filename;
	}

/**
* Sets user document defaults file name string.
*/
	public static void setUserDocDefaultsFN( String filename)
	{
		userDocDefaultsFN = filename;
	}

/**
* Sets workspace dir string.
*/
	public static void setWorkspace( String ws)
	{
		if ( workspace == null && desktopDir == null)
			init();
		workspace = ws;
	}

/**
* Writes the user preferences to the user property file.
*/
	public static synchronized void save() throws AppException
	{
		File propFile;
		FileOutputStream outStream = null;
		byte[] iobuf;
		String iostring;

		// FileOutputStream truncates the file and only the six keys below are written, so any
		// other keys in it are lost. Fields never initialized are written as "null".
		propFile = new File( AppInit.getUserPropertyPath());
                try {
                        outStream = new FileOutputStream( propFile);
                        iostring = new StringBuffer( "app.DesktopDir=").append( desktopDir).append( lineSeparator).toString();
                        // Backslashes are doubled because Properties.load treats a backslash as an
                        // escape.
                        iostring = handleFileSeparator( iostring);
                        iobuf = iostring.getBytes();
                        outStream.write( iobuf, 0, iobuf.length);
                        iostring = new StringBuffer( "app.DocSetDir=").append( docsetDir).append( lineSeparator).toString();
                        iostring = handleFileSeparator( iostring);
                        iobuf = iostring.getBytes();
                        outStream.write( iobuf, 0, iobuf.length);
                        iostring = new StringBuffer( "app.UserDocPrintTicketDir=").append( dptDir).append( lineSeparator).toString();
                        iostring = handleFileSeparator( iostring);
                        iobuf = iostring.getBytes();
                        outStream.write( iobuf, 0, iobuf.length);
                        iostring = new StringBuffer( "app.PDLfileDir=").append( pdlDir).append( lineSeparator).toString();
                        iostring = handleFileSeparator( iostring);
                        iobuf = iostring.getBytes();
                        outStream.write( iobuf, 0, iobuf.length);
                        iostring = new StringBuffer( "app.FinDir=").append( finDir).append( lineSeparator).toString();
                        iostring = handleFileSeparator( iostring);
                        iobuf = iostring.getBytes();
                        outStream.write( iobuf, 0, iobuf.length);
                        iostring = new StringBuffer( "app.Workspace=").append( workspace).append( lineSeparator).toString();
                        iostring = handleFileSeparator( iostring);
                        iobuf = iostring.getBytes();
                        outStream.write( iobuf, 0, iobuf.length);
                        outStream.close();
                }
                catch ( IOException e) {
                   System.err.println("IOException");
                   System.err.println("Reason: " + e.getMessage());
                   try {
                      if ( outStream != null) outStream.close();
                   }
                   catch ( IOException e2) { }
                   AppException appException = new AppException(AppException.ERROR);
                   appException.appendMsg( "Could not save properties file:");
                   appException.appendMsg( AppInit.getUserPropertyPath());
                   throw appException;
                }
	}

/**
* On systems whose file separator is "\", doubles every backslash so that
* the paths read back unchanged when the property file is loaded again.
*/
	private static String handleFileSeparator(String oldString) {
		// With "\" as the separator, "C:\docs" is written as "C:\\docs". Empty strings, and all
		// strings on systems with other separators, pass through unchanged.
		char c;
		String newString = "";
		if (oldString.length() > 0 && fileSeparator.equals("\\")) {
			c = oldString.charAt(0);
			newString = new Character(c).toString();
			if (c == '\\')
				newString += '\\';
			for (int i=1; i < oldString.length(); i++) {
				c = oldString.charAt(i);
				newString += c;
				if (c == '\\')
					newString += '\\';
			}
		}
		else
			return oldString;
		return newString;
	}
}
