/*
 * Tests for the non-visual parts of the library: message text, AppException, the stderr log,
 * AppInit folders, tagged-keyword persistence with its reader and writer, user preferences, system
 * properties, string, path, array and image helpers, and the debug helpers. Several tests change
 * process-wide state such as System.err, system properties or files under the user's home, and
 * restore it in finally blocks or at the end. Tests that need a class to read a system property
 * again load a fresh copy through a parent-less URLClassLoader.
 */
package xes.javalib;

import static org.junit.jupiter.api.Assertions.*;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.lang.reflect.Method;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.file.Files;
import java.nio.file.Path;

import javax.swing.JComboBox;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import xes.javalib.debug.Conditional;
import xes.javalib.debug.Memory;
import xes.javalib.error.AppException;
import xes.javalib.error.UtilLog;
import xes.javalib.i18n.UtilI18N;
import xes.javalib.persistence.KnownUsers;
import xes.javalib.persistence.TaggedKeyword;
import xes.javalib.persistence.TaggedKeywordIO;
import xes.javalib.persistence.UserPreferences;
import xes.javalib.persistence.UtilProperties;
import xes.javalib.util.AppInit;
import xes.javalib.util.UtilArray;
import xes.javalib.util.UtilFilePath;
import xes.javalib.util.UtilImage;
import xes.javalib.util.UtilString;

/** Messages, errors, log, AppInit, persistence, utilities, debug. */
class CoreTest {

    /**
     * Per-test temporary folder for log, keyword, properties and user files.
     */
    @TempDir Path dir;

    @Test
    void messagesComeFromTheBundleFormattedAndUnknownIdsComeBack() {
        UtilI18N.init();
        assertEquals("OK", UtilI18N.getText("OK"));
        // The id's text has a placeholder filled from the array, giving "Missing key: PORT".
        assertEquals("Missing key: PORT", UtilI18N.getText("Msg.Tk.MissingKey", new String[] {"PORT"}));
        // An id with no entry comes back unchanged rather than failing.
        assertEquals("No.Such.Id", UtilI18N.getText("No.Such.Id"));
        System.setProperty("app.textDomain", "other");
        try {
            // Calling init again after setting app.textDomain switches to the other bundle, where
            // "OK" reads "Okay".
            UtilI18N.init();
            assertEquals("Okay", UtilI18N.getText("OK"));
        } finally {
            System.clearProperty("app.textDomain");
            // Restores the default bundle so later tests see the usual texts.
            UtilI18N.init();
        }
    }

    @Test
    void appExceptionCollectsMessagesAndRethrowsAboveWarning() throws Exception {
        AppException e = new AppException("first", AppException.ERROR);
        e.appendMsg("second");
        assertEquals(2, e.getMsgCount());
        assertEquals("first", e.getMessage());
        assertEquals("Error", e.getSeverityText());
        e.logStackTrace("test");

        AppException dst = new AppException();
        // A warning has its messages copied into dst and nothing is thrown.
        AppException.handleAppException(new AppException("warn", AppException.WARNING), dst);
        assertEquals("warn", dst.getMsg(0));
        AppException thrown = assertThrows(AppException.class,
            () -> AppException.handleAppException(e, dst));
        // An error causes dst itself to be thrown. By then it holds three messages: the earlier
        // warning plus "first" and "second".
        assertSame(dst, thrown);
        assertEquals(3, dst.getMsgCount());
    }

    @Test
    void utilLogCopiesStderrAndRotatesPastTenKB() throws Exception {
        File log = dir.resolve("a.log").toFile(), bak = dir.resolve("a.bak").toFile();
        PrintStream err = System.err;
        try {
            // The constructor sends System.err into the log file. The finally block puts the
            // original stream back, so other tests do not write into this log.
            new UtilLog(log.getPath(), bak.getPath());
            System.err.println("first line");
            assertTrue(Files.readString(log.toPath()).contains("first line"));
            // Going past 10240 bytes rotates the log. The old content moves to the backup file and
            // the new log starts with the 'x' run and stays under 10 KB.
            System.err.print("x".repeat(10300));
        } finally {
            System.setErr(err);
        }
        assertTrue(Files.readString(bak.toPath()).startsWith("first line"));
        String rest = Files.readString(log.toPath());
        assertTrue(rest.startsWith("x") && rest.length() < 10240);

        File gone = dir.resolve("gone").toFile();                   // the log folder goes away: rotation cannot reopen it
        gone.mkdir();
        try {
            new UtilLog(new File(gone, "b.log").getPath(), new File(gone, "b.bak").getPath());
            new File(gone, "b.log").delete();
            gone.delete();
            System.err.print("y".repeat(10300));
            // Passes if writing after a rotation that cannot reopen the deleted folder throws
            // nothing.
            System.err.print("still written");
        } finally {
            System.setErr(err);
        }
    }

