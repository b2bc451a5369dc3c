/*
 * An event that holds only its source object and is passed to TextOverflowListener.textOverflow.
 */
package xes.javalib.window.event;

import java.util.EventObject;

public class TextOverflowEvent extends EventObject
{
    private final static String SOURCE_CODE_VERSION = "$Revision: 1.3 $";
    public TextOverflowEvent (Object source)
    {
        super(source);
    }
}
