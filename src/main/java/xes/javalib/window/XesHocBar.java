package xes.javalib.window;

import java.awt.GridLayout;

import javax.swing.JButton;
import javax.swing.JPanel;

import xes.javalib.com.donthy.javax.swing.event.JEventListener;
import xes.javalib.i18n.UtilI18N;

/**
 * Easy add of common OK, Cancel, Reset, custom and Help buttons.
 */
  public class XesHocBar extends JPanel {
  private final static String version = "$Revision: 1.4 $";

  private JButton btnOk;
  private JButton btnCancel;
  private JButton btnReset;
  private JButton btnCustom;
  private JButton btnHelp;

  /**
   * Construct an object with defaults to include four buttons named
   * OK, Cancel, Reset and Help
   * OK - button event handler called: okHocBarAction
   * Cancel - button event handler called: cancelHocBarAction
   * Reset - button event handler called: resetHocBarAction
   * Help - button event handler called: helpHocBarAction
   * @param listener => event-handler's object
   */
  public XesHocBar(Object listener){
    initialize(listener,true,true,false,null,null);
  }

  public XesHocBar(Object listener, boolean incResetHelp){
    initialize(listener, incResetHelp, incResetHelp, false, null,null);
  }

  public XesHocBar(Object listener, boolean incReset, boolean incHelp, String okText){
    initialize(listener, incReset, incHelp, false, okText, null);
  }

  public XesHocBar(Object listener, boolean incReset, boolean incCustom, boolean incHelp, String customText){
    initialize(listener, incReset, incHelp, incCustom, null, customText);
  }

  private void initialize(Object listener, boolean incReset, boolean incHelp, boolean incCustom, String okText, String customText) {
    if (okText == null){
      btnOk = new JButton(UtilI18N.getText("OK"));
    }else{
      btnOk = new JButton(okText);
    }
    if(customText == null){
      btnCustom = new JButton(UtilI18N.getText("Factory"));
    }else{
      btnCustom = new JButton(customText);
    }
    btnCancel = new JButton(UtilI18N.getText("Cancel"));
    btnHelp = new JButton(UtilI18N.getText("Help"));
    btnReset = new JButton(UtilI18N.getText("Reset"));

    // Add the buttons to the panel
    setLayout(new GridLayout(1,5));
    add(btnOk);
    add(btnCancel);
    if (incReset) {
      add(btnReset);
    }
    if (incCustom) {
      add(btnCustom);
    }
    if (incHelp) {
      add(btnHelp);
    }
    // Set up listeners
    if (listener!= null) {
      btnOk.addActionListener(
        new JEventListener(listener, "okHocBarAction", "actionPerformed"));
      btnCancel.addActionListener(
        new JEventListener(listener, "cancelHocBarAction", "actionPerformed"));
      if (incReset) {
        btnReset.addActionListener(
          new JEventListener(listener,"resetHocBarAction", "actionPerformed"));
      }
      if (incCustom) {
        btnCustom.addActionListener(
          new JEventListener(listener,"customHocBarAction", "actionPerformed"));
      }
      if (incHelp) {
        btnHelp.addActionListener(
          new JEventListener(listener,"helpHocBarAction", "actionPerformed"));
      }
    }
  }
}
