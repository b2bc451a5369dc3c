/*
 * The contract for objects that let TextOverflowListener instances register and unregister,
 * matching TxtOverflowProducerSupport's add and remove methods.
 */
package xes.javalib.window.event;

import java.io.Serializable;

public interface TextOverflowProducer extends Serializable
{
    public void addTextOverflowListener (TextOverflowListener listener);
    public void removeTextOverflowListener (TextOverflowListener listener);
}
