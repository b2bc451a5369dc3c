/*
 * Shows a status message, a support message, an icon, a hidden progress bar and a Cancel button in
 * one panel. As a StatusBarListener it receives events and applies each label or button change
 * later on the Swing event thread. Pressing the enabled Cancel button sends a CancelEvent to every
 * listener held by cancelSupport. The progress bar is meant to be driven in order:
 * startProgressBar sets the range and shows it, updateProgressBar adds to it, and stopProgressBar
 * hides and resets it.
 */
package xes.javalib.window;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Graphics;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.SwingUtilities;

import xes.javalib.i18n.UtilI18N;
import xes.javalib.window.event.CancelEvent;
import xes.javalib.window.event.CancelListener;
import xes.javalib.window.event.CancelProducer;
import xes.javalib.window.event.CancelProducerSupport;
import xes.javalib.window.event.ProgressEvent;
import xes.javalib.window.event.StatusBarEvent;
import xes.javalib.window.event.StatusBarListener;

public class StatusBar extends JPanel implements ActionListener, StatusBarListener, CancelProducer{

    /**
     * Revision indicator
     */
    private static final String SOURCE_CODE_VERSION = "$Revision: 1.8 $";
    protected JLabel supportStatusLabel = null;
    protected JLabel statusLabel = null;
    protected JButton stopBtn = null;
    protected JProgressBar progress = null;
    /**
     * This panel overrides its insets so the icon gets fixed padding.
     */
    protected StatusACTPanel statusIconPanel = new StatusACTPanel();
    protected JLabel statusIconLabel = new JLabel();
    private CancelProducerSupport cancelSupport = null;
    
    public StatusBar() {
        super();
        // The support object is created before createWorkArea wires the button, so any click that
        // reaches stop() finds it in place.
        cancelSupport = new CancelProducerSupport(this);
        createWorkArea();
    }
    
  public void addCancelListener(CancelListener listener){
        cancelSupport.addCancelListener(listener);
  }
  
  public void removeCancelListener(CancelListener listener){
    cancelSupport.removeCancelListener(listener);
  }
  
    //----------------------------------
    //implementation of StatusBarListener Interface
    //----------------------------------
    public void reportStatus(StatusBarEvent e) {
        final StatusBarEvent event = e;

        // Reports may come from any thread, so the label change and the alert are queued onto the
        // event dispatch thread.
        SwingUtilities.invokeLater(new Runnable() {

            public void run() {
                // A non-empty real message takes precedence; an empty one falls back to the plain
                // status message.
                if (event.getRealStatusMessage().equals("")){
                        statusLabel.setText(event.getStatusMessage());
                } else {
                        statusLabel.setText(event.getRealStatusMessage());
                }
                
                // Paints at once through getGraphics instead of waiting for a repaint; getGraphics
                // gives null when the panel is not displayable, and painting is then skipped.
                Graphics g = getGraphics();
                if(g != null){
                  paint(g);
                  g.dispose();
                }

                // The alert always shows the plain status message, never the real one.
                if (event.getShowAlert()) {
                    SwingAlert.showAlert(event.getStatusMessage(),
                                         null,
                                         SwingAlert.OK,
                                         event.getAlertSeverity());
                }
            }
        });
    }


    private void checkSize(){

       // find parent Container
       Container comp = this;
       JFrame frame = null;
       JDialog dialog = null;
       boolean found = false;

       // Walks up the parent chain and stops at the first JFrame or JDialog, or when the chain
       // runs out.
       while(found == false&& comp !=null ){
                comp = comp.getParent();
               if(comp instanceof JFrame){
                  frame = (JFrame)comp;
                  found = true;
               }

               if(comp instanceof JDialog){
                        dialog = (JDialog)comp;
                        found = true;
                }
        }

        if (dialog != null) {
            // Only the width changes, and the window keeps its current height.
            dialog.setSize(getPreferredWidth(), dialog.getSize().height);
            dialog.repaint();
        }

        if (frame != null) {
            frame.setSize(getPreferredWidth(), frame.getSize().height);
            frame.repaint();
        }

    }


