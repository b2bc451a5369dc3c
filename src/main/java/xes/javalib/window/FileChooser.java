package xes.javalib.window;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Point;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.io.File;

import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JPanel;
import javax.swing.UIManager;

import xes.javalib.error.AppException;
import xes.javalib.i18n.UtilI18N;

/**
 * <p/>
 * Description: A Convenience class that wrap JFileChooser, FileChooser is a useful 
 * enhancement of the JFileChooser class providing easier maintenance (resetFactoryDefaults()) 
 * checking and simplified methods for client calls. 
 * </p>
 */

public class FileChooser extends JFileChooser {   
  private static final String SOURCE_CODE_VERSION = "$Revision: 1.4 $";  
  private String saveExtension;
  private boolean isPersistent;
  /**
   * The last result code, written by showDialog, approveSelection and cancelSelection.
   */
  private int action;
  private FileChooserFilter filter;
  /**
   * Set only by showNonModalDialog. It stays null when the chooser is shown modally.
   */
  private NonModalContainer container;
  

  
   
  /** 
   * the public constructor method sets the intial parms for the fields of the base class.
   *  This includes cfiltering, extensions, save and open contraints.
   *
   */
  public FileChooser() {  	
  	// UIManager.put is global, so these strings apply to every chooser whose UI is built
  	// afterwards.
  	resetFactoryDefaults();
  }
  
  public FileChooser(
  	String title, 	String dir, 	String[] extension, 
  	 	String[] description, int mode, boolean isPersistent) {

  	this.isPersistent = isPersistent;

  	//set default current directory
  	if (dir != null) {
  		File f = new File(dir);
  		// A path is accepted if it is a directory or its parent is one. Otherwise the working
  		// directory is used. A null dir leaves the chooser's own default.
  		if (f.isDirectory() 
  			|| (f.getParent() != null && new File(f.getParent()).isDirectory())) 
    	{    	
	        setCurrentDirectory(f);
	     } else {
			    setCurrentDirectory(new File(System.getProperty("user.dir")));
			}    
  	}
  	
  	//set save or open mode appropriately
  	setDialogType (mode);
  	
  	//set the title of the dialog
  	setDialogTitle(title);

  	// add the requestor defined file filters.
  	if (extension != null) {
  		for ( int i=0; i < extension.length; i++) {  			
				// description needs at least as many entries as extension. One filter is added per
				// extension, and the field ends up holding the last one.
				filter = new FileChooserFilter(new String[]{extension[i]},description[i]);
  			addChoosableFileFilter(filter);  			
  		}    		
  	} 

  	resetFactoryDefaults();
  }
      
  /**
   * Shows the dialog by calling the parent class showDialog with a null
   * approve button text, and remembers the resulting action.
   *
   * @return int this returns whether the file was approved or cancelled. 
   * APPROVE_OPTION, CANCEL_OPTION, or ERROR_OPTION
   * 
   */
  public int showDialog(Component parent) {
  	
  	// A null text leaves the approve button text set by the dialog type.
  	action = super.showDialog(parent, null);
  	return (action); 
  }
  
  public void showNonModalDialog(Frame parent) {
    
    container = new NonModalContainer(parent, getDialogTitle());
    container.add(this);
    container.show();
  }
  
 /**
   * This overrides the higher level implementation of the approveSelection
   * of the Filechooser. This allows confirmation checking of the appropriate 
   * file selection(s).
   * For a save dialog this method will confirm with the user that an already
   * existing file should be overwritten.
   */
  public void approveSelection()
  {
  	// Only save dialogs ask. CANCEL closes the dialog as a cancel. NO keeps it open so another
  	// name can be picked.
  	if(getDialogType() == JFileChooser.SAVE_DIALOG)
  	{  		
  		int answer = confirmOverwrite();
  		
  		if (answer == SwingAlert.CANCEL)
  		{
  			cancelSelection();
				return;
		
  		}
  		if (answer == SwingAlert.NO)
  			return;  	
  	}
  		
  	// A persistent chooser stays open and only tells its listeners "ApproveSelection". A
  	// non-persistent one closes its container and then approves.
  	action = APPROVE_OPTION;
  	// Deal with the "persistent" status for a filechooser
		if(!isPersistent)
		{
      if (container != null) container.done();
	  	super.approveSelection();
		}
		else
			  fireActionPerformed("ApproveSelection");
	}
  
  /** 
   * This handler is inherited and overridden by the higher class to enable to 
   * complete clearing of the dialog on cancel.
   */
  public void cancelSelection() {
  	action = CANCEL_OPTION;
    // The superclass notifies listeners first, then the non-modal container is disposed.
    super.cancelSelection();
    if (container != null) container.done();
  }

