/*
 * Registers and unregisters Swing listeners through static methods that each forward to a single
 * shared JFCEventHandler held in m_jeh. Each add method passes that handler its own EventConstants
 * code for the listener kind, together with the event source and the dispatchedTo object, and
 * returns the handler's boolean result unchanged. The remove methods use the same codes, so a
 * listener is removed by calling the remove method that matches the add method used, with the same
 * source and dispatchedTo. The class implements EventConstants only so these codes can be named
 * without qualification, and all state lives in m_jeh.
 */
package xes.javalib.com.donthy.javax.swing.event;

import xes.javalib.com.donthy.java.awt.event.EventConstants;

/**
 * This Class sets up JFC listeners. 
 */
public class JEventHandler implements EventConstants {

	/**
	 * Because every method here is static and forwards directly, the meaning of the returned
	 * boolean and the handling of null arguments are decided by JFCEventHandler.add, not by this
	 * class; callers should check the result rather than assume registration happened.
	 */
	public static boolean addAncestorListener(Object source, Object dispatchedTo ) 
	{return m_jeh.add( ANCESTOR, source, dispatchedTo);}

	public static boolean addCaretListener(Object source, Object dispatchedTo ) 
	{return m_jeh.add( CARET, source, dispatchedTo);}
	
	public static boolean addCellEditorListener(Object source, Object dispatchedTo ) 
	{return m_jeh.add( CELL_EDITOR, source, dispatchedTo);}
	
	public static boolean addChangeListener(Object source, Object dispatchedTo ) 
	{return m_jeh.add( CHANGE, source, dispatchedTo);}
	
	public static boolean addDocumentListener(Object source, Object dispatchedTo ) 
	{return m_jeh.add( DOCUMENT, source, dispatchedTo);}
	
	public static boolean addHyperlinkListener(Object source, Object dispatchedTo ) 
	{return m_jeh.add( HYPERLINK, source, dispatchedTo);}
	
	public static boolean addInternalFrameListener(Object source, Object dispatchedTo ) 
	{return m_jeh.add( INTERNAL_FRAME, source, dispatchedTo);}
		
	public static boolean addListDataListener(Object source, Object dispatchedTo ) 
	{return m_jeh.add( LIST_DATA, source, dispatchedTo);}
	
	public static boolean addListSelectionListener(Object source, Object dispatchedTo ) 
	{return m_jeh.add( LIST_SELECTION, source, dispatchedTo);}
	
	public static boolean addMenuDragMouseListener(Object source, Object dispatchedTo ) 
	{return m_jeh.add( MENU_DRAG_MOUSE, source, dispatchedTo);}
	
	public static boolean addMenuKeyListener(Object source, Object dispatchedTo ) 
	{return m_jeh.add( MENU_KEY, source, dispatchedTo);}
	
	public static boolean addMenuListener(Object source, Object dispatchedTo ) 
	{return m_jeh.add( MENU, source, dispatchedTo);}
	
	/**
	 * MOUSE_INPUT is a separate code from the menu-mouse codes above it; choosing the wrong add
	 * method registers for a different listener kind even though the signature is identical.
	 */
	public static boolean addMouseInputListener(Object source, Object dispatchedTo ) 
	{return m_jeh.add( MOUSE_INPUT, source, dispatchedTo);}
	
	public static boolean addPopupMenuListener(Object source, Object dispatchedTo ) 
	{return m_jeh.add( POPUP_MENU, source, dispatchedTo);}
	
	public static boolean addTableColumnModelListener(Object source, Object dispatchedTo ) 
	{return m_jeh.add( TABLE_COLUMN_MODEL, source, dispatchedTo);}
	
	public static boolean addTableModelListener(Object source, Object dispatchedTo ) 
	{return m_jeh.add( TABLE_MODEL, source, dispatchedTo);}
	
	public static boolean addTreeExpansionListener(Object source, Object dispatchedTo ) 
	{return m_jeh.add( TREE_EXPANSION, source, dispatchedTo);}
	
	public static boolean addTreeModelListener(Object source, Object dispatchedTo ) 
	{return m_jeh.add( TREE_MODEL, source, dispatchedTo);}
	
	public static boolean addTreeSelectionListener(Object source, Object dispatchedTo ) 
	{return m_jeh.add( TREE_SELECTION, source, dispatchedTo);}
	
	public static boolean addTreeWillExpandListener(Object source, Object dispatchedTo ) 
	{return m_jeh.add( TREE_WILL_EXPAND, source, dispatchedTo);}
	
