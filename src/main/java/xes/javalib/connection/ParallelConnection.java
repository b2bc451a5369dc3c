package xes.javalib.connection;

import java.util.Enumeration;
import java.util.Vector;

import javax.comm.CommPortIdentifier;
import javax.comm.NoSuchPortException;
import javax.comm.ParallelPort;
import javax.comm.PortInUseException;
import javax.comm.UnsupportedCommOperationException;

import xes.javalib.error.UtilLog;
import xes.javalib.i18n.UtilI18N;
import xes.javalib.thread.CancellableThread;
import xes.javalib.window.event.StatusBarEvent;

public class ParallelConnection extends CommConnection {

    private static final String SOURCE_CODE_VERSION = "$Revision: 1.4 $";

    public ParallelConnection() {
        super();
    }

    /**
     * Constructor taking the application name and the open timeout.
     *
     * @param appName the name of the app
     * @param timeout the timeout used when opening the port
     */
    public ParallelConnection(String appName, int timeout) {
        super();
        this.appName = appName;
        this.timeout = timeout;
    }

    /**
     * The constructor that takes a Parallel parameters
     */
    public ParallelConnection(ParallelParameters params) {
        super();
        appName = UtilI18N.getText("UNKNOWN");
        timeout = 30000;
        parameters = params;
    }
    //**************************************************************************
    //**
    //**  Method to open a parallel port connection
    //**
    // params   [None]
    //**  
    // returns [None]
    //**
	@Override
	public void open() throws ConnectionException {
        int ntries = 0;
        boolean isConnected = false;

        if (parameters == null) { // if no parameters
            //throw an exception
            throw new ConnectionException(UtilI18N.getText("Msg.BadParallelParms"));
        }

        String[] logMsg = {
         "Attempting to open parallel port with the following parameters:",
         "  Port name = " + ((ParallelParameters) parameters).getPortName(),
         "  Mode = " + ((ParallelParameters) parameters).getMode(), ""
        };
        UtilLog.log(logMsg);

        try { // get port id
            portId = CommPortIdentifier.getPortIdentifier(((ParallelParameters) parameters).getPortName());
        } catch (NoSuchPortException e) {
            throw new ConnectionException(UtilI18N.getText("Msg.BadPortID", 
               new String[] { ((ParallelParameters) parameters).getPortName() }));
        }

        if (portId != null) { // portID was obtained
            while (!isConnected) {
                if (Thread.currentThread() instanceof CancellableThread) 
                {
                    if (((CancellableThread) Thread.currentThread()).isCancelled()) {
                        UtilLog.log("Parallel Connection open cancelled");
                        throw new ConnectionException(
                           UtilI18N.getText("Msg.ConnectionInterrupted"));
                    }
                }
                try {
                    UtilLog.log("  Connection attempt = " + ntries);
                    if (ntries > 0 && statusListener != null) {
                        statusListener.reportStatus(new StatusBarEvent(this,
                           UtilI18N.getText("Msg.ConnectionAttemptN",
                           new Integer[] { new Integer(ntries),
                           new Integer(getRetryLimit()) })));
                    }
                    port = (ParallelPort) portId.open(appName, timeout);
                    isConnected = true;
                } catch (PortInUseException e) {
                    // abort the retry if asked to
                    if (Thread.currentThread() instanceof CancellableThread) {
                        if (((CancellableThread) Thread.currentThread()).
                           isCancelled()) {
                            UtilLog.log("Parallel Connection open cancelled");
                            throw new ConnectionException(UtilI18N.getText(
                               "Msg.ConnectionInterrupted"));
                        }
                    }

                    if (ntries < Connection.getRetryLimit()) {
                        ntries++;

                        sleep();
                    } else { // port is in use -- throw the exception
                        throw new ConnectionException(e.getMessage());
                    }
                }
            }
        }

        setConnectionParameters(); // set the connection parameters

        open = true;
    }
    //**************************************************************************
    //**
    //**  Method to set communication connection parameters
    //**
    // params   [None]
    //**  
    // returns [None]
    //**
    public void setConnectionParameters() {
        int oldMode = ((ParallelPort) port).getMode();

        try {
            ((ParallelPort) port).setMode(((ParallelParameters) parameters
                  ).getMode());
        } catch (UnsupportedCommOperationException e) {
            // keep the parameters consistent with the mode the port kept
            ((ParallelParameters) parameters).setMode(oldMode);
        }
    }
    //**************************************************************************
    //**
    //**  Method to return the list of ports available on the machine
    //**
    //**  Provides a handy mechanism to obtain a list of all parallel ports
    //**      for the user to select
    //**
    //**    
    // params  [None]
    //**  
    // returns the names of the available parallel ports, or null if none
    //**
    public static String[] whatsAvailable()
    {
        Enumeration availPorts = null;

        CommPortIdentifier portId = null;        // CommPortIdentifier object

        Vector whatsAvail = new Vector();

        availPorts = CommPortIdentifier.getPortIdentifiers();

        if (availPorts == null)                  //  no ports;
            return null;

        // Now, enumerate the list to find all the available ports
        while (availPorts.hasMoreElements()) {
            portId = (CommPortIdentifier)availPorts.nextElement();

            if ((portId != null) && 
                (portId.getPortType() == CommPortIdentifier.PORT_PARALLEL)) {

                //  save the portId for later
                portIds.addElement(portId);

                // Add to a String Vector to present the user
                whatsAvail.addElement(portId.getName());
            }
        }

        //  Create a String[] and copy the vector to it
        String[] portNames = new String[whatsAvail.size()];
        whatsAvail.copyInto(portNames);

        return portNames;    // return the available ports
    }
	@Override
	public int getType() {
		return Connection.PARALLEL;
	}
}
