/*
 * A modal alert dialog shared through one static instance. init builds it for a parent frame; the
 * static showAlert variants then fill in the message, set the severity icon and text, show the
 * buttons chosen by a bit mask, and block until the dialog is hidden. They return the constant of
 * the clicked button, or a default derived from the mask when the window is closed. A disableable
 * alert adds a checkbox, and confirming it with OK or Yes sets a global flag that makes later
 * showDisableableAlert calls return CANCEL without showing anything. init must run before the show
 * and auto-drop methods.
 */
package xes.javalib.window;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ComponentEvent;
import java.awt.event.WindowEvent;
import java.util.Vector;

import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextArea;
import javax.swing.WindowConstants;
import javax.swing.border.EmptyBorder;

import xes.javalib.com.donthy.javax.swing.event.JEventListener;
import xes.javalib.i18n.UtilI18N;

public class SwingAlert extends JDialog
{
	private static final long serialVersionUID = 7526472295622777712L;

	/**
	 * Button flags take one bit each and are combined into the mask; e.g. YES | NO is 8 + 4 = 12
	 * and shows just those two buttons. NOBUT hides every button.
	 */
	public static final int OK = (1 << 0);

	public static final int CANCEL = (1 << 1);

	public static final int NO = (1 << 2);

	public static final int YES = (1 << 3);

	public static final int RETRY = (1 << 4);

	public static final int NOBUT = (1 << 5);

	/**
	 * Severities passed as messageType are plain values, not bits; a value matching none of them
	 * gets the warning icon and no text.
	 */
	public static final int UNKNOWN = 0;

	public static final int INFO = 1;

	public static final int QUERY = 2;

	public static final int ERROR = 4;

	public static final int WARNING = 3;

	public static final int UNRECOVERABLE = 5;

	/**
	 * Set from the checkbox when OK or Yes is clicked; it is read by showDisableableAlert and used
	 * to preset the checkbox.
	 */
	private static boolean dialogDisabled = false;
	private static boolean autoDrop = false; // for scripted self-dropping
	/**
	 * The single dialog built by init and reused by every static call.
	 */
	private static SwingAlert popUpDialog = null;

	/**
	 * The frame the dialog is centred on each time it is shown.
	 */
	private static JFrame parent = null;

	private static String errorStr = new String(UtilI18N.getText("Error"));

	private static String warningStr = new String(UtilI18N.getText("Warning"));

	private static String queryStr = new String(UtilI18N.getText("Question"));

	private static String infoStr = new String(UtilI18N.getText("Information"));

	private static String unrecovStr = new String(UtilI18N.getText("UnrecoverableError"));

	private JPanel mainPanel = new JPanel();

	private JPanel msgPanel = new JPanel();

	private JTextArea alertMsg = new JTextArea();

	private JPanel severityPanel = new JPanel();

	private JLabel severityLabel = new JLabel();

	private JPanel buttonPanel = new JPanel();

	private JButton okButton = new JButton();

	private JButton cancelButton = new JButton();

	private JButton yesButton = new JButton();

	private JButton noButton = new JButton();

	private JButton retryButton = new JButton();

	protected JPanel bottomPanel = new JPanel(new BorderLayout());

	private JCheckBox disableNotificationsCB = new JCheckBox(UtilI18N.getText("DisableFutureNotifications"), false);

	/**
	 * Result of the latest interaction, set by buttonAction or windowClosing before showDialog
	 * returns it.
	 */
	private int userChoice;
	/**
	 * What a window close returns; showDialog derives it from the mask.
	 */
	private int defaultCancel;

	private Icon infoIcon = null;
	private Icon queryIcon = null;
	private Icon warningIcon = null;

	public static boolean isDialogDisabled()
	{
		return dialogDisabled;
	}

	public static void init(JFrame frame)
	{
		parent = frame;
		popUpDialog = new SwingAlert(frame);
	}

