package xes.javalib.connection;

import javax.comm.ParallelPort;

import xes.javalib.error.AppException;
import xes.javalib.i18n.UtilI18N;
import xes.javalib.persistence.AppDefs;
import xes.javalib.persistence.PersistentData;
import xes.javalib.persistence.TaggedKeyword;

/**
 * Parallel-port connection settings: a port name and a javax.comm ParallelPort mode, kept in a
 * PARALLEL_PARAMETERS section per iteration.
 */
public class ParallelParameters extends PersistentData implements ConnectionParameters {

    private static final String SOURCE_CODE_VERSION = "$Revision: 1.3 $";

    //**
    //**	Field specific constants
    //**

    private final static int CHOICE_ANY = 0;

    private final static int CHOICE_SPP = 1;

    private final static int CHOICE_PS2 = 2;

    private final static int CHOICE_EPP = 3;

    private final static int CHOICE_ECP = 4;

    private final static int CHOICE_NIBBLE = 5;

    public final static String DEFAULT_PORT_NAME = "";

    /**
     * Factory default mode: let the port choose any mode.
     */
    public final static int DEFAULT_MODE = ParallelPort.LPT_MODE_ANY;

    //**
    //**	Field specific constants used for persistence and also as data members
    //**
    private int mode;

    private String portName;

    //**************************************************************************
    //**
    //**	The constructor
    //**
    //** params  [None] 
    //**
    //** returns [None]
    //**
    public ParallelParameters() {
        this(ParallelParameters.DEFAULT_PORT_NAME,
                ParallelParameters.DEFAULT_MODE);
    }

    /**

     * Method to return a boolean value indicating whether the implementation
     * should be bidirectional
     *
     * @params [None]
     * boolean value true if the connection should be bidirectional false
     * otherwise
     */
	public boolean isBiDi() {
        return false;
    }

    //**************************************************************************
    //**
    //**	The constructor
    //**
    //** params  newPortName  The port name
    //**         newMode      The port mode
    //**
    //** returns [None]
    //**
    public ParallelParameters(String newPortName, int newMode) {
        portName = newPortName;
        mode = newMode;
    }

    //**************************************************************************
    //**
    //**	Accessor method to set the port name 
    //**
    //** params  newPortName New port name to associate with implementation
    //**
    //** returns [None]
    //**
    public void setPortName(String newPortName) {
        portName = newPortName;
    }

    //**************************************************************************
    //**
    //**	Accessor method to return the port name 
    //**
    //** params  [None]
    //**
    //** returns port name
    //**
    public String getPortName() {
        return portName;
    }

    //**************************************************************************
    //**
    //**	Accessor method to set the mode 
    //**
    //** params  newMode New mode name to associate with implementation
    //**
    //** returns [None]
    //**
    public void setMode(int newMode) {
        mode = newMode;
    }

    //**************************************************************************
    //**
    //**	Accessor method to return the mode 
    //**
    //** params  [None]
    //**
    //** returns mode value
    //**
    public int getMode() {
        return mode;
    }

    //**************************************************************************
    //**
    //**	Method to set the correct map to the device parameters varibles
    //**
    //** params  choice is the radiobutton selected by the user
    //**
    //** returns [None]
    //**

    public void mapChoiceToMode(int choice) {
        // A choice outside 1..5 falls through to LPT_MODE_ANY, as CHOICE_ANY does.
        switch (choice) {
        case CHOICE_SPP:
            setMode(ParallelPort.LPT_MODE_SPP);
            break;

        case CHOICE_PS2:
            setMode(ParallelPort.LPT_MODE_PS2);
            break;

        case CHOICE_EPP:
            setMode(ParallelPort.LPT_MODE_EPP);
            break;

        case CHOICE_ECP:
            setMode(ParallelPort.LPT_MODE_ECP);
            break;

        case CHOICE_NIBBLE:
            setMode(ParallelPort.LPT_MODE_NIBBLE);
            break;

        case CHOICE_ANY:
        default:
            setMode(ParallelPort.LPT_MODE_ANY);
            break;
        }
    }

