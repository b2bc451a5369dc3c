/*
 * Keeps an ordered list of ProgressListener objects and passes a ProgressEvent to each one through
 * the listener method that matches the fire method called. Each of the four fire methods copies
 * the list under the lock that add and remove hold, then calls the listeners outside that lock, so
 * listeners can register or unregister during delivery.
 */
package xes.javalib.window.event;

import java.util.Vector;

public class ProgressProducerSupport
{
    private final static String SOURCE_CODE_VERSION = "$Revision: 1.3 $";
    private transient Vector listeners = null;
    private Object source;

    public ProgressProducerSupport (Object source)
    {
        this.source = source;
        listeners = new Vector();
    }

    /**
     * Duplicates are allowed: a listener added twice receives each event twice, and one removal
     * takes away only the first copy.
     */
    public synchronized void addProgressListener (ProgressListener listener)
    {
        listeners.addElement (listener);
    }

    public synchronized void removeProgressListener (ProgressListener listener)
    {
        listeners.removeElement (listener);
    }

    /**
     * If a listener throws, the loop ends, and the listeners after it miss that event.
     */
    public void fireFileBoundsChange (ProgressEvent event)
    {
        Vector temp = null;
        int x;
        synchronized (this)
        {
            // Without this snapshot, a listener that removes itself mid-loop would shift the
            // indices and cause the next listener to be skipped.
            temp = (Vector) listeners.clone();
        }
        for (x = 0; x < temp.size(); x ++)
        {
            ProgressListener l = (ProgressListener) temp.elementAt (x);
            // Null entries that addElement let in are skipped rather than causing a
            // NullPointerException.
            if (l != null)
                l.fileBoundsChange (event);
        }
    }

    /**
     * Same snapshot-then-deliver steps, calling jobBoundsChange.
     */
    public void fireJobBoundsChange (ProgressEvent event)
    {
        Vector temp = null;
        int x;
        synchronized (this)
        {
            temp = (Vector) listeners.clone();
        }
        for (x = 0; x < temp.size(); x ++)
        {
            ProgressListener l = (ProgressListener) temp.elementAt (x);
            if (l != null)
                l.jobBoundsChange (event);
        }
    }

    /**
     * Same snapshot-then-deliver steps, calling fileProgressChange.
     */
    public void fireFileProgressChange (ProgressEvent event)
    {
        Vector temp = null;
        int x;
        synchronized (this)
        {
            temp = (Vector) listeners.clone();
        }
        for (x = 0; x < temp.size(); x ++)
        {
            ProgressListener l = (ProgressListener) temp.elementAt (x);
            if (l != null)
                l.fileProgressChange (event);
        }
    }

    /**
     * Same snapshot-then-deliver steps, calling jobProgressChange.
     */
    public void fireJobProgressChange (ProgressEvent event)
    {
        Vector temp = null;
        int x;
        synchronized (this)
        {
            temp = (Vector) listeners.clone();
        }
        for (x = 0; x < temp.size(); x ++)
        {
            ProgressListener l = (ProgressListener) temp.elementAt (x);
            if (l != null)
                l.jobProgressChange (event);
        }
    }
}
