package xes.javalib.persistence;

import xes.javalib.error.AppException;
import xes.javalib.util.UtilString;

/**
 * Abstract class for persisting serialized data
 * 
 */

public abstract class PersistentData
{
    private static final String s_SOURCE_CODE_VERSION = "$Revision: 1.4 $";

    /**
     * generate section id for the given iteration
     * number.  This is an interface mechanism for
     * supporting multiple instances of similar
     * objects.  The iteration number is appended as
     * a three character string formated with leading
     * zeros as needed.
     *
     * @param sectionName section name. Not required to be
     * unique.
     *
     * @param iteration iteration number.  This value is most
     * commonly used for an index into the collections to
     * which this section belongs.  If the iteration number
     * is -1, then the section name is not qualified.
     *
     * @return sectionName appended with the string
     * representation of the specified iteration
     */

    public static String sectionIteration(String sectionName, int iteration)
    {
        // Only -1 leaves the name unqualified; any other value, including other negatives, gets a
        // numeric suffix.
        if (iteration != -1)
        {
            // E.g. section "Axis" with iteration 7 gives "Axis007".
            String s = UtilString.pad(Integer.toString(iteration), '0', 3, UtilString.PREFIX);
            StringBuffer buffer = new StringBuffer(sectionName).append(s);
            return buffer.toString();
        }
        else
        {
            return sectionName;
        }
    }

    /**
     * Restore the object from the specified taggedKeyword
     *
     */

    public abstract void load(TaggedKeyword tk, int version)
        throws AppException;

    /**
     * Write this data to the specified taggedKeyword
     *
     * @param tk TaggedKeyword
     *
     */

    public abstract void store(TaggedKeyword tk, int version)
        throws AppException;

    /**
     * Read tagged keyword model from named file and restore it to
     * the object
     *
     * @param modelName fileName of tag keyword model
     */

    public void load(String modelName) throws AppException
    {
        TaggedKeyword tk = new TaggedKeyword();
        tk.load(modelName);
        // The file must be read into tk before the subclass restores from it; both file-based
        // methods pass version -1.
        load(tk, -1);
    } 

    /**
     * Write this data to the specified modelName
     *
     * @param modelName fileName of tag keyword model
     *
     */


    public void store(String modelName) throws AppException
    {
        TaggedKeyword tk = new TaggedKeyword();
        // The subclass fills tk first; saving before this call would write nothing of this object.
        store(tk, -1);
        tk.save(modelName);
    }
}