    private int getPreferredWidth(){
            int width = 0;

        // Sums both label text widths, the button's current width and the left and right insets;
        // for example, 120 + 40 + 80 + 2 + 2 = 244.
        width = statusLabel.getFontMetrics(statusLabel.getFont()).stringWidth(statusLabel.getText());
        width = width + supportStatusLabel.getFontMetrics(supportStatusLabel.getFont()).stringWidth(supportStatusLabel.getText());
        width = width + stopBtn.getSize().width + getInsets().left + getInsets().right;

        return width;
    }

    public void reportSupportStatus(StatusBarEvent e) {
        final StatusBarEvent event = e;

        SwingUtilities.invokeLater(new Runnable() {

            public void run() {
                supportStatusLabel.setText(event.getSupportStatusMessage());
            }
        });
    }

    public void enable(StatusBarEvent e) {
        final StatusBarEvent event = e;
        SwingUtilities.invokeLater(new Runnable() {

            public void run() {
            if (event.getEnabled()) {
                if (!stopBtn.isEnabled()) {
                    stopBtn.setEnabled(true);
                }
            } else {

                // Pressed and armed are cleared before disabling, so a button disabled mid-click
                // does not stay drawn as pressed.
                if (stopBtn.isEnabled()) {
                    stopBtn.getModel().setPressed(false);
                    stopBtn.getModel().setArmed(false);
                    stopBtn.setEnabled(false);
                }
            }
            }
        });
    }

    private void createWorkArea() {
        this.setLayout(new BorderLayout());
        setBorder(BorderFactory.createRaisedBevelBorder());

        stopBtn = new JButton(UtilI18N.getText("Cancel"));
        stopBtn.setToolTipText(UtilI18N.getText("Tip.Cancel"));
        // The button stays disabled until an enable event turns it on.
        stopBtn.setEnabled(false);

        JPanel panel = new JPanel(new GridBagLayout());
        GridBagConstraints c = new GridBagConstraints();

        statusLabel = new JLabel("");
        supportStatusLabel = new JLabel("");

        progress = new JProgressBar();
        progress.setVisible(false);
        
        statusIconLabel.setIcon(ImageFactory.createImageIcon("AccXESS.gif"));
        statusIconPanel.setLayout(new BorderLayout());
        statusIconPanel.add(statusIconLabel,BorderLayout.CENTER);
            
        // Spare width is split 80/20 between the status label and the support label, which sits in
        // column 2 to its right.
        c.weightx = 0.8;
        c.fill = GridBagConstraints.HORIZONTAL;
        panel.add(statusLabel,c);

        c.weightx = 0.2;
        c.gridx = 2;
        panel.add(supportStatusLabel, c);

        add(progress, BorderLayout.SOUTH);
        add(statusIconPanel,BorderLayout.WEST);
        add(panel, BorderLayout.CENTER);
        add(stopBtn, BorderLayout.EAST);
        stopBtn.addActionListener(this);
    }

    public void actionPerformed(ActionEvent e) {
        if (e.getSource().equals(stopBtn)) {
            stop();
        }
    }

    private void stop() {
        cancelSupport.fireCancel(new CancelEvent(this));
    }

    public void stopProgressBar() {
        progress.setVisible(false);
        progress.setValue(0);
    }

    public void updateProgressBar(ProgressEvent e) {

        // Adds to the current value rather than replacing it: a value of 30 with file progress 5
        // becomes 35, and the model clamps the result to its range.
        int value = e.getFileProgress() + (int) (progress.getValue());
        progress.setValue(value);
    }

    public void startProgressBar(int min, int max) {

        // The value is zeroed before the range changes; if min is above zero, the model raises the
        // value to min.
        progress.setValue(0);
        progress.setMinimum(min);
        progress.setMaximum(max);
        progress.setVisible(true);
    }
    
    private class StatusACTPanel extends JPanel{
    	
    	public Insets getInsets(){
    		return new Insets(2,2,2,5);
    	}
    }
}
