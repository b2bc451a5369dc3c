package xes.javalib;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.Window;
import java.awt.event.KeyEvent;
import java.util.Arrays;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Predicate;

import javax.swing.AbstractButton;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;

/** Test helpers: run on the event thread, show components, find them, type into them, answer dialogs. */
final class Gui {

    /**
     * Runnable cannot throw a checked exception, so this lets a test body declare any exception.
     */
    interface Action { void run() throws Exception; }

    /**
     * The same as Action, for a body that returns a value.
     */
    interface Call<T> { T get() throws Exception; }

    static void edt(Action action) throws Exception {
        edt(() -> { action.run(); return null; });
    }

    /**
     * Runs the call on the event thread and waits for it. It must not be called from the event
     * thread, where invokeAndWait throws an Error.
     */
    static <T> T edt(Call<T> call) throws Exception {
        AtomicReference<T> result = new AtomicReference<>();
        AtomicReference<Exception> failure = new AtomicReference<>();
        SwingUtilities.invokeAndWait(() -> {
            // A caught Exception is kept, so it can be rethrown as itself rather than wrapped in
            // InvocationTargetException. An Error, such as a failed assertion, still arrives
            // wrapped.
            try { result.set(call.get()); } catch (Exception e) { failure.set(e); }
        });
        if (failure.get() != null) throw failure.get();
        return result.get();
    }

    /** Shows the components in a frame and returns it. */
    static JFrame show(Component... components) throws Exception {
        return edt(() -> {
            JFrame frame = new JFrame("test");
            JPanel panel = new JPanel();
            for (Component c : components) panel.add(c);
            frame.getContentPane().add(panel);
            frame.pack();
            frame.setVisible(true);
            return frame;
        });
    }

    /** Types the text at the end of the shown component as KEY_TYPED events (a focus that arrives late may have selected all). */
    static void type(Component c, String text) throws Exception {
        edt(() -> {
            // With the caret at the end, the typed text is appended even if something got
            // selected.
            if (c instanceof JTextComponent) ((JTextComponent) c).setCaretPosition(((JTextComponent) c).getDocument().getLength());
            for (char ch : text.toCharArray())
                c.dispatchEvent(new KeyEvent(c, KeyEvent.KEY_TYPED, System.currentTimeMillis(), 0, KeyEvent.VK_UNDEFINED, ch));
        });
    }

    /**
     * Searches depth first, parent before children, and returns the first match. A matching
     * container's own children are not searched. Gives null when nothing matches.
     */
    static <T> T find(Container root, Class<T> type, Predicate<T> test) {
        for (Component c : root.getComponents()) {
            if (type.isInstance(c) && test.test(type.cast(c))) return type.cast(c);
            if (c instanceof Container) {
                T found = find((Container) c, type, test);
                if (found != null) return found;
            }
        }
        return null;
    }

    static <T> T find(Container root, Class<T> type) {
        return find(root, type, c -> true);
    }

    static AbstractButton button(Container root, String text) {
        // A hidden button with the same text is skipped. Gives null when no shown button matches.
        return find(root, AbstractButton.class, b -> text.equals(b.getText()) && b.isShowing());
    }

    /** Waits for a shown modal dialog holding a component of the given type. */
    static Dialog dialogWith(Class<?> type) throws Exception {
        // 250 tries of 20 ms each, about 5 s, before the AssertionError.
        for (int i = 0; i < 250; i++) {
            Dialog found = edt(() -> {
                for (Window w : Window.getWindows())
                    if (w instanceof Dialog && w.isShowing() && (type.isInstance(w) || find(w, type) != null))
                        return (Dialog) w;
                return null;
            });
            if (found != null) {
                // a dialog shown from another thread is showing a moment before that thread enters its modal loop; hidden inside that moment, it never returns
                for (int k = 0; k < 250 && !modalLoopsEntered(); k++) Thread.sleep(20);
                return found;
            }
            Thread.sleep(20);
        }
        throw new AssertionError("no dialog with " + type.getSimpleName());
    }

    /** True when every thread other than the event thread that is showing a modal dialog waits in that dialog's loop. */
    private static boolean modalLoopsEntered() {
        for (Map.Entry<Thread, StackTraceElement[]> e : Thread.getAllStackTraces().entrySet()) {
            String frames = Arrays.toString(e.getValue());
            // A dialog shown on the event thread runs its loop on that thread's stack, so only
            // other threads are checked. A thread counts as entered only while it is WAITING in
            // WaitDispatchSupport.enter.
            if (frames.contains("java.awt.Dialog.show(") && !frames.contains("java.awt.EventDispatchThread")
                    && !(e.getKey().getState() == Thread.State.WAITING && frames.contains("java.awt.WaitDispatchSupport.enter(")))
                return false;
        }
        return true;
    }

    /** Presses the button of that text on the modal dialog holding the given type. */
    static void press(Class<?> dialogHolding, String buttonText) throws Exception {
        Dialog dialog = dialogWith(dialogHolding);
        // A delay of 0 keeps the click from holding the event thread.
        edt(() -> button(dialog, buttonText).doClick(0));
    }

    /** Lets the event thread handle what is queued. */
    static void settle() throws Exception {
        // An empty invokeAndWait returns only after everything queued before it has run.
        edt(() -> { });
    }
}