    /**
     * Method to get the mode as a readable string
     *
     * @params [None] return
     *
     * @return the string representation of the mode
     */
    public String getModeString() {
        // Returns null when mode matches none of the six ParallelPort modes, for example an
        // unexpected stored MODE value.
        String modeStr = null;
        if (mode == ParallelPort.LPT_MODE_ANY)
            modeStr = UtilI18N.getText("Any");
        else if (mode == ParallelPort.LPT_MODE_ECP)
            modeStr = UtilI18N.getText("ECP");
        else if (mode == ParallelPort.LPT_MODE_EPP)
            modeStr = UtilI18N.getText("EPP");
        else if (mode == ParallelPort.LPT_MODE_NIBBLE)
            modeStr = UtilI18N.getText("Nibble");
        else if (mode == ParallelPort.LPT_MODE_PS2)
            modeStr = UtilI18N.getText("PS2");
        else if (mode == ParallelPort.LPT_MODE_SPP)
            modeStr = UtilI18N.getText("SPP");
        return modeStr;
    }

    /**
     * Method to load the parameters of a connection
     *
     * @param tk The Tagged KeyWord instance in charge of storing the parameters
     * @param iteration The Iteration number within the class instance to store
     *                 a single Parallel parameter
     * return [None]
     */
    @Override
	public void load(TaggedKeyword tk, int iteration) throws AppException {
        // Unlike FileParameters, a missing section is not replaced by defaults; the exception
        // reaches the caller with both fields unchanged.
        tk.selectSection(sectionIteration("PARALLEL_PARAMETERS", iteration));
        // The port name is set before MODE is read, so a failure reading MODE leaves a new name
        // with the old mode.
        this.portName = tk.getText("PORT_NAME");
        // The stored integer is taken as it is and is not checked against the ParallelPort modes.
        this.mode = tk.getInteger("MODE");
    }

    /**
     *  Method to store the parameters of a connection
     *
     * Persistence summary
     * -------------------
     *  PARALLEL_PARAMETERS::iteration
     *     VERSION=<int>
     *     PORT_NAME=<portName> MODE=<int>
     *
     * @param tk The Tagged KeyWord instance in charge of storing the parameters
     * @param iteration The Iteration number within the class instance to store
     *                 a single Parallel parameter
     */
    @Override
	public void store(TaggedKeyword tk, int iteration) throws AppException {
        String sectionName = sectionIteration("PARALLEL_PARAMETERS", iteration);

        tk.createSection(sectionName);
        tk.selectSection(sectionName);
        // VERSION is written for the file format only; load does not read it.
        tk.setInteger("VERSION", AppDefs.ACT_PERSIST_VERSION);
        tk.setText("PORT_NAME", portName);
        tk.setInteger("MODE", mode);
    }

    /**

     * Method to update the values to the original Strategy: For Parallel
     * Parameters, it is an empty string for Port Name and a mode of
     * ParallelPort.LPT_MODE_ANY.
     *
     * @params [None]
     *
     * @return [None]
     */
	public void resetFactoryDefaults() {
        // Empty port name and LPT_MODE_ANY, the same values the no-argument constructor uses.
        portName = ParallelParameters.DEFAULT_PORT_NAME;
        mode = ParallelParameters.DEFAULT_MODE;
    }

    /**
     * Method to return the factory default parameters
     *
     * Returns a new instance of Parallel parameters whose values are the Factory
     * Defaults
     *
     * @params [None] return
     *
     * @return the FactoryDefaults for Parallel parameters
     */
    public Object getDefaultParallelParameters() {
        // A fresh instance is returned; this object's values stay as they are.
        ParallelParameters params = new ParallelParameters();
        params.resetFactoryDefaults();
        return params;
    }

    /**

     * Method to compare the equality of two objects
     *
     * Returns true if the objects are equal.  Otherwise return false.  Override
     * of the Object::equals method
     *
     * @params obj The object of interest
     *
     * @return true if the object is equal else return false
     */
    @Override
	public boolean equals(Object obj) {
        boolean equal = true;
        // Any other type, or null, is never equal. The port name is compared null-safely and the
        // mode by value.
        if (!(obj instanceof ParallelParameters)) return false;
        if (!java.util.Objects.equals(((ParallelParameters) obj).getPortName(), portName)) equal = false;
        if (!(((ParallelParameters) obj).getMode() == mode)) equal = false;
        return equal;
    }

    @Override
	public int hashCode() {
        // Built from the same port name and mode that equals compares, so equal objects hash
        // alike.
        return java.util.Objects.hash(portName, mode);
    }

    /**
     * Method to clone an instance of a ParallelParameters
     *
     * @params [None]
     *
     * @return the clone of this instance
     */
    @Override
	public Object clone() {
        // A new instance is built and both fields copied, rather than calling Object.clone.
        ParallelParameters params = new ParallelParameters();
        params.setPortName(portName);
        params.setMode(mode);

        return params;
    }
}
