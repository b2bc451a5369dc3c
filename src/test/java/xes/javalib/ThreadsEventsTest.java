/*
 * Tests the thread helpers (cancellable threads, the bounded FIFO, the pool worker and its
 * database variant), the producer supports that fan events out to listeners, and the reflective
 * event adapters. recorder builds a proxy for any listener interface that appends each called
 * method name to a shared list, so the tests can compare whole call sequences. Two small
 * subclasses, Stubborn and Query, replace real work with loops that end only through terminate or
 * cancel, so each test controls exactly when its thread stops.
 */
package xes.javalib;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.event.ActionEvent;
import java.lang.reflect.Proxy;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import javax.swing.JButton;
import javax.swing.JSlider;
import javax.swing.event.ChangeEvent;
import javax.swing.event.DocumentEvent;
import javax.swing.text.PlainDocument;

import org.junit.jupiter.api.Test;

import xes.javalib.com.donthy.javax.swing.event.JEventHandler;
import xes.javalib.com.donthy.javax.swing.event.JEventListener;
import xes.javalib.thread.CancellableDBRunnable;
import xes.javalib.thread.CancellableThread;
import xes.javalib.thread.ObjectFIFO;
import xes.javalib.thread.ThreadPoolListener;
import xes.javalib.thread.ThreadPoolWorker;
import xes.javalib.window.event.*;

/** Cancellable threads, the pool worker, producer supports and reflective events. */
class ThreadsEventsTest {

