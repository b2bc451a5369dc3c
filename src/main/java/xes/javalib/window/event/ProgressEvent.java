/*
 * Holds two progress measures, job and file, each with a current value and a minimum and maximum.
 * Bounds default to 0 and 100 and current values to 0, and each constructor sets only the values
 * it takes. Nothing ties a progress value to its bounds, so values outside the range are kept as
 * given. Only the two maximums can change after construction.
 */
package xes.javalib.window.event;

import java.util.EventObject;

public class ProgressEvent extends EventObject
{
    private final static String SOURCE_CODE_VERSION = "$Revision: 1.4 $";
    private int jobProgress = 0;
    private int fileProgress = 0;
    private int fileMinimum = 0;
    private int fileMaximum =100;
    private int jobMinimum = 0;
    private int jobMaximum =100;

    public ProgressEvent (Object source)
    {
        super(source);
    }

    /**
     * Sets only job progress; file progress stays 0 and both ranges stay 0 to 100.
     */
    public ProgressEvent (Object source, int progress)
    {
        super(source);
        jobProgress = progress;
    }

    /**
     * Sets both current values but leaves both ranges at 0 to 100.
     */
    public ProgressEvent (Object source, int jobProgress, int fileProgress)
    {
        super(source);
        this.jobProgress = jobProgress;
        this.fileProgress = fileProgress;
    }

    /**
     * Sets only the bounds, so both progress values stay 0. The job bounds come first: for
     * example, (src, 0, 10, 0, 500) gives a job range of 0 to 10 and a file range of 0 to 500.
     */
    public ProgressEvent (Object source, int jmin, int jmax, int fmin, int fmax)
    {
        super(source);
        fileMinimum = fmin;
        fileMaximum = fmax;
        jobMinimum = jmin;
        jobMaximum = jmax;
    }

    public int getJobProgress ()
    {
        return jobProgress;
    }

    public int getFileProgress ()
    {
        return fileProgress;
    }

    public int getFileMinumum ()
    {
        return fileMinimum;
    }

    public int getJobMinimum ()
    {
        return jobMinimum;
    }

    public int getFileMaximum ()
    {
        return fileMaximum;
    }

    public void setFileMaximum (int max)
    {
        fileMaximum = max;
    }

    public int getJobMaximum ()
    {
        return jobMaximum;
    }

    public void setJobMaximum (int max)
    {
        jobMaximum = max;
    }
}
