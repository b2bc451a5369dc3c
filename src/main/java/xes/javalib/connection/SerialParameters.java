package xes.javalib.connection;

import javax.comm.SerialPort;

import xes.javalib.error.AppException;
import xes.javalib.i18n.UtilI18N;
import xes.javalib.persistence.AppDefs;
import xes.javalib.persistence.PersistentData;
import xes.javalib.persistence.TaggedKeyword;

/**
 * Connection settings for one serial port, kept as javax.comm codes rather than text, so they can
 * be stored in a TaggedKeyword section and edited through readable strings.
 */
public class SerialParameters extends PersistentData implements ConnectionParameters {

    private static final String SOURCE_CODE_VERSION = "$Revision: 1.1 $";

    //**
    //**	Field specific constants
    //**

    public final static String DEFAULT_PORT_NAME = "COM1";

    public final static int DEFAULT_BAUD_RATE = 9600;

    public final static int DEFAULT_DATABITS = SerialPort.DATABITS_8;

    public final static int DEFAULT_STOPBITS = SerialPort.STOPBITS_1;

    public final static int DEFAULT_PARITY = SerialPort.PARITY_NONE;

    public final static int DEFAULT_FLOW_CONTROL = SerialPort.FLOWCONTROL_NONE;

    //**
    //**	Field specific constants used for persistence and also as data members
    //**
    private String portName;

    private int baudRate;

    private int databits;

    private int stopbits;

    private int parity;

    private int flowControlIn;

    private int flowControlOut;

    //**************************************************************************
    //**
    //**	The constructor
    //**
    //** params  [None] 
    //**
    //** returns [None]
    //**
    public SerialParameters() {
        // Every new instance starts at the factory defaults, so a load that fails partway leaves
        // defaults in the fields it did not reach.
        resetFactoryDefaults();
    }

    /**
     * Method to return a boolean value indicating whether the implementation
     * should be bidirectional
     */
    public boolean isBiDi() {
        return false;
    }

    public void setPortName(String newPortName) {
        portName = newPortName;
    }

    public String getPortName() {
        return portName;
    }

    public void setBaudRate(int newBaudRate) {
        baudRate = newBaudRate;
    }

    public void setBaudRate(String newBaudRate) {
        // Surrounding blanks from a text field are trimmed first. Text that is not a decimal
        // integer throws NumberFormatException, and null throws NullPointerException.
        baudRate = Integer.parseInt(newBaudRate.trim());
    }

    public int getBaudRate() {
        return baudRate;
    }

    public String getBaudRateString() {
        return Integer.toString(baudRate);
    }

    public void setDatabits(int newDatabits) {
        databits = newDatabits;
    }

    public int getDatabits() {
        return databits;
    }

    public void setStopbits(int newStopbits) {
        stopbits = newStopbits;
    }

    public int getStopbits() {
        return stopbits;
    }

    public void setParity(int newParity) {
        parity = newParity;
    }

    //**************************************************************************
    //**
    //**	Method to set the parity from its readable string
    //**
    //** params  newParity  the string getParityString gives
    //**
    //** returns [None]
    //**
    public void setParity(String newParity) {
        // The text is compared with the translated names, so it must come from getParityString in
        // the same locale. Any other text, including the translated "None", gives PARITY_NONE.
        if (newParity.equals(UtilI18N.getText("Odd")))
            parity = SerialPort.PARITY_ODD;
        else if (newParity.equals(UtilI18N.getText("Even")))
            parity = SerialPort.PARITY_EVEN;
        else if (newParity.equals(UtilI18N.getText("Mark")))
            parity = SerialPort.PARITY_MARK;
        else if (newParity.equals(UtilI18N.getText("Space")))
            parity = SerialPort.PARITY_SPACE;
        else
            parity = SerialPort.PARITY_NONE;
    }

    public int getParity() {
        return parity;
    }

    /**
     * Method to get the parity as a readable string
     *
     * @return the string representation of the parity
     */
    public String getParityString() {
        // Stays null when parity holds a code other than the five SerialPort parity constants.
        String parityStr = null;
        if (parity == SerialPort.PARITY_NONE)
            parityStr = UtilI18N.getText("None");
        else if (parity == SerialPort.PARITY_ODD)
            parityStr = UtilI18N.getText("Odd");
        else if (parity == SerialPort.PARITY_EVEN)
            parityStr = UtilI18N.getText("Even");
        else if (parity == SerialPort.PARITY_MARK)
            parityStr = UtilI18N.getText("Mark");
        else if (parity == SerialPort.PARITY_SPACE)
            parityStr = UtilI18N.getText("Space");
        return parityStr;
    }

    public void setFlowControlIn(int newFlowControlIn) {
        flowControlIn = newFlowControlIn;
    }

    public void setFlowControlIn(String newFlowControlIn) {
        // The RTS/CTS and XON/XOFF codes for the input direction are passed in, so the same text
        // maps to different codes than for output.
        flowControlIn = mapFlowControl(newFlowControlIn,
                SerialPort.FLOWCONTROL_RTSCTS_IN, SerialPort.FLOWCONTROL_XONXOFF_IN);
    }

    public int getFlowControlIn() {
        return flowControlIn;
    }

