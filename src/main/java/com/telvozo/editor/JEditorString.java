package com.telvozo.editor;

import javax.swing.JTextField;

/**
 * A text field that can be handed the keypad.
 */
public class JEditorString extends JTextField {

    /**
     * The keypad to type with. No keypad is shown, so the field takes the keyboard alone.
     */
    public void addEditorKeys(JEditorKeys keys) {
    }

    public void reset() {
        // Empties the field, which getDoubleValue reads as null.
        setText("");
    }

    /**
     * The keypad's mode. No keypad is shown, so it changes nothing.
     */
    public void setEditModeEnum(int mode) {
    }

    public void activate() {
        // Only a request: the window can refuse it, for example while the field is not showing.
        requestFocusInWindow();
    }
}
