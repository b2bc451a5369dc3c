package xes.javalib.persistence;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import xes.javalib.error.AppException;
import xes.javalib.error.UtilLog;
import xes.javalib.i18n.UtilI18N;

/**
 * 
 * <p>Title: TaggedKeyword.java</p>
 * <p>Description: At times its necessary to save a program's operating
 *    parameters or other configuration data from run to run.  This class
 *    holds such data as key/value pairs grouped into named sections.</p>
 */

public class TaggedKeyword
{

  private static final String SOURCE_CODE_VERSION  =
    "$Revision: 1.4 $";

  // When requested for the value associated with an unassigned key, the
  //  method getText() will return a value of this.UNASSIGNED.
  public static final String UNASSIGNED  = "";

  // The enumerated values are provided to identify the data type when
  //  diagnosing the cause of an invalid keyword value.
  private static final int  INTEGER  = 0;
  private static final int  LONG     = 1;
  private static final int  FLOAT    = 2;
  private static final int  DOUBLE   = 3;
  private static final int  BOOLEAN  = 4;

  /*
   *  PROPERTY DATA MEMBERS
   */

  private Hashtable sectionTbl;
  private Hashtable selectedKeyValueTbl;

  // Used for convenient retrieval of the order in which a section was created
  // and as a conveniet means of selecting a particular section by index.
  private Vector orderedSectionName;

  // Used to remember the file that was loaded.
  private String loadedFileName;

  // Used to identify the current section whose values are accessible through
  //  the get and set methods.
  private String selectedSectionName;


  /*
   *  CONSTRUCTORS
   */

  public TaggedKeyword()
  {
    super();

    // Room for around 100 sections with a load factor of 0.9.
    this.sectionTbl            = new Hashtable(100, (float)0.9);
    this.selectedKeyValueTbl   = null;  // Nothing in it yet.

    // Starts with room for 100 names and grows by 100 each time it fills.
    this.orderedSectionName    = new Vector(100, 100);

    this.loadedFileName        = null;
    this.selectedSectionName   = null;

  }

  /*
   *  ACCESS METHODS
   */

  // The returned value can be used in controls that drive loops that will
  //  need to select by name each of the sections in turn.
  //
  public int getSectionCount()
  {
    // The table and orderedSectionName are kept in step by create, rename and delete, so this
    // equals the number of names getSectionNames returns.
    return (this.sectionTbl.size());
  }

  //  Indicates the number of keywords associated with the currently selected
  //   section.
  //
  public int getKeywordCount() throws AppException
  {
    AppException appException  = new AppException(AppException.UNRECOVERABLE);

    // throwSectionNotSelected always throws, so the size call below never runs with a null table.
    if (this.selectedKeyValueTbl == null)
     this.throwSectionNotSelected(appException);

    return (this.selectedKeyValueTbl.size());

  }

  // Return the number of keywords associated with the currently selected
  //  section that have no assigned value---their value is TaggedKeyword.UNASSIGNED.
  //
  public int getUnassignedKeywordCount() throws AppException
  {
    int           count        = 0;
    // getKeywordNames throws when no section is selected, so this count does too rather than
    // returning 0.
    Enumeration   keywordEnum  = this.getKeywordNames();
    while (keywordEnum.hasMoreElements())
    {
      String       keywordName  = (String)keywordEnum.nextElement();
      String       keywordValue = this.getText(keywordName);

      if (TaggedKeyword.UNASSIGNED.equals(keywordValue))
       ++count;

    }
    return (count);

  } /* getUnassignedKeywordCount() */

  public String getLoadedFileName()
  {
    return (this.loadedFileName);
  }

  // Can be (String)null indicating that a section has not been selected.
  //
  public String getSelectedSectionName()
  {
    return (this.selectedSectionName);
  }

  // Returns an enumeration of the stored section names in the order they were
  //  stored.
  //
  public Enumeration getSectionNames()
  {
    // Enumerates the live vector, so sections created or deleted during iteration affect what it
    // returns.
    return (this.orderedSectionName.elements());
  }

