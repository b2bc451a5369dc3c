/*
 * Shows a parallel port name in a titled Swing panel and copies it between a text field and a
 * ParallelParameters object. setParameters(ParallelParameters) stores the object and fills the
 * field. The no-argument setParameters() writes the field back into that stored object, so it must
 * be called second.
 */
package xes.javalib.connection;

import java.awt.BorderLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.border.TitledBorder;

import xes.javalib.i18n.UtilI18N;

public class ParallelConnectionPanel extends javax.swing.JPanel {
	private final static String version = "$Revision: 1.4 $";
    /**
     * Null until setParameters(ParallelParameters) is called.
     */
    ParallelParameters parameters;

    
    protected JTextField txtPort = null;

    /**
     * This is the default constructor
     */
    public ParallelConnectionPanel() {
        super();
        initialize();
    }

    /**
     * Puts the label and a read-only field, prefilled with "LPT1", in one grid-bag row. The row
     * sits at the panel's west edge, so it keeps its preferred width.
     */
    private void initialize() {
        GridBagConstraints constraints = new GridBagConstraints();
        setBorder(new TitledBorder(UtilI18N.getText("ParallelPort")));

        setLayout(new BorderLayout());

        JPanel parameterPanel = new JPanel(new GridBagLayout());

        JLabel lblPort = new JLabel(UtilI18N.getText("PortName"));
        constraints.gridx = 0;
        constraints.gridy = 0;
        constraints.fill = GridBagConstraints.NONE;
        constraints.anchor = GridBagConstraints.WEST;
        constraints.weightx = 0.0D;
        constraints.weighty = 0.0D;
        constraints.ipadx = 10;
        parameterPanel.add(lblPort, constraints);

        constraints.gridx = 1;
        // The constraints object is reused, so ipadx is reset here to keep the 10-pixel padding on
        // the label only.
        constraints.ipadx = 0;
        txtPort = new JTextField();
        txtPort.setColumns(10);
        txtPort.setEditable(false);
        txtPort.setText("LPT1");
        parameterPanel.add(txtPort, constraints);

        add(parameterPanel, BorderLayout.WEST);
    }

    public void setParameters() {
        parameters.setPortName(txtPort.getText());
    }

    public void setParameters(ParallelParameters params) {
        parameters = params;

        txtPort.setText(parameters.getPortName());
    }

    private void setParametersDefaults() {
        ParallelParameters params = (ParallelParameters) parameters.getDefaultParallelParameters();
    }

    /**
     * Disabling a container does not disable its children, so the field is disabled here as well.
     */
    public void setEnabled(boolean enable) {
        txtPort.setEnabled(enable);
        super.setEnabled(enable);
    }
}
