/*
 * Collects one or more messages and a severity level into a checked exception. Messages are kept
 * in a Vector in append order. getMessage falls back to the first message, and logStackTrace
 * writes all messages to standard error with a timestamp and a severity name. handleAppException
 * copies messages from one exception to another and rethrows the target only for severities above
 * WARNING.
 */
package xes.javalib.error;

import java.sql.Date;
import java.sql.Time;
import java.text.MessageFormat;
import java.util.Vector;

import xes.javalib.i18n.UtilI18N;

public class AppException extends Exception {

    private static final String SOURCE_CODE_VERSION = "$Revision: 1.4 $";
    
    /* Various severity levels. */
    public final static int UNKNOWN = 0;
    /**
     * Severity values double as indexes into severityText, so they must stay 0 through 5 in this
     * order.
     */
    public final static int INFORMATIONAL = 1;
    public final static int QUERY = 2;
    public final static int WARNING = 3;
    public final static int ERROR = 4;
    public final static int UNRECOVERABLE = 5;

    /* Display text for each severity level. */
    private static final String [] severityText = {
        "", 
        UtilI18N.getText("Information"), 
        UtilI18N.getText("Question"),
        UtilI18N.getText("Warning"), 
        UtilI18N.getText("Error"),
        UtilI18N.getText("UnrecoverableError")
    };

    /* 
     * Default application error message.
     */
    public static final String      FATALERRMSG =
       UtilI18N.getText("Msg.ApplicationError");

    /*
     * Copies the messages of src into dst and throws dst
     * if src is more severe than a warning.
     */
    public static void
    handleAppException (AppException src, AppException dst) throws AppException {
        // dst gains every message of src even when nothing is thrown; for example, a src with
        // ERROR (4) makes dst thrown, while WARNING (3) returns normally.
        dst.appendMsg (src.getMsgVector ());
        if (src.getSeverity () > WARNING)
            throw dst;
    }

    /**
     * Every constructor chains here, so Throwable's own message stays null and getMessage relies
     * on msgVector.
     */
    public AppException () {
        super ();
    }

    public AppException (String msg) {
        this ();
        appendMsg (msg);
    }
    
    
    public AppException (int severity) {
        this ();
        this.severity = severity;
    }
    
    
    public AppException (String msg, int severity) {
        this ();
        appendMsg (msg);
        this.severity = severity;
    }

    public void appendMsg (String msg) {
        msgVector.addElement (msg);
    }
    
    
    public void appendMsg (Vector msgVector) {
        // Each element is cast to String, so a vector holding other types fails with
        // ClassCastException.
        for (int i = 0; i < msgVector.size (); i++) 
            appendMsg ((String) msgVector.elementAt (i));
    }
    

    public int getMsgCount () {
        return msgVector.size ();
    }
    
    
    public String getMessage() {
        String msg = super.getMessage();
        // With the null inherited message, the result is the first appended message, or the
        // generic application-error text when none was appended.
        if (msg == null || msg.length() == 0) {
             if (getMsgCount() > 0) {
                msg = getMsg(0);
            } else {
                msg = UtilI18N.getText("Msg.ApplicationError");
            }
        }
        return msg;
    }

    public String getMsg (int idx) {
        return (String) msgVector.elementAt (idx);
    }
    
    
    /**
     * Returns the live vector, not a copy; changes made through it alter this exception.
     */
    public Vector getMsgVector () {
        return msgVector;
    }
    

    public void setSeverity (int severity) {
        this.severity = severity;
    }

    public int getSeverity () {
        return severity;
    }
    
    
    public String getSeverityText () {
        // severity indexes the array directly; for example, ERROR (4) yields the "Error" text.
        return severityText [severity];
    }
    
    
    /*
     * Displays the exception's messages and severity,
     * followed by a stack trace.
     */
    public void
    logStackTrace (String version) {
        
        long        gmt= System.currentTimeMillis ();
        // A single clock reading feeds both the date and the time, so they describe the same
        // instant.
        Object []   timeStamp = new Object [] {new java.sql.Date (gmt), new java.sql.Time (gmt)};

        System.err.println ("\n----- AppException.java: " 
           + SOURCE_CODE_VERSION + " -----\n");
           
        System.err.println (
           new StringBuffer (MessageFormat.format ("At {1, time} on {0, date}", timeStamp))
           .append ("\n")
           .toString());
           
        for (int i = 0; i < getMsgCount (); i++) 
            System.err.println (getMsg (i));
        
        // UNKNOWN prints no severity line; a value outside 1 to 5 prints the label with no name
        // after it.
        if (severity != UNKNOWN) {
            System.err.print ("Severity: ");
            switch (severity) {
                
                case INFORMATIONAL:
                    System.err.print ("INFORMATIONAL");
                break;
                
                case QUERY:
                    System.err.print ("QUERY");
                break;
                
                case WARNING:
                    System.err.print ("WARNING");
                break;            
                
                case ERROR:
                    System.err.print ("ERROR");
                break;
                
                case UNRECOVERABLE:
                    System.err.print ("UNRECOVERABLE");
                break;
                
                default:
                break;
            }
            System.err.println ("\n");
        }
        
        // printStackTrace also writes to standard error, so the trace stays in the same stream as
        // the lines above.
        this.printStackTrace ();
        System.err.println ("See " + version 
           + " of first file in trace-back.\n");
        System.err.println ("--------------------------------------------------");
    }


    /* Instance variables. */
    private int severity = UNKNOWN;
    private Exception origException = null;
    /**
     * Starts with room for 10 messages and grows by 5 at a time.
     */
    private Vector msgVector = new Vector (10, 5);
}