  // Returns the keywords names associated with the currently selected section.
  //
  public Enumeration getKeywordNames() throws AppException
  {
    AppException appException = new AppException(AppException.UNRECOVERABLE);
    if (this.selectedKeyValueTbl == null)
     this.throwSectionNotSelected(appException);

    // Hashtable key order, not the order in which keys were set.
    return (this.selectedKeyValueTbl.keys());

  }

  // Returns the keywords names associated with the currently selected section
  //  that have no assigned value---their value is TaggedKeyword.UNASSIGNED.
  //
  public Enumeration getUnassignedKeywordNames() throws AppException
  {
    Vector        nameVector   = new Vector(this.getKeywordCount());
    Enumeration   keywordEnum  = this.getKeywordNames();
    while (keywordEnum.hasMoreElements())
    {
      String       keywordName  = (String)keywordEnum.nextElement();
      String       keywordValue = this.getText(keywordName);

      if (TaggedKeyword.UNASSIGNED.equals(keywordValue))
       nameVector.addElement(keywordName);

    }
    return (nameVector.elements());

  } /* getUnassignedKeywordNames() */

  // Creates an empty section.  The section name must not already exist.
  //
  public void createSection(String name) throws AppException
  {
    // A duplicate throws before the order vector is touched. The new section is created empty and
    // is not selected.
    if (this.sectionTbl.containsKey(name))
    {
      throw new AppException(UtilI18N.getText("Msg.Tk.DuplicateSectionName",
       new String[] {name}), AppException.UNRECOVERABLE);

    }
    // Each section table rehashes when about its 23rd keyword is added, since 25 times 0.9 is
    // 22.5.
    Hashtable keyValueTbl  = new Hashtable(25, (float)0.9);
    this.sectionTbl.put(name, keyValueTbl);

    // Appended last, so getSectionNames lists sections in creation order.
    this.orderedSectionName.addElement(name);

  } // createSection()

  // The section named is selected for subsequent get and set operations.
  //
  public void selectSection(String name) throws AppException
  {
    Hashtable  keyValueTbl;

    // The lookup throws before any field is assigned, so an unknown name leaves the previous
    // selection in place.
    if ((keyValueTbl = (Hashtable)this.sectionTbl.get(name)) == null)
    {
      throw new AppException(UtilI18N.getText("Msg.Tk.SectionNameNotFound",
       new String[] {name}), AppException.UNRECOVERABLE);

    }

    this.selectedSectionName  = name;
    this.selectedKeyValueTbl  = keyValueTbl;

  } // selectSection()

  // Renames an existing section.  If the section being renamed is selected,
  //  it stays selected under its new name.
  //
  public void renameSection(String oldName, String newName) throws AppException
  {
    AppException      appException        = new AppException(AppException.UNRECOVERABLE);

    // The three checks run before anything changes, so a failed rename leaves the sections, their
    // order and the selection as they were.
    if (this.sectionTbl.isEmpty())
    {
      appException.appendMsg("");
      appException.appendMsg(UtilI18N.getText("Msg.TK.NoSectionsExist"));

      throw appException;
    }

    if (!this.sectionTbl.containsKey(oldName))
    {
      appException.appendMsg("");
      appException.appendMsg(UtilI18N.getText("Msg.TK.SectionNameNotFound",
       new String[] {oldName}));

      throw appException;
    }

    if (this.sectionTbl.containsKey(newName))
    {
      appException.appendMsg("");
      appException.appendMsg(UtilI18N.getText("Msg.Tk.DuplicateSectionName",
       new String[] {newName}));

      throw appException;
    }

    // The name is replaced in place before deleteSection runs. deleteSection then finds no oldName
    // in the order vector, so the renamed section keeps its position. For example, [A, B, C] with
    // B renamed to X gives [A, X, C].
    this.orderedSectionName.setElementAt(newName,
     this.orderedSectionName.indexOf(oldName));

    // Keep the section's key-value table and remember the selection before
    //  the old entry is removed.
    Object  value              = this.sectionTbl.get(oldName);
    // Captured before deleteSection, because deleteSection clears the selection when the deleted
    // name is the selected one.
    String  mySelectedSectionName = this.selectedSectionName;

    // This call has the side effect of unselecting a selected section being
    // removed/renamed.
    this.deleteSection(oldName);

    // The table fetched before deletion is put back under the new name, so every key and value
    // survives the rename unchanged.
    this.sectionTbl.put(newName, value);

    // If the selected section had the name oldName, then reselect the section.
    if (oldName.equals(mySelectedSectionName))
     this.selectSection(newName);

  } /* renameSection() */

