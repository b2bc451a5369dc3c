/*
 * An event that carries one address string, which is null until setAddress is called; it is
 * delivered through DnsListener.dnsUpdate.
 */
package xes.javalib.window.event;

import java.util.EventObject;

public class DnsEvent extends EventObject
{
    private static final long serialVersionUID = 7526472295622777712L;
    private String dnsAddress = null;

    public DnsEvent (Object source)
    {
        super(source);
    }

    public void setAddress(String address)
    {
        dnsAddress = address;
    }

    public String getAddress()
    {
        return dnsAddress;
    }
}