  /**
   * This method allows external access to the filechooser for it's action return code.
   * The possible return codes are APPROVE_OPTION, CANCEL_OPTION, or
   * ERROR_OPTION
   *
   * @return int i the return action value of the file Dialog
   */
  public int getAction()
  {
  	return (action);
  }
  
  /**
   *  It is used to insure that the final filename does not have any relative path
   *  characters: "/.."
   *
   * @return File the stripped file value removing any and all /.. refs
   */
  public File getSelectedFile() {
  	File       file = super.getSelectedFile();
  	
  	if(file == null)
  		return null;
  		
  	String fullPath = file.getAbsolutePath();

  	if(fullPath == null)
  		return null;
    
    // The first character of the separator, used as an int for lastIndexOf.
    int         fs = System.getProperty("file.separator").toCharArray()[0], ptr, foundAt;
    
    String fileSeparator = System.getProperty("file.separator");
    StringBuffer sb = new StringBuffer(fileSeparator).append("..").append(fileSeparator);
    String upDirSymbol = sb.toString();
    
    // Each pass removes one "dir/../" pair, e.g. "/a/b/../c": "/../" is found at 4, the separator
    // before it at 2, giving "/a/c". A trailing ".." with no separator after it does not match and
    // stays.
    for (foundAt = fullPath.indexOf(upDirSymbol); foundAt != -1;
        foundAt = fullPath.indexOf(upDirSymbol)) {

      // begin index match from one position before beginning of the String.
      ptr = fullPath.lastIndexOf(fs, foundAt - 1);

      // A ".." with no separator before it stops the loop and is left in place.
      if (ptr == -1) {
        break;
      } else {
        // True only when "/../" ends the path. Then the preceding directory and the pattern are
        // both cut, e.g. "/a/b/../" becomes "/a".
        if (foundAt + 4 > fullPath.length() - 1)
          fullPath = fullPath.substring(0, ptr);
        else
          fullPath = fullPath.substring(0, ptr + 1) +
              fullPath.substring(foundAt + 4);
      }
    }
  	
  	return (new File(fullPath));
  }

  /**
   * this method returns the filename but does not contain the
   * path information
   *
   * @return String fileName this is the return value of the filename
   */
  public String getFileName() {
  	
  	if(getSelectedFile() == null)
  		return null;
  	else
  		return (getSelectedFile().getName());  	  	  		
  }

  /**
   * This calls getFileName to get the file name and adds a passed
   * string extension to the file name if it does not already exist.
   *
   * @return String f the returned file name with the string extension
   */
  public String getFileName(String extend) {   
	
		String f = getFileName();
		
		if (f == null)
			return null;
	
		if (extend == null)
			return f;		
			
		// This is checked before the dot is added, so any name ending in the bare text, e.g.
		// "notetxt" for "txt", is returned unchanged.
		if (f.endsWith(extend))
			return f;
		
		if (extend.startsWith("."))
			;
		else
			extend = new StringBuffer(".").append(extend).toString();	
		
		if (f.endsWith(extend))
			return f;			
	
		// The full-path version decides whether the extension applies. When it leaves the path
		// unchanged (an existing file in an open dialog), the bare name is returned.
		String f1 = getFullPath(extend);
		
		if (f1 == null)
			return (null);
		
		if (f1.endsWith(extend) == false)
			return f;
		
		StringBuffer sb = new StringBuffer(f);
		sb.append(extend);
		f = sb.toString();		
		
		return f;	
  }
  
  /**
   * This returns the file parent directory name which is often handy during the various directories and
   * save functions.
   *
   * @return String f the parent directory name (excluding file name)
   */
  public String getDirName() {
  	
  	if(getSelectedFile() == null)
  		return null;
  	else
  		return (getSelectedFile().getParent());  	  	  		
  	
  }
  
  /**
   * This method returns a string that represents the full path to the selected 
   * directory or file
   *
   * @return String i an absolute path path name
   */
  public String getFullPath() {

  	if (getSelectedFile() == null)
  		return null;
	else
  		return (getSelectedFile().getAbsolutePath());	
  }
  