	public static int showAlert(String msg)
	{
		return popUpDialog.showStringDialog(msg, null, OK, ERROR, false);
	}

	public static int showAlert(String msg, String label)
	{
		return popUpDialog.showStringDialog(msg, label, OK, ERROR, false);
	}

	public static int showAlert(String msg, String label, int mask, int messageType)
	{
		return popUpDialog.showStringDialog(msg, label, mask, messageType, false);
	}

	public static int showAlert(Vector msgVector, String label, int mask, int messageType)
	{
		return popUpDialog.showVectorDialog(msgVector, label, mask, messageType, false);
	}

	/**
	 * Returns CANCEL at once, with no dialog, after the user has ticked the checkbox and confirmed
	 * an earlier disableable alert.
	 */
	public static int showDisableableAlert(String msg, String label, int mask, int messageType)
	{
		if (isDialogDisabled())
		{
			return CANCEL;
		}
		else
		{
			return popUpDialog.showStringDialog(msg, label, mask, messageType, true);
		}
	}

	public SwingAlert(Frame parent)
	{
		// Modal, so setVisible(true) in showDialog blocks until the dialog is hidden again.
		super(parent, "", true);
		// Load the icons
		infoIcon = ImageFactory.createImageIcon("InfoMsgImage.gif");
		queryIcon = ImageFactory.createImageIcon("QueryMsgImage.gif");
		warningIcon = ImageFactory.createImageIcon("WarningMsgImage.gif");
		// Get the content pane that holds the mainPanel.
		Container pane = getContentPane();

		mainPanel.setLayout(new BorderLayout());
		mainPanel.setBorder(new EmptyBorder(5, 5, 5, 5));
		pane.add(mainPanel);
		msgPanel.setLayout(new BorderLayout());
		msgPanel.setBorder(new EmptyBorder(15, 32, 15, 32));
		mainPanel.add(msgPanel, BorderLayout.CENTER);

		alertMsg.setLineWrap(true);
		alertMsg.setColumns(30);
		alertMsg.setWrapStyleWord(true);
		alertMsg.setRows(5);
		// With the panel's background and no border, the text area looks like a label but still
		// wraps at word boundaries.
		alertMsg.setBackground(msgPanel.getBackground());
		alertMsg.setEditable(false);
		alertMsg.setBorder(null);
		msgPanel.add(alertMsg, BorderLayout.CENTER);

		severityPanel.setLayout(new BorderLayout());
		mainPanel.add(severityPanel, BorderLayout.NORTH);
		severityPanel.add(severityLabel, BorderLayout.WEST);

		FlowLayout buttonLayout = new FlowLayout();
		buttonLayout.setAlignment(FlowLayout.RIGHT);
		buttonPanel.setLayout(buttonLayout);
		bottomPanel.add(buttonPanel, BorderLayout.EAST);
		bottomPanel.add(disableNotificationsCB, BorderLayout.WEST);
		mainPanel.add(bottomPanel, BorderLayout.SOUTH);

		yesButton.setText(UtilI18N.getText("Yes"));
		buttonPanel.add(yesButton);
		noButton.setText(UtilI18N.getText("No"));
		buttonPanel.add(noButton);
		okButton.setText(UtilI18N.getText("OK"));
		buttonPanel.add(okButton);
		cancelButton.setText(UtilI18N.getText("Cancel"));
		buttonPanel.add(cancelButton);
		retryButton.setText(UtilI18N.getText("Retry"));
		buttonPanel.add(retryButton);
		// All five buttons are built once and then shown or hidden on each call; each one is
		// registered with a JEventListener naming buttonAction.
		yesButton.addActionListener(new JEventListener(this, "buttonAction", "actionPerformed"));
		noButton.addActionListener(new JEventListener(this, "buttonAction", "actionPerformed"));
		okButton.addActionListener(new JEventListener(this, "buttonAction", "actionPerformed"));
		cancelButton.addActionListener(new JEventListener(this, "buttonAction", "actionPerformed"));
		retryButton.addActionListener(new JEventListener(this, "buttonAction", "actionPerformed"));
		addComponentListener(new JEventListener(this, "componentResized", "componentResized"));
		addWindowListener(new JEventListener(this, "windowClosing", "windowClosing"));
	}

