/*
 * Exercises the connection package: the retry limit and interval kept as static settings on
 * Connection and edited in RetrySettingsDlg, socket opens against a local ServerSocket, the four
 * parameter types saved to and reloaded from one TaggedKeyword file, the socket, file, serial and
 * parallel panels, and ScannerLock's lock count. setUp lowers the retry limit and interval to 1
 * before every test so failing opens end quickly, and builds one shared host frame that SwingAlert
 * is bound to. Serial and parallel tests first name their ports in the javax.comm.ports property,
 * which tearDown clears so it does not carry into the next test. Where a call blocks on a dialog,
 * it runs on another thread while this thread acts on the dialog.
 */
package xes.javalib;

import static org.junit.jupiter.api.Assertions.*;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;
import java.awt.event.MouseEvent;

import javax.comm.ParallelPort;
import javax.comm.SerialPort;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JTextField;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import xes.javalib.connection.*;
import xes.javalib.error.AppException;
import xes.javalib.persistence.TaggedKeyword;
import xes.javalib.thread.CancellableThread;
import xes.javalib.window.AlphaNumTextField;
import xes.javalib.window.FileChooser;
import xes.javalib.window.NonScrollNumericTextField;
import xes.javalib.window.SwingAlert;
import xes.javalib.window.event.StatusBarListener;
import xes.rmi.chinstrap.transfer.IPField;

/** Retry settings, socket, file, serial and parallel connections, the scanner lock. */
class ConnectionsTest {

    /**
     * Each test gets a fresh folder for its saved parameter files, chosen output file and port
     * files.
     */
    @TempDir Path dir;
    /**
     * Static and created only while null, so the first setUp builds it and every later test reuses
     * it with SwingAlert bound once.
     */
    static JFrame frame;

    @BeforeEach
    void setUp() throws Exception {
        // With a limit of 1 and an interval of 1, an open to a closed port tries once more and
        // then fails; the dead-port test measures that wait as at least 1000 ms.
        Connection.setRetryLimit(1);
        Connection.setRetryInterval(1);
        if (frame == null) frame = Gui.edt(() -> { JFrame f = new JFrame("host"); SwingAlert.init(f); return f; });
    }

    @AfterEach
    void tearDown() {
        System.clearProperty("javax.comm.ports");
    }

    @Test
    void retryLimitAndIntervalAreRangeChecked() throws Exception {
        // The limit accepts 0 and the interval accepts 60, while 11 or -1 for the limit and 0 or
        // 61 for the interval throw. A refused set leaves the earlier value in place, so the limit
        // is still 0 afterwards.
        Connection.setRetryLimit(0);
        Connection.setRetryInterval(60);
        assertEquals(0, Connection.getRetryLimit());
        assertEquals(60, Connection.getRetryInterval());
        assertThrows(AppException.class, () -> Connection.setRetryLimit(11));
        assertThrows(AppException.class, () -> Connection.setRetryLimit(-1));
        assertThrows(AppException.class, () -> Connection.setRetryInterval(0));
        assertThrows(AppException.class, () -> Connection.setRetryInterval(61));
        assertEquals(0, Connection.getRetryLimit());
    }

