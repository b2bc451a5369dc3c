package xes.javalib.window;

import java.awt.event.KeyEvent;

import javax.swing.JTable;

import xes.javalib.com.donthy.javax.swing.event.JEventListener;

/**
 * Table that forwards mouse and key release events to a listener and
 * only lets delete and arrow up/down keys through.
 */
public class XesJTable extends JTable {
  public XesJTable(Object listener, int rowCount, int columnCount) {
      super(rowCount, columnCount);
      initialize(listener);
  }

  public XesJTable(Object listener) {
      super();
      initialize(listener);
  }

  private void initialize(Object listener) {
      addMouseListener(new JEventListener(listener, "tableMouseReleased", "mouseReleased"));
      addKeyListener(new JEventListener(listener, "tableKeyReleased", "keyReleased"));
  }

  @Override
  protected void processKeyEvent(KeyEvent e) {
      // Consume all except delete, up and down keys
      int keycode = e.getKeyCode();
      if (keycode == KeyEvent.VK_DELETE ||
          keycode == KeyEvent.VK_UP || keycode == KeyEvent.VK_DOWN) {
          super.processKeyEvent(e);
      } else {
          e.consume();
      }
  }
}
