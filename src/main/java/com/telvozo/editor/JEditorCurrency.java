package com.telvozo.editor;

import com.telvozo.format.Formats;

/**
 * A number field shown as an amount of money.
 */
public class JEditorCurrency extends JEditorDouble {

    /**
     * Shows 12.5 as 12,50 € and reads that text back as 12.5.
     */
    @Override
    protected Formats getFormat() {
        return Formats.CURRENCY;
    }
}
