/*
 * Loads a Java properties file and makes its entries visible as system properties. init takes the
 * file name from the system property app.PropertyFileName; a missing name or a load failure is
 * logged, shown in a modal error dialog, and ends the program with exit code -1. loadProps builds
 * a Properties whose defaults are the current system properties, loads the file into it and
 * installs it, so file entries take precedence while existing system properties stay reachable as
 * defaults. A null file name does nothing.
 */
package xes.javalib.persistence;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.Properties;

import javax.swing.JOptionPane;

import xes.javalib.error.AppException;

/**
* Utilities for Properties
*/
public class UtilProperties {
        private static final String SOURCE_CODE_VERSION = "$Revision: 1.3 $";

        public static void init() {
                String fname = System.getProperty("app.PropertyFileName");

                if (fname == null) {
                   AppException appException =  new AppException("Property app.PropertyFileName is undefined or null.", AppException.UNRECOVERABLE);
                   appException.logStackTrace( SOURCE_CODE_VERSION);
                   JOptionPane.showMessageDialog(null,
                      "Properties file is undefined",
                      "CANNOT RUN PROGRAM",
                      JOptionPane.ERROR_MESSAGE );
                   System.exit( -1);
                }

                try {
                   loadProps( fname);
                }
                catch (AppException e) {
                   e.logStackTrace( SOURCE_CODE_VERSION);
                   JOptionPane.showMessageDialog(null,
                      "Failed to load properties file: "+fname,
                      "CANNOT RUN PROGRAM",
                      JOptionPane.ERROR_MESSAGE );
                   System.exit( -1);
                }

                System.runFinalization();
        }

        public static void loadProps( String fname) throws AppException {
                // With the current system properties as defaults, getProperty still finds any key
                // the file does not define.
                Properties props = new Properties(System.getProperties());

                if (fname != null) {
                   File propsFile = new File( fname);
                   // try-with-resources closes the stream whether or not loading fails; any
                   // IOException, including a missing file, becomes an UNRECOVERABLE error.
                   try (BufferedInputStream in = new BufferedInputStream(new FileInputStream( propsFile))) {
                      props.load( in);
                   }
                   catch (IOException e) {
                      AppException appException = new AppException(AppException.UNRECOVERABLE);
                      appException.appendMsg( "Error loading property file:");
                      appException.appendMsg( "\t" + fname);
                      throw appException;
                   }
                   // Reached only after a successful load, so a failed load leaves the system
                   // properties unchanged.
                   System.setProperties(props);
                }
        }
}
