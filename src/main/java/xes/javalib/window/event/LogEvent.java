/*
 * Carries one log entry from a source to listeners: optional message text, a numeric message id
 * and a severity. All three are fixed at construction, since no setters exist. The constructors
 * differ only in which of the three they take, and the rest fall back to defaults.
 */
package xes.javalib.window.event;

import java.util.EventObject;

public class LogEvent extends EventObject
{
    private final static String SOURCE_CODE_VERSION = "$Revision: 1.3 $";
    private String message;
    private int messageId;
    private int severity;

    /**
     * Severity codes. No constant is defined for 2, and the constructors do not check that a
     * passed severity is one of these.
     */
    public final static int MESSAGE = 1;
    public final static int WARNING = 3;
    public final static int ERROR = 4;
    public final static int FATAL = 5;

    /**
     * Without a severity argument the event counts as ERROR, and without an id, messageId is -1.
     */
    public LogEvent (Object source, String str_msg)
    {
        super(source);
        message = str_msg;
        severity = ERROR;
        messageId = -1;
    }

    public LogEvent (Object source, String str_msg, int severity)
    {
        super(source);
        message = str_msg;
        this.severity = severity;
        messageId = -1;
    }

    public LogEvent (Object source, int messageId, String str_msg)
    {
        super(source);
        this.messageId = messageId;
        this.message = str_msg;
        severity = ERROR; //assume it is an error.
    }

    /**
     * Takes only an id and a severity, so getMessage returns null and callers must handle that.
     */
    public LogEvent (Object source, int messageId, int severity)
    {
        super(source);
        this.messageId = messageId;
        this.severity = severity;
        message = null;
    }

    public LogEvent (Object source, String str_msg, int messageId, int severity)
    {
        super(source);
        message = str_msg;
        this.messageId = messageId;
        this.severity = severity;
    }

    public String getMessage ()
    {
        return message;
    }

    public int getSeverity ()
    {
        return severity;
    }

    public int getMessageId ()
    {
        return messageId;
    }
}
