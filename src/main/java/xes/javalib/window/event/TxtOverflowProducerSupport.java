/*
 * Keeps an ordered list of TextOverflowListener objects and gives a TextOverflowEvent to each one.
 * fireTextOverflow copies the list under the lock used by add and remove, then calls the listeners
 * outside it, so changes made during delivery apply from the next fire.
 */
package xes.javalib.window.event;

import java.util.Vector;

public class TxtOverflowProducerSupport
{
    private final static String SOURCE_CODE_VERSION = "$Revision: 1.3 $";
    private transient Vector listeners = null;
    private Object source;

    public TxtOverflowProducerSupport (Object source)
    {
        this.source = source;
        listeners = new Vector();
    }

    /**
     * Duplicates are kept, so a listener added twice hears each event twice, and one removal drops
     * only the first copy.
     */
    public synchronized void addTextOverflowListener (TextOverflowListener listener)
    {
        listeners.addElement (listener);
    }

    public synchronized void removeTextOverflowListener (TextOverflowListener listener)
    {
        listeners.removeElement (listener);
    }

    public void fireTextOverflow (TextOverflowEvent event)
    {
        Vector temp = null;
        int x;
        synchronized (this)
        {
            temp = (Vector) listeners.clone();
        }
        for (x = 0; x < temp.size(); x ++)
        {
            TextOverflowListener l = (TextOverflowListener) temp.elementAt (x);
            // Null entries are skipped; an exception from a listener ends delivery for the
            // remaining ones.
            if (l != null)
                l.textOverflow (event);
        }
    }
}
