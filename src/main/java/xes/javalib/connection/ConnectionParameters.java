package xes.javalib.connection;

/**
 * The parameters associated with a connection
 */
public interface ConnectionParameters {
   // types of parameters that are supported
   public final static int PRINT_TO_FILE_TYPE = 1;
   public final static int SOCKET_PARAMETER_TYPE = 2;
   public final static int SERIAL_PARAMETER_TYPE = 3;
   public final static int PARALLEL_PARAMETER_TYPE = 4;

   public boolean isBiDi();
}
