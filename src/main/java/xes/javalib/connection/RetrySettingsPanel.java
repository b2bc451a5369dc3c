/*
 * Lets the user edit the Connection retry limit and retry interval with two spin controls, each
 * bounded by the matching Connection MIN and MAX constants and seeded from the current values. OK
 * writes the spinner values into Connection; if a setter throws, a localized range alert appears
 * and the window stays open. Cancel or closing the window reloads the spinners from Connection and
 * hides the owning window. The button bar is only built in standalone mode, and a null window is
 * never hidden.
 */
package xes.javalib.connection;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.WindowEvent;
import java.util.Vector;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.TitledBorder;

import xes.javalib.error.AppException;
import xes.javalib.i18n.UtilI18N;
import xes.javalib.window.SwingAlert;
import xes.javalib.window.XesHocBar;
import xes.javalib.window.XesSpinControl;

/** 
 * Communication retry settings panel.
 *
 */

public class RetrySettingsPanel
extends JPanel
{
	private static final String version = "$Revision: 1.6 $";

	private String		alertTitle;
	private XesSpinControl	spinLimit;
	private XesSpinControl	spinInterval;
	private XesHocBar		hocbar;
	/**
	 * Stays null with the default constructor, so OK and cancel then only update values and never
	 * hide anything.
	 */
	private Window		window	= null;

	/**
	 * Kept so getPreferredSize can measure the border title.
	 */
	private TitledBorder tb;


	/**
	* Default constructor
	*/
	public RetrySettingsPanel()
	{
		initialize( true, null );
	}   // end of default constructor


	/**
	* Constructor with Window argument
	*/
	public RetrySettingsPanel( Window window, boolean standAlone, String alertTitle )
	{
		this.window = window;
		initialize( standAlone, alertTitle );
	}   // end of constructor


	/**
	* Create our panel
	*/
	private void initialize( boolean standAlone, String alertTitle )
	{
		setLayout( new BorderLayout() );
		this.alertTitle = alertTitle;

		// The bar is created before the button panel so it can be added there; in non-standalone
		// mode the south panel stays empty.
		if ( standAlone )
			hocbar = new XesHocBar( this, false );

		// define our components
		JLabel lblLimit				= new JLabel( UtilI18N.getText( "RetryLimit" ) );
		JLabel lblInterval			= new JLabel( UtilI18N.getText( "RetryInterval" ) );
		spinLimit					= new XesSpinControl( Connection.MIN_RETRY_LIMIT, Connection.MAX_RETRY_LIMIT, Connection.getRetryLimit() );
		spinInterval				= new XesSpinControl( Connection.MIN_RETRY_INTERVAL, Connection.MAX_RETRY_INTERVAL, Connection.getRetryInterval() );
		JPanel settingsPanel		= new JPanel( new GridBagLayout() );
		
		tb							= new TitledBorder( UtilI18N.getText( "ConnectionRetrySettings" ) );
		settingsPanel.setBorder( tb );

		// define layout components
		GridBagConstraints gridBagConstraints;

		// add components to container here
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 0;
		gridBagConstraints.fill = GridBagConstraints.NONE;
		gridBagConstraints.anchor = GridBagConstraints.WEST;
		gridBagConstraints.weightx = 0.0;
		gridBagConstraints.weighty = 0.0;
		gridBagConstraints.ipadx = 2;
		gridBagConstraints.ipady = 0;
		gridBagConstraints.insets = new Insets( 5, 5, 5, 5 );
		settingsPanel.add( lblLimit, gridBagConstraints );

		// Columns between 0 and 15 hold nothing and so take no width, so the spinners land right
		// after the labels.
		gridBagConstraints.gridx = 15;
		settingsPanel.add( spinLimit, gridBagConstraints );

		gridBagConstraints.gridy = 1;
		settingsPanel.add( spinInterval, gridBagConstraints );

		gridBagConstraints.gridx = 0;
		settingsPanel.add( lblInterval, gridBagConstraints );

		// define our button panel
		FlowLayout flowLayout = new FlowLayout();
		flowLayout.setAlignment( FlowLayout.RIGHT );
		JPanel buttonPanel = new JPanel( flowLayout );
		if ( standAlone )
			buttonPanel.add( hocbar );

		// add to ourself
		add( settingsPanel, "Center" );
		add( buttonPanel, "South" );
	}   // end of initialize()


	/**
	* Get preferred size.
	*/
	public Dimension getPreferredSize()
	{
		// The panel is widened so the border title is not clipped; e.g. a title 150 pixels wide
		// needs 170, so a 160-wide layout is returned as 170 wide at the same height.
		Dimension currentSize = super.getPreferredSize();
		Graphics g = getGraphics();
		FontMetrics fm = g.getFontMetrics( tb.getTitleFont() );
		int requiredSpace = fm.stringWidth( tb.getTitle() ) + 20;
		if ( requiredSpace > currentSize.width )
		{
			return new Dimension( requiredSpace, currentSize.height );
		}
		return currentSize;
	}   // end of getPreferredSize()


	/**
	* Perform action on window closing  
	*/
	public void windowClosing( WindowEvent e )
	{
		// On Linux the owning dialog is shaded before it is hidden
		if ( ( System.getProperty( "os.name" ).indexOf( "Linux" ) != -1 ) &&
			 ( window != null ) )
		{
			( ( RetrySettingsDlg ) window ).setShaded();
		}

		cancel();
	}   // end of windowClosing()


	/**
	* Take action when the OK button is pressed.
	*
	* @param e The action event.
	*/
	public void okHocBarAction( ActionEvent e )
	{
		// The limit is saved first; if it is rejected the method returns before the interval is
		// tried.
		try
		{
			Connection.setRetryLimit( spinLimit.getValue() );
		}
		catch ( AppException ae )
		{
			// The alert shows the field name and its allowed range, taken from the same constants
			// that bound the spinner.
			String min				= Integer.toString( Connection.MIN_RETRY_LIMIT );
			String max				= Integer.toString( Connection.MAX_RETRY_LIMIT );
			Vector message			= new Vector();
			message
				.addElement(
					UtilI18N.getText( "InvalidValue",
						new String[] { UtilI18N.getText( "RetryLimit" ) } ) );
			message
				.addElement(
					UtilI18N.getText( "Msg.Range",
						new String[] { new String( min ), new String( max ) } ) );
			SwingAlert.showAlert( message, alertTitle, SwingAlert.OK, SwingAlert.ERROR );
			return;
		}

		try
		{
			// If this setter throws, the limit set above stays in effect while the window stays
			// open.
			Connection.setRetryInterval( spinInterval.getValue() );
		}
		catch ( AppException ae )
		{
			String min				= Integer.toString( Connection.MIN_RETRY_INTERVAL );
			String max				= Integer.toString( Connection.MAX_RETRY_INTERVAL );
			Vector message			= new Vector();
			message
				.addElement(
					UtilI18N.getText( "InvalidValue",
						new String[] { UtilI18N.getText( "RetryInterval" ) } ) );
			message
				.addElement(
					UtilI18N.getText( "Msg.Range",
						new String[] { new String( min ), new String( max ) } ) );
			SwingAlert.showAlert( message, alertTitle, SwingAlert.OK, SwingAlert.ERROR );
			return;
		}

		// The window is hidden only after both values have been accepted.
		if ( window != null )
			window.setVisible( false );
	}   // end of okHocBarAction()


	/**
	* Take action when the Cancel button is pressed.
	*
	* @param e The action event.
	*/
	public void cancelHocBarAction( ActionEvent e )
	{
		cancel();
	}   // end of cancelHocBarAction()


	/**
	* Cancel operation.
	*
	*/
	private void cancel()
	{
		// The spinners are reset before hiding so a later showing displays the stored values, not
		// the abandoned edits.
		resetDisplayedValues();
		if ( window != null )
			window.setVisible( false );
	}   // end of cancel()


	/**
	* Reset the displayed values.
	*/
	protected void resetDisplayedValues()
	{
		try
		{
			// The values are read back from Connection, so edits that were never saved with OK are
			// dropped.
			spinLimit.setValue( Connection.getRetryLimit() );
			spinInterval.setValue( Connection.getRetryInterval() );
		}
		catch ( AppException ae )
		{
			ae.appendMsg( "Unable to to restore retry limit and interval settings" );
			ae.logStackTrace( version );
			// A failed restore is logged with the class version and then escalated to an Error,
			// which callers do not catch as AppException.
			throw new Error( AppException.FATALERRMSG );
		}
	}   // end of resetDisplayedValues()

}   // end of class RetrySettingsPanel
