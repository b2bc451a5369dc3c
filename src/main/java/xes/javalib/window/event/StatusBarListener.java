/*
 * A callback with three entry points that take a StatusBarEvent: reportStatus, reportSupportStatus
 * and enable. Each one matches a fire method in StatusBarProducerSupport.
 */
package xes.javalib.window.event;

import java.io.Serializable;
import java.util.EventListener;

public interface StatusBarListener extends EventListener, Serializable
{
    public void reportStatus (StatusBarEvent event);
    public void reportSupportStatus (StatusBarEvent event);
    public void enable (StatusBarEvent event);
}
