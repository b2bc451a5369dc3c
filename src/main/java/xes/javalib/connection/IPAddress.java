/*
 * Edits a network address either as four numeric octet fields or as one IPField text field, and
 * keeps the two views in step. The octet fields pass focus forward when one overflows, setEnabled
 * copies the current address into the IPField and picks which view is visible, and isValidAddress
 * parses the IPField text back into the octet fields before checking them. updateIPAddress splits
 * a dotted string into the four fields, and extractIPAddress joins them again.
 */
package xes.javalib.connection;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.util.StringTokenizer;

import javax.swing.JPanel;

import xes.javalib.window.NonScrollNumericTextField;
import xes.javalib.window.event.TextOverflowEvent;
import xes.javalib.window.event.TextOverflowListener;
import xes.rmi.chinstrap.transfer.IPField;

/**
 * The IPAddress is an GUI Container object that makes up the IP address parts of
 *  the GUI
 */
public class IPAddress extends JPanel implements TextOverflowListener {
	private static final long serialVersionUID = 7526472295622777712L;
	/**
	 * Single-line address field, hidden at first. Its text takes priority in isValidAddress
	 * whenever it is non-empty.
	 */
	private IPField ipv6 = new IPField(true);

	/**
	 * Scratch buffer for updateIPAddress, overwritten on each call.
	 */
	private String[] ipAddrStr = new String[4];

	private NonScrollNumericTextField ipOne = null;
	private NonScrollNumericTextField ipTwo = null;
	private NonScrollNumericTextField ipThree = null;
	private NonScrollNumericTextField ipFour = null;
	//******************************************************************
	//**
	//**  The constructor
	//**
	// params    [None]
	//**
	// returns   [None]
	//**
	public IPAddress() {
		initialize();
	}

	/**
	 * Initialize the GUI
	 */
	private void initialize() {
		this.setLayout(new GridBagLayout());
		GridBagConstraints constraints = new GridBagConstraints();

		ipOne = new NonScrollNumericTextField(3);
		ipTwo = new NonScrollNumericTextField(3);
		ipThree = new NonScrollNumericTextField(3);
		ipFour = new NonScrollNumericTextField(3);

		// The fourth field gets no listener because textOverflow has no field after it to move to.
		ipOne.addTextOverflowListener(this);
		ipTwo.addTextOverflowListener(this);
		ipThree.addTextOverflowListener(this);

		// One Dimension, 30 pixels taller than the first field's current size, is applied to all
		// four fields.
		Dimension d = ipOne.getSize();
		d.height = d.height + 30;
		ipOne.setPreferredSize(d);
		ipTwo.setPreferredSize(d);
		ipThree.setPreferredSize(d);
		ipFour.setPreferredSize(d);

		constraints.fill = GridBagConstraints.HORIZONTAL;
		constraints.anchor = GridBagConstraints.WEST;
		constraints.weightx = 0.25;
		constraints.weighty = 0.25;
		constraints.gridx = 0;
		constraints.gridy = 0;
		constraints.ipadx = 3;

		add(ipOne, constraints);
		constraints.gridx = 1;
		add(ipTwo, constraints);
		constraints.gridx = 2;
		add(ipThree, constraints);
		constraints.gridx = 3;
		add(ipFour, constraints);
		// The IPField sits on row 1 under the first octet column, so only one view shows at a
		// time.
		constraints.gridx = 0;
		constraints.gridy = 1;
		add(ipv6, constraints);

		ipv6.setVisible(false);
	}
	//******************************************************************
	//**
	//**  This method requests the focus for the address fields
	//**
	// params    [None]
	//**
	// returns   [None]
	//**
	public void setFocus() {
		ipOne.requestFocus();
		ipv6.requestFocus();
	}
	//******************************************************************
	//**
	//**  This method sets the IPv6 address in the IPField
	//**
	// params   ipAddress  <String> the IP address
	//**
	// returns  [None]
	//**
	public void setIPv6Addr(String ipAddress) {
		ipv6.setText(ipAddress);
	}
	//******************************************************************
	//**
	//**  This method gets the IPv6 address from the IPField
	//**
	// params   [None]
	//**
	// returns  [String] the IPV6 address
	//**
	public String getIPv6Addr() {
		return ipv6.getText();
	}
	//******************************************************************
	//**
	//**  This method enables the IP Address Component
	//**
	// params    enable  <boolean> turns the IP Address components on or off
	//**
	// returns   [None]
	//**
	public void setEnabled(boolean enable) {
		// Before switching views, copy the address into the IPField: a colon in the first field
		// means it already holds full address text, otherwise the octets are joined with dots.
		if (ipOne.getText().indexOf(":") != -1)
			ipv6.setText(ipOne.getText().toUpperCase());
		else
			ipv6.setText(extractIPAddress());

		if (enable) {
			ipv6.setVisible(true);
			ipOne.setVisible(false);
			ipTwo.setVisible(false);
			ipThree.setVisible(false);
			ipFour.setVisible(false);
		} else {
			// When disabling, stay on the single field only for addresses that contain a colon.
			if (ipOne.getText().indexOf(":") != -1) {
				ipOne.setVisible(false);
				ipTwo.setVisible(false);
				ipThree.setVisible(false);
				ipFour.setVisible(false);
				ipv6.setVisible(true);
			} else {
				ipOne.setVisible(true);
				ipTwo.setVisible(true);
				ipThree.setVisible(true);
				ipFour.setVisible(true);
				ipv6.setVisible(false);
			}
		}
		ipOne.setEnabled(enable);
		ipTwo.setEnabled(enable);
		ipThree.setEnabled(enable);
		ipFour.setEnabled(enable);
		ipv6.setEnabled(enable);
		revalidate();
	}

