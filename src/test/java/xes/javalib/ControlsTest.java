/*
 * Tests for the library's Swing controls: filtering text fields, validating fields, the spin
 * control, the button bar, the table, panels and image loading. Each test builds a control through
 * Gui.edt, often shows it with shown, then feeds it typed text or synthetic focus, mouse and key
 * events and checks the text, values or listener calls that result. Typing tests rely on the
 * control being displayed, so shown comes before Gui.type. The image test changes the app.image
 * system property and clears it in a finally block.
 */
package xes.javalib;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.BorderLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.FocusEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.io.File;
import java.lang.reflect.Method;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import xes.javalib.error.AppException;
import xes.javalib.window.*;

/** Text fields, spin control, button bar, table, panels and images. */
class ControlsTest {

    /**
     * Per-test temporary folder holding the files and folders used by the file-validation and
     * image tests.
     */
    @TempDir Path dir;

    /**
     * Displays the component through Gui.show and hands it back, so a control can be built, shown
     * and assigned in one expression.
     */
    static <T extends java.awt.Component> T shown(T c) throws Exception {
        Gui.show(c);
        return c;
    }

    @Test
    void xesJTextFieldSelectsAllOnFocusAndXesTextFieldValidates() throws Exception {
        XesJTextField field = shown(Gui.edt(() -> new XesJTextField("select me", 12)));
        // A synthetic FOCUS_GAINED event is enough to make the field select its whole text, with
        // no real focus change.
        Gui.edt(() -> field.dispatchEvent(new FocusEvent(field, FocusEvent.FOCUS_GAINED)));
        assertEquals("select me", Gui.edt(field::getSelectedText));

        XesTextField t = Gui.edt(() -> new XesTextField(10));
        t.setText(10);
        // The boolean chooses whether the bounds count: 10 passes for 0..10 when it is true and
        // fails when it is false. The same holds for 2.5 against 2.5..3.
        assertTrue(t.isValidNum(0, 10, true));
        assertFalse(t.isValidNum(0, 10, false));
        assertEquals(10, t.getNumber());
        t.setText(2.5f);
        assertTrue(t.isValidNum(2.5f, 3f, true));
        assertFalse(t.isValidNum(2.5f, 3f, false));
        t.setText(1.25);
        // 1.25 lies strictly inside 1.0..2.0, so it passes even with the bounds excluded.
        assertTrue(t.isValidNum(1.0, 2.0, false));
        t.setText("abc");
        assertFalse(t.isValidNum(0, 100, true));
        assertNull(t.getNumber());
        // "abc" has three characters: it fits a length range of 1 to 3 but not 4 to 9.
        assertTrue(t.isValidStr(1, 3));
        assertFalse(t.isValidStr(4, 9));

        File file = Files.writeString(dir.resolve("f.txt"), "x").toFile();
        t.setText(file.getPath());
        // The flag pairs are the ones checked here: a file passes (false, true) and fails (true,
        // false), while a folder passes (true, false).
        assertTrue(t.isValidFile(false, true));
        assertFalse(t.isValidFile(true, false));
        t.setText(dir.toString());
        assertTrue(t.isValidFile(true, false));
        t.setText(dir.resolve("missing").toString());
        assertFalse(t.isValidFile(false, false));
        t.setText("   ");
        assertFalse(t.isValidFileName());
    }

    @Test
    void numericFieldsKeepDigitsLeadingMinusColumnsAndSignalOverflow() throws Exception {
        NumericTextField numeric = shown(Gui.edt(() -> new NumericTextField(6)));
        // Letters, the inner minus and the space are dropped, so "1a2-3 " becomes "123".
        Gui.type(numeric, "1a2-3 ");
        assertEquals("123", numeric.getText());

        NonScrollNumericTextField ns = shown(Gui.edt(() -> new NonScrollNumericTextField(3)));
        List<String> overflow = new ArrayList<>();
        ns.addTextOverflowListener(e -> overflow.add("full"));
        // With 3 columns, "-x1-" keeps the leading minus and the digit, giving "-1". The field is
        // not yet full, so no overflow is reported.
        Gui.type(ns, "-x1-");
        assertEquals("-1", ns.getText());
        assertTrue(overflow.isEmpty());
        // The '2' fills the third column and the '3' is refused. The test expects two overflow
        // notifications by the time this typing ends.
        Gui.type(ns, "23");
        assertEquals("-12", ns.getText());
        assertEquals(2, overflow.size());

        NonScrollNumericTextField ns2 = shown(Gui.edt(() -> new NonScrollNumericTextField(4)));
        // A minus after digits is dropped even when there is room for it.
        Gui.type(ns2, "12-");
        assertEquals("12", ns2.getText());
    }

