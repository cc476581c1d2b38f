/*
 * JUnit tests that drive DigitField directly through its text field, up and down buttons and key
 * listeners, then read the outcome back from the text field. The first test instead starts
 * TestStarter and inspects the frame it shows. JUnit 4 builds a new test instance for each method,
 * so every test starts from a fresh field at value 0. Out-of-range input opens a modal warning, so
 * those actions run through warning(). It polls from a second thread, records the dialog's title
 * and message, and disposes the dialog so the blocked action can return.
 */
package com.alee.util.gui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.Test;

import com.alee.util.TestStarter;

/*
 * Tests of DigitField and of the TestStarter window that shows it.
 * The warning is modal: warning() closes it from another thread and tells its title and text.
 */
public class DigitFieldTest {

    /**
     * Range 0 to 100, label "Value: ", two columns wide. The tests step against these bounds; for
     * example, setValue(99) followed by two up-clicks ends at 100.
     */
    private final DigitField digit = new DigitField(0, 100, "Value: ", 2);//as TestStarter makes it

    @Test
    public void startOpensCentredWindowWithDigitField() throws Exception {
        int screenWidth = Toolkit.getDefaultToolkit().getScreenSize().width;
        JFrame frame = null;
        int centreX = -1;
        //without a window manager X11 may report the place late, and AWT now and then keeps (0,0) for a window X shows centred: start again
        for (int start = 0; start < 3 && (frame == null || frame.getX() != centreX); start++) {
            if (frame != null) frame.dispose();
            TestStarter.main(new String[0]);
            // Only a showing frame counts, so a frame disposed on an earlier pass is skipped. If
            // several TestStarter frames are showing, the last one listed wins.
            for (Frame f : Frame.getFrames())
                if (f.isShowing() && f instanceof TestStarter) frame = (JFrame) f;
            // Expected left edge of a centred frame: with a 1920-pixel screen and a 400-pixel
            // frame, 960 - 200 = 760.
            centreX = screenWidth / 2 - frame.getWidth() / 2;
            // Waits up to 40 × 50 ms = 2 s for X to move the frame there. After three starts the
            // assert below reports any remaining offset.
            for (int i = 0; i < 40 && frame.getX() != centreX; i++)
                Thread.sleep(50);
        }
        // The frame is disposed even when an assert fails, so its window does not linger into
        // later tests.
        try {
            assertEquals("Test for BlazeUtil project", frame.getTitle());
            assertEquals(JFrame.EXIT_ON_CLOSE, frame.getDefaultCloseOperation());
            assertEquals(centreX, frame.getX());
            JTabbedPane tab = find(frame, JTabbedPane.class);
            assertEquals("DigitField test", tab.getTitleAt(0));
            DigitField shown = find(tab, DigitField.class);
            assertEquals("Value: ", find(shown, JLabel.class).getText());
            assertEquals(2, field(shown).getColumns());
            assertEquals("0", field(shown).getText());
            // Buttons only get a non-zero size once the frame has laid them out, so this shows
            // they are visible in the shown window.
            assertTrue(shown.upButton.getWidth() > 0 && shown.upButton.getHeight() > 0);
            assertTrue(shown.downButton.getWidth() > 0 && shown.downButton.getHeight() > 0);
        } finally {
            frame.dispose();
        }
    }

    @Test
    public void typingKeepsDigitsOnly() {
        // The letter is dropped while the digits on either side keep their order.
        field(digit).setText("5a7");
        assertEquals("57", field(digit).getText());
    }

    @Test
    public void stepUpByButtonAndKeyStopsAtMax() throws Exception {
        // One button click and one arrow key each add 1, taking 0 to 2.
        digit.upButton.doClick(0);
        key(KeyEvent.VK_UP);
        assertEquals("2", field(digit).getText());
        digit.setValue(99);
        digit.upButton.doClick(0);
        // At 100, a further click neither warns nor changes the text.
        assertNull(warning(() -> digit.upButton.doClick(0)));
        assertEquals("100", field(digit).getText());
    }

    @Test
    public void stepUpAboveMaxWarnsAndRestoresNormalValueThenButtonsStillStep() throws Exception {
        field(digit).setText("250");
        // The up-button rejects 250 with a warning titled by the default title, then resets the
        // text to the normal value 0.
        assertEquals("Warning: Digit must be between 0 and 100.", warning(() -> digit.upButton.doClick(0)));
        assertEquals("0", field(digit).getText());
        digit.upButton.doClick(0);
        digit.upButton.doClick(0);
        assertEquals("2", field(digit).getText());
        digit.downButton.doClick(0);
        assertEquals("1", field(digit).getText());
    }

    @Test
    public void stepDownByButtonAndKeyStopsAtMin() throws Exception {
        field(digit).setText("2");
        digit.downButton.doClick(0);
        key(KeyEvent.VK_DOWN);
        assertEquals("0", field(digit).getText());
        digit.downButton.doClick(0);
        assertEquals("0", field(digit).getText());
        field(digit).setText("250");
        // The down-button also resets 250 to 0 but shows no warning, unlike the up-button.
        assertNull(warning(() -> digit.downButton.doClick(0)));
        assertEquals("0", field(digit).getText());
    }

