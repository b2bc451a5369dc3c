package xes.javalib.connection;

/** 
 * This class provides some control over the blocking of scanner
 * connections.
 * 
 */

public class ScannerLock
{
	private static final String		SOURCE_CODE_VERSION	= "$Revision: 1.3 $";

	private static int	locked	= 0;


	/**
	 * Get the lock status.
	 * 
	 * @return	True if locked.
	 */
	public static boolean isLocked()
	{
		if ( locked > 0 )
			return true;

		return false;
	}   // end of isLocked()


	/**
	 * Lock out connections.
	 */
	public static void lockConnection()
	{
		locked++;
	}   // end of lockConnection()


	/**
	 * Unlock further connections.
	 */
	public static void unlockConnection()
	{
		if ( locked > 0 )
			locked--;
	}   // end of unlockConnection()

}   // end of class ScannerLock
