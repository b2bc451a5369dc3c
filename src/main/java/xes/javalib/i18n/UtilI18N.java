package xes.javalib.i18n;

import java.util.Locale;
import java.util.ResourceBundle;

import javax.swing.JOptionPane;

import xes.javalib.error.AppException;

public class UtilI18N
{

	private static final String s_SOURCE_CODE_VERSION = "$Revision: 1.5 $";

	// / The class that does all of the work

	private static I18N i18n;
    private static ResourceBundle s_Bundle = null;

	// ----------------------------------------------------------------------------

	// / Configure system for internationalisation 

	public static void init()
	{
		String textDomain;

		textDomain = System.getProperty("app.textDomain");

		setLocale();
        i18n.setOtherBundle(s_Bundle);

		if (textDomain == null)
		{
			textDomain = "act";
		}

		try
		{
			loadMessages(textDomain);
		}
		catch (AppException ae)
		{
			// If we get here, the message file must be missing or there are other problems.

			int i;
			for (i = 0; i < ae.getMsgCount(); i++)
			{
				System.err.println(ae.getMsg(i));
			}

			Locale locale = i18n.getLocale();
			String lang = locale.getDisplayLanguage(locale);
			String country = locale.getDisplayCountry(locale);

			StringBuffer sb =
				new StringBuffer("Cannot open message file for text domain: ");
			sb.append(textDomain).append(" (language: ").append(lang);
			sb.append(", country: ").append(country).append(")");

			JOptionPane.showMessageDialog(
				null,
				sb.toString(),
				"CANNOT RUN PROGRAM",
				JOptionPane.ERROR_MESSAGE);

			System.exit(-1);
		}
	}

	// ----------------------------------------------------------------------------

	// / Set locale for the program

	private static void setLocale()
	{
		i18n = new I18N();

		i18n.setLocale(
			System.getProperty("app.language"),
			System.getProperty("app.country"),
			System.getProperty("app.variant"));
	}

	// ----------------------------------------------------------------------------

	// / Load message bundle based on current locale
	private static void loadMessages(String textDomain) throws AppException
	{
		i18n.loadMessages(textDomain);
	}

	// ----------------------------------------------------------------------------

	// / Obtain an internationalised message.

	public static String getText(String msgid)
	{
		checkGarbageCollect();
		return i18n.getText(msgid);
	}

	// ----------------------------------------------------------------------------

	// / Obtain formatted internationalized message

	public static String getText(String msgid, Object arg[])
	{
		checkGarbageCollect();
		return i18n.getText(msgid, arg);
	}

	// ----------------------------------------------------------------------------

	// / Garbage collection janitor

	private static void checkGarbageCollect()
	{
		// if the i18n object is missing, then restore it lazily
		if (i18n == null)
		{
			System.err.println("Restoring lost I18N");
			init();
		}
	}
    /**
     * Set secondary bundle of messages to be consulted pending assignents
     */
    public static void setOtherBundle(ResourceBundle bundle)
    {
        s_Bundle = bundle;
    }
}
