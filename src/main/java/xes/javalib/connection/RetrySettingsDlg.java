package xes.javalib.connection;

import java.awt.Frame;
import java.awt.event.ComponentEvent;

import javax.swing.JDialog;

import xes.javalib.com.donthy.javax.swing.event.JEventListener;
import xes.javalib.i18n.UtilI18N;

/**

 *    This class represents the retry settings dialog
 *
 */
public class RetrySettingsDlg extends javax.swing.JDialog {
	private final static String version = "$Revision: 1.5 $";

    private static final String DIALOG_TITLE = UtilI18N.getText("Title.DMGR");

    //**
    //**  Flag to indicate whether the instance of the settings is to be
    //**      settable
    //**
    private boolean shaded = false;        // assume not to be shaded 

    //**
    //**  The panel wrapped by the dialog
    //**
    private RetrySettingsPanel mainPanel = null;

    public RetrySettingsDlg(Frame parent) {
        super(parent);

        initialize();
    }

    /**
     * This method initializes this
     *
     */
    private void initialize() {
        this.setTitle(DIALOG_TITLE);
        this.setModal(true);

        mainPanel = new RetrySettingsPanel(this, true, DIALOG_TITLE);

        addComponentListener(new JEventListener(this, "componentResized",
                                                "componentResized"));

        addWindowListener(new JEventListener(mainPanel, "windowClosing",
                                             "windowClosing"));

        getContentPane().add(mainPanel);

        pack();
    }

    public void componentResized(ComponentEvent e) {
        Object source = e.getSource();

        // Make sure the frame does not go below the size necessary to
        // display all the components.
        int width = this.getSize().width;
        int height = this.getSize().height;
        if (this.getSize().width < this.getPreferredSize().width) {
            width = this.getPreferredSize().width;
        }

        if (this.getSize().height < this.getPreferredSize().height) {
            height = this.getPreferredSize().height;
        }

        if (this.getSize().width < this.getPreferredSize().width
                || this.getSize().height < this.getPreferredSize().height) {
            this.setSize(width, height);
        }
    }

    /**
     * Method to reset the GUIs field from the local data members
     *
     * @params [None] return
     *
     * @return [None]
     */
    public void updateDisplayedValues() {
        mainPanel.resetDisplayedValues();
    }

    /**
     * This method returns whether the object is shaded or not
     *
     */
    public boolean isShaded() {
        return shaded;
    }

    /**
     * This method marks the object as shaded
     *
     */
    public void setShaded() {
        shaded = true;
    }

}
