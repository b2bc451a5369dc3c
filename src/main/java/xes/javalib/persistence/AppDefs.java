/*
 * Gathers constants shared across the persistence code: save-format version numbers, legacy ticket
 * and docset type codes, system properties read once, file extensions, localized browse-help
 * labels, severity levels and a three-state existence flag. Implementing classes pick these up by
 * name, and several values are computed when the interface is initialized.
 */
package xes.javalib.persistence;

import xes.javalib.i18n.UtilI18N;

public interface AppDefs
{
	public static final String VERSION_STR = "VERSION";
	public static final String VERSION = "VERSION";
	public static final int FIRST_ACT_PERSIST_VERSION = 10;
	/**
	 * Every MAX_PRE_* and MAX_LEGACY_* value below is derived from this number, so changing it
	 * shifts all of them.
	 */
	public static final int ACT_PERSIST_VERSION = 17;

	public static final int AMT_PERSIST_VERSION = 1;

	/**
	 * Each step subtracts one: with 17 this gives 17, then PRE_9_1 16, PRE_9_0 15, DYNAMIC_MEDIA
	 * 14, JPEG_STN 13 and LEGACY_ACCTG 12.
	 */
	public static final int MAX_PRE_13_0_VERSION =
		ACT_PERSIST_VERSION;

	public static final int MAX_PRE_9_1_VERSION = MAX_PRE_13_0_VERSION - 1;

	// Define the max version for the following release
	// unless the format of the next relevant file has 
	// not changed.
	
	public static final int MAX_PRE_9_0_VERSION = MAX_PRE_9_1_VERSION - 1;
	
	public static final int MAX_PRE_DYNAMIC_MEDIA_VERSION =
		MAX_PRE_9_0_VERSION - 1;
		
	public static final int MAX_PRE_JPEG_STN_VERSION =
		MAX_PRE_DYNAMIC_MEDIA_VERSION - 1;
		
	
	public static final int MAX_LEGACY_ACCTG_VERSION =
		MAX_PRE_JPEG_STN_VERSION - 1;
	
	public static final int LEGACY_EPM0_TKT = 1;
	public static final int LEGACY_EPM2_TKT = 2;
	public static final int LEGACY_EPM1_DOCSET = 3;
	public static final int LEGACY_DST1_DOCSET = 4;
	public static final int LEGACY_DST2_DOCSET = 5;
	public static final int LEGACY_DST3_DOCSET = 6;
	public static final int LEGACY_DST4_DOCSET = 7;
	public static final int LEGACY_DST5_DOCSET = 8;
	
	
	/**
	 * Read once during interface initialization, so later changes to these system properties are
	 * not seen.
	 */
	public static final String fileSeparator =
		System.getProperty("file.separator");
	public static final String lineSeparator =
		System.getProperty("line.separator");
	public static final String userHome = System.getProperty("user.home");
	public static final String userName = System.getProperty("user.name");

	public static final String DESKTOP_EXTENSION = "act";
	public static final String DOCSET_EXTENSION = "xds";
	public static final String DPT_EXTENSION = "xpt";
	public static final String CT_EXTENSION = "xct";

	/**
	 * Looked up through UtilI18N at initialization, so these labels stay in the locale active at
	 * that time.
	 */
	public static final String DOCSET_BROWSEHELP =
		UtilI18N.getText("DocumentSets");
	public static final String DPT_BROWSEHELP =
		UtilI18N.getText("PrintTickets");

	/**
	 * Severity codes rise from 0 to 5 as the problem grows more serious.
	 */
	public static final int UNKNOWN = 0;
	public static final int INFORMATIONAL = 1;
	public static final int QUERY = 2;
	public static final int WARNING = 3;
	public static final int ERROR = 4;
	public static final int UNRECOVERABLE = 5;

	public final static int DOES_NOT_EXIST = 0;
	public final static int DONT_KNOW = 1;
	public final static int EXISTS = 2;
}
