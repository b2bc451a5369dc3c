/*
 * Holds the settings for one socket connection (display name, host, port and a bidirectional flag)
 * and persists them through a TaggedKeyword store. load reads, and store writes, a section whose
 * name sectionIteration derives from "SOCKET_PARAMETERS" and the iteration number, so several
 * parameter sets can sit side by side. equals and hashCode both use all four fields. clone and
 * getDefaultSocketParameters return fresh instances rather than shared ones.
 */
package xes.javalib.connection;

import xes.javalib.error.AppException;
import xes.javalib.i18n.UtilI18N;
import xes.javalib.persistence.AppDefs;
import xes.javalib.persistence.PersistentData;
import xes.javalib.persistence.TaggedKeyword;

public class 
SocketParameters extends PersistentData implements ConnectionParameters {

    private static final String SOURCE_CODE_VERSION = "$Revision: 1.4 $";
    
    public static final String DEFAULT_HOST = "0.0.0.0";
    /**
     * Looked up once, when the class is loaded, and then reused by every default-constructed
     * instance.
     */
    public static final String DEFAULT_NAME = UtilI18N.getText("NewDevice");
    public static final int DEFAULT_PORT = 2000;
    public static final boolean DEFAULT_BI_DI = true;

    private int                 port;
    private String              host;
    private String              name;
    private boolean             biDi;
    
    public 
    SocketParameters () {
        // The two-argument constructor is not used here, so the name becomes DEFAULT_NAME rather
        // than a copy of the host.
        this(DEFAULT_NAME, DEFAULT_HOST, DEFAULT_PORT);
    }
    
    
    public 
    SocketParameters (String host, int port) {
        
        this.host = host;
        // The display name starts out as the host text, so host must not be null here, because new
        // String(host) needs a non-null argument.
        this.name = new String(host);
        this.port = port;
        this.biDi = DEFAULT_BI_DI;
    }
    
    
    public 
    SocketParameters (String name, String host, int port) {
        
        this.host = host;
        this.name = name;
        this.port = port;
        this.biDi = DEFAULT_BI_DI;
    }
    
    
    public boolean
    isBiDi () {
        return biDi;
    }
    
    
    public void
    setBiDi (boolean status) {
        this.biDi = status;
    }

    
    public void 
    setHost (String host) {
        this.host = host;
    }
    
    
    public String 
    getHost () {
        return host;
    }
    
    
    public void 
    setPort (int port) {
        this.port = port;
    }
    
    
    public int 
    getPort () {
        return port;
    }
    
    
    public void 
    setName (String name) {
        this.name = name;
    }
    
    
    public String 
    getName () {
        return name;
    }
    
    
    public void
    load (TaggedKeyword tk, int iteration) throws AppException {
        
        // The section must already exist; store is the method that creates it.
        tk.selectSection (sectionIteration ("SOCKET_PARAMETERS", iteration));
        name = tk.getText ("NAME");
        host = tk.getText ("HOST");
        // NAME, HOST and PORT are required, so any AppException from these reads propagates and
        // leaves earlier fields already overwritten.
        port = tk.getInteger ("PORT");
        
        try {
            // Any AppException from reading BI_DI, such as a missing key, falls back to the
            // default instead of failing the load.
            biDi = tk.getBoolean ("BI_DI");
        } catch (AppException ae) {
            biDi = DEFAULT_BI_DI;
        }
    }

    
    public void 
    store (TaggedKeyword tk, int iteration) throws AppException {

        String      sectionName;
        
        sectionName = sectionIteration ("SOCKET_PARAMETERS", iteration);
        // The section is created before it is selected, and VERSION is written first. load never
        // reads VERSION back.
        tk.createSection (sectionName);
        tk.selectSection (sectionName);
        tk.setInteger ("VERSION", AppDefs.ACT_PERSIST_VERSION);
        tk.setText ("NAME", name);
        tk.setText ("HOST", host);
        tk.setInteger ("PORT", port);
        tk.setBoolean ("BI_DI", biDi);
    }
    
    
    public void
    resetFactoryDefaults () {
        
        host = DEFAULT_HOST;
        name = DEFAULT_NAME;
        port = DEFAULT_PORT;
        biDi = DEFAULT_BI_DI;
    }
    
    
    public Object
    getDefaultSocketParameters () {
        
        SocketParameters    p = new SocketParameters ();
        
        p.resetFactoryDefaults ();
        return p;
    }
    
    
    public boolean
    equals (Object other) {
        
        boolean        equal = true;
        
        // Also returns false for null, since instanceof is false for null.
        if (! (other instanceof SocketParameters))
            return false;
        if (! ((SocketParameters) other).getName ().equals (name))
            equal = false;
        if (! ((SocketParameters) other).getHost ().equals (host))
            equal = false;
        if (((SocketParameters) other).getPort () != port)
            equal = false;
        if (((SocketParameters) other).isBiDi () != this.biDi)
            equal = false;
        
        return equal;
    }
    
    
    public int
    hashCode () {
        
        // Hashes the same four fields that equals compares, so equal objects get equal hash codes.
        return java.util.Objects.hash (name, host, port, biDi);
    }
    
    
    public Object
    clone () {
        
        // Starts from the no-arg constructor and then overwrites all four fields, so nothing from
        // the defaults survives.
        SocketParameters        params = new SocketParameters ();

        params.setName (name);
        params.setHost (host);
        params.setPort (port);
        params.setBiDi (this.biDi);
        return params;
    }
}