    @Test
    void utilLogLogWritesOnlyWhenSpewIsSet() throws Exception {
        PrintStream err = System.err;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        System.setErr(new PrintStream(out, true));
        try {
            // Without app.spew set, log writes nothing; the final check shows that only "spoken"
            // was written.
            UtilLog.log("quiet");
            System.setProperty("app.spew", "1");
            URL classes = UtilLog.class.getProtectionDomain().getCodeSource().getLocation();
            // A fresh copy of UtilLog is loaded so it reads app.spew again, now that it is set.
            try (URLClassLoader loader = new URLClassLoader(new URL[] {classes}, null)) {
                Method m = loader.loadClass(UtilLog.class.getName()).getMethod("log", String.class);
                m.invoke(null, "spoken");
            }
        } finally {
            System.clearProperty("app.spew");
            System.setErr(err);
        }
        assertEquals("spoken", out.toString().trim());
    }

    @Test
    void appInitCreatesTheWorkAndLogFolders() {
        PrintStream err = System.err;
        try {
            // init also redirects System.err into the log, so the original stream is restored
            // afterwards.
            AppInit.init("CoreTest");
            System.err.println("into the log");
        } finally {
            System.setErr(err);
        }
        // The work folder is .XES/<application name> under the user's home. The device file and
        // persistence files are resolved inside it.
        File work = new File(System.getProperty("user.home"), ".XES/CoreTest");
        assertEquals(work.getPath(), AppInit.getWorkDir());
        assertTrue(new File(AppInit.getLogDir()).isDirectory());
        assertTrue(new File(AppInit.getLogPath()).exists());
        assertEquals(new File(work, "deviceMgr.dat").getPath(), AppInit.getDeviceMgrFilePath());
        assertEquals(new File(work, "x.tk").getPath(), AppInit.getPersistenceFilePath("x.tk"));
    }

    @Test
    void taggedKeywordSectionsAndTypedValuesSurviveSaveAndLoad() throws Exception {
        TaggedKeyword tk = new TaggedKeyword();
        tk.createSection("ONE");
        tk.selectSection("ONE");
        // A value containing '=' must come back whole after save and load.
        tk.setText("NAME", "a=b");
        tk.setInteger("INT", 42);
        tk.setLong("LONG", 1L << 40);
        tk.setFloat("FLOAT", 1.5f);
        tk.setDouble("DOUBLE", 2.25);
        tk.setBoolean("BOOL", true);
        tk.createSection("TWO");
        String file = dir.resolve("t.tk").toString();
        tk.save(file);
        assertEquals("ONE", tk.getSelectedSectionName());

        TaggedKeyword back = new TaggedKeyword();
        back.load(file);
        // The selected section is not saved. A loaded object starts with none selected, and the
        // empty section TWO still counts.
        assertNull(back.getSelectedSectionName());
        assertEquals(2, back.getSectionCount());
        back.selectSection("ONE");
        assertEquals("a=b", back.getText("NAME"));
        assertEquals(42, back.getInteger("INT"));
        assertEquals(1L << 40, back.getLong("LONG"));
        assertEquals(1.5f, back.getFloat("FLOAT"));
        assertEquals(2.25, back.getDouble("DOUBLE"));
        assertTrue(back.getBoolean("BOOL"));
    }

    @Test
    void taggedKeywordErrorsAndDefaults() throws Exception {
        TaggedKeyword tk = new TaggedKeyword();
        // Reading any keyword fails until a section is selected.
        assertThrows(AppException.class, () -> tk.getText("X"));            // no section selected
        assertThrows(AppException.class, () -> tk.selectSection("NONE"));
        tk.createSection("S");
        assertThrows(AppException.class, () -> tk.createSection("S"));
        tk.selectSection("S");
        assertThrows(AppException.class, () -> tk.getInteger("MISSING"));
        tk.setText("BAD", "12x");
        AppException bad = assertThrows(AppException.class, () -> tk.getInteger("BAD"));
        assertTrue(bad.getMsgVector().toString().contains("BAD"));
        assertThrows(AppException.class, () -> tk.getDouble("BAD"));
        // The default replaces a value that will not parse, but a missing key still throws. With a
        // collecting AppException, a missing key instead returns the default and records "Missing
        // key: MISSING".
        assertEquals(7, tk.getInteger("BAD", 7));
        assertThrows(AppException.class, () -> tk.getInteger("MISSING", 7));
        AppException collected = new AppException();
        assertEquals(9, tk.getInteger("MISSING", 9, collected));
        assertEquals("dflt", tk.getText("MISSING", "dflt", collected));
        assertTrue(tk.getBoolean("MISSING", true, collected));
        assertTrue(collected.getMsgVector().contains("Missing key: MISSING"));
        // An unparseable boolean reads as false instead of throwing.
        assertFalse(tk.getBoolean("BAD"));
        tk.setText("EMPTY", new String());                       // an empty value made at run time
        // An empty value is counted as an unassigned keyword and listed by name.
        assertEquals(1, tk.getUnassignedKeywordCount());
        assertEquals("EMPTY", tk.getUnassignedKeywordNames().nextElement());
    }

