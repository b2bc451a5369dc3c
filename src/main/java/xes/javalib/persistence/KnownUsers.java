package xes.javalib.persistence;

import xes.javalib.error.AppException;
import xes.javalib.error.UtilLog;

/**
 * Tracks the users that have launched the application, for first launch setup.
 */

public class KnownUsers extends PersistentData
{
	private static final String s_VERSION = "$Revision: 1.3 $";
	private static boolean s_firstLaunch = true;

	// Verbose logging, enabled by the app.spew system property
    private final static boolean spew = System.getProperty("app.spew") == null
        ? false
        : true;
	
	/**
	 * Test for user's first launch
	 * 
	 * @return true if this is the the first launch of user.
	 */
	
	public static boolean isFirstLaunch()
	{
		return s_firstLaunch;
	}
	
	/**
	 * Retrieve known users from named file.
	 */
	
	public static void loadKnownUsers(String modelName)
	{
		if (spew) UtilLog.log("Loading known users from file: " + modelName);
		try
		{
			new KnownUsers().load(modelName);
		}
		catch (AppException ae)
		{
			if (spew) UtilLog.log("Failed loading known users from file");
			s_firstLaunch = true;
		}
	}

	/**
	 *	Save known users to named file
	 */
	
	public static void storeKnownUsers(String modelName)
	{
		if (spew) UtilLog.log("Storing known users to file: " + modelName);
		try
		{
			new KnownUsers().store(modelName);
		}
		catch (AppException ae)
		{
			if (spew) UtilLog.log("Failed storing known users to file");
			s_firstLaunch = true;
		}
	}

	/**
	 *	Prevent instantiation clients
	 */

	private KnownUsers()
	{
	}

	/**
	 * 	Read list of known users from taggedKeyword
	 */

	public void load(TaggedKeyword tk, int version) throws AppException
	{
		s_firstLaunch = isFirstLaunch(tk);
	}
	
	/**
	 *	Test to see if currently defined user is not yet a known user of application
	 *
	 *	@return 	true if not a known user
	 */
	private boolean isFirstLaunch(TaggedKeyword tk)
	{
		// If we couldn't load the model, we must be the first launch.
		
		if (tk == null)
		{
			return true;
		}
		
		// Otherwise, look for the current user.
		
		try
		{
			tk.selectSection(
				sectionIteration("KNOWN_USERS_SECTION", -1));
			tk.getBoolean(System.getProperty("user.name"));
			
			// User found. Is not the first launch.
			
			return false;
		}
		catch (AppException ae)
		{
			if (spew) UtilLog.log("User not found: "
				+ System.getProperty("user.name"));

		}
		
		return true;
	}

	/**
	 * Write list of known user to named file
	 */
	
	public void store(String modelName) throws AppException
	{
		TaggedKeyword tk = new TaggedKeyword();
		try
		{
			tk.load(modelName);
		}
		catch (AppException ae)
		{
			if (spew) UtilLog.log("Load failed for: "
				+ modelName);
		} 
		store(tk, -1);
		tk.save(modelName);
	}
	
	/**
	 * 	Record current user as having run once.
	 */

	public void store(TaggedKeyword tk, int version) throws AppException
	{
		if (isFirstLaunch(tk))
		{
			String sectionName = 
				sectionIteration("KNOWN_USERS_SECTION", -1);
			
			try
			{
				tk.createSection(sectionName);
			}
			catch (AppException ae2)
			{
				if (spew) UtilLog.log(
					"Failed to create section: "
					+ "KNOWN_USERS_SECTION"
					+ ".  Section may already be created");
			}
			tk.selectSection(sectionName);
			tk.setBoolean(System.getProperty("user.name"), true);
		}
	}

}