    @Test
    void retrySettingsDialogStoresOnOkAlertsOutOfRangeAndRestoresOnCancel() throws Exception {
        RetrySettingsDlg dlg = Gui.edt(() -> new RetrySettingsDlg(frame));
        // Both fields are NonScrollNumericTextField; the limit is the first one found, showing the
        // 1 that setUp stored, and the interval is found by skipping it.
        JTextField limit = Gui.find(dlg, NonScrollNumericTextField.class);
        JTextField interval = Gui.find(dlg, NonScrollNumericTextField.class, f -> f != limit);
        assertEquals("1", limit.getText());

        // Showing the dialog is queued rather than called here, so this thread goes on to wait for
        // the dialog and press its buttons.
        javax.swing.SwingUtilities.invokeLater(() -> dlg.setVisible(true));
        Gui.dialogWith(RetrySettingsPanel.class);
        Gui.edt(() -> { limit.setText("5"); interval.setText("2"); });
        // OK stores both typed values in Connection and hides the dialog.
        Gui.press(RetrySettingsPanel.class, "OK");
        Gui.settle();
        assertFalse(dlg.isVisible());
        assertEquals(5, Connection.getRetryLimit());
        assertEquals(2, Connection.getRetryInterval());

        javax.swing.SwingUtilities.invokeLater(() -> dlg.setVisible(true));
        Gui.dialogWith(RetrySettingsPanel.class);
        // 99 is above the interval range of 1 to 60. The click is queued so this thread is free to
        // press OK on the range alert; the dialog then stays open and the stored interval is still
        // 2.
        Gui.edt(() -> interval.setText("99"));
        javax.swing.SwingUtilities.invokeLater(() -> Gui.button(dlg, "OK").doClick(0));
        Gui.press(SwingAlert.class, "OK");                      // the range alert
        assertTrue(Gui.edt(dlg::isVisible));
        assertEquals(2, Connection.getRetryInterval());
        // Cancel puts the field back to the stored 2 instead of the typed 99.
        Gui.press(RetrySettingsPanel.class, "Cancel");
        Gui.settle();
        assertEquals("2", interval.getText());

        RetrySettingsPanel alone = Gui.edt(() -> new RetrySettingsPanel());   // stand-alone, no window of its own
        Gui.show(alone);
        // okHocBarAction stores the limit of 3 directly; the cancelHocBarAction that follows does
        // not undo what was already stored.
        Gui.edt(() -> { Gui.find(alone, NonScrollNumericTextField.class).setText("3"); alone.okHocBarAction(null); alone.cancelHocBarAction(null); });
        assertEquals(3, Connection.getRetryLimit());
    }

    @Test
    void socketConnectionWritesToTheServerAndCloses() throws Exception {
        // Port 0 takes any free port, with a backlog of 1 on the loopback address; the future
        // accepts one client on another thread and returns the first line it reads, or the
        // exception as text.
        try (ServerSocket server = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"))) {
            CompletableFuture<String> received = CompletableFuture.supplyAsync(() -> {
                try (Socket s = server.accept()) {
                    return new BufferedReader(new InputStreamReader(s.getInputStream())).readLine();
                } catch (Exception e) { return e.toString(); }
            });
            SocketConnection conn = new SocketConnection(new SocketParameters("dev", "127.0.0.1", server.getLocalPort()));
            conn.open();
            assertTrue(conn.isOpen());
            assertEquals(Connection.SOCKET, conn.getType());
            // println ends the line so the server's readLine can return; the future is given at
            // most 5 seconds.
            conn.getPrintWriter().println("hello printer");
            assertEquals("hello printer", received.get(5, TimeUnit.SECONDS));
            conn.close();
            assertFalse(conn.isOpen());
        }
    }