  // Ignores the request to delete a section that fails to exist.
  //
  public void deleteSection(String name)
  {
    // Hashtable rejects null keys, so a null name is ignored here rather than passed to remove.
    if (name == null)
    {
      return;
    }

    if (this.sectionTbl.isEmpty())
    {
      return;
    }

    this.sectionTbl.remove(name);

    this.orderedSectionName.removeElement(name);

    if (this.selectedSectionName == null)
    {
      return;
    }

    // The selection is cleared only when the deleted section is the selected one; deleting another
    // section leaves it selected.
    if (name.equals(this.selectedSectionName))
    {
      this.selectedSectionName  = null;
      this.selectedKeyValueTbl  = null;
    }

  } // deleteSection()

  // Deletes the currently selected section.
  //
  public void deleteSection()
  {
    this.deleteSection(this.selectedSectionName);

  } // deleteSection()

  // Ignores the request to delete a keyword when the name is null or the
  //  selected section has no keywords.
  //
  public void deleteKeyword(String name) throws AppException
  {
    AppException appException = new AppException(AppException.UNRECOVERABLE);

    // A null name returns before the selection check, so it is ignored even when no section is
    // selected.
    if (  name == null )
    {
      return;
    }

    if (this.selectedKeyValueTbl == null)
     this.throwSectionNotSelected(appException);

    if ( this.selectedKeyValueTbl.isEmpty() )
    {
      return;
    }

    // Removing a key that does not exist is a no-op.
    this.selectedKeyValueTbl.remove(name);
    return;

  } // deleteKeyword()

  //  The set methods associate the defined key with the value
  //   provided and overwrites any previous value.
  //
  public void setText(String key, String value) throws AppException
  {

    AppException appException = new AppException(AppException.UNRECOVERABLE);

    if (this.selectedKeyValueTbl == null)
     this.throwSectionNotSelected(appException);

    // Hashtable rejects null values. A null value is therefore stored as UNASSIGNED, and getText
    // later returns it as an empty value rather than a missing key.
    if (value == null)
     value = "";

    this.selectedKeyValueTbl.put(key, value);
    // If the selected table is no longer the one stored under the selected name, it is stored
    // there again. After this, sectionTbl always maps the selected name to the table just written.
    if (this.selectedKeyValueTbl != this.sectionTbl.get(this.selectedSectionName))
     this.sectionTbl.put(this.selectedSectionName, this.selectedKeyValueTbl);

  } /* setText(String key, String value) */

  public void setInteger(String key, int value)  throws AppException
  {
    AppException appException = new AppException(AppException.UNRECOVERABLE);

    if (this.selectedKeyValueTbl == null)
     this.throwSectionNotSelected(appException);

    this.selectedKeyValueTbl.put(key, String.valueOf(value));
    if (this.selectedKeyValueTbl != this.sectionTbl.get(this.selectedSectionName))
     this.sectionTbl.put(this.selectedSectionName, this.selectedKeyValueTbl);

  }

  public void setLong(String key, long value) throws AppException
  {
    AppException appException = new AppException(AppException.UNRECOVERABLE);

    if (this.selectedKeyValueTbl == null)
     this.throwSectionNotSelected(appException);

    this.selectedKeyValueTbl.put(key, String.valueOf(value));
    if (this.selectedKeyValueTbl != this.sectionTbl.get(this.selectedSectionName))
     this.sectionTbl.put(this.selectedSectionName, this.selectedKeyValueTbl);

  }

