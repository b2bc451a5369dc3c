package xes.javalib.com.donthy.java.awt.event;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.Map;
import java.util.Vector;

/**
 * EventHelper registers its subclass, a listener of many types, on event
 * sources and delivers each event it hears to the targets registered for
 * that type and source, by calling the target's public method named like
 * the listener method that heard it.
 * @see EventConstants
 */

public abstract class EventHelper implements EventConstants
{

/**
 * Registers target for the events of the given type from source.
 * @return true if the target was added
 */
public synchronized boolean add(int iType, Object source, Object target)
{
	if (iType == MOUSE_INPUT)
	{
		boolean added = add(MOUSE, source, target);
		return add(MOUSE_MOTION, source, target) || added;
	}
	Vector targets = getTargets(iType, source);
	if (targets.contains(target))
		return false;
	if (targets.isEmpty() && !callListenerMethod("add", iType, source))
		return false;
	targets.addElement(target);
	return true;
}

/**
 * Undoes add.
 * @return true if the target was removed
 */
public synchronized boolean remove(int iType, Object source, Object target)
{
	if (iType == MOUSE_INPUT)
	{
		boolean removed = remove(MOUSE, source, target);
		return remove(MOUSE_MOTION, source, target) || removed;
	}
	Vector targets = getTargets(iType, source);
	if (!targets.removeElement(target))
		return false;
	if (targets.isEmpty())
	{
		callListenerMethod("remove", iType, source);
		((Map)m_targets.get(new Integer(iType))).remove(source);
	}
	return true;
}

/**
 * Calls methodName(e) on each target registered for the type and the
 * event's source.
 */
protected void deliverEvent(Object e, int iType, String methodName)
{
	Object[] targets;
	synchronized (this)
	{
		targets = getTargets(iType, getEventSource(e)).toArray();
	}
	for (int i = 0; i < targets.length; i++)
	{
		try {
			Method m = findMethod(targets[i].getClass(), methodName, e.getClass());
			if (m == null)
				System.out.println("please implement:   public void " + methodName + "(" + e.getClass().getName() + ")  on class " + targets[i].getClass().getName());
			else
				m.invoke(targets[i], new Object[] { e });
		}catch (InvocationTargetException ite) {
			ite.getTargetException().printStackTrace();
		}catch (Exception ex) {
			ex.printStackTrace();
		}
	}
}

/**
 * @param e event
 * @return the object whose listeners heard the event
 */
protected abstract Object getEventSource(Object e);

private Method findMethod(Class c, String name, Class argClass)
{
	Method[] meth = c.getMethods();
	for (int i = 0; i < meth.length; i++)
	{
		Class[] args = meth[i].getParameterTypes();
		if (meth[i].getName().equals(name) && args.length == 1 && args[0].isAssignableFrom(argClass))
			return meth[i];
	}
	return null;
}

private boolean callListenerMethod(String prefix, int iType, Object source)
{
	String name = prefix + LISTENER_NAMES[iType] + "Listener";
	Method[] meth = source.getClass().getMethods();
	for (int i = 0; i < meth.length; i++)
	{
		Class[] args = meth[i].getParameterTypes();
		if (meth[i].getName().equals(name) && args.length == 1 && args[0].isInstance(this))
		{
			try {
				meth[i].invoke(source, new Object[] { this });
				return true;
			}catch (Exception ex) {
				ex.printStackTrace();
				return false;
			}
		}
	}
	return false;
}

private Vector getTargets(int iType, Object source)
{
	Map bySource = (Map)m_targets.get(new Integer(iType));
	if (bySource == null)
	{
		bySource = new IdentityHashMap();
		m_targets.put(new Integer(iType), bySource);
	}
	Vector targets = (Vector)bySource.get(source);
	if (targets == null)
	{
		targets = new Vector();
		bySource.put(source, targets);
	}
	return targets;
}

private Map m_targets = new HashMap();

}
