/*
 * Builds per-user application paths and prepares the directories and log at startup. init stores
 * the application ID, then checks the home, work and log directories (each must exist or be
 * creatable, be a directory and be writable, else an Error is thrown), then opens a UtilLog on the
 * log and backup paths. The work directory comes from user.home, the app ID and, on Windows, the
 * user name; log, property and data paths sit under it, while printer defaults and known users sit
 * under app.home/etc.
 */
package xes.javalib.util;

import java.io.File;

import xes.javalib.error.AppException;
import xes.javalib.error.UtilLog;
import xes.javalib.persistence.AppDefs;

/**
 *  Encapsulates application initialization.
 */
public class AppInit {
  
    private static final String SOURCE_CODE_VERSION = "$Revision: 1.4 $";

    public static final long uID = 7526472295622777776L;

    private static UtilLog log;
    private static String appID;
    private static String DEVICE_MGR_FILE = "deviceMgr.dat";
    private static String DRT_FILE = "scanner.dat";
    private static String KNOWN_USERS_FILE = "users.txt";
    public static String AMT_FILE = "amt.dat";
    private static String PRINTER_DEFAULTS_FILE = "printerDefaults.txt";

    /**
     * Call this from the application's <code>init</code> method the first
     * given opportunity.
     */
    public static void init(String applicationID) {
	// A null ID throws NullPointerException here. appID must be set before the directories are
	// created, because getWorkDir reads it.
	appID = new String(applicationID);
	createAppDirectories();
	// For a work dir W these are W/log/app.log and W/log/applog.bak.
	redirectStderr(getLogPath(), getLogBakPath());
    }

    public static String getPrinterDefaultsFilePath() {
	// Requires the app.home system property; home H gives H/etc/printerDefaults.txt.
	StringBuffer sb = new StringBuffer(System.getProperty("app.home"));
	sb.append(AppDefs.fileSeparator);
	sb.append("etc");
	sb.append(AppDefs.fileSeparator);
	sb.append(PRINTER_DEFAULTS_FILE);
	return sb.toString();
    }

    public static String getKnownUsersPath() {
	StringBuffer sb = new StringBuffer(System.getProperty("app.home"));
	sb.append(AppDefs.fileSeparator);
	sb.append("etc");
	sb.append(AppDefs.fileSeparator);
	sb.append(KNOWN_USERS_FILE);
	return sb.toString();
    }

    public static String getLogBakPath() {
	String fileSeparator = System.getProperty("file.separator");
  	StringBuffer sb = new StringBuffer(getLogDir()).append(fileSeparator);
	String path = sb.append("applog.bak").toString();
	return path;
    }

    public static String getLogDir() {
	String fileSeparator = System.getProperty("file.separator");
  	StringBuffer sb = new StringBuffer(getWorkDir()).append(fileSeparator);
	String dir = sb.append("log").toString();
	return dir;
    }

    public static String getLogPath() {
	String fileSeparator = System.getProperty("file.separator");
  	StringBuffer sb = new StringBuffer(getLogDir()).append(fileSeparator);
	String path = sb.append("app.log").toString();
	return path;
    }

    public static String getUserPropertyPath() {
	String fileSeparator = System.getProperty("file.separator");
	String userName = System.getProperty("user.name");
  	StringBuffer sb = new StringBuffer(getWorkDir()).append(fileSeparator);
	// User u gives W/u.properties inside the work directory W.
	String path = sb.append(userName).append(".properties").toString();
	return path;
    }

    public static String getDeviceMgrFilePath() {
	StringBuffer sb = new StringBuffer(getWorkDir());
	sb.append(AppDefs.fileSeparator);
	String path = sb.append(DEVICE_MGR_FILE).toString();
	return path;
    }

    /**
     * The name is appended as given, so a name containing separators points into subdirectories of
     * the work directory.
     */
    public static String getPersistenceFilePath(String filename) {
	StringBuffer sb = new StringBuffer(getWorkDir());
	sb.append(AppDefs.fileSeparator);
	String path = sb.append(filename).toString();
	return path;
    }