  public void setFloat(String key, float value) throws AppException
  {
    AppException appException = new AppException(AppException.UNRECOVERABLE);

    if (this.selectedKeyValueTbl == null)
     this.throwSectionNotSelected(appException);

    this.selectedKeyValueTbl.put(key, String.valueOf(value));
    if (this.selectedKeyValueTbl != this.sectionTbl.get(this.selectedSectionName))
     this.sectionTbl.put(this.selectedSectionName, this.selectedKeyValueTbl);

  }

  public void setDouble(String key, double value) throws AppException
  {
    AppException appException = new AppException(AppException.UNRECOVERABLE);

    if (this.selectedKeyValueTbl == null)
     this.throwSectionNotSelected(appException);

    this.selectedKeyValueTbl.put(key, String.valueOf(value));
    if (this.selectedKeyValueTbl != this.sectionTbl.get(this.selectedSectionName))
     this.sectionTbl.put(this.selectedSectionName, this.selectedKeyValueTbl);

  }

  public void setBoolean(String key, boolean value) throws AppException
  {
    AppException appException = new AppException(AppException.UNRECOVERABLE);

    if (this.selectedKeyValueTbl == null)
     this.throwSectionNotSelected(appException);

    this.selectedKeyValueTbl.put(key, String.valueOf(value));
    if (this.selectedKeyValueTbl != this.sectionTbl.get(this.selectedSectionName))
     this.sectionTbl.put(this.selectedSectionName, this.selectedKeyValueTbl);
  }

  //  getText() simply returns the assigned string value without assessing
  //   or interpreting the value in anyway.
  //
  public String getText(String key) throws AppException
  {
    return  (this.getKeywordValue(key));

  }

  public String getText(String key, String defaultValue, AppException exception)
  {
    String  retValue;

    try
    {
      retValue = this.getKeywordValue(key);

    }
    catch (AppException e)
    {
      exception.appendMsg(e.getMsgVector());
      // defaultValue must not be null, because the String copy constructor rejects null.
      retValue = new String(defaultValue);

    }
    return (retValue);

  }

  //  getInteger() Obtains the value associated with the defined key and converts
  //   it to the primitive data type int.
  //
  public int getInteger(String key)  throws AppException
  {
    Integer      myInt        = null;
    AppException appException = new AppException(AppException.UNRECOVERABLE);

    String value = this.getKeywordValue(key);
    try
    {
      myInt     = new Integer(value);

    }
    catch( NumberFormatException e )
    {
      this.throwNumberFormat(appException, key, value, INTEGER);

    }
    // myInt is never null here, because throwNumberFormat always throws when parsing fails.
    return (myInt.intValue());

  } /* getInteger(String key) throws AppException */

  // Throws an exception if the keyword is missing.  But if a number format
  //  exception is encountered the default value will be returned.
  //
  public int getInteger(String key, int intDefault) throws AppException
  {
    Integer  myInt;

    // A missing key still throws. Only a value that fails to parse gives the default, so "12x" or
    // an unassigned "" returns intDefault.
    String value = this.getKeywordValue(key);
    try
    {
      myInt       = new Integer(value);
    }
    catch( NumberFormatException e )
    {
      myInt = new Integer(intDefault);

    } // catch
    return (myInt.intValue());

  } 

  //  The default value is supplied if the defined key is missing or if the
  //   value assigned to it is invalid as determined by Integer.parseInt().
  //   The error messages are appended to exception.
  //
  public int getInteger(String key, int intDefault, AppException exception)
  {
    int          myInt   = intDefault;
    try
    {
      String value = this.getKeywordValue(key);
      try
      {
        myInt       = Integer.parseInt(value);

      }
      catch( NumberFormatException e )
      {
        AppException appException = new AppException(AppException.WARNING);
        // throwNumberFormat always throws. Its WARNING exception is caught by the outer catch
        // below, so format errors and missing keys both end up appended to the caller's exception
        // with the default returned.
        this.throwNumberFormat(appException, key, value, INTEGER);

      } // catch
    }
    catch (AppException e)
    {
      exception.appendMsg(e.getMsgVector());
      myInt = intDefault;

    } // catch

    return (myInt);

  } /* getInteger(String key, int intDefault, AppException exception) */

