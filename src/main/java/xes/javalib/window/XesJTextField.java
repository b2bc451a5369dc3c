package xes.javalib.window;

import java.awt.event.FocusEvent;

import javax.swing.JTextField;

import xes.javalib.com.donthy.javax.swing.event.JEventListener;

/**
 * A text input field class that allows for highlighting of selected
 * text for easy replacement of the text in the field.
 */
public class XesJTextField extends JTextField {
  private static final String version = "$Revision: 1.3 $";

  public XesJTextField(){
    super();
    initialize();
  }

  public XesJTextField(int numCols){
    super(numCols);
    initialize();
  }

  public XesJTextField(String text){
    super(text);
    initialize();
  }

  public XesJTextField(String text, int numCols){
    super(text,numCols);
    initialize();
  }

  private void initialize(){
    addFocusListener(
      new JEventListener(this,"focusGained","focusGained"));
  }

  public void focusGained(FocusEvent e){
    if (getText() != null) {
      setSelectionStart(0);
      setSelectionEnd(getText().length());
    }
  }

 }
