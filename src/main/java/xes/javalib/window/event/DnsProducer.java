/*
 * The contract for objects that let DnsListener instances register and unregister with them.
 */
package xes.javalib.window.event;

import java.io.Serializable;

public interface DnsProducer extends Serializable
{
    public void addDnsListener (DnsListener listener);
    public void removeDnsListener (DnsListener listener);
}