    @Test
    void alphaNumericFieldsFilterCharactersColumnsAndCase() throws Exception {
        AlphaNumTextField alpha = shown(Gui.edt(() -> new AlphaNumTextField(6)));
        // The '!' and '_' are dropped while the space, '.' and '-' are kept. The sixth kept
        // character fills the 6 columns, so the trailing 'd' is cut: "ab .c-".
        Gui.type(alpha, "a!b _.c-d");
        assertEquals("ab .c-", alpha.getText());
        AlphaNumTextField aux = shown(Gui.edt(() -> new AlphaNumTextField(6)));
        // Adds '_' as an allowed character. The '/' is still refused.
        aux.setAuxCharacter('_');
        Gui.type(aux, "x_y/");
        assertEquals("x_y", aux.getText());

        AlphaNumericTextField upper = shown(Gui.edt(() -> new AlphaNumericTextField(10)));
        // Letters are uppercased and '!' and the space are dropped, giving "AB-C.1Z".
        Gui.type(upper, "ab-c.1! z");
        assertEquals("AB-C.1Z", upper.getText());
    }

    @Test
    void accountFieldsValidateRangesAndGiveAccountAndSubAccount() throws Exception {
        // A 7-column field, with the four numbers read in this test as the account and sub-account
        // ranges. 12 and 34 fall inside them.
        AccountTextField acct = shown(Gui.edt(() -> new AccountTextField(7, 1, 100, 0, 50)));
        // The 'a' and the second '.' are dropped, so "12a.3.4" becomes "12.34".
        Gui.type(acct, "12a.3.4");
        assertEquals("12.34", acct.getText());
        assertTrue(acct.isValid());
        assertEquals(12, acct.getAccount());
        assertEquals(34, acct.getSubAccount());
        Gui.type(acct, "5678");
        assertEquals("12.3456", acct.getText());   // the columns are full

        // Pairs of text and expected error code. "200" is above the 100 bound and gives -2;
        // sub-account 60 is above 50 and gives -4; text with no dot before a number gives -1; a
        // missing sub-account or a second dot gives -3.
        String[][] cases = {{"200.5", "-2"}, {"5.60", "-4"}, {"5", "-1"}, {".5", "-1"}, {"5.", "-3"}, {"5.1.2", "-3"}};
        for (String[] c : cases)   // on the event thread, where Swing's layout calls isValid too
            assertEquals(Integer.parseInt(c[1]), Gui.edt(() -> { acct.setText(c[0]); return acct.isValid() ? 0 : acct.getErrorCode(); }), c[0]);
        Gui.edt(() -> acct.setText("x.3"));
        AppException e = assertThrows(AppException.class, acct::getAccount);
        assertEquals("Invalid value: Account", e.getMsg(0));
        assertEquals(3, acct.getSubAccount());
        // Account 0 is below the lower bound of 1, so the update is refused and the field is left
        // empty.
        assertFalse(acct.updateValue("0.1"));
        assertEquals("", acct.getText());

        AcctPanelTextField panel = shown(Gui.edt(() -> new AcctPanelTextField(5)));
        Gui.edt(() -> panel.setText("12345"));
        Gui.type(panel, "9");
        assertEquals("12345", panel.getText());                     // the count follows the host's text
        Gui.edt(() -> panel.updateValue(""));
        // Only a leading minus and one dot survive. The 'x', the second '.' and the second '-' are
        // dropped, and the 5 columns are full at "-1.23", so the '4' is cut.
        Gui.type(panel, "-1x.2.3-4");
        assertEquals("-1.23", panel.getText());

        EquitracAccountTextField eq = shown(Gui.edt(() -> new EquitracAccountTextField(4)));
        // The quote, '+' and ';' are dropped, and 'e' does not fit in 4 columns, giving "abcd".
        Gui.type(eq, "a\"b+c;de");
        assertEquals("abcd", eq.getText());
        assertTrue(eq.isValid());
        assertEquals("The field contains a character that is not allowed.", Gui.edt(() -> { eq.setText("a[b"); return eq.isValid() ? "" : eq.postError(); }));
        assertEquals("The field is longer than 4 characters.", Gui.edt(() -> { eq.setText(""); return eq.isValid() ? "" : eq.postError(); }));
    }