    public static String getDrtFilePath() {
	StringBuffer sb = new StringBuffer(getWorkDir());
	sb.append(AppDefs.fileSeparator);
	String path = sb.append(DRT_FILE).toString();
	return path;
    }

    public static String getWorkDir() {
	String dir = null;
	String userHome = System.getProperty("user.home");
	String userName = System.getProperty("user.name");
	String fileSeparator = System.getProperty("file.separator");
	StringBuffer sb = new StringBuffer(userHome);

	// Getters called before init fall back to the app.appID property, then to ACT; a later init
	// replaces that value.
	if (appID == null) appID = System.getProperty("app.appID");
	if (appID == null) appID = "ACT";  // default
	if (System.getProperty("os.name").indexOf("Windows") != -1) {
	    // Skips the separator when the home path already ends with one, so no doubled separator
	    // appears.
	    sb.append(userHome.endsWith(fileSeparator) ? "" : fileSeparator);
	    sb.append("XES").append(fileSeparator).append(appID);
	    dir = sb.append(fileSeparator).append(userName).toString();
	} else {
	    // put the .dir in the same spot under unix and windows
	    sb.append(userHome.endsWith(fileSeparator) ? "" : fileSeparator);
	    sb.append(".XES").append(fileSeparator).append(appID);
	    dir = sb.toString();
	}
	return dir;
    }

    private static void createAppDirectories() {
	// Home is checked first, then the work directory, then the log directory inside it; mkdirs
	// also creates missing parents.
	validateDirectory(System.getProperty("user.home"));
	validateDirectory(getWorkDir());
	validateDirectory(getLogDir());
    }

    private static void validateDirectory(String dirName) {
	StringBuffer sb = new StringBuffer(dirName);
	File dir = new File(dirName);
	if (!dir.exists()) {
	    // A failed mkdirs is logged through AppException and ends startup with an Error carrying
	    // the fatal message.
	    if (!dir.mkdirs()) {
                AppException appException = 
                    new AppException(sb.append(": could not be created").toString(),
					   AppException.UNRECOVERABLE);
		appException.logStackTrace(SOURCE_CODE_VERSION);
		throw new Error(AppException.FATALERRMSG);
	    }
	    if (System.getProperty("app.spew") != null) {
		System.out.println(
		   	   new StringBuffer("Created: ").append(dirName).toString());
	    }
	}

	// Runs for both existing and newly created paths; a plain file at the path fails here, and a
	// read-only directory fails at the next check.
	if (!dir.isDirectory()) {
	    AppException appException =
	    	new AppException(sb.append(": is not a directory").toString(),
		 		       AppException.UNRECOVERABLE);
	    appException.logStackTrace(SOURCE_CODE_VERSION);
	    throw new Error(AppException.FATALERRMSG);
	}
	if (!dir.canWrite()) {
	    AppException appException =
	    	new AppException(sb.append(": is write protected").toString(),
		 		       AppException.UNRECOVERABLE);
	    appException.logStackTrace(SOURCE_CODE_VERSION);
	    throw new Error(AppException.FATALERRMSG);
	}
    }

    private static void redirectStderr(String logFname, String bakFname) {
	// Only the case where both names are null logs to stderr only; init always passes non-null
	// paths.
	if (logFname == null && bakFname == null) {
	    if (System.getProperty("app.spew") != null) {
		System.out.println("Logging to stderr only");
	    }
	    return;
	}
	if (System.getProperty("app.spew") != null) {
	    System.out.println(
	    	new StringBuffer("log file name: ").append(logFname).toString());
	    System.out.println(
	    	new StringBuffer("bak file name: ").append(bakFname).toString());
	}
	// Repeated init replaces the previously held UtilLog.
	log = new UtilLog(logFname, bakFname);
    }

} // AppInit
