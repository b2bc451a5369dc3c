package xes.javalib.window;

import java.awt.event.KeyEvent;

/**
 * This is like an enforcer for the scan directory.
 * We select only a subset of characters that can be used
 * and this filtering happens on-the-fly
 * (as the user is entering characters).
 */
public class ScanDirTextField
       extends LimitedCharSetTextField {
   /**
    * Serialization identifier.
    */
   private static final long serialVersionUID = 7526472295622777712L;

   /**
    * Flag to represent length validation error.
    */
   public static final int FIELD_LENGTH = -1;

   /**
    * Flag to represent invalid character.
    */
   public static final int INVALID_CHARACTER = -2;

   /**
    * Constructor that initializes the new instance
    * to contain a width of <code>cols</code> columns.
    *
    * @param cols The number of columns to use to
    *             calculate the preferred width.
    */
   public ScanDirTextField(int cols) {
      super(cols);
   }


   /**
    * The column count is the maximum length. A character is refused when the field is full and has
    * no selection, unless it is backspace.
    */
   protected boolean isValidKeyEvent(KeyEvent e) {
      int cols = getColumns();

      if (e.getID() == KeyEvent.KEY_TYPED) {
         char c = e.getKeyChar();
         if (isValidCharacter(c)) {
            if ((getText().length() >= cols) &&
                (getSelectedText() == null) &&
                (c != KeyEvent.VK_BACK_SPACE)) {
               return false;
            }
            else {
               return true;
            }
         }
         else {
            return false;
         }
      }
      else {
         // Key presses and releases are not filtered; only typed characters are checked.
         return true;
      }
   }


   protected boolean isValidCharacter(char c) {
      // only letters, digits, '-', '_', '.' and backspace are allowed

      if ((c >= '0' && c <= '9') ||
          (c >= 'A' && c <= 'Z') ||
          (c >= 'a' && c <= 'z') ||
          (c == '-') ||
          (c == '_') ||
          (c == '.')||
          (c == KeyEvent.VK_BACK_SPACE)) {
         return true;
      }
      else {
         return false;
      }
   }

   public boolean isValid() {
      // Uses isLayoutValid() because super.isValid() is abstract in LimitedCharSetTextField.
      if (getDocument() == null || Thread.holdsLock(getTreeLock())) return isLayoutValid(); // Swing asks for its layout state
      String txt = getText();
      int len = txt.length();
      int j = 0;

      // Cleared first so that a successful check leaves no stale error.
      setErrorCode(VALID_VALUE);

      // The length must be between 1 and getColumns(). For example, 9 characters in an 8-column
      // field gives FIELD_LENGTH.
      if ((len == 0) || (len > getColumns())) {
         setErrorCode(FIELD_LENGTH);
         return false;
      }
      else {
         // A leading '.' is an INVALID_CHARACTER error, checked before the per-character loop.
         if (txt.charAt(0) == '.') {
            setErrorCode(INVALID_CHARACTER);
            return false;
         }

         // make sure all characters are
         // in the valid list
         for (j = 0; j < len; j = j + 1) {
            if (!isValidCharacter(txt.charAt(j))) {
               setErrorCode(INVALID_CHARACTER);
               return false;
            }
         }
         return true;
      }
   }
}
