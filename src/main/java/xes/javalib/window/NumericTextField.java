package xes.javalib.window;

import java.awt.event.KeyEvent;

/**
 * This class subclasses <code>XesJTextField</code> and
 * prevents the user from entering characters that are
 * not numeric.
 */
public class NumericTextField extends XesJTextField {

   /**
    * Revision indicator
    */
   private static final String SOURCE_CODE_VERSION = "$Revision: 1.3 $";
/*------------------------------------------------------------*/

  /**
   * Constructor that creates a numeric only textbox and initializes
   * it to the columns of characters passed in.
   */
   public NumericTextField(int cols) {
      super(cols);
   }
/*------------------------------------------------------------*/

  /**
   * Constructor that creates a numeric only textbox and initializes
   * its string value to be the string passed in.
   */
   public NumericTextField(String strValue) {
      super(strValue);
   }
/*------------------------------------------------------------*/

   /**
    * Default constructor.
    * This is so that extended classes can create a simple instance
    * without having to pass a string.
    */
   public NumericTextField() {

   }
/*------------------------------------------------------------*/

   /**
    * Overwritten method that actually determines whether or not
    * the key should be processed.  This textbox only processes
    * numbers.
    *
    * @param e The key event to be check.  Se the
    *          <code>KeyEvent</code> class to
    *          determine the type of event.
    *
    */
   protected void processKeyEvent(KeyEvent e) {

      if (e.getID() == KeyEvent.KEY_TYPED) {
         switch (e.getKeyChar()) {
            case '0':
            case '1':
            case '2':
            case '3':
            case '4':
            case '5':
            case '6':
            case '7':
            case '8':
            case '9':
            case KeyEvent.VK_BACK_SPACE:
            case KeyEvent.VK_DELETE: {
               super.processKeyEvent(e);
               break;
            }
            default: {
               break;
            }
         }
      }
      else {
         super.processKeyEvent(e);
      }
   }
}
