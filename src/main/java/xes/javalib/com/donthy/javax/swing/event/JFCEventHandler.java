/*
 * Routes a wide range of Swing and AWT listener callbacks through one object, so a single handler
 * can be registered on many kinds of components and models. Each callback passes the event, a
 * listener-kind constant and the callback's own name to deliverEvent, inherited from EventHelper,
 * and does nothing else. The add and remove methods hand registration straight to EventHelper.
 * getEventSource turns an incoming event into the object that produced it, and it also handles
 * DocumentEvent, which is not an EventObject.
 */
package xes.javalib.com.donthy.javax.swing.event;

import java.awt.event.MouseEvent;
import java.util.EventObject;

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
import javax.swing.tree.ExpandVetoException;

import xes.javalib.com.donthy.java.awt.event.EventHelper;

/**
 * One instance satisfies every listener interface listed here, so the same handler can be attached
 * to any of these sources; adding a new interface needs one forwarding method per callback, with a
 * constant and the exact callback name.
 */
class JFCEventHandler extends EventHelper implements AncestorListener, CaretListener,
	CellEditorListener, ChangeListener,DocumentListener, HyperlinkListener,
	InternalFrameListener, ListDataListener, ListSelectionListener, MenuDragMouseListener, MenuKeyListener,
	MenuListener,  MouseInputListener, PopupMenuListener, TableColumnModelListener,
	TableModelListener, TreeExpansionListener, TreeModelListener, TreeSelectionListener,
	TreeWillExpandListener, UndoableEditListener {
	/**
	 * The three ancestor callbacks share the ANCESTOR constant and differ only by the name string,
	 * which is what lets the callbacks be told apart.
	 */
	public void ancestorAdded(final AncestorEvent e) {deliverEvent(e, ANCESTOR, "ancestorAdded");}		
	public void ancestorRemoved(final AncestorEvent e) {deliverEvent(e, ANCESTOR, "ancestorRemoved");}		
	public void ancestorMoved(final AncestorEvent e) {deliverEvent(e, ANCESTOR, "ancestorMoved");}		
	public void caretUpdate(final CaretEvent e){deliverEvent(e, CARET, "caretUpdate");}
	/**
	 * Cell editor callbacks receive a ChangeEvent just like stateChanged, so CELL_EDITOR rather
	 * than CHANGE is what separates an editor stop or cancel from a plain state change.
	 */
	public void editingStopped(final ChangeEvent e){ deliverEvent(e, CELL_EDITOR, "editingStopped");}
	public void editingCanceled(final ChangeEvent e){ deliverEvent(e, CELL_EDITOR, "editingCanceled");}
	public void stateChanged(final ChangeEvent e){ deliverEvent(e, CHANGE, "stateChanged");}
	/**
	 * DocumentEvent is an interface that does not extend EventObject, so its source is later
	 * resolved through getDocument in getEventSource rather than getSource.
	 */
	public void insertUpdate(final DocumentEvent e){ deliverEvent(e, DOCUMENT, "insertUpdate");}
	public void removeUpdate(final DocumentEvent e){ deliverEvent(e, DOCUMENT, "removeUpdate");}
	public void changedUpdate(final DocumentEvent e){ deliverEvent(e, DOCUMENT, "changedUpdate");}
	public void hyperlinkUpdate(final HyperlinkEvent e) {deliverEvent(e, HYPERLINK, "hyperlinkUpdate");}
	public void internalFrameOpened(final InternalFrameEvent e){deliverEvent(e, INTERNAL_FRAME, "internalFrameOpened");}
	public void internalFrameClosing(final InternalFrameEvent e){deliverEvent(e, INTERNAL_FRAME, "internalFrameClosing");}
	public void internalFrameClosed(final InternalFrameEvent e){deliverEvent(e, INTERNAL_FRAME, "internalFrameClosed");}
	public void internalFrameIconified(final InternalFrameEvent e){deliverEvent(e,INTERNAL_FRAME, "internalFrameIconified");}
	public void internalFrameDeiconified(final InternalFrameEvent e){deliverEvent(e,INTERNAL_FRAME, "internalFrameDeiconified");}
	public void internalFrameActivated(final InternalFrameEvent e){deliverEvent(e,INTERNAL_FRAME, "internalFrameActivated");}
	public void internalFrameDeactivated(final InternalFrameEvent e){deliverEvent(e,INTERNAL_FRAME, "internalFrameDeactivated");}
	public void intervalAdded(final ListDataEvent e){ deliverEvent(e, LIST_DATA, "intervalAdded");}
	public void intervalRemoved(final ListDataEvent e){ deliverEvent(e, LIST_DATA, "intervalRemoved");}
	public void contentsChanged(final ListDataEvent e){ deliverEvent(e, LIST_DATA, "contentsChanged");}								
	/**
	 * This valueChanged and the one taking a TreeSelectionEvent share a name; Java picks between
	 * them by parameter type, and the constant (LIST_SELECTION or TREE_SELECTION) records which
	 * one ran.
	 */
	public void valueChanged(final ListSelectionEvent e){ deliverEvent(e, LIST_SELECTION, "valueChanged");}
	public void menuDragMouseEntered(final MenuDragMouseEvent e){ deliverEvent(e,MENU_DRAG_MOUSE, "menuDragMouseEntered");}
	public void menuDragMouseExited(final MenuDragMouseEvent e){ deliverEvent(e,MENU_DRAG_MOUSE, "menuDragMouseExited");}
	public void menuDragMouseDragged(final MenuDragMouseEvent e){ deliverEvent(e,MENU_DRAG_MOUSE, "menuDragMouseDragged");}
	public void menuDragMouseReleased(final MenuDragMouseEvent e){ deliverEvent(e,MENU_DRAG_MOUSE, "menuDragMouseReleased");}
	public void menuKeyTyped(final MenuKeyEvent e){ deliverEvent(e,MENU_KEY, "menuKeyTyped");}
	public void menuKeyPressed(final MenuKeyEvent e){deliverEvent(e,MENU_KEY, "menuKeyPressed");}
	public void menuKeyReleased(final MenuKeyEvent e){ deliverEvent(e,MENU_KEY, "menuKeyReleased");}
	public void menuSelected(final MenuEvent e){ deliverEvent(e, MENU, "menuSelected");}
	public void menuDeselected(final MenuEvent e){ deliverEvent(e, MENU, "menuDeselected");}
	public void menuCanceled(final MenuEvent e){ deliverEvent(e, MENU, "menuCanceled");}
	/**
	 * MouseInputListener combines the mouse and mouse-motion callbacks; the five button and
	 * crossing callbacks use MOUSE, while dragged and moved below use MOUSE_MOTION.
	 */
	public void mouseClicked(final MouseEvent e){ deliverEvent(e,MOUSE, "mouseClicked");}
	public void mousePressed(final MouseEvent e){ deliverEvent(e,MOUSE, "mousePressed");}
	public void mouseReleased(final MouseEvent e){ deliverEvent(e,MOUSE, "mouseReleased");}
	public void mouseEntered(final MouseEvent e){ deliverEvent(e,MOUSE, "mouseEntered");}
	public void mouseExited(final MouseEvent e){ deliverEvent(e,MOUSE, "mouseExited");}
	public void mouseDragged(final MouseEvent e){deliverEvent(e,MOUSE_MOTION, "mouseDragged");}
	public void mouseMoved(final MouseEvent e){deliverEvent(e,MOUSE_MOTION, "mouseMoved");}
	public void popupMenuWillBecomeVisible(final PopupMenuEvent e){ deliverEvent(e, POPUP_MENU, "popupMenuWillBecomeVisible");}
	public void popupMenuWillBecomeInvisible(final PopupMenuEvent e){ deliverEvent(e, POPUP_MENU, "popupMenuWillBecomeInvisible");}
	public void popupMenuCanceled(final PopupMenuEvent e){ deliverEvent(e, POPUP_MENU, "popupMenuCanceled");}								
	public void columnAdded(final TableColumnModelEvent e){ deliverEvent(e, TABLE_COLUMN_MODEL, "columnAdded");}								
	public void columnRemoved(final TableColumnModelEvent e){ deliverEvent(e, TABLE_COLUMN_MODEL, "columnRemoved");}								
	public void columnMoved(final TableColumnModelEvent e){ deliverEvent(e, TABLE_COLUMN_MODEL, "columnMoved");}								
	/**
	 * The margin callback receives a ChangeEvent and the selection callback a ListSelectionEvent,
	 * yet both are tagged TABLE_COLUMN_MODEL because they belong to the column model listener.
	 */
	public void columnMarginChanged(final ChangeEvent e){ deliverEvent(e, TABLE_COLUMN_MODEL, "columnMarginChanged");}								
	public void columnSelectionChanged(final ListSelectionEvent e){ deliverEvent(e, TABLE_COLUMN_MODEL, "columnSelectionChanged");}								
	public void tableChanged(final TableModelEvent e){ deliverEvent(e, TABLE_MODEL, "tableChanged");} 
	public void treeExpanded(final TreeExpansionEvent e){ deliverEvent(e, TREE_EXPANSION, "treeExpanded");}
	public void treeCollapsed(final TreeExpansionEvent e){ deliverEvent(e, TREE_EXPANSION, "treeCollapsed");}									
	public void treeNodesChanged(final TreeModelEvent e){ deliverEvent(e, TREE_MODEL, "treeNodesChanged");}
	public void treeNodesInserted(final TreeModelEvent e){ deliverEvent(e, TREE_MODEL, "treeNodesInserted");}
	public void treeNodesRemoved(final TreeModelEvent e){ deliverEvent(e, TREE_MODEL, "treeNodesRemoved");}
	public void treeStructureChanged(final TreeModelEvent e){ deliverEvent(e, TREE_MODEL, "treeStructureChanged");}									
	/**
	 * Same method name as the list selection callback, told apart by its TreeSelectionEvent
	 * parameter.
	 */
	public void valueChanged(final TreeSelectionEvent e){ deliverEvent(e, TREE_SELECTION, "valueChanged");}
	/**
	 * The throws clause comes from the TreeWillExpandListener signature; the body only forwards
	 * the event like every other callback.
	 */
	public void treeWillExpand(final TreeExpansionEvent e)throws ExpandVetoException{ deliverEvent(e, TREE_WILL_EXPAND, "treeWillExpand");}
	public void treeWillCollapse(final TreeExpansionEvent e)throws ExpandVetoException{deliverEvent(e, TREE_WILL_EXPAND, "treeWillCollapse");}	
	public void undoableEditHappened(final UndoableEditEvent e){ deliverEvent(e, UNDOABLE_EDIT, "undoableEditHappened");}
	
	
   /**
    * Delegates unchanged to EventHelper.add and returns the superclass's boolean result as is.
    */
   public  boolean add(int iType, Object source, Object target){
	   return super.add(iType, source, target);
   }
   /**
    * Delegates unchanged to EventHelper.remove, with the same arguments and result as add.
    */
   public boolean remove(int iType, Object source, Object target){
	   return super.remove(iType, source, target);
   }
	/**
	 * Gets the eventSource attribute of the JFCEventHandler object
	 *
	 * @param e  the event whose source is wanted
	 * @return  The eventSource value
	 */
	protected Object getEventSource(Object e){
		// Stays null only until one of the branches below assigns it; the else branch throws, so a
		// null return can only come from getSource or getDocument themselves.
		Object source = null;
		// EventObject is tested first, so every AWT and Swing event class derived from it, for
		// example a MouseEvent or a ChangeEvent, takes its source from getSource.
		if(e instanceof EventObject){
			source = ((EventObject)e).getSource();
		}else if(e instanceof DocumentEvent){
			// For a DocumentEvent from a text field, the result is the field's Document, not the
			// text component.
			source = ((DocumentEvent)e).getDocument();
		}else{
			// A null argument also lands here, because instanceof is false for null; the message
			// is printed before the exception is thrown.
			System.out.println("Unknown Event Type.");											
			throw new IllegalArgumentException("Unknown Event Type.");    
		}
				
	// The result is whatever getSource or getDocument returned.
	return(source);		
	}		
}
