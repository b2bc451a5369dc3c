package xes.javalib.window;

import java.io.File;

import javax.swing.filechooser.FileFilter;

/**
 * <p/>
 * Description: The file filter FileChooser adds for each of its extensions.
 * It accepts the folders, so that the user can browse, and the files
 * whose name ends with one of the extensions.
 * </p>
 */

public class FileChooserFilter extends FileFilter {
  private static final String SOURCE_CODE_VERSION = "$Revision: 1.1 $";
  private String[] extensions;
  private String description;

  public FileChooserFilter(String[] extensions, String description) {
    // each extension is kept lower case with its leading dot
    this.extensions = new String[extensions.length];
    for (int i = 0; i < extensions.length; i++) {
      String extension = extensions[i].toLowerCase();
      this.extensions[i] = extension.startsWith(".") ? extension : "." + extension;
    }
    this.description = description;
  }

  public boolean accept(File f) {
    if (f.isDirectory())
      return true;

    String name = f.getName().toLowerCase();
    for (int i = 0; i < extensions.length; i++) {
      if (name.endsWith(extensions[i]))
        return true;
    }
    return false;
  }

  public String getDescription() {
    return description;
  }
}
