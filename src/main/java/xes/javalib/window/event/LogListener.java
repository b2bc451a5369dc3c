/*
 * A callback with two entry points that take a LogEvent, log and fatal, so a producer can send the
 * two kinds of entry separately.
 */
package xes.javalib.window.event;

import java.io.Serializable;
import java.util.EventListener;

public interface LogListener extends EventListener, Serializable
{
    public void log (LogEvent event);
    public void fatal (LogEvent event);
}
