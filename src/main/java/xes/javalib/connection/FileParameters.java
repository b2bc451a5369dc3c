package xes.javalib.connection;

import xes.javalib.error.AppException;
import xes.javalib.i18n.UtilI18N;
import xes.javalib.persistence.AppDefs;
import xes.javalib.persistence.PersistentData;
import xes.javalib.persistence.TaggedKeyword;

/**
 * Connection settings for printing to a file: a path and a display name, kept in a FILE_PARAMETERS
 * section per iteration.
 */
public class FileParameters extends PersistentData implements ConnectionParameters {

    private static final String SOURCE_CODE_VERSION = "$Revision: 1.4 $";

    //**
    //**	Field specific constants used for persistence and also as data members
    //**  
    private String name;
    private String path;
    private boolean validUNC = false;

    public FileParameters() {
        this(new String(""));
    }

    //**************************************************************************
    //**
    //**	The constructor 
    //**
    // params  path  		The UNC path descriptor
    //**
    // returns [None]
    //**
    public FileParameters(String path) {
        this.path = path;
        // The name always starts as the localized "PrintToFile" text, whatever path is given.
        this.name = UtilI18N.getText("PrintToFile");
    }

    //**************************************************************************
    //**
    //**	Method to return a boolean value indicating whether the implementation should
    //**		be bidirectional
    //**
    //** params  [None]
    //**
    //** returns boolean value true if the connection should be bidirectional false
    //**		otherwise
    //**
    public boolean isBiDi() {
        return false;
    }

    //**************************************************************************
    //**
    //**	Method to set the UNC path
    //**
    // params  path  		The UNC path
    //**
    // returns [None]
    //**
    public void setPath(String path) {
        this.path = path;
    }

    //**************************************************************************
    //**
    //**	Method to return the UNC path
    //**
    // params  [None]
    //**
    // returns The UNC path as string
    //**
    public String getPath() {
        return path;
    }

    //**************************************************************************
    //**
    //**	Method to set the long application name
    //**
    // params  name  The long app name
    //**
    // returns [None]
    //**
    public void setName(String name) {
        this.name = name;
    }

    //**************************************************************************
    //**
    //**	Method to return the the long app name
    //**
    // params  [None]
    //**
    // returns The long app name    
    //**
    public String getName() {
        return name;
    }

    //**************************************************************************
    //**
    //**	Method to validate UNC paths 
    //**
    // params  [None]
    //**    
    // returns boolean value of true if the path is valid else returns false  
    //**
    public boolean isValidUNC() {
        // True only for a non-null path that starts with a backslash while running on Windows. On
        // Windows "\\server\share\out.prn" gives true and "C:\out.prn" gives false. Any path gives
        // false on other systems.
        if (path != null && path.startsWith("\\")
                && System.getProperty("os.name").startsWith("Windows"))// is 
        {								// a UNC path

            return true;
        } else {
            return false;
        }
    }

    //**************************************************************************
    //**
    //**	Method to load the parameters of a connection
    //**
    // params  tk          The Tagged KeyWord instance in charge of
    //**			storing the parameters
    //**		             iteration	The Iteration number within the class instance
    //**					to store a single file parameter
    //**
    // returns [None]
    //**
    public void load(TaggedKeyword tk, int iteration) throws AppException {
        // When the section cannot be selected, the object falls back to the factory defaults
        // instead of failing. Errors from reading PATH below still propagate.
        try {
            tk.selectSection(sectionIteration("FILE_PARAMETERS", iteration));
        } catch (AppException e) {
            resetFactoryDefaults();
            return;
        }

        // NAME is written by store but never read back; the name is always reset to the localized
        // text.
        this.name = UtilI18N.getText("PrintToFile");
        this.path = tk.getText("PATH");
    }

    //**************************************************************************
    //**
    //**	Method to store the parameters of a connection
    //**
    // Persistence summary
    // -------------------
    // FILE_PARAMETERS::iteration
    //    VERSION=<int>                             
    //    NAME=<name>
    //    PATH=<path>
    //**
    // params  tk          The Tagged KeyWord instance in charge of
    //**			storing the parameters
    //**		  iteration	The Iteration number within the class instance
    //**					to store a single file parameter
    //**
    // returns [None]

    public void store(TaggedKeyword tk, int iteration) throws AppException {
        String sectionName = sectionIteration("FILE_PARAMETERS", iteration);

        // The section is created before it is selected so the select finds it on a first store.
        tk.createSection(sectionName);
        tk.selectSection(sectionName);
        // VERSION is written for the file format only; load does not read it.
        tk.setInteger("VERSION", AppDefs.ACT_PERSIST_VERSION);
        tk.setText("NAME", name);
        tk.setText("PATH", path);
    }

    //**************************************************************************
    //**
    //**	Method to update the values to the original
    //**  For FileParameters, it is an empty path  
    //**
    // params  [None]
    //**
    // returns [None]
    //**
    public void resetFactoryDefaults() {
        // Factory default: empty path and the localized default name.
        path = new String("");
        name = UtilI18N.getText("PrintToFile");
    }
    //**************************************************************************
    //**
    //**	Method to return the factory default parameters
    //**
    //**	return the FactoryDefaults for File parameters
    //**
    // params  [None]
    //**
    // returns [object]  FileParameters with factory defaults
    //**
    public Object getDefaultFileParameters() {
        // A fresh instance is returned; this object's values stay as they are.
        FileParameters params = new FileParameters();
        params.resetFactoryDefaults();
        return params;
    }
    //**************************************************************************
    //**
    //**	Method to compare the equality of two objects
    //**
    //**	return true if they are equal else return false
    //**
    // params  obj   The object of interest
    //**
    // returns true if the object is equal else return false
    //**
    public boolean equals(Object obj) {
        boolean equal = true;
        // Path and name are compared null-safely, so two objects with null paths are equal.
        if (!(obj instanceof FileParameters)) {
            equal = false;
        } else if (!java.util.Objects.equals(((FileParameters) obj).getPath(), path)) {
            equal = false;
        } else if (!java.util.Objects.equals(((FileParameters) obj).getName(), name)) {
            equal = false;
        }

        return equal;
    }

    //**************************************************************************
    //**
    //**	Hash code that agrees with equals
    //**
    public int hashCode() {
        // Built from the same two fields equals compares, so equal objects hash alike.
        return java.util.Objects.hash(path, name);
    }

    //**************************************************************************
    //**
    //**	Method to clone an instance of a FileParameters
    //**
    // params  [None]
    //**
    // returns the clone of this instance
    //**
    public Object clone() {
        // A new instance is built and both fields copied, rather than calling Object.clone.
        FileParameters fp = new FileParameters();
        fp.setPath(path);
        fp.setName(name);
        return fp;
    }
}