  /**
   * this method returns the absolute or full pathname for
   * the file with the extensions string
   *
   * @param extend  this is the filename extension
   */
  public String getFullPath(String extend) {
  
	String f = getFullPath();

	if (f == null)
		return (null);

        if (extend == null)
            return f;

        if (f.endsWith(extend))
            return f;

        if (extend.startsWith("."))
            ;
        else
            extend = new StringBuffer(".").append(extend).toString();

        if (f.endsWith(extend))
            return f;

        File g = new File(f);

        // In an open dialog, an existing file keeps its name as it is. Otherwise the extension is
        // appended, e.g. "/d/report" with "txt" becomes "/d/report.txt".
        if (getDialogType() == JFileChooser.OPEN_DIALOG && g.exists())
            return f;

        f = f.concat(extend);

  	return f;    	
  }

/**
   * This returns the save extension string for the modal dialog
   * used in the save operations to insure that the correct save
   * extension is used.
   *
   * @return String i the save panel extension string
   */
  public String getSaveExtension()
  {  	
  	return (saveExtension);
  }
  
  /**
   * This sets the save extension string for the modal dialog
   * used in the save operations to insure that the correct save
   * extension is used. This may be used for saving and browsing
   * panel filters.
   *
   * @param save set the default save extension string for the save operation
   */
  public void setSaveExtension(String save)
  {
  	saveExtension = save;
  }
  
  /**
 * This method will check whether
 * the file name exists, and pop up a dialog where the user can answer
 * whether she wants to overwrite the file or not.
 * @return the selected option (SwingAlert YES, NO or CANCEL) if the file exists;
 * YES if it does not exist; CANCEL if there is no selected file
 */
private int confirmOverwrite()
{
	int option;
	String sn = null;
	File file = null;
	
	// The file that would actually be written, with its extension, is the one checked for
	// existence.
	if(saveExtension != null)
		sn = getFullPath(saveExtension);
	else
		sn = getFullPath();		

	if(sn == null)
		return SwingAlert.CANCEL;			
	
	file = new File(sn);
    	
	if (!file.exists())
		return SwingAlert.YES;
		
	option = SwingAlert.showAlert(UtilI18N.getText("?.OverwriteFile", new Object[]{sn}), null, SwingAlert.YES | SwingAlert.NO | SwingAlert.CANCEL, SwingAlert.QUERY);
	
	switch(option)
	{	
		case SwingAlert.YES:
		case SwingAlert.NO:
		case SwingAlert.CANCEL:
			break;		
		// Any answer other than YES, NO or CANCEL is treated as fatal.
		default:
			throw new Error(AppException.FATALERRMSG);
	}
	
	return (option);
}

/**
 * set specific text and tooltip for cancel button
 * @param cancelButtonText
 * @param cancelButtonToolTipText
 */
public void setCancelButtonTextAndToolTip(String cancelButtonText, String cancelButtonToolTipText)
{
    // These keys are global in UIManager. updateUI makes only this chooser pick them up now.
    UIManager.put("FileChooser.cancelButtonText", cancelButtonText);
    UIManager.put("FileChooser.cancelButtonToolTipText", cancelButtonToolTipText);
    updateUI();
}

private void resetFactoryDefaults() {
    if (System.getProperty("os.name").indexOf("Windows")!=-1)
        UIManager.put("FileChooser.acceptAllFileFilterText", UtilI18N.getText("FileChooser.Windows.acceptAllFileFilterText"));
    else
        UIManager.put("FileChooser.acceptAllFileFilterText", UtilI18N.getText("FileChooser.Other.acceptAllFileFilterText"));
    UIManager.put("FileChooser.cancelButtonText", UtilI18N.getText("FileChooser.cancelButtonText"));
    UIManager.put("FileChooser.cancelButtonToolTipText", UtilI18N.getText("FileChooser.cancelButtonToolTipText"));

    UIManager.put("FileChooser.detailsViewButtonAccessibleName", UtilI18N.getText("FileChooser.detailsViewButtonAccessibleName"));
    UIManager.put("FileChooser.detailsViewButtonToolTipText", UtilI18N.getText("FileChooser.detailsViewButtonToolTipText"));
    UIManager.put("FileChooser.directoryDescriptionText", UtilI18N.getText("FileChooser.directoryDescriptionText"));
    UIManager.put("FileChooser.enterFileNameLabelText", UtilI18N.getText("FileChooser.enterFileNameLabelText"));
    UIManager.put("FileChooser.fileDescriptionText", UtilI18N.getText("FileChooser.fileDescriptionText"));
    UIManager.put("FileChooser.fileNameLabelText", UtilI18N.getText("FileChooser.fileNameLabelText"));
    UIManager.put("FileChooser.filesLabelText", UtilI18N.getText("FileChooser.filesLabelText"));
    UIManager.put("FileChooser.filesOfTypeLabelText", UtilI18N.getText("FileChooser.filesOfTypeLabelText"));
    UIManager.put("FileChooser.filterLabelText", UtilI18N.getText("FileChooser.filterLabelText"));
    UIManager.put("FileChooser.foldersLabelText", UtilI18N.getText("FileChooser.foldersLabelText"));
    UIManager.put("FileChooser.helpButtonText", UtilI18N.getText("FileChooser.helpButtonText"));
    UIManager.put("FileChooser.helpButtonToolTipText", UtilI18N.getText("FileChooser.helpButtonToolTipText"));
    UIManager.put("FileChooser.homeFolderAccessibleName", UtilI18N.getText("FileChooser.homeFolderAccessibleName"));
    UIManager.put("FileChooser.homeFolderToolTipText", UtilI18N.getText("FileChooser.homeFolderToolTipText"));
    UIManager.put("FileChooser.listViewButtonAccessibleName", UtilI18N.getText("FileChooser.listViewButtonAccessibleName"));
    UIManager.put("FileChooser.listViewButtonToolTipText", UtilI18N.getText("FileChooser.listViewButtonToolTipText"));
    UIManager.put("FileChooser.lookInLabelText", UtilI18N.getText("FileChooser.lookInLabelText"));
    UIManager.put("FileChooser.newFolderAccessibleName", UtilI18N.getText("FileChooser.newFolderAccessibleNam"));
    UIManager.put("FileChooser.newFolderErrorSeparator", UtilI18N.getText("FileChooser.newFolderErrorSeparator"));
    UIManager.put("FileChooser.newFolderErrorText", UtilI18N.getText("FileChooser.newFolderErrorText"));
    UIManager.put("FileChooser.newFolderToolTipText", UtilI18N.getText("FileChooser.newFolderToolTipText"));
    UIManager.put("FileChooser.openButtonText", UtilI18N.getText("FileChooser.openButtonText"));
    UIManager.put("FileChooser.openButtonToolTipText", UtilI18N.getText("FileChooser.openButtonToolTipText"));
    UIManager.put("FileChooser.pathLabelText", UtilI18N.getText("FileChooser.pathLabelText"));
    UIManager.put("FileChooser.saveButtonText", UtilI18N.getText("FileChooser.saveButtonText"));
    UIManager.put("FileChooser.saveButtonToolTipText", UtilI18N.getText("FileChooser.saveButtonToolTipText"));
    UIManager.put("FileChooser.upFolderAccessibleName", UtilI18N.getText("FileChooser.upFolderAccessibleName"));
    UIManager.put("FileChooser.upFolderToolTipText", UtilI18N.getText("FileChooser.upFolderToolTipText"));
    UIManager.put("FileChooser.updateButtonText", UtilI18N.getText("FileChooser.updateButtonText"));
    UIManager.put("FileChooser.updateButtonToolTipText", UtilI18N.getText("FileChooser.updateButtonToolTipText"));
    
  // With mrj.version absent, the UI is rebuilt to show the new strings. Otherwise it is only laid
  // out again.
  if(System.getProperty("mrj.version")==null)
    updateUI();	
    else
    	doLayout();
  
  // Hidden files are always listed.
  setFileHidingEnabled(false);
}

private class NonModalContainer extends JDialog {
  private JPanel panel = new JPanel();
  private Frame frame;
  
