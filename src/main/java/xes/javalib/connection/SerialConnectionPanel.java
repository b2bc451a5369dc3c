/*
 * Shows serial connection settings in a titled Swing panel, with read-only text fields beside
 * labels in a two-column grid. setParameters(SerialParameters) both fills the fields and keeps the
 * object. The no-arg setParameters and setParameterDefaults then read and write through that
 * stored object, so the one-argument call must come first.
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

/** 
 * Panel used to show serial connection parameters.
 *
 * The panel contains text fields that are not editable.
 * 
 */

public class SerialConnectionPanel extends JPanel
{
	private static final String version	= "$Revision: 1.4 $";

	/**
	 * Stays null until setParameters(params) is called, and the no-arg setParameters dereferences
	 * it.
	 */
	private SerialParameters parameters;
    
	private JTextField txtPort = null;
	private JTextField baud;
	private JTextField flowControlIn;
	private JTextField flowControlOut;
	private JTextField parity;


	/**
	* Constructor.
	*/
	public SerialConnectionPanel()
	{
		super();
		initialize();

	}	// end of default constructor


	/**
	* Create our panel
	*/
	private void initialize()
	{
		GridBagConstraints constraints  = new GridBagConstraints();
		setBorder( new TitledBorder( UtilI18N.getText( "SerialPort" ) ) );

		// set our BorderLayout manager
		setLayout( new BorderLayout() );

		// create the components
		JPanel parameterPanel	= new JPanel( new GridBagLayout() );
		// Placeholder text such as COM1 and 9600 is shown until setParameters supplies real
		// values.
		txtPort					= new JTextField();
		txtPort.setColumns( 10 );
		txtPort.setEditable( false );
		txtPort.setText( "COM1" );

		baud			= new JTextField();
		baud.setColumns( 10 );
		baud.setEditable( false );
		baud.setText( "9600" );

		flowControlIn	= new JTextField();
		flowControlIn.setColumns( 10 );
		flowControlIn.setEditable( false );
		flowControlIn.setText( UtilI18N.getText( "None" ) );

		flowControlOut	= new JTextField();
		flowControlOut.setColumns( 10 );
		flowControlOut.setEditable( false );
		flowControlOut.setText( UtilI18N.getText( "None" ) );

		parity			= new JTextField();
		parity.setColumns( 10 );
		parity.setEditable( false );
		parity.setText( UtilI18N.getText( "None" ) );

		// create the labels
		JLabel lblPort		= new JLabel( UtilI18N.getText( "PortName" ) );
		JLabel lblBaud		= new JLabel( UtilI18N.getText( "BaudRate" ) );
		JLabel lblFlowIn	= new JLabel( UtilI18N.getText( "FlowControlIn" ) );
		JLabel lblFlowOut	= new JLabel( UtilI18N.getText( "FlowControlOut" ) );
		JLabel lblParity	= new JLabel( UtilI18N.getText( "Parity" ) );

		// add our components
		constraints.gridx		= 0;
		// One constraints object is reused and only gridx and gridy change. Every cell therefore
		// shares the west anchor, no fill, and 10 pixels of horizontal padding.
		constraints.gridy		= 0;
		constraints.fill		= GridBagConstraints.NONE;
		constraints.anchor		= GridBagConstraints.WEST;
		constraints.weightx		= 0.0;
		constraints.weighty		= 0.0;
		constraints.ipadx		= 10;
		parameterPanel.add( lblPort, constraints );

		constraints.gridy		= 1;
		parameterPanel.add( lblBaud, constraints );

		constraints.gridy		= 2;
		parameterPanel.add( lblFlowIn, constraints );

		constraints.gridy		= 3;
		parameterPanel.add( lblFlowOut, constraints );

		constraints.gridy		= 4;
		parameterPanel.add( lblParity, constraints );

		constraints.gridx		= 1;
		constraints.gridy		= 0;
		parameterPanel.add( txtPort, constraints );

		constraints.gridy		= 1;
		parameterPanel.add( baud, constraints );

		constraints.gridy		= 2;
		parameterPanel.add( flowControlIn, constraints );

		constraints.gridy		= 3;
		parameterPanel.add( flowControlOut, constraints );

		constraints.gridy		= 4;
		parameterPanel.add( parity, constraints );

		// "West" is the BorderLayout west region, so the grid keeps its preferred width instead of
		// stretching across the panel.
		add( parameterPanel, "West" );

	}	// end of initialize()


	/**
	* Set the connection defaults
	*
	* @param params The connection parameters
	*/
	public void setParameters( SerialParameters params )
	{
		parameters = params;
		txtPort.setText( parameters.getPortName() );
		baud.setText( parameters.getBaudRateString() );
		flowControlIn.setText( parameters.getFlowControlInString() );
		flowControlOut.setText( parameters.getFlowControlOutString() );
		parity.setText( parameters.getParityString() );

	}	// end of setParameters()
    
    
	/**
	* Update to the connection defaults
	*
	*/
	public void setParameters()
	{
		// Writes the field text back as strings into the object stored by the one-argument
		// setParameters.
		parameters.setPortName( txtPort.getText() );
		parameters.setBaudRate( baud.getText() );
		parameters.setFlowControlIn( flowControlIn.getText() );
		parameters.setFlowControlOut( flowControlOut.getText() );
		parameters.setParity( parity.getText() );

	}	// end of setParameters()
    

	/**
	* Set the connection defaults
	*
	*/
	private void setParameterDefaults()
	{
		// The defaults are obtained through the stored object, so it must already be set. The port
		// name field is left unchanged.
		SerialParameters params = ( SerialParameters ) parameters.getDefaultSerialParameters();
		baud.setText( params.getBaudRateString() );
		flowControlIn.setText( params.getFlowControlInString() );
		flowControlOut.setText( params.getFlowControlOutString() );
		parity.setText( params.getParityString() );
		this.repaint();

	}	// end of setParameterDefaults()


	/**
	* Enable or disable the container
	*
	* @param enable Enabled state
	*/
	public void setEnabled( boolean enable )
	{
		// Each field is switched explicitly, since enabling a JPanel does not change the enabled
		// state of its children.
		txtPort.setEnabled( enable );
		baud.setEnabled( enable );
		parity.setEnabled( enable );
		flowControlIn.setEnabled( enable );
		flowControlOut.setEnabled( enable );
		super.setEnabled( enable );

	}	// end of setEnabled()

}	// end of class SerialConnectionPanel
