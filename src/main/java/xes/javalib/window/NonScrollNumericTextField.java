package xes.javalib.window;

import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;

import xes.javalib.window.event.TextOverflowEvent;
import xes.javalib.window.event.TextOverflowListener;
import xes.javalib.window.event.TextOverflowProducer;
import xes.javalib.window.event.TxtOverflowProducerSupport;

/**
 * This class subclasses <code>XesJTextField</code> and
 * prevents the user from entering characters that are
 * not numeric.  The "-" character can be used but only
 * if there are no other "-" characters in the textbox
 * and if the cursor position/highlighted area is at
 * the beginning of the textbox.
 * <p>
 * This class also fires <code>TextOverflowEvent</code>'s
 * to registered listeners.  If all of the
 * columns have been used the event is fired.  This event is
 * fired from the processKeyEvent method on numeric and
 * "-" key presses.
 *
 * @see TextOverflowListener
 * @see TextOverflowProducer
 * @see FocusListener
 *
 * @see NumericTextField
 */
public class NonScrollNumericTextField extends XesJTextField implements TextOverflowProducer, FocusListener {

   /**
    * Revision indicator
    */
   private static final String SOURCE_CODE_VERSION = "$Revision: 1.5 $";

   /**
    * Length of this textbox (ie, max length to be entered).
    */
   private int cols = 0;

   /**
    * Proxy object reference to pass messages to the TextOverflowListeners.
    */
   private TxtOverflowProducerSupport support;

/*------------------------------------------------------------*/

   /**
    * Constructor that initializes the new instance
    * to contain a width of <code>cols</code> columns.
    *
    * @param cols The number of columns to use to
    *             calculate the preferred width.
    */
   public NonScrollNumericTextField(int cols) {
      super(cols);
      initialize(cols);
   }
/*------------------------------------------------------------*/

   /**
    * Method to initialize the text field.
    */
   private void initialize(int colNum) {
      addFocusListener(this);
      support = new TxtOverflowProducerSupport(this);
      this.cols = colNum;
   }
/*------------------------------------------------------------*/

   /**
    * Method to add a TextOverflowListener to this class.
    * This method is called when the calling object
    * implements the TextOverflowListener.
    *
    * @see TextOverflowListener
    */
   public void addTextOverflowListener(TextOverflowListener listener) {
      support.addTextOverflowListener(listener);
   }
/*------------------------------------------------------------*/

   /**
    * Method to remove a TextOverflowListener to this class.
    * This method is called when the calling object
    * implements the TextOverflowListener.
    *
    * @see TextOverflowListener
    */
   public void removeTextOverflowListener(TextOverflowListener listener) {
      support.removeTextOverflowListener(listener);
   }

/*------------------------------------------------------------*/

   /**
    * Overwritten method that actually determines whether or not
    * the key should be processed.
    *
    * @param e The key event to be check.  Se the
    *          <code>KeyEvent</code> class to
    *          determine the type of event.
    *
    */
   protected void processKeyEvent(KeyEvent e) {
      if (e.getID() == KeyEvent.KEY_TYPED) {
         switch (e.getKeyChar()) {
            case '-': {
               String txt = getText();
               String selText = getSelectedText();
               if ((txt.length() < cols) ||
                       (selText != null)) {
                  if (txt.indexOf('-') >= 0) {
                     if ((selText != null) && (selText.indexOf('-') >= 0)) {
                       super.processKeyEvent(e);
                     }
                  }
                  else if ((getCaretPosition() == 0) || (getSelectionStart() == 0)) {
                     super.processKeyEvent(e);
                  }
               }
               if (getText().length() == cols) {
                  support.fireTextOverflow(new TextOverflowEvent(this));
               }
            }
            break;
            case '0':
            case '1':
            case '2':
            case '3':
            case '4':
            case '5':
            case '6':
            case '7':
            case '8':
            case '9': {
               if ((getText().length() < cols) ||
                       (getSelectedText() != null)) {
                  super.processKeyEvent(e);
               }
               if (getText().length() == cols) {
                  support.fireTextOverflow(new TextOverflowEvent(this));
               }
            }
            break;
            case KeyEvent.VK_BACK_SPACE: {
               super.processKeyEvent(e);
            }
            break;
            default:
               break;
         }
      }
      else {
         super.processKeyEvent(e);
      }
   }
/*------------------------------------------------------------*/

   /**
    * Method to handle FocusListener focusGained events.
    * On focusGained, all text within the textbox should be highlited.
    *
    */
   public void focusGained(FocusEvent e) {
      selectAll();
   }
/*------------------------------------------------------------*/

   /**
    * Method to handle FocusListener focusLost events.
    * On focusLost, all no text within the textbox should be highlited.
    *
    */
   public void focusLost(FocusEvent e) {
      select(0,0);
   }
}
