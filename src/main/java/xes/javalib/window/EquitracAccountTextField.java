package xes.javalib.window;

import java.awt.event.KeyEvent;

import xes.javalib.i18n.UtilI18N;

/**
 * <p/>
 * Title: Equitrac Account Text Field</p>
 */

public class EquitracAccountTextField extends LimitedCharSetTextField {

  private static final String  SOURCE_CODE_VERSION = "$Revision: 1.4 $";

  /**
   * Error codes set by isValid() and read by postError().
   */
  public static final int      FIELD_LENGTH = -1;
  public static final int      INVALID_CHARACTER = -2;

  public EquitracAccountTextField(int columns) {
    super(columns);
  }
  

  /**
   * Checks typed keys against the character set and limits the length of the account field.
   */
  protected boolean isValidKeyEvent(KeyEvent keyevent) {

    int cols = getColumns();

    if (keyevent.getID() == KeyEvent.KEY_TYPED) {
      char keyChar = keyevent.getKeyChar();

      if (isValidCharacter(keyChar)) {
        // In a full field, a typed character is refused unless a selection will be replaced or the
        // character is a backspace.
        if ((getText().length() >= cols) && (getSelectedText() == null)
            && (keyChar != KeyEvent.VK_BACK_SPACE)) {
          return (false);
        }

        return (true);
      } else
        return (false);

    } else {
      // Only KEY_TYPED events are filtered. Presses and releases always pass.
      return (true);
    }

  }
  
  protected boolean isValidCharacter(char c) {
    //everything from 0x20 to 0x7e
    //except " + ; > ? [ ] ` { | }
    if (c >= 0x20 && c <= 0x7e 
        && c != 0x22 
        && c != 0x2b && c != 0x3b 
        && c != 0x3e && c != 0x3f
        && c != 0x5b && c != 0x5d 
        && c != 0x60 && c != 0x7b
        && c != 0x7c && c != 0x7d)
      return (true);
    else
      /* Backspace is always ok */
      if (c == KeyEvent.VK_BACK_SPACE)
        return (true);
      else
        return (false);
  }  

  
  /**
   * This method is called to verify that the field is within the specified length
   * and contains only valid characters.
   *
   * @return true if the length of the field is between 1 and width of the field
   * and all characters are valid, false otherwise.
   */
  public boolean isValid() {
    // Swing also calls isValid() for layout, including during construction before a document
    // exists. In those cases it gets layout validity, not a content check.
    if (getDocument() == null || Thread.holdsLock(getTreeLock())) return isLayoutValid(); // Swing asks for its layout state

    String str = getText();
    int len = str.length();
    // Reset first so that a code from an earlier failed check does not survive a pass.
    setErrorCode(VALID_VALUE);

    if (len == 0 || len > getColumns()) {
      setErrorCode(FIELD_LENGTH);
      return (false);
    }

    for (int j = 0; j < len; j++) {

      if (!isValidCharacter(str.charAt(j))) {
        setErrorCode(INVALID_CHARACTER);
        return (false);
      }
    }

    return (true);
  }

  
  /**
   * Return a pointer to an appropriate error string.
   *
   * @return String
   */
  public String postError() {

    switch (getErrorCode()) {

      case INVALID_CHARACTER:
        return UtilI18N.getText("Msg.BadCharacter");

      case FIELD_LENGTH:
        return UtilI18N.getText("Msg.FieldLength", new Integer[ ]{
            new Integer(getColumns())});

      default:
        return UtilI18N.getText("Msg.UnknownError", new Integer[ ]{
            new Integer(getErrorCode())});
    }
  }  

}
