/*
 * Modal dialog where the user sets the path of an external viewer program and extra option text,
 * plus the code that launches that program on a file. The committed values live in static fields
 * shared with one static dialog instance, so init must run before showViewer or launchViewer, and
 * load and store do nothing until then. showViewer copies the committed values into the text
 * fields, blocks while the modal dialog is shown, and returns true only when OK passed validation;
 * OK copies the fields back. launchViewer checks that the saved path exists, builds a command with
 * genExecCmd and runs it through Runtime.exec. On Linux a window-manager close marks the dialog
 * for rebuilding on the next showViewer.
 */
package xes.javalib.window;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ComponentEvent;
import java.awt.event.WindowEvent;
import java.io.File;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;

import xes.javalib.com.donthy.javax.swing.event.JEventListener;
import xes.javalib.debug.Conditional;
import xes.javalib.error.AppException;
import xes.javalib.error.UtilLog;
import xes.javalib.help.HelpViewer;
import xes.javalib.i18n.UtilI18N;
import xes.javalib.persistence.AppDefs;
import xes.javalib.persistence.TaggedKeyword;

/**
 * Dialog for configuring the external viewer application.
 */
public class Viewer extends JDialog {
    private static final long serialVersionUID = 7526472295622777712L;

    private static final String SOURCE_CODE_VERSION = "$Revision: 1.14 $";

    private static final String DIALOG_TITLE = UtilI18N.getText("ConfigureViewer");

    /**
     * Codes isValid stores in error for postErrorDialog to pick a message; 0 means the last check
     * passed.
     */
    private static final int APPLICATION_ERROR          = -1;
    private static final int PARAMETERS_ERROR           = -2;
    private static final int APPLICATION_TOO_LONG_ERROR = -3;
    private static final int PARAMETERS_TOO_LONG_ERROR  = -4;

    /**
     * The single instance every static method acts on; null until init runs.
     */
    private static Viewer viewerDlg = null;

    private static String helpFile = null;
    private static JFrame frame = null;
    /**
     * Set by windowClosing on Linux; showViewer then builds a new dialog from the frame and
     * helpFile the last constructor stored.
     */
    private static boolean shaded = false;

    /**
     * Committed values: written by OK through extractValues and by load, read by store,
     * updateValues and doLaunchViewer. Being static, they survive a rebuilt dialog.
     */
    private static String viewerFilePath = "";
    private static String parameters = "";

    /**
     * Set only by init and used to center the dialog, while frame is overwritten by each
     * constructor.
     */
    private static JFrame parent = null;

    private FileChooser ch = null;

    private XesTextField txtViewer;
    private XesTextField txtParameters;
    private JButton      btnBrowse;
    private XesHocBar    hocrbar = null;

    private boolean  isOk = false;
    private int      error = 0;

    /** Construct and return an invocation cmd array for the passed
     * application and filename. The cmd array has three elements:
     * on Windows cmd[0] holds the whole command line and cmd[1],
     * cmd[2] are null; elsewhere cmd[0] is the shell, cmd[1] is "-c"
     * and cmd[2] is the command line. Returns null when no executable
     * is given.
     * @param exe =>  the executable application invocation
     * @param params => parameters to be passed
     * @param file =>  the filename to be passed
     */
    public static String[] genExecCmd(String exe, String params, String file) {
        StringBuffer sb = null;
        String       app = null;
        String       filePath = "";
        String       arguments = "";
        String       shell = "/bin/sh";
        String[]     command = new String[3];

        command[2] = null;
        command[1] = null;
        command[0] = null;

        if (exe == null) return(null);

        // Copy params
        app = new String(exe);
        if (params != null && params.length() > 0)
            arguments = new String(params);
        if (file != null && file.length() > 0)
            filePath = new String(file);

        // Windows: one command string for Runtime.exec(String) to split. Only the file is wrapped
        // in double quotes, with no escaping; exe C:\v.exe, params -r, file a b.txt give C:\v.exe
        // -r "a b.txt". A non-null empty file gives a pair of empty quotes.
        if (System.getProperty("os.name").indexOf("Windows") != -1) {
            if (file != null) {
                sb = new StringBuffer("\"");
                sb.append(file).append("\"");
                filePath = sb.toString();
            }

            sb = new StringBuffer(app).append(" ").append(arguments);
            command[0] = sb.append(" ").append(filePath).toString();

            return(command);
        }

        // Not Windows
        if (System.getProperty("os.name").indexOf("Solaris") != -1)
            shell = "/usr/bin/sh";
        // Elsewhere the line runs through sh -c. The program and file are single-quoted while
        // arguments go in raw, so the shell splits them into words; /usr/bin/v, -r and a b give
        // '/usr/bin/v' -r 'a b'.
        command[0] = shell;
        command[1] = "-c";
        sb = new StringBuffer(quoteForShell(app));
        sb.append(" ").append(arguments).append(" ");
        command[2] = sb.append(quoteForShell(filePath)).toString();

        return(command);
    }