  public long getLong(String key) throws AppException
  {
    Long         myLong       = null;
    AppException appException = new AppException(AppException.UNRECOVERABLE);

    String value = this.getKeywordValue(key);
    try
    {
      myLong    = new Long(value);

    }
    catch( NumberFormatException e )
    {
      this.throwNumberFormat(appException, key, value, LONG);

    }
    return (myLong.longValue());

  } 

  public long getLong(String key, int longDefault) throws AppException
  {
    Long  myLong;

    String value = this.getKeywordValue(key);
    try
    {
      myLong       = new Long(value);
    }
    catch( NumberFormatException e )
    {
      myLong = new Long(longDefault);

    } // catch
    return (myLong.longValue());

  } // getLong()

  //  The default value is supplied if the defined key is missing or if the
  //   value assigned to it is invalid as determined by Long.parseLong().
  //   The error messages are appended to exception.
  //
  public long getLong(String key, int longDefault, AppException exception)
  {
    long myLong   = longDefault;
    try
    {
      String value = this.getKeywordValue(key);
      try
      {
        myLong       = Long.parseLong(value);

      }
      catch( NumberFormatException e )
      {
        AppException appException = new AppException(AppException.WARNING);
        // As in getInteger, this WARNING is thrown and caught by the outer catch, so its messages
        // are appended to exception.
        this.throwNumberFormat(appException, key, value, LONG);

      } // catch
    }
    catch (AppException e)
    {
      exception.appendMsg(e.getMsgVector());
      myLong = longDefault;

    } // catch

    return (myLong);

  } /* getLong(String key, int longDefault, AppException exception) */

  public float getFloat(String key) throws AppException
  {
    Float        myFloat      = null;
    AppException appException = new AppException(AppException.UNRECOVERABLE);

    String value = this.getKeywordValue(key);
    try
    {
      myFloat   = new Float(value);

    }
    catch( NumberFormatException e )
    {
      this.throwNumberFormat(appException, key, value, FLOAT);

    }
    return (myFloat.floatValue());

  }

  public float getFloat(String key, float floatDefault) throws AppException
  {
    Float  myFloat;

    String value = this.getKeywordValue(key);
    try
    {
      myFloat       = new Float(value);
    }
    catch( NumberFormatException e )
    {
      myFloat = new Float(floatDefault);

    } // catch

    return (myFloat.floatValue());

  } // getFloat()

  //  The default value is supplied if the defined key is missing or if the
  //   value assigned to it is invalid as determined by Float.parseFloat().
  //   The error messages are appended to exception.
  //
  public float getFloat(String key, float floatDefault, AppException exception)
  {
    float        myFloat = floatDefault;
    try
    {
      String value = this.getKeywordValue(key);
      try
      {
        myFloat       = Float.parseFloat(value);

      }
      catch( NumberFormatException e )
      {
        AppException appException = new AppException(AppException.WARNING);
        // As in getInteger, this WARNING is thrown and caught by the outer catch, so its messages
        // are appended to exception.
        this.throwNumberFormat(appException, key, value, FLOAT);

      } // catch
    }
    catch (AppException e)
    {
      exception.appendMsg(e.getMsgVector());
      myFloat = floatDefault;

    } // catch

    return (myFloat);

  } /* getFloat(String key, float floatDefault, AppException exception) */

  //  getDouble() Obtains the value associated with the defined key and converts it
  //   to a primitive data type double.
  //
  public double getDouble(String key) throws AppException
  {
    Double       myDouble     = null;
    AppException appException = new AppException(AppException.UNRECOVERABLE);

    String value = this.getKeywordValue(key);
    try
    {
      myDouble   = new Double(value);
    }
    catch( NumberFormatException e )
    {
      this.throwNumberFormat(appException, key, value, DOUBLE);

    }
    return (myDouble.doubleValue());

  }

