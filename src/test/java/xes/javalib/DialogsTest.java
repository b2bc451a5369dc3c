/*
 * Tests the status bars, splash window, alerts, file chooser, viewer settings and help windows by
 * driving real Swing windows from the test thread. Blocking modal calls are started on the event
 * thread through later and collected with await, while the Gui helpers find the dialog and press
 * its buttons. Helper scripts written into the temporary directory stand in for external programs,
 * and each one records its arguments in a file that the test then reads. The frame created once in
 * host is shared by every test as the owner of alerts and the viewer.
 */
package xes.javalib;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.Window;
import java.io.File;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;

import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JEditorPane;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JProgressBar;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.event.HyperlinkEvent;
import javax.swing.filechooser.FileFilter;
import javax.swing.text.BadLocationException;
import javax.swing.text.Document;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import xes.javalib.error.AppException;
import xes.javalib.help.BrowserControl;
import xes.javalib.help.HelpViewer;
import xes.javalib.persistence.TaggedKeyword;
import xes.javalib.window.*;
import xes.javalib.window.event.CancelEvent;
import xes.javalib.window.event.ProgressEvent;
import xes.javalib.window.event.StatusBarEvent;

/** Status bars, splash window, alerts, file chooser, viewer, help. */
class DialogsTest {

    /**
     * JUnit injects a new temporary directory for each test, so files written by one test never
     * appear in another.
     */
    @TempDir Path dir;
    static JFrame frame;

    @BeforeAll
    static void host() throws Exception {
        // Built on the event thread and handed to SwingAlert.init before any test runs, so every
        // alert raised later has this frame available.
        frame = Gui.edt(() -> { JFrame f = new JFrame("host"); SwingAlert.init(f); return f; });
    }

    /**
     * Queues the call on the event thread without waiting, so a call that opens a modal dialog can
     * block there while the test thread finds and answers the dialog; the future carries either
     * the result or the thrown exception.
     */
    static <T> CompletableFuture<T> later(Gui.Call<T> call) {
        CompletableFuture<T> result = new CompletableFuture<>();
        SwingUtilities.invokeLater(() -> {
            try { result.complete(call.get()); } catch (Exception e) { result.completeExceptionally(e); }
        });
        return result;
    }

    /**
     * The 10 second limit makes a dialog that is never answered fail the test with a
     * TimeoutException instead of hanging it.
     */
    static <T> T await(CompletableFuture<T> f) throws Exception {
        return f.get(10, TimeUnit.SECONDS);
    }

    /**
     * Exact text match through the recursive Gui.find; gives null when no label has that text.
     */
    static JLabel label(java.awt.Container c, String text) {
        return Gui.find(c, JLabel.class, l -> text.equals(l.getText()));
    }

    @Test
    void statusBarShowsTextProgressCancelAndAlerts() throws Exception {
        StatusBar bar = Gui.edt(StatusBar::new);
        Gui.show(bar);
        List<String> cancels = new CopyOnWriteArrayList<>();
        bar.addCancelListener(e -> cancels.add("cancel"));
        // These calls are made from the test thread, so settle flushes whatever they queued on the
        // event thread before the label is searched for.
        bar.reportStatus(new StatusBarEvent(this, "Printing page 1"));
        bar.enable(new StatusBarEvent(this, true));
        Gui.settle();
        assertNotNull(label(bar, "Printing page 1"));
        // doClick(0) presses the button without the usual visual delay, and cancels must then hold
        // exactly one entry.
        Gui.edt(() -> Gui.button(bar, "Cancel").doClick(0));
        assertEquals(List.of("cancel"), cancels);

        JProgressBar progress = Gui.find(bar, JProgressBar.class);
        Gui.edt(() -> {
            bar.startProgressBar(0, 10);
            bar.updateProgressBar(new ProgressEvent(this, 0, 3));
            bar.updateProgressBar(new ProgressEvent(this, 0, 4));
        });
        assertTrue(progress.isVisible());
        // Starting from 0, increments of 3 and then 4 are expected to accumulate to 7, not to
        // replace each other.
        assertEquals(7, progress.getValue());
        Gui.edt(bar::stopProgressBar);
        assertFalse(progress.isVisible());

        // The true flag is expected to raise an alert that has to be answered with OK before the
        // text reaches the bar.
        bar.reportStatus(new StatusBarEvent(this, true, "Printer offline"));
        Gui.press(SwingAlert.class, "OK");
        Gui.settle();
        assertNotNull(label(bar, "Printer offline"));
    }