    /**
     * Quote a value as a single shell word.
     */
    private static String quoteForShell(String value) {
        // An empty value stays empty, so an absent file adds no word at all.
        if (value.length() == 0) return(value);
        // Each ' becomes '\'' (close quote, escaped quote, reopen); it's becomes 'it'\''s'.
        return("'" + value.replace("'", "'\\''") + "'");
    }

    /**
     * Initialize the Viewer dialog.
     * @param frame =>    frame to associate with this dialog
     * @param helpFile => help file to uss
     */
    public static void init(JFrame frame, String helpFile) {
        parent = frame;
        // Replaces any earlier dialog; committed values are static and carry over.
        viewerDlg = new Viewer(frame, helpFile);
    }

    /**
     * Present the Viewer dialog to the user.
     */
    public static boolean showViewer() {
        // The rebuilt dialog loses nothing, since showData refills its fields from the static
        // values.
        if (shaded) {
            shaded = false;
            viewerDlg = new Viewer(frame, helpFile);
        }
        return viewerDlg.showData();
    }

    /**
     * Launch Viewer on passed file.
     * @param filename =>  name of the file to edit
     */
    public static void launchViewer(String filename) throws AppException {
        viewerDlg.doLaunchViewer(filename);
    }

    /** Load the persistent dialog state.
     */
    public static void load(TaggedKeyword tk) {
        if (viewerDlg == null) return;

        // load factory defaults
        viewerDlg.uiResetFactoryDefaults();
        // Values are cleared before reading, so a missing section leaves both empty. A failure
        // part way keeps what was read so far; the path can be set while the parameters stay
        // empty.
        viewerDlg.setViewerFilePath("");
        viewerDlg.setParameters("");

        try {
            tk.selectSection("VIEWER");
            viewerDlg.setViewerFilePath(tk.getText("VIEWER_FILENAME"));
            viewerDlg.setParameters(tk.getText("PARAMETERS"));
        } catch (AppException ae) {
            return;
        }

        return;
    }

    /** Store the persistent dialog state.
     */
    public static void store(TaggedKeyword tk) {
        if (viewerDlg == null) return;

        try {
            // createSection and selectSection come before any write; an AppException stops the
            // remaining keys from being written.
            tk.createSection("VIEWER");
            tk.selectSection("VIEWER");
            tk.setInteger   ("VERSION",         AppDefs.ACT_PERSIST_VERSION);
            tk.setText("VIEWER_FILENAME", viewerDlg.getViewerFilePath());
            tk.setText("PARAMETERS", viewerDlg.getParameters());
        } catch (AppException ae) {
            return;
        }

        return;
    }

    /**
     * Construct the Viewer dialog.
     */
    public Viewer(JFrame frame, String helpFile) {
      // Modal, so setVisible(true) in showData blocks until the dialog hides, and isOk is final
      // when read.
      super(frame, true);   // Modal dialog

      setTitle(DIALOG_TITLE);
      // Static fields, so every new dialog replaces the help file and frame used by showViewer and
      // the help handler.
      Viewer.helpFile = helpFile;
      Viewer.frame = frame;

      initialize();
    }

