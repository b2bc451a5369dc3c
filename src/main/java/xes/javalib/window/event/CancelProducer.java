/*
 * The contract for objects that let CancelListener instances register and unregister with them.
 */
package xes.javalib.window.event;

import java.io.Serializable;

public interface CancelProducer extends Serializable
{
    public void addCancelListener (CancelListener listener);
    public void removeCancelListener (CancelListener listener);
}