    @Test
    void scanDirFieldsRefuseALeadingDotAndBadCharacters() throws Exception {
        ScanDirTextField dirField = shown(Gui.edt(() -> new ScanDirTextField(8)));
        // The space, '/' and '!' are dropped. '_', '.', '-', letters and digits are kept:
        // "ab_.-Z9x" fills all 8 columns.
        Gui.type(dirField, "a b/_.-Z9!x");
        assertEquals("ab_.-Z9x", dirField.getText());
        Gui.type(dirField, "y");
        assertEquals(8, dirField.getText().length());
        assertTrue(dirField.isValid());
        // A leading dot is reported as a bad character, even though '.' is accepted elsewhere in
        // the name.
        assertEquals(ScanDirTextField.INVALID_CHARACTER, Gui.edt(() -> { dirField.setText(".hidden"); return dirField.isValid() ? 0 : dirField.getErrorCode(); }));
        assertEquals(ScanDirTextField.FIELD_LENGTH, Gui.edt(() -> { dirField.setText(""); return dirField.isValid() ? 0 : dirField.getErrorCode(); }));

        ScanDirPassField pass = shown(Gui.edt(() -> new ScanDirPassField(8)));
        // The password field filters like the folder field: '?' and the space are dropped.
        Gui.type(pass, "s3c?r et");
        assertEquals("s3cret", new String(pass.getPassword()));
        assertTrue(pass.isValid());
        assertEquals(ScanDirPassField.INVALID_CHARACTER, Gui.edt(() -> { pass.setText(".dot"); return pass.isValid() ? 0 : pass.getErrorCode(); }));
        // Nine characters exceed the 8 columns, so length is the reported error.
        assertEquals(ScanDirPassField.FIELD_LENGTH, Gui.edt(() -> { pass.setText("123456789"); return pass.isValid() ? 0 : pass.getErrorCode(); }));
    }

    /** Presses the spin button and releases it as soon as the box changes, before the repeat timer steps again. */
    static void click(JButton button, NonScrollNumericTextField box) throws Exception {
        // The text before the press is what the polling loop compares against to know that one
        // step happened.
        String before = Gui.edt(() -> box.getText());
        Gui.edt(() -> button.dispatchEvent(new MouseEvent(button, MouseEvent.MOUSE_PRESSED, 0, 0, 1, 1, 1, false)));
        boolean released = false;
        // Polls up to 20 times with 5 ms sleeps, about 100 ms in all. It releases inside the same
        // event-thread task that sees the change, so the repeat timer has no chance to add a
        // second step.
        for (int i = 0; i < 20 && !released; i++) {
            Thread.sleep(5);
            released = Gui.edt(() -> {
                if (before.equals(box.getText())) return false;
                button.dispatchEvent(new MouseEvent(button, MouseEvent.MOUSE_RELEASED, 0, 0, 1, 1, 1, false));
                return true;
            });
        }
        // Releases anyway if no change was seen, such as at a range end, so the button is never
        // left pressed for the next click.
        if (!released) Gui.edt(() -> button.dispatchEvent(new MouseEvent(button, MouseEvent.MOUSE_RELEASED, 0, 0, 1, 1, 1, false)));
        Gui.settle();
    }

    @Test
    void spinControlStepsWithinItsRangeAndRefusesOutOfRangeValues() throws Exception {
        // The control starts at 1, since one press of the up button gives 2.
        XesSpinControl spin = shown(Gui.edt(() -> new XesSpinControl(0, 3, 1)));
        JButton up = Gui.find(spin, JButton.class);
        JButton down = Gui.find(spin, JButton.class, b -> b != up);
        NonScrollNumericTextField box = Gui.find(spin, NonScrollNumericTextField.class);
        click(up, box);
        assertEquals(2, spin.getValue());
        click(up, box);
        click(up, box);
        // The third press hits the upper bound of 3, so the value stays at 3.
        assertEquals(3, spin.getValue());
        // Four presses from 3 reach 0 after three, and the last press leaves it at the lower
        // bound.
        for (int i = 0; i < 4; i++) click(down, box);
        assertEquals(0, spin.getValue());
        assertThrows(AppException.class, () -> spin.setValue(4));
        spin.setValue(2);
        assertEquals(2, spin.getValue());
        // Text typed straight into the box is checked only when read, so getValue throws for 9.
        Gui.edt(() -> box.setText("9"));
        assertThrows(AppException.class, spin::getValue);
    }

    /**
     * The bar and table call these handlers by name. The class and methods are public so code in
     * the window package can reach them, and each call is recorded in order.
     */
    public static class Listener {
        final List<String> calls = new ArrayList<>();
        public void okHocBarAction(ActionEvent e) { calls.add("ok"); }
        public void cancelHocBarAction(ActionEvent e) { calls.add("cancel"); }
        public void resetHocBarAction(ActionEvent e) { calls.add("reset"); }
        public void customHocBarAction(ActionEvent e) { calls.add("custom"); }
        public void helpHocBarAction(ActionEvent e) { calls.add("help"); }
        public void tableMouseReleased(MouseEvent e) { calls.add("mouse"); }
        public void tableKeyReleased(KeyEvent e) { calls.add("key " + e.getKeyCode()); }
    }

