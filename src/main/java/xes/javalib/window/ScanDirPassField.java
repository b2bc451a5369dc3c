/*
 * Restricts a password field to letters, digits, '-', '_', '.' and backspace, and caps typed input
 * at the field's column count. processKeyEvent hands a key to Swing only when isValidKeyEvent
 * accepts it. isValid rechecks the whole password and records the outcome in errorCode, so
 * getErrorCode reports the result of the most recent isValid call.
 */
package xes.javalib.window;

import java.awt.event.KeyEvent;

import javax.swing.JPasswordField;

public class ScanDirPassField
    extends JPasswordField {
    /**
     * Serialization identifier.
     */
    private static final long serialVersionUID = 7526472295622777712L;

    /**
     * Flag to represent a valid value has been entered.
     */
    public static final int VALID_VALUE = 0;

    /**
     * Flag to represent length validation error.
     */
    public static final int FIELD_LENGTH = -1;

    /**
     * Flag to represent invalid character.
     */
    public static final int INVALID_CHARACTER = -2;

    private int errorCode = VALID_VALUE;

    public ScanDirPassField(int cols) {
        super("", cols);
    }

    protected boolean isValidKeyEvent(KeyEvent e) {

        if (e.getID() == KeyEvent.KEY_TYPED) {
            char c = e.getKeyChar();
            if (isValidCharacter(c)) {
                // A full field with nothing selected rejects further characters, but backspace
                // still passes; for example, with 8 columns and 8 characters typed, 'a' is
                // dropped, while the same key with a selection replaces the selected text.
                if (getPassword().length >= getColumns() &&
                    getSelectedText() == null &&
                    c != KeyEvent.VK_BACK_SPACE) {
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
            // Key presses and releases pass through untouched, so navigation and editing keys keep
            // working.
            return true;
        }
    }

    protected void processKeyEvent(KeyEvent e) {
        if (isValidKeyEvent(e)) {
            super.processKeyEvent(e);
        }
    }

    protected boolean isValidCharacter(char c) {
        // only letters, digits, '-', '_', '.' and backspace are allowed

        if (c >= '0' && c <= '9' ||
            c >= 'A' && c <= 'Z' ||
            c >= 'a' && c <= 'z' ||
            c == '-' ||
            c == '_' ||
            c == '.' ||
            c == KeyEvent.VK_BACK_SPACE) {
            return true;
        }
        else {
            return false;
        }
    }

    protected void setErrorCode(int code) {
        errorCode = code;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public boolean isValid() {
        // Before a document exists, or while the tree lock is held, this answers with the
        // component's layout state instead of checking the password.
        if (getDocument() == null || Thread.holdsLock(getTreeLock())) return super.isValid(); // Swing asks for its layout state
        String txt = new String(getPassword());
        int len = txt.length();

        // The code is reset first, so a password that passes every check leaves VALID_VALUE.
        setErrorCode(VALID_VALUE);

        // An empty password or one longer than getColumns() fails; with 8 columns, 0 or 9
        // characters give FIELD_LENGTH.
        if (len == 0 || len > getColumns()) {
            setErrorCode(FIELD_LENGTH);
            return false;
        }
        else {
            // A leading '.' is rejected even though '.' is allowed elsewhere: ".abc" fails, "a.bc"
            // passes.
            if (txt.charAt(0) == '.') {
                setErrorCode(INVALID_CHARACTER);
                return false;
            }

            // make sure all characters are
            // in the valid list
            for (int j = 0; j < len; j = j + 1) {
                if (!isValidCharacter(txt.charAt(j))) {
                    setErrorCode(INVALID_CHARACTER);
                    return false;
                }
            }
            return true;
        }
    }
}
