/*
 * A callback that receives a CancelEvent through cancel; it is declared Serializable, so every
 * implementation is a Serializable type.
 */
package xes.javalib.window.event;

import java.io.Serializable;
import java.util.EventListener;

public interface CancelListener extends EventListener, Serializable
{
    public void cancel (CancelEvent event);
}
