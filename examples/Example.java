// A host program's use of xes.javalib: edit a socket device and store it.
// Run after the build: java -Dapp.home=. -cp target/classes examples/Example.java
import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;
import xes.javalib.connection.SocketConnectionPanel;
import xes.javalib.connection.SocketParameters;
import xes.javalib.error.AppException;
import xes.javalib.persistence.TaggedKeyword;
import xes.javalib.util.AppInit;
import xes.javalib.window.StatusBar;
import xes.javalib.window.SwingAlert;
import xes.javalib.window.XesHocBar;
import xes.javalib.window.event.StatusBarEvent;

/**
 * Builds one window around a single SocketParameters that the panel edits and okHocBarAction
 * stores; the XesHocBar is handed this object, and okHocBarAction and cancelHocBarAction each take
 * an ActionEvent.
 */
public class Example {
    private final JFrame frame = new JFrame("xes.javalib example");
    private final SocketConnectionPanel panel = new SocketConnectionPanel();
    private final SocketParameters params = new SocketParameters("printer", "127.0.0.1", 9100);
    private final StatusBar status = new StatusBar();

    public static void main(String[] args) {
        // AppInit.init runs on the main thread before any window exists; the window itself is
        // built later on the event dispatch thread through invokeLater.
        AppInit.init("Example");
        SwingUtilities.invokeLater(() -> new Example().show());
    }

    private void show() {
        // SwingAlert is bound to this frame before anything can raise an alert from
        // okHocBarAction.
        SwingAlert.init(frame);
        // The panel shows the values held in params; extractValues later writes the edited values
        // back into that same object.
        panel.setParameters(params);
        JPanel south = new JPanel(new BorderLayout());
        south.add(new XesHocBar(this, false), BorderLayout.NORTH);
        south.add(status, BorderLayout.SOUTH);
        frame.getContentPane().add(panel, BorderLayout.CENTER);
        frame.getContentPane().add(south, BorderLayout.SOUTH);
        frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
        frame.pack();
        frame.setVisible(true);
    }

    public void okHocBarAction(ActionEvent e) {
        try {
            // extractValues copies the fields into params first and throws AppException on a bad
            // value, such as an invalid address, so nothing is saved then.
            panel.extractValues();
            TaggedKeyword tk = new TaggedKeyword();
            // params is written into a fresh TaggedKeyword as iteration 0, and that whole keyword
            // set is then saved to device.tk under the persistence path.
            params.store(tk, 0);
            String file = AppInit.getPersistenceFilePath("device.tk");
            tk.save(file);
            status.reportStatus(new StatusBarEvent(this, "Saved " + params.getHost() + " to " + file));
        } catch (AppException ae) {
            SwingAlert.showAlert(ae.getMsg(0));
        }
    }

    public void cancelHocBarAction(ActionEvent e) {
        // Cancel ends the program without saving anything.
        System.exit(0);
    }
}
