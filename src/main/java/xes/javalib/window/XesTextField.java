package xes.javalib.window;

import java.io.File;

public class XesTextField extends XesJTextField {

  private static final String SOURCE_CODE_VERSION = "$Revision: 1.4 $";

  // Used to retrieve current value of numeric text.
  Number n = null;

  /**
  * Create a TextField with no initial value.
  */
  public XesTextField() {
    super();
    init();
  }

  /**
  * Create a TextField with the given number of columns.
  *
  * @param numCols Column size of textfield
  */
  public XesTextField(int numCols) {
    super(numCols);
    init();
  }

  /**
  * Common setup; currently does nothing.
  */
  private void init() {
  }

  /**
   * Checks if a textField's content can be parsed to an integer between
   * the range of min and max.
   *
   * @param min int Minimum
   * @param max int Maximum
   * @param inclusive boolean whether min and max themselves are allowed
   * @return boolean <code>true</code> if a textField's content is an integer in range
   */
  public boolean isValidNum(int min, int max, boolean inclusive) {
    boolean status = false;
    int val;
    String s  = this.getText().trim();
    try {
      n = new Integer(s);
      val = n.intValue();
      if (inclusive) {
        if ((val <= max) && (val >= min)) {
          status = true;
        }
      }
      else {
        if ((val < max) && (val > min)) {
          status = true;
        }
      }
    }
    catch (NumberFormatException e) {
      status = false;
      n = null;
    }
    return status;
  }

  /**
   * Checks if a textField's content can be parsed to a double between
   * the range of min and max.
   *
   * @param min double Minimum
   * @param max double Maximum
   * @param inclusive boolean whether min and max themselves are allowed
   * @return boolean <code>true</code> if a textField's content is a double in range
   */
  public boolean isValidNum(double min, double max, boolean inclusive) {
    boolean status = false;
    double val;
    String s  = this.getText().trim();

    try {
      n = new Double(s);
      val = n.doubleValue();
      if (inclusive) {
        if ((val <= max) && (val >= min)) {
          status = true;
        }
      }

      else {
        if ((val < max) && (val > min)) {
          status = true;
        }
      }
    }
    catch (NumberFormatException e) {
      status = false;
      n = null;
    }
    return status;
  }

  /**
   * Checks if textField's contents match a float in range.
   *
   * @return boolean <code>true</code> if a textField's content is a float in range
   */
  public boolean isValidNum(float min, float max, boolean inclusive) {
    boolean status = false;
    float val;
    String s  = this.getText().trim(); // Clean up
    try {
      n = new Float(s);
      val = n.floatValue();
      if (inclusive) {
        if ((val <= max) && (val >= min)) {
          status = true;
        }
      }
      else {
        if ((val < max) && (val > min)) {
          status = true;
        }
      }
    }
    catch (NumberFormatException e) {
      status = false;
      n = null;
    }
    return status;
  }

  /**
   * Checks if textField's contents are a valid
   *   filename and whether it has extra rights to file.  If option specified
   *   as requiring a directory, then must be one.
   *
   * @param  directory boolean whether a directory is required
   * @param  write boolean whether write access is required
   * @return boolean <code>true</code> if a valid filename
   */
  public boolean isValidFile(boolean directory, boolean write) {
    File f = new File(this.getText());
    if ((directory && f.isDirectory()) || (!directory && f.isFile())) {
      if ((write && f.canRead() && f.canWrite()) || (!write && f.canRead())) {
        return true;
      }
    }
    else {
      return false;
    }
    return false;
  }

  /**
   * Checks textField's content length.
   *
   * @param minLen int - minimum length allowed
   * @param maxLen int - maximum length allowed
   * @return boolean <code>true</code> if a valid string
   */
  public boolean isValidStr(int minLen, int maxLen) {
    boolean status = false;
    int length = this.getText().length();
    if ((length >= minLen) && (length <= maxLen)) return true;
    return status;
  }

  /**
   * Replace the current contents with given argument in String form.
   *
   * @param num int
   */
  public void setText(int num) {
    setText(Integer.toString(num));
  }

  /**
   * Replace the current contents with given argument in String form.
   *
   * @param num float
   */
  public void setText(float num) {
    setText(Float.toString(num));
  }

  /**
   * Replace the current contents with given argument in String form.
   *
   * @param num double
   */
  public void setText(double num) {
    setText(Double.toString(num));
  }

  /**
   * Check if filename is empty.
   *
   * @return boolean <code>true</code> if filename is not empty
  * and not only whitespace
   */
  public boolean isValidFileName() {
    String fileName = this.getText();
    if ( (fileName.length() == 0) || (fileName == null)) {
    return false;
    }
    if (fileName.trim().equals("")) {
    return false;
    }
    //nothing "invalid" was found
    return true;
  }

  public Number getNumber() {
    return n;
  }

}