    @Test
    void statusBar2SpinsItsIconsAndFiresCancel() throws Exception {
        StatusBar2 bar = Gui.edt(() -> new StatusBar2(true, true));
        Gui.show(bar);
        List<String> cancels = new CopyOnWriteArrayList<>();
        bar.addCancelListener(e -> cancels.add("cancel"));
        // Picks the label by icon identity, because the spinning replaces exactly this icon.
        JLabel icon = Gui.find(bar, JLabel.class, l -> l.getIcon() == StatusBar2.accXESIcon);
        // Seeded with the starting icon so that the list records the whole sequence, not only the
        // changes.
        List<Icon> seen = new CopyOnWriteArrayList<>(List.of(StatusBar2.accXESIcon));
        icon.addPropertyChangeListener("icon", e -> seen.add((Icon) e.getNewValue()));
        Gui.edt(bar::startSpinning);
        // Polls at most 60 times 50 ms, three seconds, until two icon changes have arrived.
        for (int i = 0; i < 60 && seen.size() < 3; i++) Thread.sleep(50);
        Gui.edt(bar::stopSpinning);
        // Only the first three entries are compared, because further frames may arrive before
        // stopSpinning takes effect.
        assertEquals(List.of(StatusBar2.accXESIcon, StatusBar2.spin1Icon, StatusBar2.spin2Icon), seen.subList(0, 3));
        bar.reportStatus(new StatusBarEvent(this, "spun"));
        bar.enable(new StatusBarEvent(this, true));
        Gui.settle();
        assertNotNull(label(bar, "spun"));
        Gui.edt(() -> Gui.button(bar, "Cancel").doClick(0));
        assertEquals(List.of("cancel"), cancels);

        JProgressBar progress = Gui.find(bar, JProgressBar.class);
        Gui.edt(() -> bar.startProgressBar(0, 100));
        // Three calls of 10 each from the test thread are expected to add up to 30 once the event
        // queue has been flushed.
        for (int i = 0; i < 3; i++) bar.fileProgressChange(new ProgressEvent(this, 0, 10));
        Gui.settle();
        assertEquals(30, progress.getValue());
    }

    @Test
    void splashWindowShowsItsMessageThenQueuedOnesAndClosesOnCancel() throws Exception {
        // The splash runs as its own thread, which is why start and join are used on it.
        SplashWindow splash = new SplashWindow("AccXESS.gif", "Loading the example");
        splash.addMessage("Connecting");
        splash.start();
        JFrame window = null;
        // Polls up to 100 times 50 ms for a showing undecorated JFrame, which is how the splash
        // window is told apart from the decorated frames.
        for (int i = 0; i < 100 && window == null; i++) {
            Thread.sleep(50);
            window = Gui.edt(() -> {
                for (Window w : Window.getWindows())
                    if (w.isShowing() && w instanceof JFrame && ((JFrame) w).isUndecorated()) return (JFrame) w;
                return null;
            });
        }
        assertNotNull(window);
        JLabel label = Gui.find(window, JLabel.class);
        assertEquals("Loading the example", label.getText());
        // The queued message replaces the first one only after some time, so this waits up to ten
        // seconds for it.
        for (int i = 0; i < 100 && !"Connecting".equals(label.getText()); i++) Thread.sleep(100);
        assertEquals("Connecting", label.getText());
        splash.cancel(new CancelEvent(this));
        splash.join(10000);
        assertFalse(window.isVisible());
        // Closing on cancel is expected to leave the progress bar filled to its maximum.
        assertEquals(Gui.find(window, JProgressBar.class).getMaximum(), Gui.find(window, JProgressBar.class).getValue());
    }

