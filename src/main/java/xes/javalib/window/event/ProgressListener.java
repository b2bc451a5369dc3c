/*
 * A callback with four entry points for a ProgressEvent: job progress, file progress, job bounds
 * and file bounds. ProgressProducerSupport has one fire method for each.
 */
package xes.javalib.window.event;

import java.io.Serializable;
import java.util.EventListener;

public interface ProgressListener extends EventListener, Serializable
{
    public void jobProgressChange (ProgressEvent event);
    public void fileProgressChange (ProgressEvent event);
    public void jobBoundsChange (ProgressEvent event);
    public void fileBoundsChange (ProgressEvent event);
}
