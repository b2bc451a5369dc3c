/*
 * A callback that receives a DnsEvent through dnsUpdate; it is declared Serializable like the
 * other listeners.
 */
package xes.javalib.window.event;

import java.io.Serializable;
import java.util.EventListener;

public interface DnsListener extends EventListener, Serializable
{
    public void dnsUpdate(DnsEvent event);
}