    public String getFlowControlInString() {
        return flowControlString(flowControlIn,
                SerialPort.FLOWCONTROL_RTSCTS_IN, SerialPort.FLOWCONTROL_XONXOFF_IN);
    }

    public void setFlowControlOut(int newFlowControlOut) {
        flowControlOut = newFlowControlOut;
    }

    public void setFlowControlOut(String newFlowControlOut) {
        flowControlOut = mapFlowControl(newFlowControlOut,
                SerialPort.FLOWCONTROL_RTSCTS_OUT, SerialPort.FLOWCONTROL_XONXOFF_OUT);
    }

    public int getFlowControlOut() {
        return flowControlOut;
    }

    public String getFlowControlOutString() {
        return flowControlString(flowControlOut,
                SerialPort.FLOWCONTROL_RTSCTS_OUT, SerialPort.FLOWCONTROL_XONXOFF_OUT);
    }

    //**************************************************************************
    //**
    //**	Methods to map a flow control mode of one direction to its readable
    //**	string and back
    //**
    private int mapFlowControl(String flowControl, int rtsCts, int xonXoff) {
        // The first match wins and unrecognised text falls back to FLOWCONTROL_NONE, never an
        // error.
        if (flowControl.equals(UtilI18N.getText("RtsCts")))
            return rtsCts;
        if (flowControl.equals(UtilI18N.getText("XonXoff")))
            return xonXoff;
        return SerialPort.FLOWCONTROL_NONE;
    }

    private String flowControlString(int flowControl, int rtsCts, int xonXoff) {
        // The mode is tested as a bit mask, because the port may hold both directions in one
        // value. When both the RTS/CTS and XON/XOFF bits are set, RTS/CTS is reported.
        if ((flowControl & rtsCts) != 0)
            return UtilI18N.getText("RtsCts");
        if ((flowControl & xonXoff) != 0)
            return UtilI18N.getText("XonXoff");
        return UtilI18N.getText("None");
    }

    /**
     * Method to load the parameters of a connection
     *
     * @param tk The Tagged KeyWord instance in charge of storing the parameters
     * @param iteration The Iteration number within the class instance to store
     *                 a single Serial parameter
     */
    public void load(TaggedKeyword tk, int iteration) throws AppException {
        // The VERSION entry that store writes is not read back here. The keys must match the ones
        // store writes.
        tk.selectSection(sectionIteration("SERIAL_PARAMETERS", iteration));
        portName = tk.getText("PORT_NAME");
        baudRate = tk.getInteger("BAUD_RATE");
        databits = tk.getInteger("DATABITS");
        stopbits = tk.getInteger("STOPBITS");
        parity = tk.getInteger("PARITY");
        flowControlIn = tk.getInteger("FLOW_CONTROL_IN");
        flowControlOut = tk.getInteger("FLOW_CONTROL_OUT");
    }

    /**
     *  Method to store the parameters of a connection
     *
     * Persistence summary
     * -------------------
     *  SERIAL_PARAMETERS::iteration
     *     VERSION=<int>
     *     PORT_NAME=<portName> BAUD_RATE=<int> DATABITS=<int> STOPBITS=<int>
     *     PARITY=<int> FLOW_CONTROL_IN=<int> FLOW_CONTROL_OUT=<int>
     *
     * @param tk The Tagged KeyWord instance in charge of storing the parameters
     * @param iteration The Iteration number within the class instance to store
     *                 a single Serial parameter
     */
    public void store(TaggedKeyword tk, int iteration) throws AppException {
        // The section must exist before it can be selected. Every key after this goes into the
        // selected section, so the order of these calls matters.
        String sectionName = sectionIteration("SERIAL_PARAMETERS", iteration);

        tk.createSection(sectionName);
        tk.selectSection(sectionName);
        // The version is written first, ahead of the values.
        tk.setInteger("VERSION", AppDefs.ACT_PERSIST_VERSION);
        tk.setText("PORT_NAME", portName);
        tk.setInteger("BAUD_RATE", baudRate);
        tk.setInteger("DATABITS", databits);
        tk.setInteger("STOPBITS", stopbits);
        tk.setInteger("PARITY", parity);
        tk.setInteger("FLOW_CONTROL_IN", flowControlIn);
        tk.setInteger("FLOW_CONTROL_OUT", flowControlOut);
    }

    /**
     * Method to update the values to the factory defaults: 9600 baud, 8 data
     * bits, 1 stop bit, no parity and no flow control.
     */
    public void resetFactoryDefaults() {
        // Both flow control directions share one default.
        portName = SerialParameters.DEFAULT_PORT_NAME;
        baudRate = SerialParameters.DEFAULT_BAUD_RATE;
        databits = SerialParameters.DEFAULT_DATABITS;
        stopbits = SerialParameters.DEFAULT_STOPBITS;
        parity = SerialParameters.DEFAULT_PARITY;
        flowControlIn = SerialParameters.DEFAULT_FLOW_CONTROL;
        flowControlOut = SerialParameters.DEFAULT_FLOW_CONTROL;
    }

    /**
     * Method to return the factory default parameters
     *
     * @return a new instance of Serial parameters with the Factory Defaults
     */
    public Object getDefaultSerialParameters() {
        // The new instance already holds the defaults from its constructor.
        SerialParameters params = new SerialParameters();
        params.resetFactoryDefaults();
        return params;
    }
}
