/*
 * A status bar panel showing a main status message beside a smaller support message, an icon that
 * can cycle through eight frames while work runs, a progress bar along the bottom that starts
 * hidden, and a cancel button. Status, support and enable events and file-progress events arrive
 * through the listener methods and are applied on the Swing event thread via invokeLater. Pressing
 * the cancel button fires a CancelEvent to the listeners registered through addCancelListener. The
 * icon animates only when the two-argument constructor was given enableSpinning true; otherwise
 * startSpinning and stopSpinning do nothing.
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
import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.SwingUtilities;
import javax.swing.Timer;

import xes.javalib.i18n.UtilI18N;
import xes.javalib.window.event.CancelEvent;
import xes.javalib.window.event.CancelListener;
import xes.javalib.window.event.CancelProducer;
import xes.javalib.window.event.CancelProducerSupport;
import xes.javalib.window.event.ProgressEvent;
import xes.javalib.window.event.ProgressListener;
import xes.javalib.window.event.StatusBarEvent;
import xes.javalib.window.event.StatusBarListener;

public class StatusBar2 extends JPanel implements ActionListener, StatusBarListener, ProgressListener, CancelProducer {

	private static final String SOURCE_CODE_VERSION = "$Revision: 1.7 $";

	/**
	 * Frames of the spinner animation, shown in order 1 to 8 and then repeated while Spinner runs.
	 */
	public final static Icon spin1Icon = ImageFactory.createImageIcon("spin1.gif");
	public final static Icon spin2Icon = ImageFactory.createImageIcon("spin2.gif");
	public final static Icon spin3Icon = ImageFactory.createImageIcon("spin3.gif");
	public final static Icon spin4Icon = ImageFactory.createImageIcon("spin4.gif");
	public final static Icon spin5Icon = ImageFactory.createImageIcon("spin5.gif");
	public final static Icon spin6Icon = ImageFactory.createImageIcon("spin6.gif");
	public final static Icon spin7Icon = ImageFactory.createImageIcon("spin7.gif");
	public final static Icon spin8Icon = ImageFactory.createImageIcon("spin8.gif");

	/**
	 * Icon shown while idle, and shown again when spinning stops.
	 */
	public final static Icon accXESIcon = ImageFactory.createImageIcon("AccXESS.gif");

	protected JLabel supportStatusLabel = null;
	protected JLabel statusLabel = null;
	protected JButton stopBtn = null;

	protected JLabel statusIconLabel = new JLabel();

	protected JProgressBar progress = null;

	// panel with fixed padding around the status icon
	protected StatusACTPanel statusIconPanel = new StatusACTPanel();

	/**
	 * Holds the cancel listeners; created in the no-argument constructor, before any add or remove
	 * call.
	 */
	private CancelProducerSupport cancelSupport = null;

	// not null if it should be animated
	private Spinner spinner = null;

	public StatusBar2() {
		cancelSupport = new CancelProducerSupport(this);
		createWorkArea();
	}

	/**
	 * Calls this() first so stopBtn already exists when its visibility is set; with enableSpinning
	 * false, spinner stays null.
	 */
	public StatusBar2(boolean enableSpinning, boolean isCancelVisible) {
		this();
		if (enableSpinning) {
			spinner = new Spinner();
		}
		stopBtn.setVisible(isCancelVisible);
	}

	public void addCancelListener(CancelListener listener) {
		cancelSupport.addCancelListener(listener);
	}

	public void removeCancelListener(CancelListener listener) {
		cancelSupport.removeCancelListener(listener);
	}

	/**
	 * The real status message is preferred, and the plain status message is used only when the
	 * real one is empty; e.g. real "" and status "Copying" shows "Copying". The alert always shows
	 * the plain status message and relies on SwingAlert.init having run.
	 */
	public void reportStatus(final StatusBarEvent e) {
		final StatusBarEvent event = e;
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				if (event.getRealStatusMessage().equals("")) {
					statusLabel.setText(event.getStatusMessage());
				} else {
					statusLabel.setText(event.getRealStatusMessage());
				}
				// Paints at once through the current Graphics so the text appears before any
				// queued repaint; getGraphics is null while the panel is not displayable.
				Graphics g = getGraphics();
				if (g != null) {
					paint(g);
				}
				if (event.getShowAlert()) {
					SwingAlert.showAlert(event.getStatusMessage(), null, SwingAlert.OK, event.getAlertSeverity());
				}
			}
		});
	}

	/**
	 * Walks up the parent chain to the first JFrame or JDialog and sets its width to
	 * getPreferredWidth, keeping its height.
	 */
	private void checkSize() {
		Container comp = this;
		JFrame frame = null;
		JDialog dialog = null;
		boolean found = false;
		while (!found && comp != null) {
			comp = comp.getParent();
			if (comp instanceof JFrame) {
				frame = (JFrame) comp;
				found = true;
			}
			if (comp instanceof JDialog) {
				dialog = (JDialog) comp;
				found = true;
			}
		}
		if (dialog != null) {
			dialog.setSize(getPreferredWidth(), dialog.getSize().height);
			dialog.repaint();
		}
		if (frame != null) {
			frame.setSize(getPreferredWidth(), frame.getSize().height);
			frame.repaint();
		}
	}

	/**
	 * Adds the pixel widths of both labels' current texts, the button's current width and the left
	 * and right insets; e.g. texts of 120 and 40, a button of 70 and insets of 2 and 2 give 234.
	 */
	private int getPreferredWidth() {
		int width = statusLabel.getFontMetrics(statusLabel.getFont()).stringWidth(statusLabel.getText());
		width += supportStatusLabel.getFontMetrics(supportStatusLabel.getFont()).stringWidth(supportStatusLabel.getText());
		width += stopBtn.getSize().width + getInsets().left + getInsets().right;
		return width;
	}

	/**
	 * Only the support label changes; unlike reportStatus, there is no forced paint and no alert.
	 */
	public void reportSupportStatus(final StatusBarEvent e) {
		final StatusBarEvent event = e;
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				supportStatusLabel.setText(event.getSupportStatusMessage());
			}
		});

	}

	public void startSpinning() {
		if (spinner != null) {
			spinner.startSpinning();
		}
	}

	public void stopSpinning() {
		if (spinner != null) {
			spinner.stopSpinning();
		}
	}

	/**
	 * Disabling also clears the pressed and armed flags, so a button caught mid-click is not left
	 * drawn as held down. Each branch acts only when the state really changes.
	 */
	public void enable(final StatusBarEvent e) {
		final StatusBarEvent event = e;
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				if (event.getEnabled()) {
					// Enable stopBtn, but do not change the button state.
					if (!stopBtn.isEnabled()) {
						stopBtn.setEnabled(true);
					}
				} else {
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
		this.setBorder(BorderFactory.createRaisedBevelBorder());

		stopBtn = new JButton(UtilI18N.getText("Cancel"));
		stopBtn.setToolTipText(UtilI18N.getText("Tip.Cancel"));
		// The cancel button stays disabled until an enable event turns it on.
		stopBtn.setEnabled(false);

		JPanel messagePanel = new JPanel(new GridBagLayout());
		GridBagConstraints constraints = new GridBagConstraints();
		// The status label gets weight 0.8 and the support label 0.2, so spare width is split four
		// to one.
		constraints.weightx = 0.8;

		constraints.fill = GridBagConstraints.HORIZONTAL;

		statusLabel = new JLabel("");
		supportStatusLabel = new JLabel("");

		progress = new JProgressBar();
		progress.setVisible(false);

		statusIconLabel.setIcon(accXESIcon);
		statusIconPanel.setLayout(new BorderLayout());
		statusIconPanel.add(statusIconLabel, BorderLayout.CENTER);

		messagePanel.add(statusLabel, constraints);
		constraints.weightx = 0.2;
		constraints.gridx = 2;
		messagePanel.add(supportStatusLabel, constraints);

		this.add(statusIconPanel, BorderLayout.WEST);
		this.add(messagePanel, BorderLayout.CENTER);
		this.add(stopBtn, BorderLayout.EAST);
		this.add(progress, BorderLayout.SOUTH);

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

	/**
	 * Unlike updateProgressBar, this method and the start and stop methods change the bar directly
	 * on the calling thread.
	 */
	public void maxProgressBar() {
		progress.setValue(progress.getMaximum());
	}

	/**
	 * Sets the progress bar to invisible and sets its value to zero.
	 */
	public void stopProgressBar() {
		progress.setVisible(false);
		progress.setValue(0);
	}

	/**
	 * The event's file progress is added to the bar's current value rather than replacing it; e.g.
	 * a bar at 30 given progress 10 moves to 40. A maximum of 0 keeps the existing maximum.
	 */
	public void updateProgressBar(ProgressEvent e) {
		final int value = e.getFileProgress();
		final int maximum = e.getFileMaximum();
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				if (maximum != 0) {
					progress.setMaximum(maximum);
				}
				progress.setValue(value + progress.getValue());
			}
		});
	}

	/**
	 * The value is reset to 0 before the bounds change, and the bar is shown only here.
	 */
	public void startProgressBar(int min, int max) {
		progress.setValue(0);
		progress.setMinimum(min);
		progress.setMaximum(max);
		progress.setVisible(true);
	}

	/**
	 * Job bounds, file bounds and job progress are ignored; only file progress moves the bar.
	 */
	public void jobBoundsChange(ProgressEvent e) {
	}

	public void fileBoundsChange(ProgressEvent e) {
	}

	public void jobProgressChange(ProgressEvent e) {
	}

	public void fileProgressChange(ProgressEvent e) {
		updateProgressBar(e);
	}

	private class StatusACTPanel extends JPanel {

		public Insets getInsets() {
			// Insets are top 2, left 2, bottom 2 and right 5.
			return new Insets(2, 2, 2, 5);
		}
	}

	/**
	 * Moves the status icon on one frame every 200 milliseconds through a Swing timer. spinning
	 * holds the next frame number, 1 to 8, and 0 means idle.
	 */
	private class Spinner implements ActionListener {

		private int spinning = 0;
		private Timer timer = null;

		public Spinner() {
			timer = new Timer(200, this);
		}

		/**
		 * Calling this while the timer is already running does nothing, so the cycle is not reset;
		 * each fresh start shows frame 1 on the first tick.
		 */
		public void startSpinning() {
			if (!timer.isRunning()) {
				spinning = 1;
				timer.start();
			}
		}

		/**
		 * Sets spinning to 0 and then rotates once, so the default branch puts back the idle icon.
		 */
		public void stopSpinning() {
			if (timer.isRunning()) {
				timer.stop();
				spinning = 0;
				rotateSpinner();
			}
		}

		public void actionPerformed(ActionEvent e) {
			rotateSpinner();
		}

		/**
		 * Shows frame n and moves to n+1, wrapping from 8 to 1; e.g. spinning 8 shows spin8Icon
		 * and sets 1. Any other value, including 0, shows the idle icon and leaves spinning
		 * unchanged.
		 */
		private void rotateSpinner() {
			switch (spinning) {
				case 1:
					statusIconLabel.setIcon(spin1Icon);
					spinning = 2;
					break;
				case 2:
					statusIconLabel.setIcon(spin2Icon);
					spinning = 3;
					break;
				case 3:
					statusIconLabel.setIcon(spin3Icon);
					spinning = 4;
					break;
				case 4:
					statusIconLabel.setIcon(spin4Icon);
					spinning = 5;
					break;
				case 5:
					statusIconLabel.setIcon(spin5Icon);
					spinning = 6;
					break;
				case 6:
					statusIconLabel.setIcon(spin6Icon);
					spinning = 7;
					break;
				case 7:
					statusIconLabel.setIcon(spin7Icon);
					spinning = 8;
					break;
				case 8:
					statusIconLabel.setIcon(spin8Icon);
					spinning = 1;
					break;
				default:
					statusIconLabel.setIcon(accXESIcon);
					break;
			}
		}
	}

}
