/*
 * Keeps an ordered list of StatusBarListener objects and passes a StatusBarEvent to each one
 * through enable, reportStatus or reportSupportStatus, depending on which fire method is called.
 * Every fire method copies the list under the lock that add and remove take, then calls the
 * listeners outside it. This means a listener that adds or removes listeners does not disturb the
 * current round.
 */
package xes.javalib.window.event;

import java.util.Vector;

public class StatusBarProducerSupport
{
    private final static String SOURCE_CODE_VERSION = "$Revision: 1.3 $";
    private transient Vector listeners = null;
    private Object source;

    public StatusBarProducerSupport (Object source)
    {
        this.source = source;
        listeners = new Vector();
    }

    /**
     * A listener added twice is called twice per fire; removeStatusBarListener drops only its
     * first copy.
     */
    public synchronized void addStatusBarListener (StatusBarListener listener)
    {
        listeners.addElement (listener);
    }

    public synchronized void removeStatusBarListener (StatusBarListener listener)
    {
        listeners.removeElement (listener);
    }

    /**
     * The listeners are called in registration order, and an exception from one of them stops
     * delivery to the rest.
     */
    public void fireEnable (StatusBarEvent event)
    {
        Vector temp = null;
        int x;
        synchronized (this)
        {
            // Copying under the lock keeps the indices stable even if a listener removes itself
            // during the loop.
            temp = (Vector) listeners.clone();
        }
        for (x = 0; x < temp.size(); x ++)
        {
            StatusBarListener l = (StatusBarListener) temp.elementAt (x);
            // Null entries are skipped, since addElement accepts null.
            if (l != null)
                l.enable (event);
        }
    }

    /**
     * Same steps as fireEnable, calling reportStatus.
     */
    public void fireReportStatus (StatusBarEvent event)
    {
        Vector temp = null;
        int x;
        synchronized (this)
        {
            temp = (Vector) listeners.clone();
        }
        for (x = 0; x < temp.size(); x ++)
        {
            StatusBarListener l = (StatusBarListener) temp.elementAt (x);
            if (l != null)
                l.reportStatus (event);
        }
    }

    /**
     * Same steps as fireEnable, calling reportSupportStatus.
     */
    public void fireReportSupportStatus (StatusBarEvent event)
    {
        Vector temp = null;
        int x;
        synchronized (this)
        {
            temp = (Vector) listeners.clone();
        }
        for (x = 0; x < temp.size(); x ++)
        {
            StatusBarListener l = (StatusBarListener) temp.elementAt (x);
            if (l != null)
                l.reportSupportStatus (event);
        }
    }
}
