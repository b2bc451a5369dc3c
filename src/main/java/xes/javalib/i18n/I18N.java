package xes.javalib.i18n;

import java.text.MessageFormat;
import java.util.Enumeration;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import xes.javalib.error.AppException;
import xes.javalib.persistence.AppDefs;

public class I18N extends ResourceBundle
{

	private static final String s_SOURCE_CODE_VERSION = "$Revision: 1.5 $";
	private boolean localeSet = false;
	private boolean bundleLoaded = false;
	private Locale locale;
	private ResourceBundle messageBundle;

	private ResourceBundle otherBundle = null;

	// Set the locale

	public void setLocale(String language, String country, String variant)
	{
		if (language == null)
		{
			language = System.getProperty("user.language");
		}
		if (country == null)
		{
			country = System.getProperty("user.region", Locale.getDefault().getCountry());
		}

		if (variant == null)
		{
			locale = new Locale(language, country);
		}
		else
		{
			locale = new Locale(language, country, variant);
		}

		localeSet = true;
		bundleLoaded = false;
	}

	public void loadMessages(String textDomain) throws AppException
	{
		if (textDomain == null)
		{
			AppException appException = new AppException(
				AppDefs.UNRECOVERABLE);
			appException.appendMsg("Null text domain.");
			appException.appendMsg("A text domain name must be supplied.");
			appException.logStackTrace(s_SOURCE_CODE_VERSION);
			throw appException;
		}

		if ((localeSet == true) && (locale != null))
		{
			try
			{
				if (otherBundle != null)
				{
					messageBundle = otherBundle;  // Use the "stretched" bundle
				}
				else
				{
					messageBundle = ResourceBundle.getBundle(textDomain, locale);
				}
				bundleLoaded = true;
			}
			catch (MissingResourceException mre)
			{
				AppException appException = new AppException(
					AppDefs.UNRECOVERABLE);
				appException.appendMsg("Missing resource bundle:");
				appException.appendMsg("\ttextDomain: " + textDomain);
				appException.appendMsg(
					"\t  language: "
						+ locale.getDisplayLanguage(locale));
				appException.appendMsg(
					"\t   country: " + locale.getDisplayCountry(locale));
				appException.logStackTrace(s_SOURCE_CODE_VERSION);
				throw appException;
			}
		}
		else
		{
			AppException appException = new AppException(
				AppDefs.UNRECOVERABLE);
			appException.appendMsg("A locale has not been defined.");
			appException.appendMsg(
				"Estabish the locale before attempting to load messages.");
			appException.logStackTrace(s_SOURCE_CODE_VERSION);
			throw appException;
		}
	}

	/**
	 * 	Obtain an internationalised message.
	 * 
	 * 	@param msgid message identifier, 	In this version a message identifier
	 *		is the same as a clear text message in the system's
	 *		default language.	Users really should use some identifying string.
	 * 	@return message, 	The message if found in the resourced message bundle.
	 *		Otherwise, 	the message identifier is returned back.
	 */

	public String getText(String msgid)
	{
		String msgstr;

		if (msgid == null)
		{
			return null;
		}

		if ((localeSet == false) || (bundleLoaded == false))
		{
			// If locale is not set or bundle is not loaded, return msgid.

			return msgid;
		}

		try
		{
			msgstr = messageBundle.getString(msgid);
		}
		catch (MissingResourceException mre)
		{
			msgstr = msgid;
		}

		return msgstr;
	}

	/**
	 * 	Obtain formatted message from message bundle
	 * 	
	 * 
	 * 	@param msgid message identifier, 	the message to obtain.
	 * 	@param arg, 	argument array. 
	 *		
	 * 	@return The formatted message
	 */

	public String getText(String msgid, Object arg[])
	{
		String unformatedMsg;
		String formatedMsg;

		if ((unformatedMsg = getText(msgid)) == null)
		{
			return null;
		}
		formatedMsg = MessageFormat.format(unformatedMsg, arg);
		return formatedMsg;
	}

	/**
	 * 	Obtain the current locale definition.
	 * 
	 *		@return locale descriptor
	 */

	public Locale getLocale()
	{
		return locale;
	}

	/**
	 * 	Get pointer to messages resource bundle
	 * 
	 *		@return messageBundle 	Pointer to messages resource bundle
	 */

	public ResourceBundle getMessages()
	{
		return messageBundle;
	}

	/** 
	 * 	Get keys to messages resource bundle.
	 *
	 *		@param key 	Key to read
	 *		
	 *		@return value corresponding to key.
	 */
	protected Object handleGetObject(String key)
	{
		return getText(key);
	}

	/** 
	 * Get Enumeration of keys in this bundle.  Not supported.
	 *	 
	 *		@return null.
	 */
	public Enumeration getKeys()
	{
		return null;
	}

	protected void finalize() throws Throwable
	{
		super.finalize();
		System.err.println("I18N garbage collected");
	}

	/**
	 * Set secondary bundle to accommodate system bundle "stretching"
	 */

	protected void setOtherBundle(ResourceBundle bundle)
	{
		otherBundle = bundle;
	}

}
