package xes.javalib.window;

import javax.swing.JPanel;

public abstract class PropPanel extends JPanel{

/** Revision information */
  private static final String version = "$Revision: 1.4 $";

  /**
   * Returns whether the information on the panel is valid.
   */
  public abstract boolean isDataValid();
}