	public void windowClosing(WindowEvent e)
	{
		// Closing the window returns the default from showDialog; e.g. a YES | NO dialog closed
		// this way returns NO.
		userChoice = defaultCancel;
	}

	/**
	 * Only OK and Yes record the checkbox, so No, Retry and Cancel leave dialogDisabled unchanged.
	 * A source other than the OK, Yes, No and Retry buttons counts as CANCEL.
	 */
	public void buttonAction(ActionEvent e)
	{
		Object source = e.getSource();

		if (source == okButton)
		{
			userChoice = OK;
			dialogDisabled = popUpDialog.disableNotificationsCB.isSelected();
		}
		else if (source == yesButton)
		{
			userChoice = YES;
			dialogDisabled = popUpDialog.disableNotificationsCB.isSelected();
		}
		else
		{
			if (source == noButton)
			{
				userChoice = NO;
			}
			else if (source == retryButton)
			{
				userChoice = RETRY;
			}
			else
			{
				userChoice = CANCEL;
			}
		}
		// Hiding the modal dialog releases the blocked setVisible(true) in showDialog.
		setVisible(false);
	}

	private int showStringDialog(String msg, String label, int mask, int messageType, boolean isDisableable)
	{
		alertMsg.setText(msg);
		return showDialog(label, mask, messageType, isDisableable);
	}

	/**
	 * Puts each element on its own line, adding a newline only where one is missing; e.g. ["a",
	 * "b\n"] becomes "a\nb\n". Each element must be a String, or the cast throws.
	 */
	private int showVectorDialog(Vector msgVector, String label, int mask, int messageType, boolean isDisableable)
	{
		String aLine = null;

		alertMsg.setText("");
		for (int i = 0; i < msgVector.size(); i++)
		{
			aLine = (String) msgVector.elementAt(i);
			if (!aLine.endsWith("\n"))
			{
				aLine = new StringBuffer(aLine).append("\n").toString();
			}
			alertMsg.append(aLine);
		}
		return showDialog(label, mask, messageType, isDisableable);
	}

