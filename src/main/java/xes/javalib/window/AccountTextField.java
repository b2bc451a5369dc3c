package xes.javalib.window;

import java.awt.event.KeyEvent;

import xes.javalib.error.AppException;
import xes.javalib.i18n.UtilI18N;

//-----------------------------------------
/**
This class is a descendent of the LimitedCharSetTextField, with custom overrides
of the isValidKeyEvent() and isValid methods to apply only
for account-type components.
<p>
The constants provide a means to identify valid and invalid accounts.
</p><p>
It is important to know that this text field does NOT inspect
for the right set of digits, but only for ranges based on the
low &amp; high values passed into the constructor.<br>
Thus, the width size determined by the size of the input fields
must be done by the caller.
</p>
*/
//-----------------------------------------

public class AccountTextField extends LimitedCharSetTextField {
  private static final String SOURCE_CODE_VERSION =
    "$Revision: 1.3 $";
  public static final int VALID_ACCOUNT_ID = 0;
  public static final int INVALID_ACCOUNT = -1;
  public static final int ACCOUNT_RANGE = -2;
  public static final int INVALID_SUB_ACCOUNT = -3;
  public static final int SUB_ACCOUNT_RANGE = -4;

  private int minAccount;
  private int maxAccount;
  private int minSubAccount;
  private int maxSubAccount;


  //-----------------------------------------
  /**
  Default constructor; the min. and max. account #s default to
  0 and 999999, and subaccount #s default to 0 and 9999.
  The errorCode for this instance is set to VALID_ACCOUNT_ID.

  @param cols column size of the text field
  @see #AccountTextField(int, int, int, int, int)
  @see #initialize(int, int, int, int)
  */
  //-----------------------------------------
  public AccountTextField(int cols) {
    super(cols);
    // Default ranges are 0..999999 for the account and 0..9999 for the subaccount.
    initialize(0, 999999, 0, 9999);
  }
  //-----------------------------------------
  /**
  Second constructor; the min. and max. account #s are set to
  minAccount and maxAccount, and subaccount #s are set to minSubAccount
  and maxSubAccount.

  @param cols column size of the text field
  @param minAccount lowest valid account #
  @param maxAccount highest valid account #
  @param minSubAccount lowest valid subaccount #
  @param maxSubAccount highest valid subaccount #
  @see #AccountTextField(int)
  @see #initialize(int, int, int, int)
  */
  //-----------------------------------------

  public AccountTextField(int cols, int minAccount, int maxAccount, int minSubAccount, int maxSubAccount) {
    super(cols);
    initialize(minAccount, maxAccount, minSubAccount, maxSubAccount);
  }
  //-----------------------------------------
  /**
  Assigns the member variables.
  These members are used for lower/upper bounding the component for input.

  @param minAccount lowest valid account #
  @param maxAccount highest valid account #
  @param minSubAccount lowest valid subaccount #
  @param maxSubAccount highest valid subaccount #
  @see #AccountTextField(int)
  @see #AccountTextField(int, int, int, int, int)
  */
  //-----------------------------------------

