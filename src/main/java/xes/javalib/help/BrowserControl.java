/*
 * Opens a URL in the user's browser by starting an external process. displayURL checks the OS name
 * through isWindowsPlatform. On Windows it hands the URL to rundll32's file protocol handler.
 * Elsewhere it tries firefox, mozilla, safari and then konqueror, moving on only when
 * displayUnixURL throws. displayUnixURL first sends the browser a remote openURL command and waits
 * for it; a nonzero exit makes it start the browser with the URL as a plain argument.
 */
package xes.javalib.help;

public class BrowserControl {
	private static final String s_SOURCE_CODE_VERSION = "$Revision: 1.8 $";
	private static final String s_WIN_ID = "Windows";
	private static final String s_WIN_PATH = "rundll32";
	private static final String s_WIN_FLAG = "url.dll,FileProtocolHandler";
	private static final String s_UNIX_PATH1 = "firefox";
	private static final String s_UNIX_PATH2 = "mozilla";
	private static final String s_UNIX_PATH3 = "safari";
	private static final String s_UNIX_PATH4 = "konqueror";
	private static final String s_UNIX_FLAG = "-remote openURL";

	/**
	 * Asks a running browser to open the URL; if that fails, starts the
	 * browser with the URL as argument.
	 */
	public static void displayUnixURL(String path, String url) throws Exception
	{
	    boolean windows = isWindowsPlatform();
	    String[] cmd = null;
	    String[] flag = s_UNIX_FLAG.split(" ");
		cmd = new String[] { path, flag[0], flag[1] + "(" + url + ")" };
		Process p = Runtime.getRuntime().exec(cmd);	    
	    // Blocks until the remote command ends, because its exit code decides whether to start a
	    // new browser instance.
	    int exitCode = p.waitFor();
	    if (exitCode != 0)
	    {
	    	cmd = new String[] { path, url };
		    p = Runtime.getRuntime().exec(cmd);
	    }
	}

	public static void displayURL(String url) throws Exception
	{
	    boolean windows = isWindowsPlatform();
	    String[] cmd = null;
	    if (windows)
	    {
	    	cmd = new String[] { s_WIN_PATH, s_WIN_FLAG, url };
		    Process p = Runtime.getRuntime().exec(cmd);
	    }
	    else
	    {
	    	try
	    	{
	    		displayUnixURL(s_UNIX_PATH1, url);
	    	}
	    	catch (Exception e1)
	    	{
	    		try
	    		{
	    			displayUnixURL(s_UNIX_PATH2, url);
	    		}
	    		catch (Exception e2)
	    		{
	    			try
	    			{
	    				displayUnixURL(s_UNIX_PATH3, url);
	    			}
	    			catch (Exception x)
	    			{
	    	    		// No catch here, so if the last browser also fails, its exception reaches
	    	    		// the caller.
	    	    		displayUnixURL(s_UNIX_PATH4, url);
	    			}
	    		}
	    	}
	    }
	}

	
	public static boolean isWindowsPlatform()
	{
	    String os = System.getProperty("os.name");
	    // A missing property counts as not Windows; for example "Windows 10" matches, while
	    // "Linux" does not.
	    if ( os != null && os.startsWith(s_WIN_ID))
	        return true;
	    else
	        return false;
	}

	/**
	 * Simple example of calling this. 
	 */
	public static void main(String[] args)
	{
	    try
	    {
	    	// Need to change 'url' to the page you want to display
	    	displayURL("http://www.javaworld.com");
	    }
	    catch (Exception e){}	
	}	

}
