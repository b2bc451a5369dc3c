/*
 * Defines an AppException subtype for connection errors; each constructor passes its optional
 * message and integer severity unchanged to the matching superclass constructor.
 */
package xes.javalib.connection;

import xes.javalib.error.AppException;

/**
 * The connection exception
 *
 */
public class ConnectionException
        extends AppException {
   private static final String SOURCE_CODE_VERSION =
           "$Revision: 1.3 $";

   public ConnectionException() {
      super();
   }

   public ConnectionException(String msg) {
      super(msg);
   }

   /**
    * Takes a severity without a message, forwarding the int as given with no range check here.
    */
   public ConnectionException(int severity) {
      super(severity);
   }

   public ConnectionException(String msg, int severity) {
      super(msg, severity);
   }

}
