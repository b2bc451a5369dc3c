/*
 * An event that holds only its source object and is passed to CancelListener.cancel.
 */
package xes.javalib.window.event;

import java.util.EventObject;

public class CancelEvent extends EventObject
{
    private final static String SOURCE_CODE_VERSION = "$Revision: 1.3 $";
    public CancelEvent (Object source)
    {
        super(source);
    }
}
