/*
 * Keeps an ordered list of CancelListener objects and gives a CancelEvent to each one in
 * registration order. fireCancel copies the list under the lock that add and remove hold, then
 * calls the listeners outside that lock, so any change a listener makes takes effect on the next
 * fire.
 */
package xes.javalib.window.event;

import java.util.Vector;

public class CancelProducerSupport
{
    private final static String SOURCE_CODE_VERSION = "$Revision: 1.3 $";
    private transient Vector listeners = null;
    private Object source;

    public CancelProducerSupport (Object source)
    {
        this.source = source;
        listeners = new Vector();
    }

    /**
     * Duplicates are kept, so a listener added twice is called twice per fire, and one removal
     * drops only the first copy.
     */
    public synchronized void addCancelListener (CancelListener listener)
    {
        listeners.addElement (listener);
    }

    public synchronized void removeCancelListener (CancelListener listener)
    {
        listeners.removeElement (listener);
    }

    public void fireCancel (CancelEvent event)
    {
        Vector temp = null;
        int x;
        synchronized (this)
        {
            temp = (Vector) listeners.clone();
        }
        for (x = 0; x < temp.size(); x ++)
        {
            CancelListener l = (CancelListener) temp.elementAt (x);
            // addElement accepts null, so null entries are skipped here rather than throwing.
            if (l != null)
                l.cancel (event);
        }
    }
}
