package xes.javalib.connection;

import java.awt.BorderLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.TitledBorder;

import xes.javalib.error.AppException;
import xes.javalib.i18n.UtilI18N;
import xes.javalib.window.XesTextField;

public class FileConnectionPanel extends javax.swing.JPanel {
	private final static String version = "$Revision: 1.4 $";
	//**
	//**	Application specific constants
	//**
	public final static int PATH_MAXLEN = 256;
	//**
	//**	Error codes
	//**
	public final static int NO_ERROR = 0;
	public final static int PATH_LENGTH_ERROR = -1;
	private int errorCode = NO_ERROR;
	//**
	//**	The FILE parameters object containing path information
	//**
	private FileParameters parameters;
    //**	
    //** 	Graphics components
    //**
    protected XesTextField txtPath = null;
	//**************************************************************************
	//**
	//**	The constructor
	//**
	// params  [None]
	//**
	// returns [None]
	//**
	public FileConnectionPanel() {
		super();
		initialize();
	}
	//**************************************************************************
	//**
	//**  Method to initialize the class
	//**
	// params  [None]
	//**
	// returns [None]
	//**
	private void initialize() {
		// One constraints object serves both cells. The text field inherits gridy 0, the WEST
		// anchor, weighty and the insets from the label, and only the fields reassigned below
		// change.
		GridBagConstraints constraints = new GridBagConstraints();

		//**  
		//**	Set up the border of the larger container
		//**
		setBorder(new TitledBorder(UtilI18N.getText("PrintToFile")));

		//**  
		//**	The window layout management
		//**
		setLayout(new BorderLayout());

		JPanel parameterPanel = new JPanel(new GridBagLayout());

		JLabel lblPath = new JLabel(UtilI18N.getText("Default"));
		constraints.gridx = 0;
		constraints.gridy = 0;
		constraints.fill = GridBagConstraints.NONE;
		constraints.anchor = GridBagConstraints.WEST;
		constraints.weightx = 0;
		constraints.weighty = 0;
		constraints.ipadx = 10;
		constraints.insets = new Insets(10, 5, 15, 5);
		parameterPanel.add(lblPath, constraints);

		constraints.gridx = 1;
		// ipadx goes back to 0 so only the label gets the extra 10 pixels of width.
		constraints.ipadx = 0;
		constraints.fill = GridBagConstraints.HORIZONTAL;
		// The field takes all spare width; the label keeps weight 0 and its natural size.
		constraints.weightx = 1;
		txtPath = new XesTextField();
		parameterPanel.add(txtPath, constraints);

		add(parameterPanel, BorderLayout.CENTER);
	}
	//**************************************************************************
	//**
	//**	Method to set the focus on the panel
	//**
	// params  [None]
	//**
	// returns [None]
	//**
	public void setFocus() {
		txtPath.requestFocus();
	}
	//**************************************************************************
	//**
	//**	Method to return a boolean value indicating true if the
	//**		user-specified parameters are valid
	//**
	// params  [None]
	//**
	// returns [boolean valid]	if true all parameters are valid
	//**
	public boolean isValid() {
		// isValid also overrides Component.isValid, which Swing calls for layout state. It is
		// reached from the super constructor before txtPath exists, and under the tree lock while
		// laying out. In both cases the layout answer is kept; otherwise an invalid path would
		// read as a stale layout.
		if (txtPath == null || Thread.holdsLock(getTreeLock())) return super.isValid(); // Swing asks for its layout state
		boolean valid = true;

		// Cleared on every check, so a later throwAppException only sees flags from this run.
		errorCode = NO_ERROR;

		// The path field is checked against the bounds 0 and PATH_MAXLEN (256).
		if (!txtPath.isValidStr(0, PATH_MAXLEN)) {
			valid = false;			// The path is not valid
			// PATH_LENGTH_ERROR is -1, so every bit is set and the mask test in throwAppException
			// sees it.
			errorCode |= PATH_LENGTH_ERROR;
		}

		return valid;
	}
	//**************************************************************************
	//**
	//**	Method to throw an exception with a valid error message
	//**
	// params  [None]
	//**
	// throws [AppException]    Throw an exception
	//**
	private void throwAppException() throws AppException {
		AppException appException = new AppException(AppException.ERROR);
		// Nothing is thrown when no flag is set, so callers must only call this after isValid
		// returned false.
		if ((errorCode & PATH_LENGTH_ERROR) != 0) {
			txtPath.requestFocus();		// set the focus
			// The field is named by the same "Default" text as its label, followed by the length
			// limit.
			appException.appendMsg(UtilI18N.getText("InvalidValue", new String[] { UtilI18N.getText("Default") }));
			appException.appendMsg(UtilI18N.getText("Msg.FieldLength", new String[] { new String(Integer.toString(PATH_MAXLEN)) }));
			throw appException;
		}
	}
	//**************************************************************************
	//**
	//**	Method to extract the user-defined parameters
	//**
	// params  [None]
	//**
	// returns [None]
	//**
	public void extractValues() throws AppException {
		// isValid recomputes errorCode here, so throwAppException reports this check and not an
		// earlier one.
		if (isValid()) {			// extract values
            // setParameters must have been called first; parameters is null until then.
            parameters.setPath(txtPath.getText());
		}
		else { 						// throw an exception
			throwAppException();
		}
	}
	//**************************************************************************
	//**
	//**	Method to set the FileParameters
	//**
	// params  params  The file parameters to display
	//**
	// returns [None]
	//**
	public void setParameters(FileParameters params) {
		parameters = params;
        // params must be non-null; its path is shown at once.
        txtPath.setText(parameters.getPath());
	}
	//**************************************************************************
	//**
	//**	Method to enable or disable the panel
	//**
	// params  enable  true to enable the panel
	//**
	// returns [None]
	//**
    public void setEnabled(boolean enable) {
        // JPanel.setEnabled does not reach child components, so the path field is switched on or
        // off by hand.
        txtPath.setEnabled(enable);
        super.setEnabled(enable);
    }
}