    /**
     * Initialize the dialog.
     */
    private void initialize() {
      JPanel       mainPanel   = new JPanel(new BorderLayout());
      XesPanel     editorPanel = new XesPanel(new GridBagLayout(), "");
      GridBagConstraints constraints = new GridBagConstraints();

      JLabel lblEditorPath = new JLabel(UtilI18N.getText("Path"));
      JLabel lblOptions    = new JLabel(UtilI18N.getText("Options"));

      txtViewer = new XesTextField(30);
      btnBrowse = new JButton(UtilI18N.getText("Browse..."));

      txtParameters = new XesTextField(30);


      // First row (0)
      constraints.gridx = 0;
      // The constraints object is reused for every cell, so each later block changes only what
      // differs. Column 0 holds labels, column 1 the fields, which take spare width through
      // weightx 1, and column 2 holds Browse in row 0 only.
      constraints.gridy = 0;
      constraints.gridwidth = 1;
      constraints.gridheight = 1;
      constraints.fill = GridBagConstraints.NONE;
      constraints.anchor = GridBagConstraints.WEST;
      constraints.weightx = 0.0;
      constraints.weighty = 0.0;
      constraints.insets = new Insets(5, 5, 5, 5);
      editorPanel.add(lblEditorPath, constraints);

      // Second row (1)
      constraints.gridy = 1;
      editorPanel.add(lblOptions, constraints);

      // First row (0)
      constraints.gridx = 1;
      constraints.gridy = 0;
      constraints.fill = GridBagConstraints.HORIZONTAL;
      constraints.weightx = 1.0;
      editorPanel.add(txtViewer, constraints);

      // Second row (1)
      constraints.gridy = 1;
      editorPanel.add(txtParameters, constraints);

      // First row (0)
      constraints.gridx = 2;
      constraints.gridy = 0;
      constraints.fill = GridBagConstraints.NONE;
      constraints.weightx = 0.0;
      constraints.weighty = 0.0;
      editorPanel.add(btnBrowse, constraints);

      // Set up listeners
      btnBrowse.addActionListener(new JEventListener(this, "browseBtnAction", "actionPerformed"));

      // Add the panels to the content pane
      hocrbar = new XesHocBar(this, true);
      JPanel buttonPanel = new JPanel();
      buttonPanel.setLayout(new FlowLayout());
      buttonPanel.add(hocrbar);
      mainPanel.add(editorPanel, BorderLayout.CENTER);
      mainPanel.add(buttonPanel, BorderLayout.SOUTH);
      getContentPane().add(mainPanel, BorderLayout.CENTER);

      // Set up window listeners
      this.addComponentListener(
        new JEventListener(this,"componentResized","componentResized"));
      this.addWindowListener(
        new JEventListener(this,"windowClosing","windowClosing"));

      // Closing then goes only through windowClosing, which runs cancel.
      setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);

