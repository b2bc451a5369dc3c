/*
 * Routes Swing event callbacks into the EventListener base class, so one object can be registered
 * as any of twenty-one Swing listener interfaces. Each callback declared here compares the
 * inherited methName field with its own name. It hands the event to the inherited invoke only on a
 * match and otherwise returns without action. The constructor passes the target, method and
 * interface-method strings straight to EventListener, and this class adds no fields of its own.
 * Because matching is by name alone, a listener registered on a source fires only for the single
 * callback that its methName names.
 */
package xes.javalib.com.donthy.javax.swing.event;

import javax.swing.event.AncestorEvent;
import javax.swing.event.AncestorListener;
import javax.swing.event.CaretEvent;
import javax.swing.event.CaretListener;
import javax.swing.event.CellEditorListener;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.event.HyperlinkEvent;
import javax.swing.event.HyperlinkListener;
import javax.swing.event.InternalFrameEvent;
import javax.swing.event.InternalFrameListener;
import javax.swing.event.ListDataEvent;
import javax.swing.event.ListDataListener;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.event.MenuDragMouseEvent;
import javax.swing.event.MenuDragMouseListener;
import javax.swing.event.MenuEvent;
import javax.swing.event.MenuKeyEvent;
import javax.swing.event.MenuKeyListener;
import javax.swing.event.MenuListener;
import javax.swing.event.MouseInputListener;
import javax.swing.event.PopupMenuEvent;
import javax.swing.event.PopupMenuListener;
import javax.swing.event.TableColumnModelEvent;
import javax.swing.event.TableColumnModelListener;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.event.TreeExpansionEvent;
import javax.swing.event.TreeExpansionListener;
import javax.swing.event.TreeModelEvent;
import javax.swing.event.TreeModelListener;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.event.TreeWillExpandListener;
import javax.swing.event.UndoableEditEvent;
import javax.swing.event.UndoableEditListener;

import xes.javalib.com.donthy.java.awt.event.EventListener;

/**
 * JEventListener is the default dispatched object. Users never need
 * to call this class directly so no JavaDoc is provided
 * @see JEventHandler
 */

