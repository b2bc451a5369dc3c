package xes.javalib.window;

import java.awt.event.KeyEvent;

/**
 * This class is an abastract class that represents a
 * XesJTextField that only allows a subset of available
 * characters to be entered into it.  Subclasses should
 * implement the abstract methods to provide their
 * desired behavior.  This class is for programatically
 * modifying available characters.
 *
 * @see XesJTextField
 */
public abstract class LimitedCharSetTextField extends XesJTextField {
   /**
    * Serialization identifier.
    */
   private static final long serialVersionUID = 7526472295622777712L;

   /**
    * Flag to represent a valid value has been entered.
    */
   public static final int VALID_VALUE = 0;

   /**
    * Starts at 0, which equals VALID_VALUE, until a subclass's isValid() records a result.
    */
   private int errorCode;

   /**
    * Constructor that initializes the new instance
    * to contain a width of <code>cols</code> columns.
    *
    * @param cols The number of columns to use to
    *             calculate the preferred width.
    */
   public LimitedCharSetTextField(int cols) {
      super(cols);
   }

   /**
    * Method that determines whether the text within
    * this textfield is valid.
    *
    * @return <code>true</code> if the text is valid,
    *         <code>false</code> otherwise.
    */
   public abstract boolean isValid();

   /**
    * The layout state that Swing asks isValid for while it holds the tree lock.
    */
   protected final boolean isLayoutValid() {
      // isValid() is redeclared abstract here, so subclasses cannot call super.isValid(); this
      // final helper lets them reach the component's layout validity instead of the text check.
      return super.isValid();
   }

   /**
    * Method that determines if the specified key
    * event is valid.  Subclasses should handle
    * special keys (i.e. Backspace, Delete,
    * Cut/Copy/Paste, etc.) here.
    *
    * @param e The key event to be check.  Se the
    *          <code>KeyEvent</code> class to
    *          determine the type of event.
    *
    * @return <code>true</code> if the key event is
    *         valid, <code>false</code> otherwise.
    */
   protected abstract boolean isValidKeyEvent(KeyEvent e);

   /**
    * Method that determines whether the specified
    * character is considered to be valid.
    *
    * @param c The character to be checked.
    *
    * @return <code>true</code> if the character is
    *         valid for this field, <code>false</code>
    *         otherwise.
    */
   protected abstract boolean isValidCharacter(char c);

   /**
    * Method that actually determines whether the
    * key should be processed.
    *
    * @param e The key event to be check.  Se the
    *          <code>KeyEvent</code> class to
    *          determine the type of event.
    */
   protected void processKeyEvent(KeyEvent e) {
      // A rejected event never reaches the text component, so the typed character is not inserted.
      if (isValidKeyEvent(e)) {
         super.processKeyEvent(e);
      }
   }

   /**
    * Method to update the text within the
    * textbox.  If <i>text</i> is <code>null</code>
    * or zero length, then the text in the textbox
    * will be cleared.
    *
    * @param text The text to put in the
    *             textbox.  If <i>text</i> is
    *             <code>null</code> or zero
    *             length, then the text in the
    *             textbox will be cleared and
    *             <code>true</code> wil be
    *             returned.
    *
    * @return <code>true</code> if <i>text</i>
    *         was valid, <code>false</code>
    *         otherwise.  The textbox text is
    *         cleared on <code>false</code>.
    */
   public boolean updateValue(String text) {
      // Empty input returns true without calling isValid(), even though a subclass may treat an
      // empty field as a length error.
      if ((text == null) || (text.length() == 0)) {
         setText("");
         return true;
      }
      // The text is set before validation because isValid() reads the field's current text.
      setText(text);

      if (!isValid()) {
         // The field is cleared, but the error code set by isValid() is kept so callers can still
         // read why the text was rejected.
         setText("");
         return false;
      }
      return true;
   }

   public int getErrorCode() {
      return errorCode;
   }

   protected void setErrorCode(int code) {
      errorCode = code;
   }

   /**
    * Method to check whether something has been
    * entered in the textfield.
    *
    * @return true if the text field is not
    *         empty, false otherwise.
    */
   public boolean isEntered() {
      // Any content counts, even content isValid() would reject.
      if (getText().length() == 0) return false;
      else return true;
   }

   /**
    * Helper method to set focus to this textfield.
    * setEnabled(true) should be called before
    * the focus is requested
    */
   public void setFocus() {
      this.setRequestFocusEnabled(true);
      this.requestFocus();
   }
}