      // pack sets the preferred size that componentResized later enforces.
      pack();
    }

    private String getViewerFilePath() {
        return(viewerFilePath);
    }
    private void setViewerFilePath(String value) {
        viewerFilePath = value;
    }
    private String getParameters() {
        return(parameters);
    }
    private void setParameters(String value) {
        parameters = value;
    }

    /**
     * Open file chooser to select filename.
     */
    public void browseBtnAction(ActionEvent e) {
        String f;

        // Created once and reused, so later browses start where the last one left off.
        if (ch == null) ch = new FileChooser();
        ch.setDialogTitle(UtilI18N.getText("Title.SelectApplication"));
        File file = new File(txtViewer.getText());

        // A path that does not exist falls back to the working directory with no preselected file.
        if (!file.exists()) {
            file = new File(System.getProperty("user.dir"));
            ch.setSelectedFile(null);
        }
        ch.setCurrentDirectory(file);

        if (ch.showDialog(this, UtilI18N.getText("OK")) ==
                JFileChooser.APPROVE_OPTION) {
            f = ch.getFullPath();
            if (f != null) {
                // When mrj.version is set, a chosen path that is not a plain file is treated as an
                // application bundle and resolved to its inner executable.
                if (System.getProperty("mrj.version") == null) {
                    txtViewer.setText(f);
                } else {
                    StringBuffer sb = new StringBuffer(f);
                    if (!(new File(sb.toString())).isFile()) {
                        // Resolve the application bundle to its executable
                        int      index1 = sb.lastIndexOf("/") + 1;
                        int      index2 = sb.lastIndexOf(".");
                        String   name;

                        // /Apps/View.app gives name View and /Apps/View.app/Contents/MacOS/View.
                        // With no dot after the last slash, /Apps/View gets .app added and ends
                        // the same way.
                        if (index2 >= index1) {
                            name = sb.substring(index1, index2);
                            sb.append("/Contents/MacOS/").append(name);
                        } else {
                            name = sb.substring(index1, sb.length());
                            sb.append(".app/Contents/MacOS/").append(name);
                        }
                    }
                    txtViewer.setText(sb.toString());
                }
            }
            // Checks the new path at once, so a bad choice is reported while the dialog stays
            // open.
            if (!isValid()) postErrorDialog();
        }
    }

    /**
     * Alerts only for the three codes handled below; any other value of error shows nothing. Focus
     * moves to the field at fault.
     */
    private void postErrorDialog() {
        Vector messages = new Vector();

        if (error == APPLICATION_ERROR) {
            txtViewer.setRequestFocusEnabled(true);
            Conditional.run(txtViewer, null, "requestFocusInWindow", "requestFocus", true);
            messages.addElement(UtilI18N.getText("InvalidValue",  new String [] {UtilI18N.getText("Path")}));
            messages.addElement(UtilI18N.getText("Msg.FileNotFound.1",  new String [] {txtViewer.getText()}));
            SwingAlert.showAlert(messages, DIALOG_TITLE, SwingAlert.OK, SwingAlert.ERROR);
        } else if (error == APPLICATION_TOO_LONG_ERROR) {
            txtViewer.setRequestFocusEnabled(true);
            Conditional.run(txtViewer, null, "requestFocusInWindow", "requestFocus", true);
            messages.addElement(UtilI18N.getText("InvalidValue",  new String [] {UtilI18N.getText("Path")}));
            messages.addElement(UtilI18N.getText("Msg.FieldLength",  new Integer [] {new Integer(256)}));
            SwingAlert.showAlert(messages, DIALOG_TITLE, SwingAlert.OK, SwingAlert.ERROR);
        } else if (error == PARAMETERS_TOO_LONG_ERROR) {
            txtParameters.setRequestFocusEnabled(true);
            Conditional.run(txtParameters, null, "requestFocusInWindow", "requestFocus", true);
            messages.addElement(UtilI18N.getText("InvalidValue",  new String [] {UtilI18N.getText("Options")}));
            messages.addElement(UtilI18N.getText("Msg.FieldLength",  new Integer [] {new Integer(256)}));
            SwingAlert.showAlert(messages, DIALOG_TITLE, SwingAlert.OK, SwingAlert.ERROR);
        }
    }

    /**
     * Validate user entered field values.
     */
    @Override
    public boolean isValid() {
        // Overrides Component.isValid, which Swing calls for layout state. Before the fields
        // exist, or while the AWT tree lock is held, it defers to the superclass; any other call
        // runs field validation and updates error.
        if (txtViewer == null || Thread.holdsLock(getTreeLock())) return super.isValid(); // Swing asks for its layout state
        // An empty path counts as valid, and doLaunchViewer rejects it later. Length is checked
        // before existence, so a 300-character path gives the too-long code even if the file
        // exists.
        if (txtViewer.getText().length() > 0) {
            if (txtViewer.getText().length() > 256)
                { error = APPLICATION_TOO_LONG_ERROR; return(false); }
            File file = new File(txtViewer.getText());
            if (!file.exists()) {
                error = APPLICATION_ERROR; return(false);
            }
        }

        if (txtParameters.getText().length() > 0) {
            if (txtParameters.getText().length() > 256)
                { error = PARAMETERS_TOO_LONG_ERROR; return(false); }
        }

        // Cleared on success so a stale code cannot trigger an alert.
        error = 0;
        return(true);
    }

    /**
     * Initialize field values from stored state.
     */
    private void updateValues() {
        txtViewer.setText(viewerFilePath);
        txtParameters.setText(parameters);
    }

    /**
     * Extract any user entered values.
     */
    private void extractValues() {
        viewerFilePath = txtViewer.getText();
        parameters = txtParameters.getText();
    }

    /**
     * Reset to factory default field values.
     */
    private void uiResetFactoryDefaults() {
        txtViewer.setText("");
        txtParameters.setText("");
    }

    /**
     * Cancel dialog and restore the stored field values.
     */
    private void cancel() {
        isOk = false;
        // Drops unsaved edits by refilling the fields from the committed values.
        updateValues();
        setVisible(false);
    }

    /**
     * Window closing handler.
     */
    public void windowClosing(WindowEvent e) {
        // On Linux the dialog is flagged for rebuilding before the usual cancel.
        if (System.getProperty("os.name").indexOf("Linux") != -1) {
            shaded = true;
        }
        cancel();
    }

    /**
     * Handle OK button selected event.
     * Hide the dialog and continue.
     */
    public void okHocBarAction(ActionEvent e) {
        // Values are committed only after validation; on failure the dialog stays open with an
        // alert.
        if (isValid()) {
            extractValues();
            isOk = true;
            setVisible(false);
        } else {
            postErrorDialog();
        }
    }

    /**
     * Handle CANCEL/Close button selected event.
     * Hide the dialog but do not continue
     */
    public void cancelHocBarAction(ActionEvent e) {
        cancel();
    }

    /**
     * Handle RESET button selected event.
     * Reset the field values to the factory defaults.
     */
    public void resetHocBarAction(ActionEvent e) {
        // Changes only the text fields; committed values stay until OK.
        uiResetFactoryDefaults();
    }

    /**
     * Handle HELP button selected event.
     * Present Help text to the user.
     */
    public void helpHocBarAction(ActionEvent e) {

        try {
          // Any failure showing help is logged with the source revision and reported in an alert.
          HelpViewer.showHelp(helpFile);
        } catch (Exception ex) {
            AppException appException =
                  new AppException(AppException.ERROR);
            appException.appendMsg(UtilI18N.getText("Msg.HelpURL"));
            appException.logStackTrace(SOURCE_CODE_VERSION);
            SwingAlert.showAlert(UtilI18N.getText("Msg.HelpURL"), DIALOG_TITLE, SwingAlert.OK,
              SwingAlert.ERROR);
        }
    }

    /**
     * Window Resize event handler.
     * Prevent the user from resizing the window smaller than the
     * components inside.
     */
    public void componentResized(ComponentEvent e) {
      // Raises each dimension to its preferred size; a 200x100 window with a 300x80 preference
      // becomes 300x100. setSize runs only when a dimension is too small, so a correct size does
      // not resize again.
      int width = getSize().width;
      int height = getSize().height;

      if (getSize().width < getPreferredSize().width)
        width = getPreferredSize().width;
      if (getSize().height < getPreferredSize().height)
        height = getPreferredSize().height;

      if (getSize().width < getPreferredSize().width ||
          getSize().height < getPreferredSize().height) {
        setSize(width,height);
      }
    }

    /*
     * Private Methods
     */

    /**
     * Show pop-up and return true if OK was pressed,
     * false if Cancel was pressed.
     */
    private boolean showData() {
        // Reset first so closing, Cancel or a failed check all return false.
        isOk = false;
        updateValues();
        setLocationRelativeTo(parent);
        setVisible(true);
        return(isOk);
    }

    /**
     * Launch viewer on passed file.
     */
    private void doLaunchViewer(String filename) throws AppException {
        // Checks run in order: file given, viewer path set, path exists, each raising its own
        // AppException.
        String   cmd[] = new String[3];

        if (filename == null)
            throw new AppException(UtilI18N.getText("Msg.NoFileSelected"),
                  AppException.ERROR);

        if (viewerFilePath == null || viewerFilePath.length() <= 0)
            throw new AppException(UtilI18N.getText("Msg.ViewerNotSet"),
                  AppException.ERROR);

        // Launch the viewer application
        StringBuffer sbTheEditor = new StringBuffer(viewerFilePath);
        File editor = new File(sbTheEditor.toString());
        if (!editor.exists())
            throw new AppException(UtilI18N.getText("Msg.ViewerNotFound"),
                  AppException.ERROR);

        try {
            // cmd[2] is null only in the Windows form, which runs as one string; otherwise the
            // three-element sh -c array runs.
            cmd = genExecCmd(editor.getPath(), parameters, filename);
            if (cmd[2] == null)
                Runtime.getRuntime().exec(cmd[0]);
            else
                Runtime.getRuntime().exec(cmd);
        } catch (Exception exp) {
            // Logs whichever element holds the command line before raising a launch error.
            String   commandText = (cmd[2] == null ? cmd[0] : cmd[2]);
            UtilLog.log("Unable to launch viewer = " + commandText);
            exp.printStackTrace();
            throw new AppException(UtilI18N.getText("Msg.ViewerLaunchErr"),
                  AppException.ERROR);
        }
    }

}