  public NonModalContainer(Frame frame, String title) {
    // false makes the dialog non-modal.
    super(frame, title, false);
    this.frame = frame;
    addWindowListener(new WindowEventHandler());
    // Closing the window is left to WindowEventHandler, which turns it into a cancel.
    setDefaultCloseOperation(JDialog.DO_NOTHING_ON_CLOSE);
  }
  
  public void add(JComponent component) {
   
    panel.add(component);
    
  }
  
  public void show() {
    getContentPane().add(panel);
    pack();
    
    Dimension frameSize = frame.getSize();
    Dimension dialogSize = getSize();
    // getLocationOnScreen throws if the frame is not showing, so the owner must be visible.
    Point frameLocation = frame.getLocationOnScreen();
    // Centres the dialog on the frame, e.g. frame 800x600 at (100,50) with dialog 400x300 gives
    // (300,200). A dialog larger than the frame gets negative offsets.
    Point dialogLocation = new Point(frameLocation.x + ((frameSize.width - dialogSize.width ) / 2), frameLocation.y + ((frameSize.height - dialogSize.height) / 2));
    setLocation(dialogLocation);
    
    super.show();
  }
  
  /**
   * Called on approve and cancel. It hides the dialog and releases its window resources.
   */
  public void done() {
    setVisible(false);    
    dispose();
  }  
}

private class WindowEventHandler extends WindowAdapter implements WindowListener {
  public void windowClosing(WindowEvent event) {
    // Sets action to CANCEL_OPTION and disposes the container, the same as pressing cancel.
    cancelSelection();
  }
}

}