    @Test
    void taggedKeywordRenameAndDeleteKeepTheSelectionRules() throws Exception {
        TaggedKeyword tk = new TaggedKeyword();
        assertThrows(AppException.class, () -> tk.renameSection("A", "B"));
        tk.createSection("A");
        tk.createSection("C");
        tk.selectSection("A");
        tk.setInteger("N", 1);
        // Renaming the selected section keeps it selected under the new name with its keywords
        // intact, and moves it into the name order.
        tk.renameSection("A", "B");
        assertEquals("B", tk.getSelectedSectionName());
        assertEquals(1, tk.getInteger("N"));
        assertEquals("B", tk.getSectionNames().nextElement());
        // Renaming onto an existing name or from an unknown one throws.
        assertThrows(AppException.class, () -> tk.renameSection("B", "C"));
        assertThrows(AppException.class, () -> tk.renameSection("Z", "Y"));
        tk.deleteSection("C");
        assertEquals("B", tk.getSelectedSectionName());
        // With no argument, the selected section is deleted and the selection is cleared.
        tk.deleteSection();
        assertNull(tk.getSelectedSectionName());
        assertEquals(0, tk.getSectionCount());
    }

    @Test
    void taggedKeywordIOReadsCommentsBlanksAndPoLines() throws Exception {
        Path file = dir.resolve("in.txt");
        // Lines starting with '#' or ';' are skipped, and spaces and tabs around '=' are trimmed.
        // Keywords before any header land in a section named by the empty marker pair, "[]". A
        // msgid/msgstr pair becomes keyword W_Hello with value Bonjour, so SECT ends with two
        // keywords.
        Files.writeString(file, "# comment\n; other comment\nTOP = level\n[SECT]\n  KEY =\tvalue\n"
            + "msgid \"W_Hello\"\nmsgstr \"Bonjour\"\n");
        TaggedKeyword tk = new TaggedKeyword();
        tk.load(file.toString());
        tk.selectSection("[]");
        assertEquals("level", tk.getText("TOP"));
        tk.selectSection("SECT");
        assertEquals("value", tk.getText("KEY"));
        assertEquals("Bonjour", tk.getText("W_Hello"));
        assertEquals(2, tk.getKeywordCount());

        // One reader with two-character markers is reused for a save, a load of its own output and
        // a load of the bracket file. Each load starts without state left over from the one
        // before.
        TaggedKeywordIO io = new TaggedKeywordIO("<<", ">>");       // one instance, long markers, two loads
        String marked = dir.resolve("marked.tk").toString();
        io.save(marked, tk);
        TaggedKeyword again = new TaggedKeyword();
        io.load(marked, again);
        again.selectSection("SECT");
        assertEquals("value", again.getText("KEY"));
        TaggedKeyword plain = new TaggedKeyword();
        io.load(file.toString(), plain);
        // Under these markers the bracket file's top keywords sit in a section named "<<>>".
        plain.selectSection("<<>>");
        assertEquals("level", plain.getText("TOP"));
    }

    @Test
    void persistentDataByFileNameAndKnownUsersFirstLaunch() throws Exception {
        String users = dir.resolve("users.txt").toString();
        // A missing users file marks a first launch. After storing and reloading, it no longer
        // does.
        KnownUsers.loadKnownUsers(users);
        assertTrue(KnownUsers.isFirstLaunch());
        KnownUsers.storeKnownUsers(users);
        KnownUsers.loadKnownUsers(users);
        assertFalse(KnownUsers.isFirstLaunch());
        // The iteration number is zero-padded to three digits: 7 becomes "007".
        assertEquals("KNOWN_USERS_SECTION007",
            xes.javalib.persistence.PersistentData.sectionIteration("KNOWN_USERS_SECTION", 7));
    }

