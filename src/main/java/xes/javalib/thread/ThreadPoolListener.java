/*
 * Callback contract through which pool code reports outcomes as an exit string, optionally with a
 * time, auxiliary string, collection, object or exception.
 */
package xes.javalib.thread;

import java.util.Collection;
import java.util.Vector;

public interface ThreadPoolListener {
  void exit(String exitValue);
  void exit(String exitValue, long time);
  void exit(String exitValue, String auxValue);
  void exit(String exitValue, Collection c);
  void exit(String exitValue, Object o);
  void exit(String exitValue, Exception ex, boolean doStackTrace);
  void exit(String exitValue, Exception ex, Vector v);
}