    @Test
    void swingAlertReturnsTheButtonPressedAndADisabledAlertIsNotShownAgain() throws Exception {
        // The button flags are OR-ed together, so this alert offers Yes, No and Cancel but no OK.
        CompletableFuture<Integer> choice = later(() -> SwingAlert.showAlert("Replace?", "Title",
            SwingAlert.YES | SwingAlert.NO | SwingAlert.CANCEL, SwingAlert.QUERY));
        assertNotNull(Gui.button(Gui.dialogWith(SwingAlert.class), "Yes"));
        assertNull(Gui.button(Gui.dialogWith(SwingAlert.class), "OK"));
        Gui.press(SwingAlert.class, "No");
        assertEquals(SwingAlert.NO, await(choice));

        choice = later(() -> SwingAlert.showAlert("Done"));
        Gui.press(SwingAlert.class, "OK");
        assertEquals(SwingAlert.OK, await(choice));

        // The disabled flag is read through a static accessor, so it is checked before and after
        // ticking the box.
        assertFalse(SwingAlert.isDialogDisabled());
        choice = later(() -> SwingAlert.showDisableableAlert("Tip", null, SwingAlert.OK, SwingAlert.INFO));
        java.awt.Dialog alert = Gui.dialogWith(SwingAlert.class);
        Gui.edt(() -> Gui.find(alert, JCheckBox.class).setSelected(true));
        Gui.press(SwingAlert.class, "OK");
        assertEquals(SwingAlert.OK, await(choice));
        assertTrue(SwingAlert.isDialogDisabled());
        // Once disabled, the alert is expected to return CANCEL at once without showing a dialog,
        // which is why it can be called straight from the test thread.
        assertEquals(SwingAlert.CANCEL, SwingAlert.showDisableableAlert("Tip", null, SwingAlert.OK, SwingAlert.INFO));
    }

    /**
     * Returns the first choosable filter with that exact description, or null when none matches.
     */
    static FileFilter filter(FileChooser chooser, String description) {
        for (FileFilter f : chooser.getChoosableFileFilters())
            if (f.getDescription().equals(description)) return f;
        return null;
    }

    @Test
    void fileChooserFiltersPathsExtensionsAndSaveOverwriteConfirmation() throws Exception {
        Path existing = Files.writeString(dir.resolve("report.txt"), "old");
        // One extension is given without a leading dot and one with, to show that both forms are
        // accepted.
        FileChooser chooser = Gui.edt(() -> new FileChooser("Save", dir.toString(),
            new String[] {"txt", ".pdf"}, new String[] {"Text", "PDF"}, JFileChooser.SAVE_DIALOG, false));
        FileFilter text = filter(chooser, "Text");
        assertTrue(text.accept(existing.toFile()));
        assertTrue(text.accept(dir.toFile()));
        assertFalse(text.accept(new File(dir.toFile(), "a.pdf")));
        // An upper-case name still passes the PDF filter, so the extension match ignores case.
        assertTrue(filter(chooser, "PDF").accept(new File(dir.toFile(), "A.PDF")));

        // The sub/.. segment is expected to be removed, leaving dir/new as the selected file.
        Gui.edt(() -> chooser.setSelectedFile(new File(dir.toFile(), "sub/../new")));
        assertEquals(new File(dir.toFile(), "new").getPath(), chooser.getSelectedFile().getPath());
        assertEquals("new.txt", chooser.getFileName("txt"));
        // A dot in the argument is not doubled: the expected path ends in new.pdf.
        assertEquals(new File(dir.toFile(), "new.pdf").getPath(), chooser.getFullPath(".pdf"));
        assertEquals(dir.toString(), chooser.getDirName());

        CompletableFuture<Integer> action = later(() -> chooser.showDialog(frame));
        Gui.dialogWith(FileChooser.class);
        Gui.edt(() -> chooser.setSelectedFile(existing.toFile()));
        // Queued rather than run with invokeAndWait, because approving an existing file opens a
        // modal overwrite question that would block the event thread call.
        SwingUtilities.invokeLater(chooser::approveSelection);
        Gui.press(SwingAlert.class, "No");
        Gui.settle();
        assertTrue(Gui.dialogWith(FileChooser.class).isShowing());   // No keeps the chooser open
        SwingUtilities.invokeLater(chooser::approveSelection);
        Gui.press(SwingAlert.class, "Yes");
        // The second approval, answered Yes, closes the chooser and ends the showDialog call
        // started at the top.
        assertEquals(JFileChooser.APPROVE_OPTION, await(action));
        assertEquals(existing.toString(), chooser.getFullPath());

        FileChooser nonModal = Gui.edt(() -> new FileChooser());
        JFrame owner = Gui.show(new JLabel("owner"));
        // The non-modal call returns at once, so it can run through Gui.edt without blocking.
        Gui.edt(() -> nonModal.showNonModalDialog(owner));
        assertTrue(Gui.dialogWith(FileChooser.class).isShowing());
        Gui.edt(nonModal::cancelSelection);
        assertEquals(JFileChooser.CANCEL_OPTION, nonModal.getAction());
        assertFalse(nonModal.isShowing());
    }