	private int showDialog(String label, int mask, int messageType, boolean isDisableable)
	{
		// The checkbox shows only for disableable alerts.
		disableNotificationsCB.setVisible(isDisableable);
		disableNotificationsCB.setSelected(dialogDisabled);	// a tick left from an alert not confirmed does not carry over
		if (label == null)
		{
			// A null label gets the default title.
			label = UtilI18N.getText("Title.ACT");
		}
		setTitle(label);
		// WARNING, ERROR, UNRECOVERABLE and unknown types all use the warning icon and differ only
		// in text.
		switch (messageType)
		{
		case INFO:
			severityLabel.setIcon(infoIcon);
			severityLabel.setText(infoStr);
			break;
		case QUERY:
			severityLabel.setIcon(queryIcon);
			severityLabel.setText(queryStr);
			break;
		case WARNING:
			severityLabel.setIcon(warningIcon);
			severityLabel.setText(warningStr);
			break;
		case ERROR:
			severityLabel.setIcon(warningIcon);
			severityLabel.setText(errorStr);
			break;
		case UNRECOVERABLE:
			severityLabel.setIcon(warningIcon);
			severityLabel.setText(unrecovStr);
			break;
		default:
			severityLabel.setIcon(warningIcon);
			severityLabel.setText("");
			break;
		}
		alertMsg.setLocation(severityLabel.getHorizontalTextPosition(), alertMsg.getLocation().y);
		// Each button is shown only if its own bit is set in the mask.
		if ((mask & NOBUT) == 0)
		{
			yesButton.setVisible((mask & YES) != 0);
			noButton.setVisible((mask & NO) != 0);
			okButton.setVisible((mask & OK) != 0);
			cancelButton.setVisible((mask & CANCEL) != 0);
			retryButton.setVisible((mask & RETRY) != 0);
		}
		else
		{
			yesButton.setVisible(false);
			noButton.setVisible(false);
			okButton.setVisible(false);
			cancelButton.setVisible(false);
			retryButton.setVisible(false);
		}
		alertMsg.setSize(400, 300);
		// only use preferred size if we have buttons.
		if ((mask & NOBUT) == 0)
		{
			pack();
		}
		// The size is clamped to the screen on each axis separately; e.g. 900x1200 on a 1920x1080
		// screen becomes 900x1080.
		Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
		Dimension dlgSize = getSize();
		if (dlgSize.height > screenSize.height)
		{
			dlgSize.height = screenSize.height;
		}
		if (dlgSize.width > screenSize.width)
		{
			dlgSize.width = screenSize.width;
		}
		setSize(dlgSize);
		// The default is the first present of CANCEL, NO, YES and OK, checked in that order; e.g.
		// OK | CANCEL gives CANCEL and YES | OK gives YES. With NOBUT or no button bits, it is
		// CANCEL.
		if ((mask & NOBUT) == 0)
		{
			// Set default value
			if ((mask & CANCEL) != 0)
			{
				defaultCancel = CANCEL;
			}
			else if ((mask & NO) != 0)
			{
				defaultCancel = NO;
			}
			else if ((mask & YES) != 0)
			{
				defaultCancel = YES;
			}
			else if ((mask & OK) != 0)
			{
				defaultCancel = OK;
			}
			else
			{
				defaultCancel = CANCEL;
			}
		}
		else
		{
			defaultCancel = CANCEL;
		}
		// The dialog is modal, so userChoice is read only after it has been hidden.
		popUpDialog.setLocationRelativeTo(parent);
		popUpDialog.setVisible(true);
		return userChoice;
	}

	/**
	 * When the user shrinks the dialog below its preferred size, it grows back to that size,
	 * capped at the screen on each axis; e.g. dragging it to 200 wide with a preferred width of
	 * 350 restores 350. Enlarging is left alone.
	 */
	public void componentResized(ComponentEvent e)
	{
		int width = getSize().width;
		int height = getSize().height;
		Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
		Dimension preferredSize = getPreferredSize();
		boolean changed = false;

		if (width < preferredSize.width)
		{
			if (preferredSize.width > screenSize.width)
			{
				width = screenSize.width;
			}
			else
			{
				width = preferredSize.width;
			}
			changed = true;
		}
		if (height < preferredSize.height)
		{
			if (preferredSize.height > screenSize.height)
			{
				height = screenSize.height;
			}
			else
			{
				height = preferredSize.height;
			}
			changed = true;
		}
		if (changed)
		{
			setSize(width, height);
		}
	}

	/**
	 * Acts only after setAutoDrop(true). It fires once, clears the flag and restores hide-on-close
	 * before answering the open dialog through buttonAction.
	 */
	public static void autoDrop(ActionEvent ae)
	{
		if (autoDrop)
		{
			autoDrop = false;
			popUpDialog.setDefaultCloseOperation(WindowConstants.HIDE_ON_CLOSE);
			// now choose CANCEL as the response
			popUpDialog.buttonAction(ae);
		}
	}

	/**
	 * While enabled, the close box does not hide the dialog, so it is dismissed only by a button
	 * or by autoDrop.
	 */
	public static void setAutoDrop(boolean enable)
	{
		autoDrop = enable;
		if (enable)
		{
			popUpDialog.setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
		}
		else
		{
			popUpDialog.setDefaultCloseOperation(WindowConstants.HIDE_ON_CLOSE);
		}
	}

}
