/*
 * A callback that receives a TextOverflowEvent through textOverflow; it is declared Serializable.
 */
package xes.javalib.window.event;

import java.io.Serializable;
import java.util.EventListener;

public interface TextOverflowListener extends EventListener, Serializable
{
    public void textOverflow (TextOverflowEvent event);
}
