package xes.javalib.window;

import java.awt.event.KeyEvent;

//-----------------------------------------
/**
This class is a descendent of the AccountTextField whose
processKeyEvent() itself limits input to digits, a single minus
and a single decimal, up to the column count.<br>
This text field's isValidKeyEvent() always returns true.
*/
//-----------------------------------------

public class AcctPanelTextField extends AccountTextField {
  private static final String SOURCE_CODE_VERSION =
    "$Revision: 1.4 $";
  //-----------------------------------------
  private String spew = System.getProperty("app.spew");

  private boolean dotEntered = false;
  private boolean minusEntered = false; // identifies whether a minus is already in the text
  private int count = 0;
  private int cols = 0;
  //-----------------------------------------
  /**
  Constructs the field; the column count also limits the input length.
  **/
  //-----------------------------------------
  public AcctPanelTextField(int cols) {
    super(cols);
    this.cols = cols;
  }
  //-----------------------------------------
  /**
  Passes editing and navigation keys through, and lets digits,
  one minus and one decimal through while the field has room.
  **/
  //-----------------------------------------
  protected void processKeyEvent(KeyEvent e) {
    String value = this.getText();
    count = value.length();
    int dotIdx = value.indexOf('.');
    int minusIdx;

    if (dotIdx >= 0) dotEntered = true; else dotEntered = false;
    minusIdx = value.indexOf('-');
    if (minusIdx >= 0) minusEntered = true; else minusEntered = false;

    if (e.getID() == KeyEvent.KEY_PRESSED) {
      if (e.getKeyCode() == KeyEvent.VK_BACK_SPACE
          || e.getKeyCode() == KeyEvent.VK_DELETE
          || e.getKeyCode() == KeyEvent.VK_LEFT
          || e.getKeyCode() == KeyEvent.VK_RIGHT
          || e.getKeyCode() == KeyEvent.VK_HOME
          || e.getKeyCode() == KeyEvent.VK_END) {
        super.passKeyEvent(e);
        if (count > 0) count = getText().length();

        dotIdx = value.indexOf('.');
        if (dotIdx < 0) dotEntered = false;

        minusIdx = value.indexOf('-');
        if (minusIdx < 0) minusEntered = false;
      }
    } else
      if (e.getID() == KeyEvent.KEY_TYPED) {
        switch (e.getKeyChar()) {
          case KeyEvent.VK_BACK_SPACE:
            super.passKeyEvent(e);
            break;

          case KeyEvent.VK_MINUS:
            if (!minusEntered) { // is this a duplicate dash?
              minusEntered = true;
              if (getSelectedText() != null && getSelectionEnd() == this.cols) {
                super.passKeyEvent(e);
                count = getText().length();
              } else if (count < this.cols) {
                super.passKeyEvent(e);
                count = getText().length();
              }
            }
            break;

          case KeyEvent.VK_PERIOD:
            if (!dotEntered) { // is this a duplicate dot?
              dotEntered = true;
              if (getSelectedText() != null && getSelectionEnd() == this.cols) {
                super.passKeyEvent(e);
                count = getText().length();
              } else if (count < this.cols) {
                super.passKeyEvent(e);
                count = getText().length();
              }
            }
            break;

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
            if (getSelectedText() != null && getSelectionEnd() == this.cols) {
              super.passKeyEvent(e);
              count = getText().length();
            } else if (count < this.cols) {
              super.passKeyEvent(e);
              count = getText().length();
            }
            break;
        } // end switch
      }
  } // end processKeyEvent()
  //-----------------------------------------
  /**
  Accepts every key event; filtering is done in processKeyEvent().
  **/
  //-----------------------------------------
  protected boolean isValidKeyEvent(KeyEvent e) {
    return(true);
  }
} /** end class **/