  public double getDouble(String key, double doubleDefault) throws AppException
  {
    Double  myDouble;

    String value = this.getKeywordValue(key);
    try
    {
      myDouble       = new Double(value);
    }
    catch( NumberFormatException e )
    {
      myDouble = new Double(doubleDefault);

    } // catch
    return (myDouble.doubleValue());

  } // getDouble()

  //  The default value is supplied if the defined key is missing or if the
  //   value assigned to it is invalid as determined by Double.parseDouble().
  //   The error messages are appended to exception.
  //
  public double getDouble(String key, double doubleDefault, AppException exception)
  {
    double myDouble = doubleDefault;
    try
    {
      String value = this.getKeywordValue(key);
      try
      {
        myDouble      = Double.parseDouble(value);

      }
      catch( NumberFormatException e )
      {
        AppException appException = new AppException(AppException.WARNING);
        // As in getInteger, this WARNING is thrown and caught by the outer catch, so its messages
        // are appended to exception.
        this.throwNumberFormat(appException, key, value, DOUBLE);

      } // catch
    }
    catch (AppException e)
    {
      exception.appendMsg(e.getMsgVector());
      myDouble = doubleDefault;

    } // catch

    return (myDouble);

  } /* getDouble(String key, double doubleDefault, AppException exception) */

  // If the value associated with the key is not "true" (ignoring case), the
  //  value obtained will be false.
  //
  public boolean getBoolean(String key)  throws AppException
  {
    Boolean      myBoolean    = null;

    String value = this.getKeywordValue(key);

    // No error should be thrown while attempting to convert the value.  The
    //  default is false.
    myBoolean   = new Boolean(value);

    return (myBoolean.booleanValue());

  } /* getBoolean(String key) throws AppException */

  public boolean getBoolean(String key, boolean booleanDefault)
   throws AppException
  {
    String    value = this.getKeywordValue(key);

    // No error should be thrown while attempting to convert the value.  An
    //  empty or invalid value gives the default.
    if (!"true".equalsIgnoreCase(value) && !"false".equalsIgnoreCase(value))
     return (booleanDefault);
    Boolean  myBoolean = new Boolean(value);
    return (myBoolean.booleanValue());

  }

  public boolean getBoolean(String key, boolean booleanDefault,
   AppException exception)
  {
    Boolean  myBoolean;
    try
    {
      String    value = this.getKeywordValue(key);
      // Unlike the two-argument form, a present but unrecognised value gives false, not
      // booleanDefault. Only a missing key or an unselected section gives the default.
      myBoolean       = new Boolean(value);

    }
    catch (AppException e)
    {
      exception.appendMsg(e.getMsgVector());
      myBoolean = new Boolean(booleanDefault);

    } // catch

    return (myBoolean.booleanValue());

  } /* getBoolean(String key, boolean booleanDefault, AppException exception) */

  //  Returns the String value associated with the keyword.
  //
  private String getKeywordValue(String key) throws AppException
  {
    AppException appException = new AppException(AppException.UNRECOVERABLE);

    if (this.selectedKeyValueTbl == null)
     this.throwSectionNotSelected(appException);

    // Checked explicitly so that a missing key raises a named error rather than returning null.
    if (!this.selectedKeyValueTbl.containsKey(key))
     this.throwMissingKey(appException, key);

    return ((String)this.selectedKeyValueTbl.get(key));

  }

  //  These error generators are provided to facilitate the number of lines
  //   required to detect and report various anomolies.  The catch is that
  //   the code is not instrumented for general purpose reuse because these
  //   error routines always end with a statement to throw an exception.  That
  //   exception is expected to be thrown and caught inside the error reporting
  //   logic of the calling method.  So these implementations are app specific.
  //
  private void throwSectionNotSelected(AppException appException)
   throws AppException
  {
    appException.appendMsg("");
    appException.appendMsg(UtilI18N.getText("Msg.Tk.SectionNotSelected"));

    throw appException;

  }

