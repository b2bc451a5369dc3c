package xes.javalib.util;

import javax.swing.JComboBox;

import xes.javalib.i18n.UtilI18N;

//----------------------------------------------------------------------
/**
This class defines a set of valid image extensions.
Each extension carries a group bitmask, so that group-based
filters can be built from the internal array.
</p><p>
External classes need only refer to the static data to
obtain run-time values.
</p>
*/
//----------------------------------------------------------------------

public class UtilImage {
  public static final int TIF_ID = 0;
  public static final int CAL_ID = 1;
  public static final int PDF_ID = 2;
  public static final int JFI_ID = 3;
  public static final int JFIF_ID = 4;
  public static final int JPE_ID = 5;
  public static final int JPEG_ID = 6;
  public static final int JPG_ID = 7;
  public static final int RETRIEVED_GROUP = 1;
  public static final int SCANNED_GROUP = 2;
  public static final int JPEG_GROUP = 4;

  private static UtilImage [] imageExtensions ={
    new UtilImage(TIF_ID,"TIF",".TIF",RETRIEVED_GROUP|SCANNED_GROUP),
    new UtilImage(CAL_ID,"CAL",".CAL",RETRIEVED_GROUP|SCANNED_GROUP),
    new UtilImage(PDF_ID,"PDF",".PDF",RETRIEVED_GROUP|SCANNED_GROUP),
    new UtilImage(JPG_ID,"JPG",".JPG",RETRIEVED_GROUP|JPEG_GROUP),
    new UtilImage(JPEG_ID,"JPEG",".JPEG",RETRIEVED_GROUP|SCANNED_GROUP|JPEG_GROUP),
    new UtilImage(JPE_ID,"JPE",".JPE",RETRIEVED_GROUP|JPEG_GROUP),
    new UtilImage(JFIF_ID,"JFIF",".JFIF",RETRIEVED_GROUP|JPEG_GROUP),
    new UtilImage(JFI_ID,"JFI",".JFI",RETRIEVED_GROUP|JPEG_GROUP)
  };
  private int extensionID;
  private int groupID;
  private String extension;
  private String dotExtension;

  //----------------------------------
  /**
  Returns a JComboBox populated with the extensions of the JPEG group.
  The groupID argument is not used.

  @param groupID Look up group for the extension list.
  **/
  public static JComboBox fillComboBox(int groupID) {
    JComboBox cbo = new JComboBox(getCellList(JPEG_GROUP));
    return (cbo);
  }
  //----------------------------------
  /**
  Returns the instance for the extension string, for the
  given group.  Returns null if nonexistent extension.
  **/
  public static UtilImage find(String extension, int groupID) {
    if (extension == null) return (null);
    UtilImage[] ui = getCellList(groupID);

    for(int j = 0; j < ui.length; j++)
      if (extension.equals(ui[j].getExtension())) return(ui[j]);

    return (null);
  }
  //----------------------------------
  /**
  Returns the instance for the extension id, for the
  given group.  Returns null if nonexistent extension.
  **/
  public static UtilImage find(int extensionID, int groupID) {
    UtilImage[] ui = getCellList(groupID);

    for(int j = 0; j < ui.length; j++)
      if (ui[j].getExtensionID() == extensionID) return(ui[j]);

    return (null);
  }
  //----------------------------------
  /**
  Returns the array defined within this class for the extensions,
  keeping only the entries belonging to the groupID argument.
  **/
  public static UtilImage[] getCellList(int groupID) {
    UtilImage [] temp = new UtilImage[imageExtensions.length];
    UtilImage [] ui = null;

    for(int j = 0, count = 0; j < imageExtensions.length; j++) {
      if ((imageExtensions[j].getGroupID() & groupID) != 0) {
        temp[count] = imageExtensions[j];
        count++;
      }
      ui = new UtilImage[count];
      System.arraycopy(temp,0,ui,0,count);
    }

    return (ui);
  }
  //----------------------------------
  /**
  Returns a copy of the extension strings within this class,
  keeping only the extensions belonging to the groupID argument.
  Returns null if there are none.
  **/
  public static String[] getExtensionList(int groupID) {
    String[] extList = null;
    UtilImage[] ui = getCellList(groupID);

    if (ui != null && ui.length > 0) {
      extList = new String[ui.length];
      for(int j = 0; j < ui.length; j++) {
        extList[j] = new String(ui[j].getExtension());
      }
    } else return (extList);

    return (extList);
  }
  //-----------------------------------------

  private String menu = null;

  //----------------------------------
  /**
  <em>Normal</em> constructor, using the lookup table by ID

  @param extensionID constant image (file extension) identifier
  @param groupID group in which the extension is looked up
  **/
  public UtilImage(int extensionID, int groupID) {
    UtilImage ui = find(extensionID, groupID);

    initialize(ui.extensionID, ui.extension, ui.dotExtension, ui.groupID);
  }
  //----------------------------------
  /**
  <em>PRIVATE</em> constructor used for the lookup table.
  **/
  private UtilImage(int extensionID, String extension, String dotExtension, int groupID) {
    this.initialize(extensionID, extension, dotExtension, groupID);
  }
  //----------------------------------
  private void initialize(int extensionID, String extension, String dotExtension, int groupID) {
    this.extensionID = extensionID;
    this.extension = extension;
    this.dotExtension = dotExtension;
    this.groupID = groupID;
  }
  //----------------------------------
  public int getExtensionID() {
    return(extensionID);
  }
  //----------------------------------
  public String getExtension() {
    return(extension);
  }
  //----------------------------------
  public int getGroupID() {
    return(groupID);
  }
  //----------------------------------
  @Override
  public final String toString() {
    if (menu == null && extension != null) {
      menu = UtilI18N.getText(dotExtension == null ? extension : dotExtension);
    } else if (menu == null && extension == null) {
      menu = String.valueOf(extensionID);
    }
    return(menu);
  }
  //----------------------------------
  @Override
  public boolean equals(Object other) {
    if (this == other) return (true);
    if (other != null) {
      return (this.toString().equals(other.toString()));
    }
    return (false);
  }
} /** end class **/
