/*
 * Describes a status-bar update: an enabled flag, message text in three variants, and whether to
 * show an alert. Each constructor sets only the fields it takes, and the others keep their
 * defaults (disabled, empty strings, no alert, severity ERROR). Only enabled can change after
 * construction.
 */
package xes.javalib.window.event;

import java.util.EventObject;

public class StatusBarEvent extends EventObject
{
    private final static String SOURCE_CODE_VERSION = "$Revision: 1.3 $";
    public final static int UNKNOWN = 0;
    public final static int INFO = 1;
    public final static int QUERY = 2;
    public final static int WARNING = 3;
    public final static int ERROR = 4;
    public final static int UNRECOVERABLE = 5;
    private boolean enabled = false;
    /**
     * Empty strings rather than null as defaults, so the getters return non-null unless a
     * constructor is passed null.
     */
    private String statusMessage = "";
    private String supportStatusMessage = "";
    private String realStatusMessage = "";
    private boolean showAlert = false;
    /**
     * No constructor or setter changes this, so getAlertSeverity returns ERROR for every instance.
     */
    private int alertSeverity = ERROR;

    public StatusBarEvent (Object source)
    {
        super(source);
    }

    public StatusBarEvent (Object source, boolean enabled)
    {
        super(source);
        this.enabled = enabled;
    }

    /**
     * Fills both the status and the support message with the same text, while realStatusMessage
     * stays empty.
     */
    public StatusBarEvent (Object source, String message)
    {
        super (source);
        this.statusMessage = message;
        this.supportStatusMessage = message;
    }

    /**
     * Sets only the status message. For example, (src, true, "Saved") leaves
     * getSupportStatusMessage() and getRealStatusMessage() both returning "".
     */
    public StatusBarEvent (Object source, boolean showAlert, String message)
    {
        super (source);
        this.statusMessage = message;
        this.showAlert = showAlert;
    }

    /**
     * The support message stays empty here, even though two texts are given.
     */
    public StatusBarEvent (Object source, boolean showAlert,
                           String message, String realMessage)
    {
        super (source);
        this.statusMessage = message;
        this.realStatusMessage = realMessage;
        this.showAlert = showAlert;
    }

    public String getStatusMessage ()
    {
        return statusMessage;
    }

    public String getSupportStatusMessage ()
    {
        return supportStatusMessage;
    }

    public String getRealStatusMessage ()
    {
        return realStatusMessage;
    }

    public boolean getEnabled ()
    {
        return enabled;
    }

    /**
     * The only mutator, which makes enabled the single field that can change after construction.
     */
    public void setEnabled (boolean enabled)
    {
        this.enabled = enabled;
    }

    public boolean getShowAlert ()
    {
        return showAlert;
    }

    public int getAlertSeverity ()
    {
        return alertSeverity;
    }
}
