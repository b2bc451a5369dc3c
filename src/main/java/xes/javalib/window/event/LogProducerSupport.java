/*
 * Keeps the LogListener registrations for a log-producing object and delivers LogEvents to them.
 * Add and remove lock this object. fireLog and fireFatal copy the list under the same lock, then
 * call each listener outside it. A listener may therefore add or remove listeners during delivery
 * without disturbing the current pass.
 */
package xes.javalib.window.event;

import java.io.Serializable;
import java.util.Vector;

public class LogProducerSupport implements Serializable
{
    private final static String SOURCE_CODE_VERSION = "$Revision: 1.3 $";
    private transient Vector listeners = null;
    private Object source;

    public LogProducerSupport (Object source)
    {
        this.source = source;
        listeners = new Vector();
    }

    // The listeners are not serialized; a read support starts with none
    private void readObject (java.io.ObjectInputStream in)
        throws java.io.IOException, ClassNotFoundException
    {
        in.defaultReadObject ();
        listeners = new Vector();
    }

    public synchronized void addLogListener (LogListener listener)
    {
        // Duplicates are allowed: a listener added twice gets each event twice, and removeElement
        // drops only its first occurrence.
        listeners.addElement (listener);
    }

    public synchronized void removeLogListener (LogListener listener)
    {
        listeners.removeElement (listener);
    }

    public void fireLog (LogEvent event)
    {
        Vector temp = null;
        int x;
        synchronized (this)
        {
            // Snapshot taken under the lock so listener calls run unlocked; changes made during
            // dispatch apply from the next fire.
            temp = (Vector) listeners.clone();
        }
        for (x = 0; x < temp.size(); x ++)
        {
            LogListener l = (LogListener) temp.elementAt (x);
            // Null entries are skipped, since addLogListener does not reject null.
            if (l != null)
                l.log (event);
        }
    }

    public void fireFatal (LogEvent event)
    {
        Vector temp = null;
        int x;
        synchronized (this)
        {
            temp = (Vector) listeners.clone();
        }
        for (x = 0; x < temp.size(); x ++)
        {
            LogListener l = (LogListener) temp.elementAt (x);
            // Same dispatch as fireLog but calls fatal, and the event's own severity is not
            // checked.
            if (l != null)
                l.fatal (event);
        }
    }
}