	public static boolean addUndoableEditListener(Object source, Object dispatchedTo ) 
	{return m_jeh.add( UNDOABLE_EDIT, source, dispatchedTo);}
	

	/**
	 * The remove methods mirror the add methods one for one; keep the constant passed here
	 * identical to the one in the matching add method, or removal will look for a registration
	 * made under a different code.
	 */
	public static boolean removeAncestorListener(Object source, Object dispatchedTo ) 
	{return m_jeh.remove( ANCESTOR, source, dispatchedTo);}

	public static boolean removeCaretListener(Object source, Object dispatchedTo ) 
	{return m_jeh.remove( CARET, source, dispatchedTo);}
	
	public static boolean removeCellEditorListener(Object source, Object dispatchedTo ) 
	{return m_jeh.remove( CELL_EDITOR, source, dispatchedTo);}
	
	public static boolean removeChangeListener(Object source, Object dispatchedTo ) 
	{return m_jeh.remove( CHANGE, source, dispatchedTo);}
	
	public static boolean removeDocumentListener(Object source, Object dispatchedTo ) 
	{return m_jeh.remove( DOCUMENT, source, dispatchedTo);}
	
	public static boolean removeHyperlinkListener(Object source, Object dispatchedTo ) 
	{return m_jeh.remove( HYPERLINK, source, dispatchedTo);}
	
	public static boolean removeInternalFrameListener(Object source, Object dispatchedTo ) 
	{return m_jeh.remove( INTERNAL_FRAME, source, dispatchedTo);}
		
	public static boolean removeListDataListener(Object source, Object dispatchedTo ) 
	{return m_jeh.remove( LIST_DATA, source, dispatchedTo);}
	
	public static boolean removeListSelectionListener(Object source, Object dispatchedTo ) 
	{return m_jeh.remove( LIST_SELECTION, source, dispatchedTo);}
	
	public static boolean removeMenuDragMouseListener(Object source, Object dispatchedTo ) 
	{return m_jeh.remove( MENU_DRAG_MOUSE, source, dispatchedTo);}
	
	public static boolean removeMenuKeyListener(Object source, Object dispatchedTo ) 
	{return m_jeh.remove( MENU_KEY, source, dispatchedTo);}
	
	public static boolean removeMenuListener(Object source, Object dispatchedTo ) 
	{return m_jeh.remove( MENU, source, dispatchedTo);}
	
	/**
	 * Pairs with addMouseInputListener through the shared MOUSE_INPUT code.
	 */
	public static boolean removeMouseInputListener(Object source, Object dispatchedTo ) 
	{return m_jeh.remove( MOUSE_INPUT, source, dispatchedTo);}
	
	public static boolean removePopupMenuListener(Object source, Object dispatchedTo ) 
	{return m_jeh.remove( POPUP_MENU, source, dispatchedTo);}
	
	public static boolean removeTableColumnModelListener(Object source, Object dispatchedTo ) 
	{return m_jeh.remove( TABLE_COLUMN_MODEL, source, dispatchedTo);}
	
	public static boolean removeTableModelListener(Object source, Object dispatchedTo ) 
	{return m_jeh.remove( TABLE_MODEL, source, dispatchedTo);}
	
	public static boolean removeTreeExpansionListener(Object source, Object dispatchedTo ) 
	{return m_jeh.remove( TREE_EXPANSION, source, dispatchedTo);}
	
	public static boolean removeTreeModelListener(Object source, Object dispatchedTo ) 
	{return m_jeh.remove( TREE_MODEL, source, dispatchedTo);}
	
	public static boolean removeTreeSelectionListener(Object source, Object dispatchedTo ) 
	{return m_jeh.remove( TREE_SELECTION, source, dispatchedTo);}
	
	public static boolean removeTreeWillExpandListener(Object source, Object dispatchedTo ) 
	{return m_jeh.remove( TREE_WILL_EXPAND, source, dispatchedTo);}
	
	public static boolean removeUndoableEditListener(Object source, Object dispatchedTo ) 
	{return m_jeh.remove( UNDOABLE_EDIT, source, dispatchedTo);}

/**
 * The constructor is protected rather than private, so subclasses can still be declared, but
 * ordinary callers only reach the static methods.
 */
protected JEventHandler() {}

/**
 * Created once when the class is initialised, which happens before any static method runs, so its
 * declaration after the methods does not matter. Because it is static, every caller in the program
 * shares this one handler and whatever registrations it keeps.
 */
private static JFCEventHandler m_jeh = new JFCEventHandler();

}
