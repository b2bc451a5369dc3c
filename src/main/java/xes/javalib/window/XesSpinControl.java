package xes.javalib.window;

import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.Timer;

import xes.javalib.com.donthy.javax.swing.event.JEventListener;
import xes.javalib.error.AppException;
import xes.javalib.error.UtilLog;
import xes.javalib.i18n.UtilI18N;

/**
 * IntegerText with a double-headed arrow
 * for easy increasing and decreasing the number entered.
 * <p>If its values are out of range, does nothing. Initial out-of-range
 * value is ignored.</p>
 * <p>Only accepts numerics for text field.</p>
 *
 */
public class XesSpinControl
    extends JPanel
    implements ActionListener {

    private static final String version = "$Revision: 1.4 $";

    private static final int UNKNOWN_ACTION   = 0; //Must be first choice
    private static final int UP_ACTION        = 1;
    private static final int DOWN_ACTION      = 2;
    private static final int TIMER_DELAY      = 250;  // In msec

    private NonScrollNumericTextField txtBox;
    private JButton btnUp;
    private JButton btnDown;
    private Timer timer = null;
    private int action = UNKNOWN_ACTION;
    private int minValue = Integer.MIN_VALUE;
    private int maxValue = Integer.MAX_VALUE;

    /**
     * Default constructor.
     */
    public XesSpinControl() {
        super();
        initialize(0);
    }

    /**
     * Allow for value range to be established.
     *
     * @param minValue int
     * @param maxValue int
     * @param initial int initial value
     */
    public XesSpinControl(int minValue, int maxValue, int initial) {
        super();
        this.minValue = minValue;
        this.maxValue = maxValue;
        initialize(initial);
    }

    /**
     * Initialize GUI components.
     */
    private void initialize(int initial) {
        setLayout(new BorderLayout());
        JPanel mainPanel = new JPanel(new BorderLayout());

        // The field is as wide as the longer bound. For example, -1000..99 gives 5 columns, and
        // the default range gives 11 columns for "-2147483648".
        int cols = Integer.toString(minValue).length();
        if (Integer.toString(maxValue).length() > cols) {
            cols = Integer.toString(maxValue).length();
        }
        txtBox = new NonScrollNumericTextField(cols);
        try {
            // This runs before the buttons exist. An out-of-range initial value leaves the field
            // empty.
            setValue(initial);
        }
        catch (AppException ae) {
            UtilLog.log(
                "Initial spin control value out of range, ignoring");
        }

        // The method names given here must match the public handlers below.
        final JEventListener mousePressedListener = new JEventListener(this,
            "mousePressed", "mousePressed");
        final JEventListener mouseReleasedListener = new JEventListener(this,
            "mouseReleased", "mouseReleased");

        // Create buttons
        btnUp = ImageFactory.createImageButton("up.gif");
        btnUp.addMouseListener(mousePressedListener);
        btnUp.addMouseListener(mouseReleasedListener);

        btnDown = ImageFactory.createImageButton("down.gif");
        btnDown.addMouseListener(mousePressedListener);
        btnDown.addMouseListener(mouseReleasedListener);

        JPanel buttonPanel = new JPanel(new GridLayout(2, 1));
        buttonPanel.add(btnUp);
        buttonPanel.add(btnDown);
        mainPanel.add(txtBox, BorderLayout.CENTER);
        mainPanel.add(buttonPanel, BorderLayout.EAST);

        add(mainPanel, BorderLayout.CENTER);
    }

    /**
     * Test if content of text field is in range.
     *
     * @return boolean <code>true</code> if value is in range
     */
    public boolean isValid() {
        // The JPanel constructor runs before txtBox is assigned, and Swing's layout code calls
        // isValid while holding the tree lock. In both cases the panel's layout state is returned,
        // because the range check below would report an empty field as invalid for layout.
        if (txtBox == null || Thread.holdsLock(getTreeLock())) return super.isValid(); // Swing asks for its layout state
        String strValue = txtBox.getText();
        // Empty text counts as out of range, so getValue throws for it.
        if (strValue.equals("")) {
            return false;
        }
        int value = 0;
        try {
            value = Integer.parseInt(strValue);
        }
        catch (NumberFormatException nfe) {
            //The NonScrollNumericTextField has "eaten" the invalid
            //character, so this exception should never occur
            throw new Error(AppException.FATALERRMSG);
        }
        return isValid(value);
    }

    /**
     * Test value for being in acceptable range.
     *
     * @param value int
     * @return boolean
     */
    public boolean isValid(int value) {
        // Both bounds are inclusive.
        if (value < minValue || value > maxValue) {
            return false;
        }
        return true;
    }


    /**
     * Set a particular value into text box.
     *
     * @param value int
     */
    public void setValue(int value) throws AppException {
        if (isValid(value)) {
            txtBox.setText(Integer.toString(value));
        }
        else {
            throw new AppException("Invalid entry", AppException.ERROR);
        }
    }

    /**
     * Get current value of text field.
     *
     * @return int current value
     * @throws AppException if illegal content
     */
    public int getValue() throws AppException {
        if (isValid()) {
            int value = 0;
            try {
                value = Integer.parseInt(txtBox.getText());
            }
            catch (NumberFormatException nfe) {
                //The NonScrollNumericTextField has "eaten" the invalid
                //character, so this exception should never occur
                throw new Error(AppException.FATALERRMSG);
            }
            return value;
        }
        else {
            // Focus moves to the field so the user can correct the entry.
            txtBox.requestFocus();
            throw new AppException("Invalid entry", AppException.ERROR);
        }
    }

    /**
     * If button press, record which one and start accelerator timer.
     *
     * @param e MouseEvent - source button
     */
    public void mousePressed(MouseEvent e) {
        Object source = e.getSource();
        // Swing still delivers mouse events to disabled buttons, so this check keeps a disabled
        // control from spinning.
        if ((source instanceof JButton) && (!((JButton)source).isEnabled())) {
            return;
        }

        if (source == btnUp) {
            action = UP_ACTION;
        }
        else if (source == btnDown) {
            action = DOWN_ACTION;
        }
        else {
            // An unknown source still starts the timer, but actionPerformed ignores
            // UNKNOWN_ACTION, so the ticks change nothing.
            action = UNKNOWN_ACTION;
        }

      // Timer for automatic actions
        if (timer == null) {
            timer = new Timer(TIMER_DELAY, XesSpinControl.this);
            // With no initial delay, the first step happens on the press itself, then again every
            // TIMER_DELAY msec while the button is held. The timer is created once and reused for
            // every later press.
            timer.setInitialDelay(0);
        }
        timer.start();
    }

    /**
     * Stop accelerator.
     *
     * @param e MouseEvent ignored
     */
    public void mouseReleased(MouseEvent e) {
        // Releasing the button ends the repeat. action keeps its last value, but with the timer
        // stopped it has no effect.
        if (timer != null && timer.isRunning()) {
            timer.stop();
        }
    }

    /**
     * From accelerator, repeat button action.
     *
     * @param e ActionEvent ignored
     */
    public void actionPerformed(ActionEvent e) {
        if (action == UP_ACTION) {
            incrementUp();
        }
        else if (action == DOWN_ACTION) {
            incrementDown();
        }
    }

    /**
     * Increase text field value.
     *
     * @precondition maxValue >= minValue
     */
    private void incrementUp() {
        // Empty text starts at minValue when going up.
        if (txtBox.getText().equals("")) {
            txtBox.setText(Integer.toString(minValue));
            return;
        }
        else {
            int value = 0;
            try {
                value = Integer.parseInt(txtBox.getText());
            }
            catch (NumberFormatException nfe) {
                AppException appException = new AppException(AppException.ERROR);
                appException.appendMsg(nfe.getMessage());
                appException.logStackTrace(version);
                // The timer is stopped before the alert. Otherwise every tick would parse the same
                // text again and raise another alert.
                if (timer != null && timer.isRunning()) {
                    timer.stop();
                }
                SwingAlert.showAlert(
                   UtilI18N.getText("Msg.Range",
                                    new String[] {
                        new String(Integer.toString(
                    minValue)),
                        new String(Integer.toString(
                    maxValue))
                    }), null,
                                     SwingAlert.OK,
                                     SwingAlert.ERROR);
                return;
            }
            // Increment and check against ceiling
            if (value < minValue) {
                value = minValue;
                txtBox.setText(Integer.toString(value));
            }
            else if (value < maxValue) {
                value++;
                txtBox.setText(Integer.toString(value));
            }
            else if (value > maxValue) {
                value = maxValue;
                txtBox.setText(Integer.toString(value));
            }
        }
    }

    /**
     * Decrease text field value.
     */
    private void incrementDown() {
        // Empty text starts at maxValue when going down.
        if (txtBox.getText().equals("")) {
            txtBox.setText(Integer.toString(maxValue));
            return;
        }
        else {
            int value = 0;
            try {
                value = Integer.parseInt(txtBox.getText());
            }
            catch (NumberFormatException nfe) {
                AppException appException = new AppException(AppException.ERROR);
                appException.appendMsg(nfe.getMessage());
                appException.logStackTrace(version);
                if (timer != null && timer.isRunning()) {
                    timer.stop();
                }
                SwingAlert.showAlert(
                   UtilI18N.getText("Msg.Range",
                                    new String[] {
                        new String(Integer.toString(
                    minValue)),
                        new String(Integer.toString(
                    maxValue))
                    }), null,
                                     SwingAlert.OK,
                                     SwingAlert.ERROR);
                return;
            }
            // Decrement and check against floor
            if (value > maxValue) {
                value = maxValue;
                txtBox.setText(Integer.toString(value));
            }
            else if (value > minValue) {
                value--;
                txtBox.setText(Integer.toString(value));
            }
            else if (value < minValue) {
                value = minValue;
                txtBox.setText(Integer.toString(value));
            }
        }
    }

    /**
     * Allow this compound component to be referenced by a single
     * name and handle as if one control.
     *
     * @param state boolean applied to compound components
     */
    public void setEnabled(boolean state) {
        // Only the three child components change state. The panel's own enabled flag is left as it
        // was.
        txtBox.setEnabled(state);
        btnUp.setEnabled(state);
        btnDown.setEnabled(state);
    }

    public void setRequestFocusEnabled(boolean state) {
        txtBox.setRequestFocusEnabled(state);
    }

    /**
     * Frame generic version.
     */
    public void requestFocus() {
        txtBox.requestFocus();
    }

}
