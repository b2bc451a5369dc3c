/*
 * The contract for objects that let StatusBarListener instances register and unregister with them.
 */
package xes.javalib.window.event;

import java.io.Serializable;

public interface StatusBarProducer extends Serializable
{
    public void addStatusBarListener (StatusBarListener listener);
    public void removeStatusBarListener (StatusBarListener listener);
}