    /** A listener of any interface that records the names of the methods called. */
    static <T> T recorder(Class<T> type, List<String> calls) {
        // A dynamic proxy is used so one helper can serve every listener interface in these tests.
        return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] {type},
            (proxy, method, args) -> {
                // Listener lists compare entries, so equals answers with identity and the other
                // Object methods with the identity hash; without this, removing a proxy listener
                // could not find it.
                if (method.getDeclaringClass() == Object.class)
                    return method.getName().equals("equals") ? proxy == args[0] : (Object) System.identityHashCode(proxy);
                // Only a String first argument is appended; event objects leave just the method
                // name.
                calls.add(method.getName() + (args != null && args[0] instanceof String ? " " + args[0] : ""));
                // Every listener method recorded here returns void, so null is the result.
                return null;
            }));
    }

    /**
     * Ignores interrupts and leaves its loop only when terminate is called, so the test shows that
     * cancelling both interrupts and terminates the thread.
     */
    static class Stubborn extends CancellableThread {
        volatile boolean cancelCalled, interrupted, terminated;
        Stubborn() { super(null, 100, true); }
        public void run() {
            while (!terminated) {
                // An interrupt is only recorded here; the loop keeps going.
                try { Thread.sleep(20); } catch (InterruptedException e) { interrupted = true; }
            }
        }
        public void cancel() { cancelCalled = true; }
        public void terminate() { terminated = true; }
        public void addStatusBarListener(StatusBarListener l) { }
        public void removeStatusBarListener(StatusBarListener l) { }
    }

    @Test
    void cancelMarksTheThreadAndTheTerminatorInterruptsAndTerminatesIt() throws Exception {
        Stubborn t = new Stubborn();
        t.start();
        // After cancelling, the test expects isCancelled to be true and the overridden cancel to
        // have run, and within five seconds the thread to have been interrupted and terminated.
        t.cancel(new CancelEvent(this));
        assertTrue(t.isCancelled());
        assertTrue(t.cancelCalled);
        t.join(5000);
        assertFalse(t.isAlive());
        assertTrue(t.interrupted);
        assertTrue(t.terminated);
    }

    @Test
    void objectFifoIsFirstInFirstOutAndWaitsWhenFull() throws Exception {
        // Capacity 2, so the third add has to wait.
        ObjectFIFO fifo = new ObjectFIFO(2);
        fifo.add("a");
        fifo.add("b");
        Thread adder = new Thread(() -> { try { fifo.add("c"); } catch (InterruptedException e) { } });
        adder.start();
        // Still alive after 200 ms shows that the add is blocked on the full queue.
        adder.join(200);
        assertTrue(adder.isAlive());
        // Removing the oldest element frees a slot, so the waiting add completes and c comes out
        // last.
        assertEquals("a", fifo.remove());
        adder.join(5000);
        assertEquals("b", fifo.remove());
        assertEquals("c", fifo.remove());
    }

    @Test
    void poolWorkerRunsEachTaskOnItsThreadAndReturnsToTheIdleQueue() throws Exception {
        List<String> heard = new CopyOnWriteArrayList<>();
        // The listener is set statically for all workers, which is why the finally block clears it
        // again.
        ThreadPoolWorker.setThreadPoolListener(recorder(ThreadPoolListener.class, heard));
        ObjectFIFO idle = new ObjectFIFO(4);
        ThreadPoolWorker worker = new ThreadPoolWorker(idle);
        try {
            // A new worker puts itself into the idle queue, so it can be taken out at once.
            assertSame(worker, idle.remove());
            List<String> ran = new CopyOnWriteArrayList<>();
            CountDownLatch done = new CountDownLatch(2);
            Thread caller = Thread.currentThread();
            for (String name : new String[] {"one", "two"}) {
                worker.process(() -> {
                    // A failure here on the worker thread skips countDown, so the await below
                    // fails instead.
                    assertNotSame(caller, Thread.currentThread());
                    ran.add(name);
                    done.countDown();
                });
                // Waits for the worker to put itself back into the idle queue before handing it
                // the next task.
                assertSame(worker, idle.remove());
            }
            assertTrue(done.await(5, TimeUnit.SECONDS));
            assertEquals(List.of("one", "two"), ran);
            // The recorder stores the method exit with its String argument NewIdleWorker.
            assertTrue(heard.contains("exit NewIdleWorker"));
            worker.stopRequest();
            // Polls up to 100 times 20 ms for the worker thread to end after the stop request.
            for (int i = 0; i < 100 && worker.isAlive(); i++) Thread.sleep(20);
            assertFalse(worker.isAlive());
        } finally {
            ThreadPoolWorker.setThreadPoolListener(null);
        }
    }

    /**
     * Spins until cancel is called, and isAlive reports false once cancelled, so the worker sees
     * the query end as soon as it is cancelled.
     */
    static class Query extends CancellableDBRunnable {
        volatile boolean cancelled, started;
        public void run() { started = true; while (!cancelled) Thread.onSpinWait(); }
        public void cancel() { cancelled = true; }
        public boolean isCancelled() { return cancelled; }
        public String toString() { return "query"; }
        public void start() { }
        public void terminate() { }
        public boolean isAlive() { return !cancelled; }
        public void addStatusBarListener(StatusBarListener l) { }
        public void removeStatusBarListener(StatusBarListener l) { }
    }

    @Test
    void dbWorkerCancelsTheRunningQuery() throws Exception {
        ObjectFIFO idle = new ObjectFIFO(4);
        // The second argument selects the database variant that this test drives.
        ThreadPoolWorker worker = new ThreadPoolWorker(idle, true);
        assertSame(worker, idle.remove());
        Query query = new Query();
        worker.process(query);
        // Waits until the query is really running, so the cancel reaches a running task.
        for (int i = 0; i < 100 && !query.started; i++) Thread.sleep(20);
        assertFalse(worker.isCancelled());
        worker.cancel(new CancelEvent(this));
        assertTrue(worker.isCancelled());
        assertSame(worker, idle.remove());   // the query ended and the worker is idle again
        worker.stopRequest();
    }

    @Test
    void producerSupportsFireToEachListenerUntilRemoved() {
        // Listener a stays registered throughout, while each b listener is removed after its first
        // round of fires, so b should hear every event once and a should also hear the fire after
        // the removal.
        List<String> a = new CopyOnWriteArrayList<>(), b = new CopyOnWriteArrayList<>();

        CancelProducerSupport cancel = new CancelProducerSupport(this);
        CancelListener ca = recorder(CancelListener.class, a), cb = recorder(CancelListener.class, b);
        cancel.addCancelListener(ca);
        cancel.addCancelListener(cb);
        cancel.fireCancel(new CancelEvent(this));
        cancel.removeCancelListener(cb);
        cancel.fireCancel(new CancelEvent(this));

        LogProducerSupport log = new LogProducerSupport(this);
        LogListener lb = recorder(LogListener.class, b);
        log.addLogListener(recorder(LogListener.class, a));
        log.addLogListener(lb);
        log.fireLog(new LogEvent(this, "m"));
        log.fireFatal(new LogEvent(this, "f"));
        log.removeLogListener(lb);
        log.fireLog(new LogEvent(this, "m"));

        ProgressProducerSupport progress = new ProgressProducerSupport(this);
        ProgressListener pb = recorder(ProgressListener.class, b);
        progress.addProgressListener(recorder(ProgressListener.class, a));
        progress.addProgressListener(pb);
        progress.fireJobBoundsChange(new ProgressEvent(this, 0, 10, 0, 5));
        progress.fireFileBoundsChange(new ProgressEvent(this, 0, 10, 0, 5));
        progress.fireJobProgressChange(new ProgressEvent(this, 1, 2));
        progress.fireFileProgressChange(new ProgressEvent(this, 1, 2));
        progress.removeProgressListener(pb);
        progress.fireJobProgressChange(new ProgressEvent(this, 1, 2));

        StatusBarProducerSupport status = new StatusBarProducerSupport(this);
        StatusBarListener sb = recorder(StatusBarListener.class, b);
        status.addStatusBarListener(recorder(StatusBarListener.class, a));
        status.addStatusBarListener(sb);
        status.fireReportStatus(new StatusBarEvent(this, "s"));
        status.fireReportSupportStatus(new StatusBarEvent(this, "s"));
        status.fireEnable(new StatusBarEvent(this, true));
        status.removeStatusBarListener(sb);
        status.fireEnable(new StatusBarEvent(this, true));

        TxtOverflowProducerSupport overflow = new TxtOverflowProducerSupport(this);
        TextOverflowListener ob = recorder(TextOverflowListener.class, b);
        overflow.addTextOverflowListener(recorder(TextOverflowListener.class, a));
        overflow.addTextOverflowListener(ob);
        overflow.fireTextOverflow(new TextOverflowEvent(this));
        overflow.removeTextOverflowListener(ob);
        overflow.fireTextOverflow(new TextOverflowEvent(this));

        // a holds every call, including the one extra fire after each removal: two cancels, and
        // then one more log, jobProgressChange, enable and textOverflow.
        assertEquals(List.of("cancel", "cancel", "log", "fatal", "log",
            "jobBoundsChange", "fileBoundsChange", "jobProgressChange", "fileProgressChange", "jobProgressChange",
            "reportStatus", "reportSupportStatus", "enable", "enable", "textOverflow", "textOverflow"), a);
        assertEquals(List.of("cancel", "log", "fatal",
            "jobBoundsChange", "fileBoundsChange", "jobProgressChange", "fileProgressChange",
            "reportStatus", "reportSupportStatus", "enable", "textOverflow"), b);
    }

    /**
     * Public class and methods, because the adapters call them by reflection.
     */
    public static class Target {
        public final List<String> got = new CopyOnWriteArrayList<>();
        public void onAction(ActionEvent e) { got.add("action " + e.getActionCommand()); }
        public void onChange(ChangeEvent e) { got.add("change"); }
        public void stateChanged(ChangeEvent e) { got.add("stateChanged " + ((JSlider) e.getSource()).getValue()); }
        public void insertUpdate(DocumentEvent e) { got.add("insertUpdate " + e.getLength()); }
    }

    @Test
    void jEventListenerCallsTheNamedMethodAndRefusesAnUnknownName() {
        Target target = new Target();
        JButton button = new JButton();
        button.setActionCommand("go");
        // Calls target.onAction whenever the listener method actionPerformed is invoked.
        button.addActionListener(new JEventListener(target, "onAction", "actionPerformed"));
        button.doClick(0);
        new JEventListener(target, "onChange", "stateChanged").stateChanged(new ChangeEvent(this));
        // Configured for caretUpdate but called through stateChanged, so no call reaches the
        // target; got receives change only once.
        new JEventListener(target, "onChange", "caretUpdate").stateChanged(new ChangeEvent(this));
        assertEquals(List.of("action go", "change"), target.got);
        // A missing target method or an unknown listener method is refused when the adapter is
        // built.
        assertThrows(IllegalArgumentException.class, () -> new JEventListener(target, "noSuchMethod", "actionPerformed"));
        assertThrows(IllegalArgumentException.class, () -> new JEventListener(target, "onAction", "noSuchListenerMethod"));
    }

    @Test
    void jEventHandlerDeliversSourceEventsToTheTargetUntilRemoved() throws Exception {
        Target target = new Target();
        JSlider slider = new JSlider(0, 10, 0);
        PlainDocument doc = new PlainDocument();
        // The target is called through its own methods that carry the listener method names, here
        // stateChanged and insertUpdate.
        assertTrue(JEventHandler.addChangeListener(slider, target));
        assertTrue(JEventHandler.addDocumentListener(doc, target));
        assertFalse(JEventHandler.addMenuListener(doc, target));   // a document has no menu listeners
        slider.setValue(4);
        // Inserting three characters gives an insertUpdate event of length 3.
        doc.insertString(0, "abc", null);
        new JSlider().setValue(7);                                  // another source is not heard
        assertEquals(List.of("stateChanged 4", "insertUpdate 3"), target.got);

        assertTrue(JEventHandler.removeChangeListener(slider, target));
        assertTrue(JEventHandler.removeDocumentListener(doc, target));
        // A second remove finds nothing left to remove and returns false.
        assertFalse(JEventHandler.removeDocumentListener(doc, target));
        slider.setValue(5);
        doc.insertString(0, "d", null);
        // After removal neither change reaches the target, so the list keeps its two entries.
        assertEquals(2, target.got.size());
    }
}
