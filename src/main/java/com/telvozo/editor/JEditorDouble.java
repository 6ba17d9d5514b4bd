package com.telvozo.editor;

import com.telvozo.basic.BasicException;
import com.telvozo.format.Formats;

import javax.swing.SwingConstants;

/**
 * A number field.
 */
public class JEditorDouble extends JEditorString {

    public JEditorDouble() {
        setHorizontalAlignment(SwingConstants.RIGHT);
    }

    protected Formats getFormat() {
        return Formats.DOUBLE;
    }

    /**
     * The number typed, or null when the field is empty or holds no number.
     */
    public Double getDoubleValue() {
        try {
            // An empty field gives null from parseValue without throwing; unreadable text throws
            // and gives null here too.
            return (Double) getFormat().parseValue(getText());
        } catch (BasicException e) {
            return null;
        }
    }

    public void setDoubleValue(Double value) {
        // Null shows an empty field.
        setText(getFormat().formatValue(value));
    }
}
