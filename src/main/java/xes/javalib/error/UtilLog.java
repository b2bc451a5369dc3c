/*
 * Tees everything written to standard error into a size-limited log file while still echoing it to
 * the previous stderr stream. The constructor saves the current System.err, moves any existing log
 * file to the backup name, opens a fresh log file and then installs itself with System.setErr.
 * Each write goes to the saved stream first and then, while logging is on, to the file. When a
 * write would push the file past 10240 bytes, the file is closed, rotated to the backup name and
 * reopened empty. Any I/O or rename failure turns file logging off for good while echoing
 * continues. The static log methods print to System.err only when the app.spew property is set, so
 * once redirection is in place their output lands in the file as well.
 */
package xes.javalib.error;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintStream;
import java.util.Vector;

import xes.javalib.persistence.AppDefs;

public final class 
UtilLog extends java.io.PrintStream implements AppDefs {
    
    private static final String SOURCE_CODE_VERSION = "$Revision: 1.5 $";
    
    /**
     * Size limit of the current log file, in bytes.
     */
    private static final int _10K = 10240;
            
    public static void 
    log (String message) {
        if (message == null) 
            return;
        if (spew != null) {
            System.err.println (message);
        }
    }
    
    
    public static void 
    log (String [] messages) {
        if (messages == null) 
            return;
        if (spew != null) {
            for (int i = 0; i < messages.length; i++) 
                System.err.println (messages [i]);
        }
    }
    
    
    public static void 
    log (Vector msgVector) {
        if (msgVector == null) 
            return;
        if (spew != null) {
            for (int i = 0; i < msgVector.size (); i++) 
                System.err.println ((String) msgVector.elementAt (i));
        }
    }
    
        
    
    /**
     * Static, so it is shared by every instance, and each constructor call with non-null names
     * overwrites it.
     */
    private static String 
    bakFname;
    
    
    /**
     * Read once, when the class is loaded. The instance methods instead read the property afresh
     * on each call.
     */
    private static final String 
    spew = System.getProperty ("app.spew");
    
    
    private boolean
    doLogging = false;
    
    
    /**
     * Bytes written to the current log file since it was opened or rotated.
     */
    private long
    logSize = 0;
    
    
    private File
    logFile = null;
    
    
    private BufferedOutputStream
    logStream = null;
    
    
    private PrintStream 
    oldErr = null;        
    
    
    public
    UtilLog (String logFname, String backupLogFname) {
        
        // The overridden write methods send output to oldErr and logStream, not to the stream
        // passed in here.
        super (System.err);
                
        logFile = null;
        logStream = null;
        this.doLogging = false;
        
        /* Bullet-proof the arguments. */
        if ((logFname == null) || (backupLogFname == null))
            return;
        
        // Set before rename() runs, because rename() needs the backup name.
        this.bakFname = backupLogFname;

        /* Remember where user wants stderr stream to go. */
        oldErr = System.err;
        
        logFile = new File (logFname);
        
        if (! rename ()) {
            doLogging = false;
            return;
        }
            
        logSize = 0;
        if (! createLogStream ()){
            doLogging = false;
            return;
        }
        
        /* Redirect stderr through this stream. */
        System.setErr (this);
        // Only becomes true after the stream opened and System.err was replaced. Every earlier
        // return leaves it false.
        doLogging = true;
    }
    
        
    
    public final void 
    write (byte buf [],  int off,  int len) {
    
        // 1st Write error message(s) to the debug device.
        oldErr.write (buf, off, len);

        if (! doLogging) return;
        
        try {
            // For example, with logSize 10200 and len 50, 10250 is greater than 10240, so the file
            // rotates and logSize ends at 50. A single write larger than the limit still goes
            // whole into the fresh file.
            if ((logSize + len) > _10K) {
                if (! renameAndStream ()) {
                    doLogging = false;
                    return;
                }
                logSize = 0;
            }
            logStream.write (buf, off, len);
            // Flushing after every array write keeps the file current if the process ends
            // abruptly.
            logStream.flush ();
            logSize += len;
        } catch (java.io.IOException e) {
            if (System.getProperty ("app.spew") != null) System.out.println ("Unable to write to log file.");
            doLogging = false;
        } 
    } 
    
    
    
    /**
     * Writes a single byte without flushing, so those bytes reach disk on the next array write, a
     * rotation or finalize.
     */
    public final void
    write (int i) {

        // 1st Write error message(s) to the debug device.
        oldErr.write (i);

        if (! doLogging) return;
        
        try {
            if ((logSize + 1) > _10K) {
                if (! renameAndStream ()) {
                    doLogging = false;
                    return;
                }
                logSize = 0;
            }
            logStream.write (i);
            logSize += 1;
        } catch (java.io.IOException e) {
            if (System.getProperty ("app.spew") != null) System.out.println ("Unable to write to log file.");
            doLogging = false;
        } 
    }
    
    
    
    /**
     * Returns true with nothing to do when no log file exists yet. Otherwise it deletes the old
     * backup and renames the log file to the backup name. A failure at either step returns false.
     */
    private final boolean 
    rename () {

        String  logFname = logFile.getAbsolutePath ();
        
        if (! logFile.exists ())
            return true;
        
        File    bakFile = new File (bakFname);
        
        if (bakFile.exists ())
            if (! bakFile.delete ()) {
                if (System.getProperty ("app.spew") != null) System.out.println ("Unable to delete log file " +
                   bakFile.getAbsolutePath ());
                return false;
            }

        if (! logFile.renameTo (bakFile)) {
            if (System.getProperty ("app.spew") != null) System.out.println (
               "Unable to rename log file " + 
               logFile.getAbsolutePath () + 
               " to " +
               bakFile.getAbsolutePath ());
            return false;
        }

        // Points logFile at the original path again, so the next stream recreates the file under
        // that name.
        logFile = new File (logFname);
        logSize = 0;
        if (System.getProperty ("app.spew") != null) System.out.println ("log file backed up to: " + bakFname);
        if (System.getProperty ("app.spew") != null) System.out.println ("log file name: " + logFname);
        return true;
    }
    
    
    
    /**
     * Closes the current stream before renaming, so buffered bytes are written out and the file is
     * released. A failed close returns false without touching doLogging, and the callers then turn
     * logging off.
     */
    private final boolean 
    renameAndStream () {

        if (logStream != null) {            
            try {
                logStream.close ();
                logStream = null;
            } catch (java.io.IOException e) {
                return false;
            }
        }
        
        if (! rename ()) {
            doLogging = false;
            return false;
        }
        
        logSize = 0;
        return createLogStream ();
    }
    
    
    private boolean 
    createLogStream () {
        
        try {
            // FileOutputStream creates the file or truncates an existing one, which is why logSize
            // is reset to zero before each call.
            logStream = new BufferedOutputStream (new FileOutputStream (logFile));
        } catch (java.io.IOException e) {
            if (System.getProperty ("app.spew") != null) System.out.println ("Unable to redirect stderr to log file.");
            if (System.getProperty ("app.spew") != null) System.out.println ("Is " + logFile.getAbsolutePath () + " available for writing?");
            return false;
        } 
        return true;
    }
    
    
    /**
     * Closes the log stream when the object is finalized, which also flushes any bytes still
     * buffered. Errors on close are ignored.
     */
    protected void
    finalize () {
        if (logStream != null)
            try {
                logStream.close ();
            } catch (java.io.IOException e) {}
    }
}