	/**
	 * This method extracts the IP address from the GUI
	 *
	 * @return string containing the IP address
	 */
	public String extractIPAddress() {
		StringBuilder builder = new StringBuilder(String.valueOf(ipOne.getText()));
		builder.append(".");
		builder.append(ipTwo.getText());
		builder.append(".");
		builder.append(ipThree.getText());
		builder.append(".");
		builder.append(ipFour.getText());

		return builder.toString();
	}

	/**
	 * Validates the IP address
	 *
	 */
	public boolean isValidAddress() {
		int one, two, three, four;
		Byte[] results=null;

		// Try the IPField text as IPv4 first, writing its four bytes into the octet fields as
		// unsigned values so the range checks below see 0 to 255.
		if (ipv6.getText().length() != 0) {
			try {
				results = IPField.genIPV4bytes(ipv6.getText());
				ipOne.setText((new Integer(IPField.s2u(results[0].byteValue()))).toString());
				ipTwo.setText((new Integer(IPField.s2u(results[1].byteValue()))).toString());
				ipThree.setText((new Integer(IPField.s2u(results[2].byteValue()))).toString());
				ipFour.setText((new Integer(IPField.s2u(results[3].byteValue()))).toString());
			} catch (IllegalArgumentException exV4) {
				try {
					results = IPField.genIPV6bytes(ipv6.getText());
					// On IPv6 success, padding puts the whole text in the first field, e.g.
					// "fe80::1" becomes tokens "fe80::1", " ", " ", " ", so the colon test below
					// returns true.
					updateIPAddress(new StringBuilder(String.valueOf(ipv6.getText())).append(". . . ").toString());
				} catch (IllegalArgumentException exV6) {
					// Text that parses as neither form fails validation.
					ipv6.requestFocus();
					return false;
				}
			}
		}

		try {
			// Each octet must be present and within 0 to 255. The first empty or out-of-range
			// field requests focus, followed by a focus request to the IPField.
			if (ipOne.getText() == null || ipOne.getText().length() == 0) {
				ipOne.requestFocus();
				ipv6.requestFocus();
				return false;
			} else if (ipOne.getText().indexOf(":") != -1) {
				return true;
			}
			one = Integer.parseInt(ipOne.getText());
			if (one > 255 || one < 0) {
				ipOne.requestFocus();
				ipv6.requestFocus();
				return false;
			}

			if (ipTwo.getText() == null || ipTwo.getText().length() == 0) {
				ipTwo.requestFocus();
				ipv6.requestFocus();
				return false;
			}
			two = Integer.parseInt(ipTwo.getText());
			if (two > 255 || two < 0) {
				ipTwo.requestFocus();
				ipv6.requestFocus();
				return false;
			}

			if (ipThree.getText() == null || ipThree.getText().length() == 0) {
				ipThree.requestFocus();
				ipv6.requestFocus();
				return false;
			}
			three = Integer.parseInt(ipThree.getText());
			if (three > 255 || three < 0) {
				ipThree.requestFocus();
				ipv6.requestFocus();
				return false;
			}

			if (ipFour.getText() == null || ipFour.getText().length() == 0) {
				ipFour.requestFocus();
				ipv6.requestFocus();
				return false;
			}
			four = Integer.parseInt(ipFour.getText());
			if (four > 255 || four < 0) {
				ipFour.requestFocus();
				ipv6.requestFocus();
				return false;
			}

		} catch (Exception e) {
			ipv6.requestFocus();
			return false;
		}

		// The all-zero and all-255 addresses are rejected even though each octet is in range.
		if ((one == 0 && two == 0 && three == 0 && four == 0)
				|| (one == 255 && two == 255 && three == 255 && four == 255)) {
			ipOne.requestFocus();
			return false;
		}
		return true;
	}

	/**
	 * Updates the IP address in the GUI
	 *
	 */
	public void updateIPAddress(String ipAddress) {
		// Null clears all four octet fields and leaves the IPField unchanged.
		if (ipAddress == null) {
			ipOne.setText("");
			ipTwo.setText("");
			ipThree.setText("");
			ipFour.setText("");
			return;
		}
		ipAddress = new StringBuilder(String.valueOf(ipAddress)).append(".").toString();
		// Empty tokens are skipped, so "10.0" fills two fields and blanks the other two. Tokens
		// after the fourth are ignored.
		StringTokenizer tok = new StringTokenizer(ipAddress, ".");
		int numTok = tok.countTokens();
		for (int i = 0; i < 4; i++)
		{
			ipAddrStr[i] = (i < numTok) ? tok.nextToken() : "";
		}
		ipOne.setText(ipAddrStr[0]);
		ipTwo.setText(ipAddrStr[1]);
		ipThree.setText(ipAddrStr[2]);
		ipFour.setText(ipAddrStr[3]);
	}

	/**
	 * Fill method for the Text Overflow Listener
	 *
	 * @param e
	 */
	public void textOverflow(TextOverflowEvent e) {
		// Focus moves from each full field to the next one, for the first three fields only.
		if (e.getSource().equals(ipOne))
			ipTwo.requestFocus();
		else if (e.getSource().equals(ipTwo))
			ipThree.requestFocus();
		else if (e.getSource().equals(ipThree))
			ipFour.requestFocus();
	}
}