    /**
     * Binds a free loopback port and closes it again on return, so the port had no listener a
     * moment ago and is not held by this test.
     */
    static int deadPort() throws Exception {
        try (ServerSocket s = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"))) { return s.getLocalPort(); }
    }

    @Test
    void socketConnectionGivesUpAfterTheRetryLimitAndStopsWhenCancelled() throws Exception {
        SocketConnection conn = new SocketConnection(new SocketParameters("dev", "127.0.0.1", deadPort()));
        long start = System.currentTimeMillis();
        // With the limit and interval from setUp, the failure comes only after one retry, so at
        // least 1000 ms pass.
        assertThrows(ConnectionException.class, conn::open);
        assertTrue(System.currentTimeMillis() - start >= 1000, "one retry after the interval");
        assertFalse(conn.isOpen());

        CompletableFuture<Exception> failure = new CompletableFuture<>();
        // Only the abstract members are filled in, all as empty bodies; run reports whatever open
        // throws through the future.
        CancellableThread thread = new CancellableThread() {
            public void run() {
                try { conn.open(); failure.complete(null); } catch (Exception e) { failure.complete(e); }
            }
            public void cancel() { }
            public void terminate() { }
            public void addStatusBarListener(StatusBarListener l) { }
            public void removeStatusBarListener(StatusBarListener l) { }
        };
        // The thread is cancelled before it starts, so open inside it fails with the cancel
        // message in under 1000 ms instead of waiting out a retry.
        thread.cancel(new xes.javalib.window.event.CancelEvent(this));
        start = System.currentTimeMillis();
        thread.start();
        Exception e = failure.get(5, TimeUnit.SECONDS);
        assertInstanceOf(ConnectionException.class, e);
        assertEquals("The connection was cancelled.", e.getMessage());
        assertTrue(System.currentTimeMillis() - start < 1000);
    }

    @Test
    void parametersStoredToATaggedKeywordFileLoadBackEqual() throws Exception {
        // The four types are stored as iterations 0 to 3 of one TaggedKeyword, so each goes into
        // its own section; the serial one, for example, goes into the SERIAL_PARAMETERS section
        // for iteration 3.
        SocketParameters socket = new SocketParameters("dev", "127.0.0.1", 9100);
        socket.setBiDi(false);
        FileParameters file = new FileParameters("/tmp/out.prn");
        ParallelParameters parallel = new ParallelParameters("LPT2", ParallelPort.LPT_MODE_ECP);
        SerialParameters serial = new SerialParameters();
        serial.setPortName("COM3");
        serial.setBaudRate(19200);
        serial.setParity(SerialPort.PARITY_EVEN);
        serial.setFlowControlIn(SerialPort.FLOWCONTROL_RTSCTS_IN);
        TaggedKeyword tk = new TaggedKeyword();
        socket.store(tk, 0);
        file.store(tk, 1);
        parallel.store(tk, 2);
        serial.store(tk, 3);
        String name = dir.resolve("params.tk").toString();
        tk.save(name);

        TaggedKeyword back = new TaggedKeyword();
        back.load(name);
        SocketParameters socket2 = new SocketParameters();
        socket2.load(back, 0);
        FileParameters file2 = new FileParameters();
        file2.load(back, 1);
        ParallelParameters parallel2 = new ParallelParameters();
        parallel2.load(back, 2);
        SerialParameters serial2 = new SerialParameters();
        serial2.load(back, 3);
        // Equality also holds for a clone, fails for port 9101, and gives false rather than
        // throwing for null or a String.
        assertEquals(socket, socket2);
        assertEquals(socket, socket2.clone());
        assertNotEquals(socket, new SocketParameters("dev", "127.0.0.1", 9101));
        assertFalse(socket.equals(null) || socket.equals("dev"));
        assertEquals(file, file2);
        assertEquals(parallel, parallel2);
        // SerialParameters declares no equals of its own, so its seven values are compared as
        // lists instead.
        assertEquals(List(serial), List(serial2));

        // The single-argument store and load, given a file path, also give back equal parameters.
        socket.store(dir.resolve("socket.tk").toString());
        SocketParameters socket3 = new SocketParameters();
        socket3.load(dir.resolve("socket.tk").toString());
        assertEquals(socket, socket3);
    }

    /**
     * Gathers the seven serial values in a fixed order, so two parameter sets compare value by
     * value.
     */
    static java.util.List<Object> List(SerialParameters p) {
        return Arrays.asList(p.getPortName(), p.getBaudRate(), p.getDatabits(), p.getStopbits(), p.getParity(),
            p.getFlowControlIn(), p.getFlowControlOut());
    }

    @Test
    void parallelModeChoicesAndStrings() {
        ParallelParameters p = new ParallelParameters();
        // Choices 0 to 6 map to modes, and both 0 and 6 give Any; choice 4 gives ECP, which
        // getMode then reports as LPT_MODE_ECP.
        String[] expected = {"Any", "SPP", "PS/2", "EPP", "ECP", "Nibble", "Any"};
        for (int choice = 0; choice < expected.length; choice++) {
            p.mapChoiceToMode(choice);
            assertEquals(expected[choice], p.getModeString());
        }
        p.mapChoiceToMode(4);
        assertEquals(ParallelPort.LPT_MODE_ECP, p.getMode());
    }

    @Test
    void socketPanelFillsAndExtractsIPv4AndIPv6AndRefusesABadAddress() throws Exception {
        SocketConnectionPanel panel = Gui.edt(() -> new SocketConnectionPanel());
        Gui.show(panel);
        // An IPv4 address goes from the parameters into the panel and back unchanged.
        SocketParameters p = new SocketParameters("dev", "127.0.0.2", 9100);
        Gui.edt(() -> { panel.setParameters(p); panel.extractValues(); });
        assertEquals("127.0.0.2", p.getHost());

        SocketParameters v6 = new SocketParameters("dev6", "fe80::1", 9100);
        Gui.edt(() -> { panel.setParameters(v6); panel.setEnabled(true); panel.extractValues(); });
        // The IPv6 address comes back upper-cased, so fe80::1 becomes FE80::1.
        assertEquals("FE80::1", v6.getHost());
        Gui.settle();
        assertTrue(Gui.find(panel, IPField.class).getWidth() > 0);    // the address row is laid out again

        SocketParameters bad = new SocketParameters("bad", "127.0.0.300", 9100);
        SocketConnectionPanel fresh = Gui.edt(() -> new SocketConnectionPanel());
        AppException e = assertThrows(AppException.class, () -> Gui.edt(() -> { fresh.setParameters(bad); fresh.extractValues(); }));
        assertEquals("Invalid value: IP address", e.getMsg(0));
        assertEquals("127.0.0.300", bad.getHost());
    }

    @Test
    void dnsButtonOfTheNameFieldFillsTheAddress() throws Exception {
        SocketConnectionPanel panel = Gui.edt(() -> new SocketConnectionPanel());
        Gui.show(panel);
        // The host starts empty, so any address it holds afterwards came from the lookup button.
        SocketParameters p = new SocketParameters("x", "", 9100);
        Gui.edt(() -> panel.setParameters(p));
        AlphaNumTextField name = Gui.find(panel, AlphaNumTextField.class);
        assertTrue(Gui.edt(() -> name.getWidth()) > 0);          // the panel is laid out
        Gui.edt(() -> name.setText(""));
        Gui.type(name, "localhost");
        JButton dns = Gui.find(name, JButton.class);
        // The lookup button may enable only some time after typing, so this polls 250 times at 20
        // ms, up to 5 seconds.
        for (int i = 0; i < 250 && !dns.isEnabled(); i++) Thread.sleep(20);
        assertTrue(dns.isEnabled());
        Gui.edt(() -> dns.dispatchEvent(new MouseEvent(dns, MouseEvent.MOUSE_RELEASED, 0, 0, 1, 1, 1, false)));
        Gui.edt(panel::extractValues);
        // localhost may resolve to either the IPv4 or the IPv6 loopback, so both are accepted; the
        // typed name itself is stored as the name.
        assertTrue(p.getHost().equals("127.0.0.1") || p.getHost().equals("0:0:0:0:0:0:0:1"), p.getHost());
        assertEquals("localhost", p.getName());
        IPAddress ip = Gui.find(panel, IPAddress.class);
        Gui.edt(() -> { name.setEnabledLookup(false); ip.updateIPAddress("10.9.8.7"); });
        Gui.edt(() -> dns.dispatchEvent(new MouseEvent(dns, MouseEvent.MOUSE_RELEASED, 0, 0, 1, 1, 1, false)));
        assertEquals("10.9.8.7", Gui.edt(ip::extractIPAddress));    // a greyed button does nothing
    }

    @Test
    void fileConnectionAsksForTheFileWritesAndCloses() throws Exception {
        File target = dir.resolve("print.prn").toFile();
        // open waits for the user to choose a file in a FileChooser, so it runs in another thread
        // while this thread finds the chooser, selects print.prn and approves it.
        FileConnection conn = new FileConnection(new FileParameters(dir.toString()), null);
        assertEquals(Connection.FILE, conn.getType());
        CompletableFuture<Exception> opened = CompletableFuture.supplyAsync(() -> {
            try { conn.open(); return null; } catch (Exception e) { return e; }
        });
        FileChooser chooser = Gui.find(Gui.dialogWith(FileChooser.class), FileChooser.class);
        Gui.edt(() -> { chooser.setSelectedFile(target); chooser.approveSelection(); });
        assertNull(opened.get(5, TimeUnit.SECONDS));
        assertFalse(conn.isCancelledAction());
        PrintWriter out = conn.getPrintWriter();
        out.print("page one");
        // Closing the connection puts the printed text into the chosen file.
        conn.close();
        assertEquals("page one", Files.readString(target.toPath()));

        // Cancelling the chooser does not make open throw: it returns normally, marks the action
        // as cancelled and leaves no writer.
        FileConnection cancelled = new FileConnection();
        CompletableFuture<Exception> second = CompletableFuture.supplyAsync(() -> {
            try { cancelled.open(); return null; } catch (Exception e) { return e; }
        });
        FileChooser chooser2 = Gui.find(Gui.dialogWith(FileChooser.class), FileChooser.class);
        Gui.edt(chooser2::cancelSelection);
        assertNull(second.get(5, TimeUnit.SECONDS));
        assertTrue(cancelled.isCancelledAction());
        assertNull(cancelled.getPrintWriter());
    }

    @Test
    void fileConnectionPanelExtractsThePathAndRefusesATooLongOne() throws Exception {
        FileConnectionPanel panel = Gui.edt(FileConnectionPanel::new);
        // The path starts empty and is set through the panel's text field.
        FileParameters p = new FileParameters("");
        JTextField path = Gui.edt(() -> { panel.setParameters(p); return Gui.find(panel, JTextField.class); });
        Gui.edt(() -> { path.setText("/tmp/out.prn"); panel.extractValues(); });
        assertEquals("/tmp/out.prn", p.getPath());
        // A path of 257 characters, a slash and 256 letters, is refused, and the parameters keep
        // the path extracted before.
        Gui.edt(() -> path.setText("/" + "x".repeat(256)));
        assertThrows(AppException.class, () -> Gui.edt(panel::extractValues));
        assertEquals("/tmp/out.prn", p.getPath());
    }

    /** Names the stand-in's ports: COM1 and COM2 serial, LPT1 parallel, each over a file. */
    Path ports() {
        // Each entry gives a port name, its kind and a file, and the entries are joined by
        // semicolons.
        System.setProperty("javax.comm.ports", "COM1,serial," + dir.resolve("com1") + ";COM2,serial," + dir.resolve("com2")
            + ";LPT1,parallel," + dir.resolve("lpt1"));
        return dir;
    }

    @Test
    void serialConnectionOpensSetsTheParametersAndWritesToThePort() throws Exception {
        ports();
        // Only the two serial ports are listed, in the order they were named.
        assertEquals(Arrays.asList("COM1", "COM2"), Arrays.asList(SerialConnection.whatsAvailable()));
        SerialParameters p = new SerialParameters();
        p.setPortName("COM2");
        p.setBaudRate(19200);
        p.setParity(SerialPort.PARITY_ODD);
        p.setFlowControlOut(SerialPort.FLOWCONTROL_XONXOFF_OUT);
        SerialConnection conn = new SerialConnection(p);
        conn.open();
        assertEquals(Connection.SERIAL, conn.getType());
        // The opened port reports the baud rate, parity and output flow mode taken from the
        // parameters.
        SerialPort port = (SerialPort) conn.getPort();
        assertEquals(19200, port.getBaudRate());
        assertEquals(SerialPort.PARITY_ODD, port.getParity());
        assertEquals(SerialPort.FLOWCONTROL_XONXOFF_OUT, port.getFlowControlMode());
        conn.getPrintWriter().print("serial bytes");
        conn.close();                                          // flushes what the writer holds
        assertEquals("serial bytes", Files.readString(dir.resolve("com2")));
    }

    @Test
    void serialConnectionErrorsUnknownPortPortInUseAndRefusedSetting() throws Exception {
        ports();
        SerialParameters unknown = new SerialParameters();
        unknown.setPortName("COM9");
        // A port name that was not configured fails with a message naming it; a connection built
        // without parameters also fails to open.
        ConnectionException e = assertThrows(ConnectionException.class, () -> new SerialConnection(unknown).open());
        assertEquals("The port COM9 does not exist.", e.getMessage());
        assertThrows(ConnectionException.class, () -> new SerialConnection().open());

        SerialParameters p = new SerialParameters();
        // Both connections use the default port name COM1, so a second open while the first holds
        // the port throws.
        SerialConnection first = new SerialConnection(p);
        first.open();
        assertThrows(ConnectionException.class, () -> new SerialConnection(p).open());
        first.close();

        SerialParameters refused = new SerialParameters();
        // A baud rate of 0 and 7 data bits are not kept: after open the parameters hold 9600 baud
        // and 8 data bits.
        refused.setBaudRate(0);
        refused.setDatabits(SerialPort.DATABITS_7);
        SerialConnection conn = new SerialConnection(refused);
        conn.open();
        assertEquals(9600, refused.getBaudRate());
        assertEquals(SerialPort.DATABITS_8, refused.getDatabits());
        conn.close();
    }

    @Test
    void serialPanelShowsAndWritesBackTheParameters() throws Exception {
        SerialConnectionPanel panel = Gui.edt(SerialConnectionPanel::new);
        SerialParameters p = new SerialParameters();
        p.setPortName("COM2");
        p.setBaudRate(4800);
        p.setParity(SerialPort.PARITY_EVEN);
        p.setFlowControlIn(SerialPort.FLOWCONTROL_RTSCTS_IN);
        Gui.edt(() -> panel.setParameters(p));
        java.util.List<JTextField> fields = new java.util.ArrayList<>();
        // Collects every text field in the order find returns them, each time skipping those
        // already found, until none is left.
        for (JTextField f; (f = Gui.find(panel, JTextField.class, x -> !fields.contains(x))) != null; ) fields.add(f);
        java.util.List<String> shown = new java.util.ArrayList<>();
        for (JTextField f : fields) shown.add(f.getText());
        assertEquals(Arrays.asList("COM2", "4800", "RTS/CTS", "None", "Even"), shown);

        // After the reset, the no-argument setParameters writes the values shown in the panel back
        // into p, so it again holds COM2, 4800, even parity and RTS/CTS in.
        p.resetFactoryDefaults();
        Gui.edt(() -> panel.setParameters());
        assertEquals(4800, p.getBaudRate());
        assertEquals(SerialPort.PARITY_EVEN, p.getParity());
        assertEquals(SerialPort.FLOWCONTROL_RTSCTS_IN, p.getFlowControlIn());
        assertEquals(SerialPort.FLOWCONTROL_NONE, p.getFlowControlOut());
        assertEquals("COM2", p.getPortName());
    }

    @Test
    void parallelConnectionOpensSetsTheModeAndWrites() throws Exception {
        ports();
        // Only the parallel port is listed.
        assertEquals(Arrays.asList("LPT1"), Arrays.asList(ParallelConnection.whatsAvailable()));
        ParallelParameters p = new ParallelParameters("LPT1", ParallelPort.LPT_MODE_EPP);
        ParallelConnection conn = new ParallelConnection(p);
        conn.open();
        assertEquals(Connection.PARALLEL, conn.getType());
        assertEquals(ParallelPort.LPT_MODE_EPP, ((ParallelPort) conn.getPort()).getMode());
        conn.getBufferedOutputStream().write("parallel".getBytes());
        conn.getBufferedOutputStream().flush();
        // While the first connection holds LPT1, another open of it throws.
        assertThrows(ConnectionException.class, () -> new ParallelConnection(p).open());
        conn.close();
        assertEquals("parallel", Files.readString(dir.resolve("lpt1")));

        // 42 is not one of the modes, so after open the parameters hold LPT_MODE_ANY.
        ParallelParameters refused = new ParallelParameters("LPT1", 42);
        ParallelConnection again = new ParallelConnection(refused);
        again.open();
        assertEquals(ParallelPort.LPT_MODE_ANY, refused.getMode());
        again.close();
        ParallelConnection unnamed = new ParallelConnection(), second = new ParallelConnection();
        // Parameters given after construction through setParameters work like those passed to the
        // constructor.
        unnamed.setParameters(p);
        second.setParameters(p);
        unnamed.open();
        assertThrows(ConnectionException.class, second::open);     // held without an application name
        unnamed.close();
        // A port that was never configured fails to open.
        assertThrows(ConnectionException.class, () -> new ParallelConnection(new ParallelParameters("LPT7", 0)).open());

        ParallelConnectionPanel panel = Gui.edt(ParallelConnectionPanel::new);
        Gui.edt(() -> panel.setParameters(p));
        // The panel shows the port name in its first text field.
        assertEquals("LPT1", Gui.find(panel, JTextField.class).getText());
    }

    @Test
    void scannerLockCountsLocksAndUnlocks() {
        // The lock counts nested locks: two locks need two unlocks. An extra unlock at zero does
        // not go below zero, since a single lock after it locks again; the last unlock leaves the
        // static lock free for other tests.
        assertFalse(ScannerLock.isLocked());
        ScannerLock.lockConnection();
        ScannerLock.lockConnection();
        ScannerLock.unlockConnection();
        assertTrue(ScannerLock.isLocked());
        ScannerLock.unlockConnection();
        assertFalse(ScannerLock.isLocked());
        ScannerLock.unlockConnection();
        ScannerLock.lockConnection();
        assertTrue(ScannerLock.isLocked());
        ScannerLock.unlockConnection();
    }
}
