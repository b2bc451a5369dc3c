/*
 * Builds a Swing panel for editing a socket connection's device name, IP address and a
 * bidirectional-communication checkbox. It copies values between those widgets and a
 * SocketParameters object. setParameters fills the widgets and keeps the object; extractValues
 * later checks the address through isValid and writes the widgets back into that same object. When
 * the check fails, extractValues throws the AppException built by throwAppException. The panel
 * registers itself as a DNS listener on the name field, so a lookup result is pushed into the
 * address widget.
 */
package xes.javalib.connection;

import java.awt.BorderLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;

import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.TitledBorder;

import xes.javalib.com.donthy.javax.swing.event.JEventListener;
import xes.javalib.error.AppException;
import xes.javalib.i18n.UtilI18N;
import xes.javalib.window.AlphaNumTextField;
import xes.javalib.window.event.DnsEvent;
import xes.javalib.window.event.DnsListener;

public class 
SocketConnectionPanel extends JPanel 
implements DnsListener {

    private static final long           serialVersionUID = 7526472295622777712L;
    /**
     * Maximum length accepted by the name field, also quoted in the field-length error message.
     */
    private final static int            DEVICE_NAME_MAXLEN = 48;
    private final static int            NO_ERROR = 0;
    private final static int            DEVICE_NAME_LENGTH_ERROR = -1;
    private final static int            IP_ADDRESS_ERROR = -2;
    
    /**
     * Set by isValid and read by throwAppException to choose the message and the field to focus.
     */
    private int                         errorCode = NO_ERROR;
    /**
     * Kept by setParameters and written back by extractValues, so setParameters has to run before
     * extractValues.
     */
    private SocketParameters            parameters;
    protected AlphaNumTextField         txtName;
    private IPAddress                   ipAddress = null;
    private JCheckBox                   cbBiDi = null;
    
    public    
    SocketConnectionPanel () {
        initialize (null);
    }
    

    public    
    SocketConnectionPanel (Object listener) {
        initialize (listener);
    }
    

    /**
     * Builds a three-row grid: name label and field, address label and widget, then the checkbox;
     * with a null listener no action listener is attached to the checkbox.
     */
    private void
    initialize (Object listener) {
        
        GridBagConstraints      constraints = new GridBagConstraints ();
        JLabel                  lblName, lblIPAddress;

        this.setBorder (new TitledBorder (UtilI18N.getText ("Network")));
        this.setLayout (new BorderLayout ());

        lblName = new JLabel (UtilI18N.getText ("DeviceName"));
        lblIPAddress = new JLabel (UtilI18N.getText ("IPaddress_"));
        txtName = new AlphaNumTextField (DEVICE_NAME_MAXLEN, true);
        txtName.addDnsListener (this);
        
        ipAddress = new IPAddress ();
        
        cbBiDi = new JCheckBox (UtilI18N.getText ("AccXESToClientComm"), true);
        if (listener != null)
            cbBiDi.addActionListener (new JEventListener (listener, 
               "biDiAction", "actionPerformed"));
        
        JPanel parameterPanel = new JPanel (new GridBagLayout ());
        // One constraints object is reused for every cell, so each add must reset any field an
        // earlier cell changed, such as fill, weightx and ipadx.
        constraints.gridx = 0;
        constraints.gridy = 0;
        constraints.fill = GridBagConstraints.NONE;
        constraints.anchor = GridBagConstraints.WEST;
        constraints.weightx = 0.0;
        constraints.weighty = 0.0;
        constraints.ipadx = 10;
        parameterPanel.add (lblName, constraints);
        constraints.gridx = 1;
        constraints.ipadx = 0;
        constraints.fill = GridBagConstraints.HORIZONTAL;
        // Only the name field's column takes extra horizontal width and stretches into it.
        constraints.weightx = 1;
        parameterPanel.add (txtName, constraints); 
        constraints.gridx = 0;
        constraints.gridy = 1;
        constraints.ipadx = 10;
        constraints.fill = GridBagConstraints.NONE;
        constraints.weightx = 0.0;
        parameterPanel.add (lblIPAddress, constraints);
        constraints.gridx = 1;
        constraints.gridy = 1;
        // The address widget gets 135 pixels of internal padding instead of the 10 used for the
        // labels.
        constraints.ipadx = 135;
        parameterPanel.add (ipAddress, constraints);
        constraints.gridx = 0;
        constraints.gridy = 2;
        // gridwidth 2 is set only for this last cell, so the checkbox spans both columns.
        constraints.gridwidth = 2;
        constraints.ipadx = 10;
        parameterPanel.add (cbBiDi, constraints);
        add (parameterPanel, BorderLayout.CENTER);
    }
    

    @Override
    public void 
    dnsUpdate (DnsEvent event) {
        // An address containing a colon is treated as IPv6: the full text goes to setIPv6Addr, and
        // the display receives the text with ". . . " appended; otherwise both calls receive the
        // uppercased address unchanged.
        if (event.getAddress ().indexOf (':') != -1) {   
            ipAddress.setIPv6Addr (event.getAddress ().toUpperCase ());
            ipAddress.updateIPAddress ((event.getAddress () + 
                    ". . . ").toUpperCase ());
        } else {
            ipAddress.updateIPAddress (event.getAddress ().toUpperCase ());
            ipAddress.setIPv6Addr (event.getAddress ().toUpperCase ());
        }
    }
    

    public void 
    setFocus () {
        ipAddress.setFocus ();
    }
    
    
    public boolean
    isValid () {
        // Swing also calls isValid for layout, so the superclass answer is returned while the tree
        // lock is held or before ipAddress exists.
        if (ipAddress == null || Thread.holdsLock (getTreeLock ())) return super.isValid (); // Swing asks for its layout state

        // Reset so that an earlier failure does not linger after a passing check; a false result
        // leaves IP_ADDRESS_ERROR for throwAppException.
        errorCode = NO_ERROR;
        
        if (! ipAddress.isValidAddress ()) {
            errorCode = IP_ADDRESS_ERROR;
            return false;
        }
        return true;
    }
    

    private void
    throwAppException () throws AppException {

        // ERROR severity is above WARNING, so handleAppException would rethrow an exception copied
        // from this one.
        AppException        appException = new AppException (AppException.ERROR);
        
        // Execution of error code below assumes we can only get here 
        // if the error code does not equal NO_ERROR. 
        if (errorCode == IP_ADDRESS_ERROR) {
            // Focus moves to the offending field before the throw, so the user lands on it.
            ipAddress.setFocus ();
            appException.appendMsg (UtilI18N.getText ("InvalidValue", 
               new String []{UtilI18N.getText ("IPaddress")}));
            throw appException;
        } else if (errorCode == DEVICE_NAME_LENGTH_ERROR) {
            txtName.requestFocus ();
            appException.appendMsg (UtilI18N.getText ("InvalidValue", 
               new String []{UtilI18N.getText ("DeviceName")}));
            appException.appendMsg (UtilI18N.getText (
               "Msg.FieldLength", new String []{new String (
               Integer.toString (DEVICE_NAME_MAXLEN))}));
            throw appException;
        }
    }
    
    
    public void 
    setParameters (SocketParameters params) {
        
        parameters = params;
     
        // A null host or name leaves the current widget text in place, while the checkbox is
        // always overwritten.
        if (parameters.getHost () != null) 
            ipAddress.updateIPAddress (parameters.getHost ());
        
        if (parameters.getName () != null)
            txtName.setText (parameters.getName ());
        
        cbBiDi.setSelected (params.isBiDi ());
    }
    
    
    public void
    extractValues () throws AppException {

        if (isValid ()) {
            String addr = ipAddress.extractIPAddress ();
            // A colon in the extracted text selects the stored IPv6 form as host; otherwise the
            // extracted address text is used.
            if (addr.indexOf (':') != -1)   
                parameters.setHost (ipAddress.getIPv6Addr ());
            else     
                parameters.setHost (ipAddress.extractIPAddress ());
            parameters.setName (txtName.getText ());
            parameters.setBiDi (cbBiDi.isSelected ());
        } else
            throwAppException ();
    }

    
    public void
    setEnabled (boolean enable) {
        
        // Each child is switched on its own, because enabling a Swing container does not pass the
        // state to its children; setEnabledLookup also switches the name field's lookup.
        txtName.setEnabled (enable);
        txtName.setEnabledLookup (enable);
        ipAddress.setEnabled (enable);
        cbBiDi.setEnabled (enable);
        super.setEnabled (enable);
    }

    public boolean isBiDi() {
        return cbBiDi.isSelected();
    }
}