    @Test
    public void getValueWarnsOutOfRangeAndOnEmptyField() throws Exception {
        field(digit).setText("42");
        // An in-range entry is returned as is without a dialog; "101" and an empty field both warn
        // and return -1.
        assertNull(warning(() -> assertEquals(42, digit.getValue())));
        for (String text : new String[] {"101", ""}) {
            field(digit).setText(text);
            assertEquals("Warning: Digit must be between 0 and 100.", warning(() -> assertEquals(-1, digit.getValue())));
        }
    }

    @Test
    public void setValueIsWhatABadEntryFallsBackTo() throws Exception {
        digit.setValue(40);
        assertEquals("40", field(digit).getText());
        field(digit).setText("250");
        // The bad entry is replaced by 40, the last value given to setValue, not by the minimum.
        digit.downButton.doClick(0);
        assertEquals("40", field(digit).getText());
    }

    @Test
    public void rangeTitleLabelAndWidthSetters() throws Exception {
        digit.setMinValueSize(10);
        digit.setMaxValueSize(20);
        digit.setMsgBoxTitle("Range");
        digit.setValue(20);
        digit.upButton.doClick(0);
        assertEquals("20", field(digit).getText());
        digit.setValue(10);
        digit.downButton.doClick(0);
        assertEquals("10", field(digit).getText());
        field(digit).setText("5");
        // Both the title and the bounds in the message follow the setters.
        assertEquals("Range: Digit must be between 10 and 20.", warning(() -> assertEquals(-1, digit.getValue())));
        assertEquals("Range: Digit must be between 10 and 20.", warning(() -> digit.upButton.doClick(0)));
        assertEquals("10", field(digit).getText());
        // An empty field with a down-click falls back to the normal value 10 as well.
        field(digit).setText("");
        digit.downButton.doClick(0);
        assertEquals("10", field(digit).getText());
        digit.setLeftLabel("Count: ");
        assertEquals("Count: ", find(digit, JLabel.class).getText());
        digit.setEditWidth(5);
        assertEquals(5, field(digit).getColumns());
    }

    @Test
    public void setEnabledSwitchesLabelFieldAndButtons() {
        JLabel label = find(digit, JLabel.class);
        digit.setEnabled(false);
        assertFalse(digit.isEnabled() || label.isEnabled() || field(digit).isEnabled() || digit.upButton.isEnabled() || digit.downButton.isEnabled());
        digit.setEnabled(true);
        assertTrue(digit.isEnabled() && label.isEnabled() && field(digit).isEnabled() && digit.upButton.isEnabled() && digit.downButton.isEnabled());
    }

    //Presses and releases an arrow key in the digit field
    private void key(int code) {
        JTextField field = field(digit);
        // Each listener is called directly, so no focus or showing window is needed for the key to
        // take effect.
        for (KeyListener listener : field.getKeyListeners()) {
            listener.keyPressed(new KeyEvent(field, KeyEvent.KEY_PRESSED, 0, 0, code, KeyEvent.CHAR_UNDEFINED));
            listener.keyReleased(new KeyEvent(field, KeyEvent.KEY_RELEASED, 0, 0, code, KeyEvent.CHAR_UNDEFINED));
        }
    }

    //Runs the action, closes the warning it shows and returns "title: text", or null if none showed
    private static String warning(Runnable action) throws InterruptedException {
        // A one-element array lets the polling lambda hand its result back to this thread.
        String[] seen = new String[1];
        Thread closer = new Thread(() -> {
            while (seen[0] == null) {
                for (Window w : Window.getWindows())
                    if (w instanceof JDialog && w.isShowing()) {
                        JOptionPane pane = find(w, JOptionPane.class);
                        seen[0] = ((JDialog) w).getTitle() + ": " + pane.getMessage();
                        // Disposing on the event thread ends the modal loop, so the blocked
                        // action.run() below returns.
                        SwingUtilities.invokeLater(w::dispose);
                    }
                try {
                    Thread.sleep(20);
                } catch (InterruptedException e) {
                    return;
                }
            }
        });
        closer.start();
        // Runs on the test thread; if it shows a modal dialog, it blocks until the closer disposes
        // it.
        action.run();
        // If no dialog appeared, the interrupt ends the polling loop through sleep's
        // InterruptedException, and seen[0] stays null.
        closer.interrupt();
        closer.join();
        return seen[0];
    }

    private static JTextField field(DigitField digitField) {
        return find(digitField, JTextField.class);
    }

    /**
     * Depth-first search in component order that returns the first match or null, so find(digit,
     * JLabel.class) is the first label in the field.
     */
    private static <T> T find(Container parent, Class<T> type) {
        for (Component c : parent.getComponents()) {
            if (type.isInstance(c)) return type.cast(c);
            if (c instanceof Container) {
                T found = find((Container) c, type);
                if (found != null) return found;
            }
        }
        return null;
    }
}