    @Test
    void hocBarButtonsCallTheListener() throws Exception {
        Listener l = new Listener();
        // The three flags and the label give a bar with Reset, Custom and Help buttons besides OK
        // and Cancel.
        XesHocBar bar = shown(Gui.edt(() -> new XesHocBar(l, true, true, true, "Custom")));
        for (String text : new String[] {"OK", "Cancel", "Reset", "Custom", "Help"})
            Gui.edt(() -> Gui.button(bar, text).doClick(0));
        assertEquals(List.of("ok", "cancel", "reset", "custom", "help"), l.calls);

        Listener l2 = new Listener();
        XesHocBar plain = shown(Gui.edt(() -> new XesHocBar(l2, false)));
        // Built with only false, the bar has no Reset or Help button.
        assertNull(Gui.button(plain, "Reset"));
        assertNull(Gui.button(plain, "Help"));
    }

    @Test
    void tableForwardsMouseAndKeyReleasesAndLetsOnlyDeleteUpDownThrough() throws Exception {
        Listener l = new Listener();
        XesJTable table = shown(Gui.edt(() -> new XesJTable(l, 3, 2)));
        Gui.edt(() -> {
            table.dispatchEvent(new MouseEvent(table, MouseEvent.MOUSE_RELEASED, 0, 0, 5, 5, 1, false));
            // Only Delete, Up and Down releases reach the listener. The 'A' and Enter releases are
            // expected to be swallowed.
            for (int code : new int[] {KeyEvent.VK_DELETE, KeyEvent.VK_A, KeyEvent.VK_UP, KeyEvent.VK_DOWN, KeyEvent.VK_ENTER}) {
                KeyEvent k = new KeyEvent(table, KeyEvent.KEY_RELEASED, 0, 0, code, KeyEvent.CHAR_UNDEFINED);
                table.dispatchEvent(k);
            }
        });
        assertEquals(List.of("mouse", "key " + KeyEvent.VK_DELETE, "key " + KeyEvent.VK_UP, "key " + KeyEvent.VK_DOWN), l.calls);
    }

    @Test
    void panelsLayOutTheirFieldsAndImagesComeFromAppHomeOrAppImage() throws Exception {
        XesPanel titled = Gui.edt(() -> new XesPanel(new BorderLayout(), "Title"));
        assertEquals(new Insets(23, 23, 23, 23), titled.getInsets());
        // The panel is sized and painted onto an off-screen image. The test passes as long as
        // painting the loaded picture raises no exception.
        XesPanel pictured = Gui.edt(() -> new XesPanel(ImageFactory.loadImage("AccXESS.gif"), true, 4, 4, 4, 4));
        Gui.edt(() -> {
            pictured.setSize(60, 40);
            BufferedImage canvas = new BufferedImage(60, 40, BufferedImage.TYPE_INT_RGB);
            pictured.paint(canvas.getGraphics());
        });

        // Three labels give three fields. The flags and factor passed here leave only the first
        // inner panel built.
        TextPanel text = Gui.edt(() -> new TextPanel("Sizes", "Width", "Height", "Depth", true, false, false, 1.0));
        Gui.show(text);
        assertEquals(3, text.getNumFields());
        assertNotNull(text.getPanel1());
        assertNull(text.getPanel2());
        Gui.edt(() -> {
            JLabel height = Gui.find(text, JLabel.class, l -> l.getText().equals("Height"));
            // Each label must sit to the left of its field, with their tops within 3 pixels of
            // each other.
            assertEquals(height.getLocationOnScreen().y, text.getField2().getLocationOnScreen().y, 3);
            assertTrue(height.getLocationOnScreen().x < text.getField2().getLocationOnScreen().x);
        });

        ImageIcon up = ImageFactory.createImageIcon("up.gif");
        assertEquals(16, up.getIconWidth());
        assertEquals(16, ImageFactory.createImageButton("down.gif").getPreferredSize().width);

        Path images = Files.createDirectories(dir.resolve("img"));
        // Copies a known 16-pixel image from the app.home image folder under a new name, so it can
        // be found only through app.image.
        Files.copy(Path.of(System.getProperty("app.home"), "etc", "image", "up.gif"), images.resolve("only.gif"));
        System.setProperty("app.image", images.toString());
        try {
            URL classes = ImageFactory.class.getProtectionDomain().getCodeSource().getLocation();
            // A class loader with no parent loads a fresh copy of ImageFactory. Whatever that
            // class reads when first loaded therefore sees the app.image just set.
            try (URLClassLoader loader = new URLClassLoader(new URL[] {classes}, null)) {
                Method create = loader.loadClass(ImageFactory.class.getName()).getMethod("createImageIcon", String.class);
                assertEquals(16, ((ImageIcon) create.invoke(null, "only.gif")).getIconWidth());
                // Width -1 means the icon failed to load. Once app.image is set, up.gif is no
                // longer found, because only that folder is searched.
                assertEquals(-1, ((ImageIcon) create.invoke(null, "up.gif")).getIconWidth());
            }
        } finally {
            System.clearProperty("app.image");
        }
    }
}
