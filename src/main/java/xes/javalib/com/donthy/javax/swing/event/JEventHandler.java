package xes.javalib.com.donthy.javax.swing.event;

import xes.javalib.com.donthy.java.awt.event.EventConstants;

/**
 * This Class sets up JFC listeners. 
 */
public class JEventHandler implements EventConstants {

	public static boolean addAncestorListener(Object source, Object dispatchedTo ) 
	{return m_jeh.add( 11, source, dispatchedTo);}

	public static boolean addCaretListener(Object source, Object dispatchedTo ) 
	{return m_jeh.add( 12, source, dispatchedTo);}
	
	public static boolean addCellEditorListener(Object source, Object dispatchedTo ) 
	{return m_jeh.add( 13, source, dispatchedTo);}
	
	public static boolean addChangeListener(Object source, Object dispatchedTo ) 
	{return m_jeh.add( 14, source, dispatchedTo);}
	
	public static boolean addDocumentListener(Object source, Object dispatchedTo ) 
	{return m_jeh.add( 15, source, dispatchedTo);}
	
	public static boolean addHyperlinkListener(Object source, Object dispatchedTo ) 
	{return m_jeh.add( 16, source, dispatchedTo);}
	
	public static boolean addInternalFrameListener(Object source, Object dispatchedTo ) 
	{return m_jeh.add( 17, source, dispatchedTo);}
		
	public static boolean addListDataListener(Object source, Object dispatchedTo ) 
	{return m_jeh.add( 18, source, dispatchedTo);}
	
	public static boolean addListSelectionListener(Object source, Object dispatchedTo ) 
	{return m_jeh.add( 19, source, dispatchedTo);}
	
	public static boolean addMenuDragMouseListener(Object source, Object dispatchedTo ) 
	{return m_jeh.add( 20, source, dispatchedTo);}
	
	public static boolean addMenuKeyListener(Object source, Object dispatchedTo ) 
	{return m_jeh.add( 21, source, dispatchedTo);}
	
	public static boolean addMenuListener(Object source, Object dispatchedTo ) 
	{return m_jeh.add( 22, source, dispatchedTo);}
	
	public static boolean addMouseInputListener(Object source, Object dispatchedTo ) 
	{return m_jeh.add( 23, source, dispatchedTo);}
	
	public static boolean addPopupMenuListener(Object source, Object dispatchedTo ) 
	{return m_jeh.add( 24, source, dispatchedTo);}
	
	public static boolean addTableColumnModelListener(Object source, Object dispatchedTo ) 
	{return m_jeh.add( 25, source, dispatchedTo);}
	
	public static boolean addTableModelListener(Object source, Object dispatchedTo ) 
	{return m_jeh.add( 26, source, dispatchedTo);}
	
	public static boolean addTreeExpansionListener(Object source, Object dispatchedTo ) 
	{return m_jeh.add( 27, source, dispatchedTo);}
	
	public static boolean addTreeModelListener(Object source, Object dispatchedTo ) 
	{return m_jeh.add( 28, source, dispatchedTo);}
	
	public static boolean addTreeSelectionListener(Object source, Object dispatchedTo ) 
	{return m_jeh.add( 29, source, dispatchedTo);}
	
	public static boolean addTreeWillExpandListener(Object source, Object dispatchedTo ) 
	{return m_jeh.add( 30, source, dispatchedTo);}
	
	public static boolean addUndoableEditListener(Object source, Object dispatchedTo ) 
	{return m_jeh.add( 31, source, dispatchedTo);}
	

	public static boolean removeAncestorListener(Object source, Object dispatchedTo ) 
	{return m_jeh.remove( 11, source, dispatchedTo);}

	public static boolean removeCaretListener(Object source, Object dispatchedTo ) 
	{return m_jeh.remove( 12, source, dispatchedTo);}
	
	public static boolean removeCellEditorListener(Object source, Object dispatchedTo ) 
	{return m_jeh.remove( 13, source, dispatchedTo);}
	
	public static boolean removeChangeListener(Object source, Object dispatchedTo ) 
	{return m_jeh.remove( 14, source, dispatchedTo);}
	
	public static boolean removeDocumentListener(Object source, Object dispatchedTo ) 
	{return m_jeh.remove( 15, source, dispatchedTo);}
	
	public static boolean removeHyperlinkListener(Object source, Object dispatchedTo ) 
	{return m_jeh.remove( 16, source, dispatchedTo);}
	
	public static boolean removeInternalFrameListener(Object source, Object dispatchedTo ) 
	{return m_jeh.remove( 17, source, dispatchedTo);}
		
	public static boolean removeListDataListener(Object source, Object dispatchedTo ) 
	{return m_jeh.remove( 18, source, dispatchedTo);}
	
	public static boolean removeListSelectionListener(Object source, Object dispatchedTo ) 
	{return m_jeh.remove( 19, source, dispatchedTo);}
	
	public static boolean removeMenuDragMouseListener(Object source, Object dispatchedTo ) 
	{return m_jeh.remove( 20, source, dispatchedTo);}
	
	public static boolean removeMenuKeyListener(Object source, Object dispatchedTo ) 
	{return m_jeh.remove( 21, source, dispatchedTo);}
	
	public static boolean removeMenuListener(Object source, Object dispatchedTo ) 
	{return m_jeh.remove( 22, source, dispatchedTo);}
	
	public static boolean removeMouseInputListener(Object source, Object dispatchedTo ) 
	{return m_jeh.remove( 23, source, dispatchedTo);}
	
	public static boolean removePopupMenuListener(Object source, Object dispatchedTo ) 
	{return m_jeh.remove( 24, source, dispatchedTo);}
	
	public static boolean removeTableColumnModelListener(Object source, Object dispatchedTo ) 
	{return m_jeh.remove( 25, source, dispatchedTo);}
	
	public static boolean removeTableModelListener(Object source, Object dispatchedTo ) 
	{return m_jeh.remove( 26, source, dispatchedTo);}
	
	public static boolean removeTreeExpansionListener(Object source, Object dispatchedTo ) 
	{return m_jeh.remove( 27, source, dispatchedTo);}
	
	public static boolean removeTreeModelListener(Object source, Object dispatchedTo ) 
	{return m_jeh.remove( 28, source, dispatchedTo);}
	
	public static boolean removeTreeSelectionListener(Object source, Object dispatchedTo ) 
	{return m_jeh.remove( 29, source, dispatchedTo);}
	
	public static boolean removeTreeWillExpandListener(Object source, Object dispatchedTo ) 
	{return m_jeh.remove( 30, source, dispatchedTo);}
	
	public static boolean removeUndoableEditListener(Object source, Object dispatchedTo ) 
	{return m_jeh.remove( 31, source, dispatchedTo);}

protected JEventHandler() {}

private static JFCEventHandler m_jeh = new JFCEventHandler();

}
