/*
 * The contract for objects that let ProgressListener instances register and unregister with them.
 */
package xes.javalib.window.event;

import java.io.Serializable;

public interface ProgressProducer extends Serializable
{
    public void addProgressListener (ProgressListener listener);
    public void removeProgressListener (ProgressListener listener);
}