    @Test
    void viewerIsConfiguredStoredAndLaunchedAndItsHelpOpens() throws Exception {
        Path out = dir.resolve("viewed.txt");
        // The space in the name checks that a program path containing spaces can still be
        // launched.
        Path script = dir.resolve("my viewer.sh");
        // The script writes every argument it receives, joined by spaces, into viewed.txt.
        Files.writeString(script, "#!/bin/sh\necho \"$@\" > '" + out + "'\n");
        script.toFile().setExecutable(true);
        Path help = Files.writeString(dir.resolve("help.html"), "<html><body>Viewer help</body></html>");
        Gui.edt(() -> Viewer.init(frame, help.toString()));

        CompletableFuture<Boolean> ok = later(Viewer::showViewer);
        java.awt.Dialog dlg = Gui.dialogWith(Viewer.class);
        JTextField path = Gui.find(dlg, JTextField.class);
        // The second text field is the first one found that differs from the path field.
        JTextField options = Gui.find(dlg, JTextField.class, f -> f != path);
        Gui.edt(() -> { path.setText(script.toString()); options.setText("-v"); });
        Gui.press(Viewer.class, "OK");
        assertTrue(await(ok));

        TaggedKeyword tk = new TaggedKeyword();
        Viewer.store(tk);
        tk.selectSection("VIEWER");
        assertEquals(script.toString(), tk.getText("VIEWER_FILENAME"));
        assertEquals("-v", tk.getText("PARAMETERS"));

        CompletableFuture<Boolean> cancelled = later(Viewer::showViewer);
        Gui.dialogWith(Viewer.class);
        // A bad path is typed and then cancelled; the path field is expected to return to the
        // stored script path.
        Gui.edt(() -> path.setText("/no/such/viewer"));
        Gui.press(Viewer.class, "Cancel");
        assertFalse(await(cancelled));
        assertEquals(script.toString(), path.getText());

        // The launch does not wait for the program, so the test polls for the output file.
        Viewer.launchViewer("/tmp/some file.pdf");
        for (int i = 0; i < 100 && !Files.exists(out); i++) Thread.sleep(50);
        // The shell creates the file before echo writes into it, so this short pause lets the
        // content arrive.
        Thread.sleep(100);
        assertEquals("-v /tmp/some file.pdf", Files.readString(out).trim());
        // A null file name is expected to throw AppException rather than start anything.
        assertThrows(AppException.class, () -> Viewer.launchViewer(null));

        TaggedKeyword missing = new TaggedKeyword();
        missing.createSection("VIEWER");
        missing.selectSection("VIEWER");
        missing.setText("VIEWER_FILENAME", "/no/such/viewer");
        missing.setText("PARAMETERS", "");
        // Loads settings that point at a program that does not exist, so the next launch is
        // expected to fail with the not-found message.
        Viewer.load(missing);
        AppException e = assertThrows(AppException.class, () -> Viewer.launchViewer("x.pdf"));
        assertEquals("The viewer program was not found.", e.getMsg(0));
        // Restores the working settings from tk before the help part of the test.
        Viewer.load(tk);

        CompletableFuture<Boolean> withHelp = later(Viewer::showViewer);
        // Help is pressed while the viewer dialog is still open; the dialog is closed afterwards
        // with Cancel.
        Gui.press(Viewer.class, "Help");
        JEditorPane pane = helpPane();
        showing(pane, "Viewer help");
        Gui.press(Viewer.class, "Cancel");
        assertFalse(await(withHelp));
    }

    /** Waits for the pane, which loads its page in the background, to show the text. */
    static void showing(JEditorPane pane, String text) throws Exception {
        for (int i = 0; i < 100 && !text(pane).contains(text); i++) Thread.sleep(50);
        assertTrue(text(pane).contains(text), text);
    }

