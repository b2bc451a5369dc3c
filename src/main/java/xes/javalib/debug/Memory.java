package xes.javalib.debug;

/* 
 * Memory.java:
 *
 * Displays memory statistics, requesting a garbage collection
 * first when free memory runs low.
 *
 */
public class 
Memory {
    
    private static final String SOURCE_CODE_VERSION = "$Revision: 1.5 $";

    // Used as a test driver
    public static void 
    main (String []  argv) {
        Memory      memory = new Memory ();
        
        memory.showMem ();
    }
    
    
    private long            free = 0;
    private long        total = 0;
    private Runtime     rt = null;
    private StringBuffer     sb = null;
    private String           spew = System.getProperty ("app.spew"); 
    
    public Memory () {
        rt = Runtime.getRuntime ();
    }
    
    
    /* 
     * Display memory statistics, allowing GC to be forced.
     */
    public void 
    showMem () {
        showMem (true);
    }
    
    /* 
     * Display memory statistics. GC will be forced if free
     * memory is at most 25% of total memory.
     * 
     * param boolean gc TRUE = force GC, FALSE = Don't force GC.
     */
    public void 
    showMem (boolean gc) {
        
        // This blank line prints even when app.spew is unset.
        System.err.println (System.getProperty ("line.separator"));
        
        total = rt.totalMemory ();
        free  = rt.freeMemory ();
        
        // Force garbage collection?
        if (gc && ((total / (double) free) >= 4.0)) {
            if (spew != null)
                System.err.println ("*** Requesting GC ***");
            rt.runFinalization ();
            rt.gc ();
            // Both values are re-read so the printed figures reflect the collection.
            total = rt.totalMemory ();
            free  = rt.freeMemory ();
        }
        
        if (spew != null) {
            // Integer division truncates to whole KB. For example, 1500 bytes prints as 1KB.
            sb = new StringBuffer ("Free  memory : ").append (free / 1024).append ("KB");
            System.err.println (sb.toString ());
    
            sb = new StringBuffer ("Total memory : ").append (total / 1024).append ("KB");
            System.err.println (sb.toString ());
            System.err.println (System.getProperty ("line.separator"));
        }
    }
    
    
    /*
     * 
     * Get the free memory in bytes.
     */
    public long
    getFreeMemory () {
        // This is read live, not from the fields showMem() last filled.
        return rt.freeMemory ();
    }
}
