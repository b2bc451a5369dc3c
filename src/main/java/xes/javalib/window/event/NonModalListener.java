/*
 * A callback told through nonModalExit which object exited; unlike the other listeners here, it is
 * neither an EventListener nor Serializable.
 */
package xes.javalib.window.event;

public interface NonModalListener
{
    public void nonModalExit(Object source);
}
