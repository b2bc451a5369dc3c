package xes.javalib.debug;

import java.lang.reflect.Method;

/* 
 * Conditional.java:
 * 
 * The run() method invokes the supplied primary or 
 * secondary method via reflection. If the primary method was invoked
 * successfully, the return status is 1. If the secondary 
 * method executed successfully, the return status is 2. Otherwise,
 * if no method was invoked, the return status is -1.
 *
 * If printDebugMsg == true debug messages about the invocation
 * are printed to stdout.
 */
public final class 
Conditional {

    public final static int
    run (Object o, Object [] args, String primaryMethod, 
         String backupMethod, boolean printDebugMsg) {

        Method []           methods = o.getClass ().getMethods ();
        int                 i;
        int                 index = -1;


        for (i = 0; i < methods.length; i++) {

            if ((primaryMethod != null) && (methods[i].getName ().equalsIgnoreCase (primaryMethod))) {
                try {
                    if (printDebugMsg) System.out.println ("Refective Invocation 1: " + primaryMethod);
                    methods[i].invoke (o, args); 
                    return 1;
                } catch (Exception e) {
                    if (printDebugMsg) System.out.println ("Refective Invocation 1: failed");
                    // Forsake any further exception handling. We will quietly ignore the exception. 
                }
            } else if ((backupMethod != null) && (methods[i].getName ().equalsIgnoreCase (backupMethod))) { 
                index = i;
            }
        }


        if (index != -1) {
            try {
                if (printDebugMsg) System.out.println ("Refective Invocation 2: " + primaryMethod);
                methods[index].invoke (o, args); 
                return 2;
            } catch (Exception e) {
                if (printDebugMsg) System.out.println ("Refective Invocation 2: failed");
                // Forsake any further exception handling. We will quietly ignore the exception. 
            }
        }

        if (printDebugMsg) System.out.println ("Refective Invocation: not found");
        return -1;
    }
}
