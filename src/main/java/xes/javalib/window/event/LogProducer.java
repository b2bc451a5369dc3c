/*
 * The contract for objects that let LogListener instances register and unregister with them.
 */
package xes.javalib.window.event;

import java.io.Serializable;

public interface LogProducer extends Serializable
{
    public void addLogListener (LogListener listener);
    public void removeLogListener (LogListener listener);
}