    /** The page's text, read under the document's lock while the page may still be loading. */
    static String text(JEditorPane pane) throws Exception {
        Document doc = Gui.edt(() -> pane.getDocument());
        // A one-element array lets the render callback hand back the text it read; a
        // BadLocationException leaves it empty.
        String[] text = {""};
        doc.render(() -> { try { text[0] = doc.getText(0, doc.getLength()); } catch (BadLocationException e) { } });
        return text[0];
    }

    /**
     * Returns the editor pane of the first showing HelpViewer window, or null when none is
     * showing.
     */
    static JEditorPane helpPane() throws Exception {
        return Gui.edt(() -> {
            for (Window w : Window.getWindows())
                if (w instanceof HelpViewer && w.isShowing()) return Gui.find((HelpViewer) w, JEditorPane.class);
            return null;
        });
    }

    @Test
    void helpViewerShowsPagesFollowsLinksAndGoesBack() throws Exception {
        Path second = Files.writeString(dir.resolve("second.html"), "<html><body>Second page</body></html>");
        Path first = Files.writeString(dir.resolve("first.html"),
            "<html><body>First page <a href=\"second.html\">next</a></body></html>");
        // The page is given as a plain file path string, not a URL.
        Gui.edt(() -> HelpViewer.showHelp(first.toString()));
        JEditorPane pane = helpPane();
        HelpViewer viewer = (HelpViewer) SwingUtilities.getWindowAncestor(pane);
        showing(pane, "First page");
        assertFalse(pane.isEditable());

        URL link = second.toUri().toURL();
        JLabel status = Gui.find(viewer, JLabel.class);
        // The hyperlink events are fired by hand, so no mouse movement is needed to check the
        // status line.
        Gui.edt(() -> pane.fireHyperlinkUpdate(new HyperlinkEvent(pane, HyperlinkEvent.EventType.ENTERED, link)));
        assertEquals(link.toString(), status.getText());
        Gui.edt(() -> pane.fireHyperlinkUpdate(new HyperlinkEvent(pane, HyperlinkEvent.EventType.EXITED, link)));
        // Leaving the link sets the status to a single space, not to an empty string.
        assertEquals(" ", status.getText());
        Gui.edt(() -> pane.fireHyperlinkUpdate(new HyperlinkEvent(pane, HyperlinkEvent.EventType.ACTIVATED, link)));
        showing(pane, "Second page");
        // Following the link also puts its URL into the address field.
        assertEquals(link.toString(), Gui.find(viewer, JTextField.class).getText().trim());

        JButton back = (JButton) Gui.button(viewer, "Back");
        Gui.edt(() -> back.doClick(0));
        showing(pane, "First page");
        Gui.edt(() -> HelpViewer.showHelp(dir.resolve("missing.html").toString()));
        // A page that cannot be opened is reported in the status label with its URL, while the
        // address field keeps the last page shown.
        assertEquals("The help file could not be shown. " + dir.resolve("missing.html").toUri().toURL(), status.getText());
        assertEquals(first.toUri().toURL().toString(), Gui.find(viewer, JTextField.class).getText().trim());
        // Hidden so that helpPane, which takes any showing HelpViewer, cannot pick up this window
        // in another test.
        Gui.edt(() -> viewer.setVisible(false));
    }

    @Test
    void browserControlAsksTheRunningBrowserThenStartsIt() throws Exception {
        Path calls = dir.resolve("calls.txt");
        Path browser = dir.resolve("browser.sh");
        // The script appends its arguments to calls.txt and exits with failure only when the first
        // argument is -remote, which imitates a browser that is not running yet.
        Files.writeString(browser, "#!/bin/sh\necho \"$@\" >> '" + calls + "'\n[ \"$1\" != \"-remote\" ]\n");
        browser.toFile().setExecutable(true);
        BrowserControl.displayUnixURL(browser.toString(), "http://localhost/help.html");
        for (int i = 0; i < 100 && Files.readAllLines(calls).size() < 2; i++) Thread.sleep(50);
        // The test expects a remote open request first and, after it fails, a direct start with
        // the plain URL.
        assertEquals(List.of("-remote openURL(http://localhost/help.html)", "http://localhost/help.html"),
            Files.readAllLines(calls));
        // The shell scripts in these tests assume a non-Windows host.
        assertFalse(BrowserControl.isWindowsPlatform());
    }
}
