package xes.javalib.window;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.Toolkit;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.SwingConstants;
import javax.swing.WindowConstants;
import javax.swing.border.BevelBorder;

import xes.javalib.thread.CancellableThread;
import xes.javalib.window.event.StatusBarListener;

/**
 * Splash screen shown while the application loads.
 * It consists of a label with an optional image and a
 * progress bar that advances until the splash screen
 * is cancelled. Queued messages are shown on the label.
 */
public class SplashWindow extends CancellableThread {

    /**
     * Revision indicator
     */
    private static final String SOURCE_CODE_VERSION = "$Revision: 1.10 $";

    /**
     * Frequency for showing the marquee
     */
    private static final int MSGCYCLE = 3;

    /**
     * Maximum value of the progress bar
     */
    private static final int PRGCYCLE = 50;


    /**
     * Platform dependent inset for positioning
     */
    public static final int OSXINSET = 14;

    /**
     * Progress value at which the last queued message was shown.
     */
    int msgCount = 0;

    //------------------------------------------------------------
    /**
     * Message shown on the splash label.
     */
    String msg = null;

    //------------------------------------------------------------
    /**
     * Queue with messages to show.
     */
    Vector queue = null;

    /**
     * Label and progress bar
     */
    JLabel label = null;
    JProgressBar progress = null;

    /**
     * Container for label and progress bar
     */
    JPanel panel = null;

    /**
     * Image to display on the label
     */
    ImageIcon image = null;

    /**
     * Window holding the splash panel
     */
    private JFrame window = null;

    /**
     * The splash window.
     *
     * @param imageFileName name of the splash image
     * @param message the splash screen message
     */
    public SplashWindow(String imageFileName, String message) {

        // The frame is created first because the platform branch below configures it.
        window = new JFrame();

        if (imageFileName != null) {
            // With no image name, the label shows only text.
            image = ImageFactory.createImageIcon(imageFileName);
        }

        if (message == null) {
            msg = new String("Loading... please wait");
        }
        else {
            msg = message;
        }

        //Establish label
        if (image == null) {
            label = new JLabel(msg);
        }
        else {
            label = new JLabel(msg, image, SwingConstants.LEFT);
            label.setIconTextGap(1);
        }

        // Apple MRJ
        if (System.getProperty("mrj.version") == null) {
            window.setUndecorated(true);
            panel = new XesPanel(2,2,2,2, new BorderLayout());
            panel.setBorder(BorderFactory.createLineBorder(Color.LIGHT_GRAY,2));
            panel.setBackground(Color.white);
            label.setOpaque(true);
            label.setBackground(Color.white);
        }
        else {
            panel = new XesPanel(0,0,OSXINSET,0, new BorderLayout());
            window.setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
        }

        // Establish JProgressBar
        //
        panel.add(label, "North");
        panel.add(progress = new JProgressBar(), "South");
        panel.doLayout();

        // set apperence for marker
        progress.setBorder(BorderFactory.createBevelBorder(BevelBorder.LOWERED));
        // The loop adds 1 per second, so an uncancelled bar reaches 50 after about 50 seconds and
        // then stays clamped at the maximum.
        progress.setMaximum(PRGCYCLE);
        progress.setValue(0);

        //Get a reference to the Windows Content Pane
        window.getContentPane().add(panel);

        // Point the window position
        Dimension dimScreen = Toolkit.getDefaultToolkit().getScreenSize();
        Dimension dimLabel  = label.getPreferredSize();
        Point pt = new Point();
        // Centers on the label's preferred size, not the packed window size. For example, a
        // 1920x1080 screen and a 300x40 label give (810, 520).
        pt.y = (dimScreen.height-dimLabel.height)/2;
        pt.x = (dimScreen.width-dimLabel.width)/2;

        window.setLocation(pt);
        // pack() resizes the window but keeps the location set above.
        window.pack();
    }

    /**
     * Dismiss the splash window.
     * @see xes.javalib.thread.CancellableThread
     */
    public void cancel() {
        // Fills the bar and holds it for one second on the calling thread. An interrupt only
        // shortens the wait before the window is hidden.
        try {
            if (progress != null) {
                makeProgress(progress.getMaximum());
            }

            // keep the full progress bar visible briefly
            int time = 1000;
            Thread.sleep(time);
        }
        catch(InterruptedException e){

        }

        window.setVisible(false);
    }

    /**
     * Not used.
     * @see xes.javalib.thread.CancellableThread
     */
    public void terminate() { }
    
    public void addStatusBarListener(StatusBarListener listener){
    	
    }
    
    public void removeStatusBarListener(StatusBarListener listener){
    	
    }

    /**
     * Displays the splash window until it is cancelled.
     */
    private void displaySplash() {

        // Each pass advances the bar by one and then may show a queued message, until
        // isCancelled() is true.
        window.setVisible(true);
        int time = 1000;
        //Allow splash window until we call cancel
        while (!isCancelled()) {
            try {
                //update progress if exist
                if (progress != null) {
                    makeProgress(progress.getValue()+1);
                }
                Thread.sleep(time);
                // Messages are shown at least MSGCYCLE ticks apart. With msgCount 0, values 1 and
                // 2 are skipped and 3 shows one. Once the bar is clamped at 50, the value stops
                // rising, so no message can follow unless one is already due.
                sendMessage(progress.getValue());
            }
            catch(InterruptedException e){

            }
        }
    }

    /**
     * Starts the thread running.
     */
    public void run() {
        displaySplash();
    }

    private void sendMessage(int inc) {

        // make sure we have a queue object
        if (queue == null) return;

        // not displaying every cicle
        if (queue.isEmpty() || inc < msgCount+MSGCYCLE) return;

        // Messages are shown in the order they were queued, and each one only once.
        Object o = queue.firstElement();
        label.setText((String)o);
        queue.remove(o);
        msgCount = inc;
    }

    /**
     * Queues a message to be shown on the label
     *
     */
    public void addMessage(String message) {
        // The queue is created on first use, and sendMessage does nothing while it is null.
        if (queue == null) {
            queue = new Vector();
        }
        // A null message throws NullPointerException here.
        String msg = new String(message);
        queue.add(msg);
    }

    /**
     * Sets the progress value; non-positive values fill the bar.
     */
    public void makeProgress(int inc) {
        if (progress != null) {
            // Zero or a negative value fills the bar. Values above the maximum are clamped by the
            // progress model.
            if (inc > 0) progress.setValue(inc);
            else
            progress.setValue(progress.getMaximum());

        }
    }
}