  private void initialize(int minAccount, int maxAccount, int minSubAccount, int maxSubAccount) {
    this.minAccount = minAccount;
    this.maxAccount = maxAccount;
    this.minSubAccount = minSubAccount;
    this.maxSubAccount = maxSubAccount;
    setErrorCode(VALID_ACCOUNT_ID);
  }
  //-----------------------------------------
  /**
  Accepts backspace, digits and a single '.' while the field has room
  or text is selected.
  **/
  //-----------------------------------------
  protected boolean isValidKeyEvent(KeyEvent e) {
    int cols = getColumns();

    // Only KEY_TYPED events are filtered; pressed and released events always pass.
    if (e.getID() == KeyEvent.KEY_TYPED) {
      switch (e.getKeyChar()) {
        // The VK constants used here equal the typed chars '\b', '.' and '0'..'9', so they can be
        // compared with getKeyChar().
        case KeyEvent.VK_BACK_SPACE:
          return(true);

        case KeyEvent.VK_PERIOD:
          // The column count doubles as the length limit; e.g. with 8 columns a '.' is refused
          // once 8 chars are entered, unless text is selected for replacement.
          if (getText().indexOf('.') < 0) {
            if (getText().length() < cols || getSelectedText() != null) {
              return(true);
            } else return(false);
          } else if (getSelectedText() != null
                     && getSelectedText().indexOf('.') >= 0) {
              return(true);
            } else return(false);

        case KeyEvent.VK_0:
        case KeyEvent.VK_1:
        case KeyEvent.VK_2:
        case KeyEvent.VK_3:
        case KeyEvent.VK_4:
        case KeyEvent.VK_5:
        case KeyEvent.VK_6:
        case KeyEvent.VK_7:
        case KeyEvent.VK_8:
        case KeyEvent.VK_9:
          // If the length of the string in the widget is still less than
          // the allowed length or if the length is at the maximum & items
          // are selected...
          if (getText().length() < cols || getSelectedText() != null) {
            return(true);
          } else return(false);

        default:
          return(false);
      }
    }
    return(true);
  }
  //-----------------------------------------
  /**
  This method defines what characters are acceptable in this formatted
  textfield: digits and '.'.
  **/
  //-----------------------------------------
  protected boolean isValidCharacter(char c) {
    if (c >= '0' && c <= '9' || c == '.') return(true);
    return(false);
  }
  //-----------------------------------------
  public String getMinAccountStr() {return(String.valueOf(minAccount));}
  //-----------------------------------------
  public String getMaxAccountStr() {return(String.valueOf(maxAccount));}
  //-----------------------------------------
  public String getMinSubAccountStr() {return(String.valueOf(minSubAccount));}
  //-----------------------------------------
  public String getMaxSubAccountStr() {return(String.valueOf(maxSubAccount));}
  //-----------------------------------------
  /**
  The method isValid() checks the internal string against
  min. and max. values set up by both the Account &amp; SubAccount
  segments.  Also, a missing subaccount is invalid.
  Validity is returned as a boolean; a set errorCode indicates status.
  **/
  //-----------------------------------------
  public boolean isValid() {
    // With no document yet, or while the caller holds the AWT tree lock, this answers with the
    // layout state instead of running account checks; without the guard getText() would be reached
    // with no document behind it.
    if (getDocument() == null || Thread.holdsLock(getTreeLock())) return isLayoutValid(); // Swing asks for its layout state
    // Reset first so a code left by an earlier failed check does not survive a now-valid entry.
    setErrorCode(VALID_ACCOUNT_ID);

    // The account part is checked first and the && stops there on failure, so its error code wins;
    // the subaccount code is set only when the account part passed.
    if (isValidAccount() && isValidSubAccount()) {
      return(true);
    }

    return(false);
  }
  //-----------------------------------------
  private boolean isValidAccount() {
    String acctStr = getText();
    int acct, dotIdx = acctStr.indexOf(".");

    // If no decimal present, or empty before the decimal...
    if (dotIdx < 1) {
      setErrorCode(INVALID_ACCOUNT);
      return(false);
    }
    try {
      // A digit run too long for an int, e.g. "99999999999.1", throws here and reports
      // INVALID_ACCOUNT rather than ACCOUNT_RANGE.
      acct = Integer.parseInt(acctStr.substring(0, dotIdx));
    } catch (NumberFormatException e) {
      setErrorCode(INVALID_ACCOUNT);
      return(false);
    }
    // Check the range
    if (acct >= minAccount && acct <= maxAccount) {
      return(true);
    } else {
      setErrorCode(ACCOUNT_RANGE);
      return(false);
    }
  }
  //-----------------------------------------
  private boolean isValidSubAccount() {
    String acctStr = getText();
    int subAcct, dotIdx = acctStr.indexOf(".");

    // If no decimal present, or empty after the decimal, or more than
    // one decimal...
    if (dotIdx < 0 || acctStr.length() == (dotIdx+1) || dotIdx != acctStr.lastIndexOf(".")) {
      setErrorCode(INVALID_SUB_ACCOUNT);
      return(false);
    }
    try {
      subAcct = Integer.parseInt(acctStr.substring(dotIdx+1));
    } catch (NumberFormatException e) {
      setErrorCode(INVALID_SUB_ACCOUNT);
      return(false);
    }
    // Check the range
    if (subAcct >= minSubAccount && subAcct <= maxSubAccount) return(true);
    else {
      setErrorCode(SUB_ACCOUNT_RANGE);
      return(false);
    }
  }
  //-----------------------------------------
  /**
  This method is used to return an account # integer from the TextField's string.
  If the validation indicates an invalid account number,
  focus is requested for this field and an AppException is raised.
  If validation succeeded, the string (account&#35;.subaccount&#35;)
  is parsed to the decimal (.) into two tokens, then the first token
  (part before ".") is used for the integer account numeric.
  Any parsing errors result in a fatal error.

  @see xes.javalib.error.AppException
  @see #getSubAccount
  **/
  //-----------------------------------------
  public int getAccount() throws AppException {
    // Only the account part is checked; a bad subaccount does not stop this from returning.
    if (isValidAccount()) {
      String acctStr = getText();
      int dotIdx = acctStr.indexOf(".");

      try {
        // isValidAccount has just parsed this same prefix, so a failure here is treated as an
        // internal error, not bad input.
        return(Integer.parseInt(acctStr.substring(0, dotIdx)));
      } catch (NumberFormatException e) {
        throw (new Error(AppException.FATALERRMSG));
      }
    } else {
      // Focus is enabled before it is requested so the user is sent back to this field to correct
      // the value.
      setRequestFocusEnabled(true);
      requestFocus();
      throw (new AppException(UtilI18N.getText("InvalidValue",
        new String[] {UtilI18N.getText("Account")}), AppException.ERROR));
    }
  }
  //-----------------------------------------
  /**
  This method is used to return an integer from the account's
  subaccount string component.  Parsing errors result in a fatal error.<br>
  If the subaccount is invalid, requests focus for this field and
  RAISES AppException.
  </br>
  SEE ALSO getAccount().
  @see xes.javalib.error.AppException
  **/
  //-----------------------------------------
  public int getSubAccount() throws AppException {
    if (isValidSubAccount()) {
      String acctStr = getText();
      int dotIdx = acctStr.indexOf(".");
      try {
        return(Integer.parseInt(acctStr.substring(dotIdx+1)));
      } catch (NumberFormatException e) {
        throw (new Error(AppException.FATALERRMSG));
      }
    } else {
      setRequestFocusEnabled(true);
      requestFocus();
      throw (new AppException(UtilI18N.getText("InvalidValue",
        new String[] {UtilI18N.getText("SubAccount")}), AppException.ERROR));
    }
  }
  //-----------------------------------------
  public void setText(String text) {
    super.setText(text);
  }
  //-----------------------------------------
  public void passKeyEvent(KeyEvent e) {
    // Makes the protected processKeyEvent reachable from outside this class.
    super.processKeyEvent(e);
  }
} /** end class **/
