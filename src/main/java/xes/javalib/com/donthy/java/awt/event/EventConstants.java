package xes.javalib.com.donthy.java.awt.event;

/**
 * EventConstants numbers the listener types that the event handlers
 * register: first the AWT listeners in the order EventListener implements
 * them, then the JFC listeners in the order of JEventHandler's methods.
 * @see EventHelper
 */

public interface EventConstants
{
	public static final int ACTION = 0;
	public static final int ADJUSTMENT = 1;
	public static final int COMPONENT = 2;
	public static final int CONTAINER = 3;
	public static final int FOCUS = 4;
	public static final int ITEM = 5;
	public static final int KEY = 6;
	public static final int MOUSE = 7;
	public static final int MOUSE_MOTION = 8;
	public static final int TEXT = 9;
	public static final int WINDOW = 10;
	public static final int ANCESTOR = 11;
	public static final int CARET = 12;
	public static final int CELL_EDITOR = 13;
	public static final int CHANGE = 14;
	public static final int DOCUMENT = 15;
	public static final int HYPERLINK = 16;
	public static final int INTERNAL_FRAME = 17;
	public static final int LIST_DATA = 18;
	public static final int LIST_SELECTION = 19;
	public static final int MENU_DRAG_MOUSE = 20;
	public static final int MENU_KEY = 21;
	public static final int MENU = 22;
	public static final int MOUSE_INPUT = 23;
	public static final int POPUP_MENU = 24;
	public static final int TABLE_COLUMN_MODEL = 25;
	public static final int TABLE_MODEL = 26;
	public static final int TREE_EXPANSION = 27;
	public static final int TREE_MODEL = 28;
	public static final int TREE_SELECTION = 29;
	public static final int TREE_WILL_EXPAND = 30;
	public static final int UNDOABLE_EDIT = 31;

	/**
	 * the name of each type's add/remove...Listener method, without the
	 * "add"/"remove" and "Listener"
	 */
	public static final String[] LISTENER_NAMES = {
		"Action", "Adjustment", "Component", "Container", "Focus", "Item",
		"Key", "Mouse", "MouseMotion", "Text", "Window",
		"Ancestor", "Caret", "CellEditor", "Change", "Document", "Hyperlink",
		"InternalFrame", "ListData", "ListSelection", "MenuDragMouse",
		"MenuKey", "Menu", "MouseInput", "PopupMenu", "ColumnModel",
		"TableModel", "TreeExpansion", "TreeModel", "TreeSelection",
		"TreeWillExpand", "UndoableEdit" };
}