  private void throwMissingKey(AppException appException, String key)
   throws AppException
  {
    appException.appendMsg("");
    appException.appendMsg(UtilI18N.getText("Msg.Tk.MissingKey",
     new String[] {key}));

    // Shows a "<null>" placeholder when no section name is selected, so the message always names a
    // section.
    if (this.selectedSectionName != null)
    {
      appException.appendMsg(UtilI18N.getText("Msg.Tk.SectionName",
       new String[] {this.selectedSectionName}));
    }
    else
    {
      appException.appendMsg(UtilI18N.getText("Msg.Tk.SectionName",
       new String[] {new String("<null>")}));
    }

    throw appException;
  }

  private void throwNumberFormat(AppException appException, String key,
   String value, int dataType) throws AppException
  {
    String  invalidValue = null;
    // An unassigned value would print as nothing, so the message shows the NoValue text instead.
    if (TaggedKeyword.UNASSIGNED.equals(value))
     invalidValue = UtilI18N.getText("Msg.Tk.NoValue");
    else
     invalidValue = value;

    appException.appendMsg("");
    appException.appendMsg(UtilI18N.getText("InvalidValue",
     new String[] {invalidValue}));

    String msg;
    switch ( dataType )
    {
      case INTEGER:
        msg = UtilI18N.getText("Msg.Tk.NotInteger");
        break;

      case LONG:
        msg = UtilI18N.getText("Msg.Tk.NotLong");
        break;

      case FLOAT:
        msg = UtilI18N.getText("Msg.Tk.NotFloat");
        break;

      case DOUBLE:
        msg = UtilI18N.getText("Msg.Tk.NotDouble");
        break;

      case BOOLEAN:
        msg = UtilI18N.getText("Msg.Tk.NotBoolean");
        break;

      default:
        msg = "";
        break;

    } // switch
    appException.appendMsg(msg);
    appException.appendMsg(UtilI18N.getText("Msg.Tk.Key",
     new String[] {key}));

    if (this.selectedSectionName != null)
    {
      appException.appendMsg(UtilI18N.getText("Msg.Tk.SectionName",
       new String[] {this.selectedSectionName}));
    }
    else
    {
      appException.appendMsg(UtilI18N.getText("Msg.Tk.SectionName",
       new String[] {new String("<null>")}));
    }

    throw appException;

  } // throwNumberFormat()

  // Saves all sections to the named file and reselects the section that was
  //  selected before the save.
  //
  public void save(String fname) throws AppException
  {
    TaggedKeywordIO    taggedKeywordIO = new TaggedKeywordIO();

    // Captured before the write so the same section can be selected again afterwards. If the write
    // fails, the selection is not restored.
    String   mySelectedSectionName = this.selectedSectionName;
    try
    {
      taggedKeywordIO.save(fname, this);
    }
    catch (AppException exception)
    {
      // The detailed messages are logged, and only a file-level ERROR naming fname reaches the
      // caller.
      UtilLog.log(exception.getMsgVector());
      throw new AppException( UtilI18N.getText("Msg.FileSaveError",
       new String[] {fname}), AppException.ERROR);
    }

    if (mySelectedSectionName != null)
    {
      this.selectSection(mySelectedSectionName);

    } // if

    return;

  } // save()

  // Loads the sections from the named file.
  //
  public void load(String fname) throws AppException
  {
    // loadedFileName is set before reading, so it holds fname even if the load throws. The
    // selection is cleared only after a load that does not throw.
    TaggedKeywordIO taggedKeywordIO = new TaggedKeywordIO();

    // Write needed info for access.
    this.loadedFileName = fname;

    // Read in everything possible and needed.
    taggedKeywordIO.load(fname, this);

    // No section is selected after loading.
    this.selectedSectionName = null;
    this.selectedKeyValueTbl = null;

    return;

  } // load()


}  // class TaggedKeyword()