    @Test
    void userPreferencesSaveAndReloadAndFallBackToUserDir() throws Exception {
        File props = new File(AppInit.getUserPropertyPath());
        props.getParentFile().mkdirs();
        // Deletes any saved preferences so init starts from the fallback. Without a saved value,
        // the PDL folder is user.dir.
        props.delete();
        UserPreferences.init();
        assertEquals(System.getProperty("user.dir"), UserPreferences.getPDLdir());
        UserPreferences.setPDLdir("set");
        assertNull(UserPreferences.getWorkspace());
        assertEquals("set", UserPreferences.getPDLdir());          // no reload over what was set
        UserPreferences.setPDLdir(dir.toString());
        UserPreferences.setWorkspace("ws1");
        UserPreferences.save();
        // The change is not saved, so the following init reloads the saved folder and workspace.
        UserPreferences.setPDLdir("elsewhere");
        UserPreferences.init();
        assertEquals(dir.toString(), UserPreferences.getPDLdir());
        assertEquals("ws1", UserPreferences.getWorkspace());
        UserPreferences.setWorkspace(null);
        UserPreferences.save();
        UserPreferences.init();
        // A workspace saved as null reads back as null.
        assertNull(UserPreferences.getWorkspace());                 // the saved "null" is no workspace
        props.delete();
    }

    @Test
    void utilPropertiesLoadsIntoSystemPropertiesAndRefusesAMissingFile() throws Exception {
        Path file = dir.resolve("p.properties");
        Files.writeString(file, "app.coreTestKey=loaded\n");
        UtilProperties.loadProps(file.toString());
        assertEquals("loaded", System.getProperty("app.coreTestKey"));
        // Loading adds keys to the existing system properties without dropping the JVM's own.
        assertNotNull(System.getProperty("java.version"));
        assertThrows(AppException.class, () -> UtilProperties.loadProps(dir.resolve("none").toString()));
    }

    @Test
    void stringPathArrayAndImageUtilities() {
        assertEquals("abc", UtilString.truncate("abc   ", ' '));
        // Text made only of the trimmed character gives the supplied fallback "-".
        assertEquals("-", UtilString.truncate("   ", ' ', "-"));
        assertEquals("ab..", UtilString.pad("ab", '.', 4));
        // PREFIX pads in front, so "7" padded to 3 with '0' gives "007". Without it, padding goes
        // at the end.
        assertEquals("007", UtilString.pad("7", '0', 3, UtilString.PREFIX));

        String[] parts = UtilFilePath.splitPath("/tmp/dir/name.txt");
        assertEquals("/tmp/dir", UtilFilePath.getDirName(parts));
        assertEquals("name.txt", UtilFilePath.getFileName(parts));
        assertEquals("txt", UtilFilePath.getExtension(parts));
        // makePath gives one separator whether or not the folder ends with '/'. The three-argument
        // form adds the extension after a dot.
        assertEquals("/tmp/dir/name.txt", UtilFilePath.makePath("/tmp/dir/", "name.txt"));
        assertEquals("/tmp/dir/name.pdf", UtilFilePath.makePath("/tmp/dir", "name", "pdf"));

        int[] a = {5, -2, 9, 0};
        assertEquals(-2, UtilArray.min(a));
        UtilArray.sort(a, UtilArray.ASCENDING);
        assertArrayEquals(new int[] {-2, 0, 5, 9}, a);
        UtilArray.sort(a, UtilArray.DESCENDING);
        assertArrayEquals(new int[] {9, 5, 0, -2}, a);

        assertEquals(UtilImage.JPG_ID, UtilImage.find("JPG", UtilImage.JPEG_GROUP).getExtensionID());
        assertNull(UtilImage.find("TIF", UtilImage.JPEG_GROUP));
        assertEquals("PDF", UtilImage.find(UtilImage.PDF_ID, UtilImage.SCANNED_GROUP).getExtension());
        // The scanned group lists four extensions, yet its combo box is expected to hold five
        // items.
        assertArrayEquals(new String[] {"TIF", "CAL", "PDF", "JPEG"}, UtilImage.getExtensionList(UtilImage.SCANNED_GROUP));
        JComboBox box = UtilImage.fillComboBox(UtilImage.SCANNED_GROUP);
        assertEquals(5, box.getItemCount());
    }

    /**
     * Conditional calls these methods by name, so they are public and record which one ran.
     */
    public static class Target {
        public String called;
        public void primary(String s) { called = "primary " + s; }
        public void backup(String s) { called = "backup " + s; }
    }

    @Test
    void conditionalRunsThePrimaryElseTheBackupAndMemoryShows() {
        Target t = new Target();
        // Returns 1 when the primary method ran, 2 when only the backup exists, and -1 when
        // neither name is found.
        assertEquals(1, Conditional.run(t, new Object[] {"x"}, "primary", "backup", false));
        assertEquals("primary x", t.called);
        assertEquals(2, Conditional.run(t, new Object[] {"y"}, "absent", "backup", false));
        assertEquals("backup y", t.called);
        assertEquals(-1, Conditional.run(t, new Object[] {"z"}, "absent", "gone", false));
        new Memory().showMem();
        Memory.main(new String[0]);
    }
}