public class JEventListener extends EventListener
	implements 
	AncestorListener, 
	CaretListener, 
	CellEditorListener, 
	ChangeListener, 
	DocumentListener, 
	HyperlinkListener, 
	InternalFrameListener, 
	ListDataListener, 
	ListSelectionListener, 
	MenuDragMouseListener, 
	MenuKeyListener, 
	MenuListener, 
	MouseInputListener, 
	PopupMenuListener, 
	TableColumnModelListener, 
	TableModelListener, 
	TreeExpansionListener, 
	TreeModelListener, 
	TreeSelectionListener, 
	TreeWillExpandListener, 
	UndoableEditListener
	{

/**
 * All three strings go to EventListener unchanged, and the callbacks below filter on whatever
 * value EventListener stores in methName.
 */
public JEventListener(Object target, String method, String interfaceMethod){
	super(target, method, interfaceMethod);
}

/**
 * Every callback shares this pattern, with the literal being the method's own name: with methName
 * "undoableEditHappened" the edit event goes to invoke, and with any other value the call does
 * nothing.
 */
public void undoableEditHappened(UndoableEditEvent e)
{
	if (methName.equals("undoableEditHappened"))
		invoke(e);
}

/**
 * treeWillExpand and treeWillCollapse take the same TreeExpansionEvent as treeExpanded and
 * treeCollapsed, so only the name comparison keeps the before-change and after-change
 * notifications apart.
 */
public void treeWillExpand(TreeExpansionEvent e)
{
	if (methName.equals("treeWillExpand"))
		invoke(e);
}

public void treeWillCollapse(TreeExpansionEvent e)
{
	if (methName.equals("treeWillCollapse"))
		invoke(e);
}

/**
 * valueChanged is overloaded for TreeSelectionEvent here and for ListSelectionEvent further down,
 * and both test the same literal. With methName "valueChanged", selection changes from trees and
 * from lists are both forwarded, so the event reaching invoke can be either type.
 */
public void valueChanged(TreeSelectionEvent e)
{
	if (methName.equals("valueChanged"))
		invoke(e);
}

public void treeStructureChanged(TreeModelEvent e)
{
	if (methName.equals("treeStructureChanged"))
		invoke(e);
}

public void treeNodesRemoved(TreeModelEvent e)
{
	if (methName.equals("treeNodesRemoved"))
		invoke(e);
}

public void treeNodesInserted(TreeModelEvent e)
{
	if (methName.equals("treeNodesInserted"))
		invoke(e);
}

public void treeNodesChanged(TreeModelEvent e)
{
	if (methName.equals("treeNodesChanged"))
		invoke(e);
}

public void treeExpanded(TreeExpansionEvent e)
{
	if (methName.equals("treeExpanded"))
		invoke(e);
}

public void treeCollapsed(TreeExpansionEvent e)
{
	if (methName.equals("treeCollapsed"))
		invoke(e);
}

/**
 * All table model changes come through this one callback, so inserts, updates and deletes are not
 * told apart at this level.
 */
public void tableChanged(TableModelEvent e)
{
	if (methName.equals("tableChanged"))
		invoke(e);
}

/**
 * This receives a ListSelectionEvent but tests "columnSelectionChanged" rather than
 * "valueChanged", so it never fires for a listener whose methName is "valueChanged".
 */
public void columnSelectionChanged(ListSelectionEvent e)
{
	if (methName.equals("columnSelectionChanged"))
		invoke(e);
}

public void columnRemoved(TableColumnModelEvent e)
{
	if (methName.equals("columnRemoved"))
		invoke(e);
}

public void columnMoved(TableColumnModelEvent e)
{
	if (methName.equals("columnMoved"))
		invoke(e);
}

/**
 * columnMarginChanged, stateChanged, editingStopped and editingCanceled all receive a ChangeEvent.
 * Since the event type cannot separate them, each relies on its literal: with methName
 * "stateChanged", margin changes are ignored.
 */
public void columnMarginChanged(ChangeEvent e)
{
	if (methName.equals("columnMarginChanged"))
		invoke(e);
}

public void columnAdded(TableColumnModelEvent e)
{
	if (methName.equals("columnAdded"))
		invoke(e);
}

/**
 * The three popup callbacks share PopupMenuEvent. With methName "popupMenuCanceled", a cancelled
 * popup is forwarded while the become-visible and become-invisible notices are dropped.
 */
public void popupMenuWillBecomeVisible(PopupMenuEvent e)
{
	if (methName.equals("popupMenuWillBecomeVisible"))
		invoke(e);
}

public void popupMenuWillBecomeInvisible(PopupMenuEvent e)
{
	if (methName.equals("popupMenuWillBecomeInvisible"))
		invoke(e);
}

public void popupMenuCanceled(PopupMenuEvent e)
{
	if (methName.equals("popupMenuCanceled"))
		invoke(e);
}

public void menuSelected(MenuEvent e)
{
	if (methName.equals("menuSelected"))
		invoke(e);
}

public void menuDeselected(MenuEvent e)
{
	if (methName.equals("menuDeselected"))
		invoke(e);
}

public void menuCanceled(MenuEvent e)
{
	if (methName.equals("menuCanceled"))
		invoke(e);
}

public void menuKeyTyped(MenuKeyEvent e)
{
	if (methName.equals("menuKeyTyped"))
		invoke(e);
}

public void menuKeyReleased(MenuKeyEvent e)
{
	if (methName.equals("menuKeyReleased"))
		invoke(e);
}

public void menuKeyPressed(MenuKeyEvent e)
{
	if (methName.equals("menuKeyPressed"))
		invoke(e);
}

public void menuDragMouseReleased(MenuDragMouseEvent e)
{
	if (methName.equals("menuDragMouseReleased"))
		invoke(e);
}

public void menuDragMouseExited(MenuDragMouseEvent e)
{
	if (methName.equals("menuDragMouseExited"))
		invoke(e);
}

public void menuDragMouseEntered(MenuDragMouseEvent e)
{
	if (methName.equals("menuDragMouseEntered"))
		invoke(e);
}

public void menuDragMouseDragged(MenuDragMouseEvent e)
{
	if (methName.equals("menuDragMouseDragged"))
		invoke(e);
}

public void valueChanged(ListSelectionEvent e)
{
	if (methName.equals("valueChanged"))
		invoke(e);
}

/**
 * The list-data callbacks differ only by name, so following both additions and removals needs two
 * instances with different methName values.
 */
public void intervalRemoved(ListDataEvent e)
{
	if (methName.equals("intervalRemoved"))
		invoke(e);
}

public void intervalAdded(ListDataEvent e)
{
	if (methName.equals("intervalAdded"))
		invoke(e);
}

public void contentsChanged(ListDataEvent e)
{
	if (methName.equals("contentsChanged"))
		invoke(e);
}

/**
 * Seven internal-frame callbacks share InternalFrameEvent. For example, with methName
 * "internalFrameClosing" the closing notice is forwarded but internalFrameClosed is not.
 */
public void internalFrameOpened(InternalFrameEvent e)
{
	if (methName.equals("internalFrameOpened"))
		invoke(e);
}

public void internalFrameIconified(InternalFrameEvent e)
{
	if (methName.equals("internalFrameIconified"))
		invoke(e);
}

public void internalFrameDeiconified(InternalFrameEvent e)
{
	if (methName.equals("internalFrameDeiconified"))
		invoke(e);
}

public void internalFrameDeactivated(InternalFrameEvent e)
{
	if (methName.equals("internalFrameDeactivated"))
		invoke(e);
}

public void internalFrameClosing(InternalFrameEvent e)
{
	if (methName.equals("internalFrameClosing"))
		invoke(e);
}

public void internalFrameClosed(InternalFrameEvent e)
{
	if (methName.equals("internalFrameClosed"))
		invoke(e);
}

public void internalFrameActivated(InternalFrameEvent e)
{
	if (methName.equals("internalFrameActivated"))
		invoke(e);
}

public void hyperlinkUpdate(HyperlinkEvent e)
{
	if (methName.equals("hyperlinkUpdate"))
		invoke(e);
}

/**
 * Inserts, removals and attribute changes are split by method, so a listener whose methName is
 * "insertUpdate" does not see deletions from the same document.
 */
public void removeUpdate(DocumentEvent e)
{
	if (methName.equals("removeUpdate"))
		invoke(e);
}

public void insertUpdate(DocumentEvent e)
{
	if (methName.equals("insertUpdate"))
		invoke(e);
}

public void changedUpdate(DocumentEvent e)
{
	if (methName.equals("changedUpdate"))
		invoke(e);
}

public void stateChanged(ChangeEvent e)
{
	if (methName.equals("stateChanged"))
		invoke(e);
}

/**
 * Both CellEditorListener callbacks take a ChangeEvent, so only the literal separates a stopped
 * edit from a cancelled one.
 */
public void editingStopped(ChangeEvent e)
{
	if (methName.equals("editingStopped"))
		invoke(e);
}

public void editingCanceled(ChangeEvent e)
{
	if (methName.equals("editingCanceled"))
		invoke(e);
}

public void caretUpdate(CaretEvent e)
{
	if (methName.equals("caretUpdate"))
		invoke(e);
}

/**
 * As with every callback above, a null methName would make equals throw a NullPointerException, so
 * EventListener has to set it before any event arrives.
 */
public void ancestorRemoved(AncestorEvent e)
{
	if (methName.equals("ancestorRemoved"))
		invoke(e);
}

public void ancestorMoved(AncestorEvent e)
{
	if (methName.equals("ancestorMoved"))
		invoke(e);
}

public void ancestorAdded(AncestorEvent e)
{
	if (methName.equals("ancestorAdded"))
		invoke(e);
}

}
