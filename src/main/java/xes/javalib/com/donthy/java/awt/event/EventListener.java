package xes.javalib.com.donthy.java.awt.event;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.AdjustmentEvent;
import java.awt.event.AdjustmentListener;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;
import java.awt.event.ContainerEvent;
import java.awt.event.ContainerListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.awt.event.TextEvent;
import java.awt.event.TextListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * EventListener is the default dispatched object. It implements many listeners
 * in order to handle every event. Clients need not know about this class
 * because they should use the EventHandler class instead. In some cases
 * clients can use this class directly to add listeners instead of using each
 * listener individually (for example on a Canvas for Mouse, MouseMotion, Key and Focus
 * Events).
 * @see EventHandler
 */

public class EventListener   
	implements 
		ActionListener,
		AdjustmentListener,
		ComponentListener,
		ContainerListener,
		FocusListener,
		ItemListener,
		KeyListener,
		MouseListener,
		MouseMotionListener,
		TextListener,
		WindowListener
{

/**
 * constructs from a target object and 2 Strings
 */
public EventListener(Object target, String method, String interfaceMethod){
	this.target = target;
	this.action = method;
	methName = interfaceMethod;

    Class thisClass = getClass();
    if(!validate(thisClass, interfaceMethod))
		throw new IllegalArgumentException("Interface Method = "+interfaceMethod+" is not a method on this Object.");

    Class tc = target.getClass();
    if (!validate(tc, method))
		throw new IllegalArgumentException("Method = "+method+" is not a method on the specified target Object.");
}

/**
 * @param c Class
 * @param text String
 * @return true if text is found in the name of a public method of this class.
 * Otherwise false is returned.
 */
protected boolean validate(Class c, String text)
{
	if ( c == null) return false;

	Method [] meth = c.getMethods();

	if ((meth == null) || ( meth.length < 1)) {
		return false;
	}

	for (int i = 0; i < meth.length; i++) {
		Method m = meth[i];
		if ( m == null) continue;

		String sMethodName = m.getName();
		if (sMethodName == null) {
			return false;
		}

		if (sMethodName.indexOf(text) >= 0)
			return true;
	}

	return false;
}

protected Method getMethod(String name, Class [] arg) throws Exception {
	Class c = target.getClass();
	Method m = c.getMethod(name, arg);
	return m;
}
	
/** 
 * invokes the Method specified ( setup at creation time) by calling it
 * with the arg provided. This is usually done in properly named
 * listener method body.
 * @param arg Object (normally an event object)
 */
protected void invoke(Object arg) {
	try {
		Method m = getMethod(action, new Class[] {arg.getClass() });
		m.invoke(target, arg);
	}catch(NoSuchMethodException ne) {
		System.out.println("please implement:   public void " + action +"("+arg.getClass().getName()+")  on class "+ target.getClass().getName());
	}catch (InvocationTargetException e1) {
		Throwable t = e1.getTargetException();
		t.printStackTrace();
	}catch (Exception ee){
		ee.printStackTrace();
	}
}

public void windowOpened(WindowEvent e)
{
	if (methName.equals("windowOpened"))
		invoke(e);
}

public void windowIconified(WindowEvent e)
{
	if (methName.equals("windowIconified"))
		invoke(e);
}

public void windowDeiconified(WindowEvent e)
{
	if (methName.equals("windowDeiconified"))
		invoke(e);
}

public void windowDeactivated(WindowEvent e)
{
	if (methName.equals("windowDeactivated"))
		invoke(e);
}

public void windowClosing(WindowEvent e)
{
	if (methName.equals("windowClosing"))
		invoke(e);
}

public void windowClosed(WindowEvent e)
{
	if (methName.equals("windowClosed"))
		invoke(e);
}

public void windowActivated(WindowEvent e)
{
	if (methName.equals("windowActivated"))
		invoke(e);
}

public void textValueChanged(TextEvent e)
{
	if (methName.equals("textValueChanged"))
		invoke(e);
}

public void mouseReleased(MouseEvent e)
{
	if (methName.equals("mouseReleased"))
		invoke(e);
}

public void mousePressed(MouseEvent e)
{
	if (methName.equals("mousePressed"))
		invoke(e);
}

public void mouseMoved(MouseEvent e)
{
	if (methName.equals("mouseMoved"))
		invoke(e);
}

public void mouseExited(MouseEvent e)
{
	if (methName.equals("mouseExited"))
		invoke(e);
}

public void mouseEntered(MouseEvent e)
{
	if (methName.equals("mouseEntered"))
		invoke(e);
}

public void mouseDragged(MouseEvent e)
{
	if (methName.equals("mouseDragged"))
		invoke(e);
}

public void mouseClicked(MouseEvent e)
{
	if (methName.equals("mouseClicked"))
		invoke(e);
}

public void keyTyped(KeyEvent e)
{
	if (methName.equals("keyTyped"))
		invoke(e);
}

public void keyReleased(KeyEvent e)
{
	if (methName.equals("keyReleased"))
		invoke(e);
}

public void keyPressed(KeyEvent e)
{
	if (methName.equals("keyPressed"))
		invoke(e);
}

public void itemStateChanged(ItemEvent e)
{
	if (methName.equals("itemStateChanged"))
		invoke(e);
}

public void focusLost(FocusEvent e)
{
	if (methName.equals("focusLost"))
		invoke(e);
}

public void focusGained(FocusEvent e)
{
	if (methName.equals("focusGained"))
		invoke(e);
}

public void componentShown(ComponentEvent e)
{
	if (methName.equals("componentShown"))
		invoke(e);
}

public void componentResized(ComponentEvent e)
{
	if (methName.equals("componentResized"))
		invoke(e);
}

public void componentRemoved(ContainerEvent e)
{
	if (methName.equals("componentRemoved"))
		invoke(e);	
}

public void componentMoved(ComponentEvent e)
{
	if (methName.equals("componentMoved"))
		invoke(e);
}

public void componentHidden(ComponentEvent e)
{
	if (methName.equals("componentHidden"))
		invoke(e);
}

public void componentAdded(ContainerEvent e)
{
	if (methName.equals("componentAdded"))
		invoke(e);
}

public void adjustmentValueChanged(AdjustmentEvent e)
{
	if (methName.equals("adjustmentValueChanged"))
		invoke(e);
}

public void actionPerformed(ActionEvent e)
{
	if (methName.equals("actionPerformed"))
		invoke(e);
}

protected Object target;
protected String action;
protected String methName;

}
