package com.telvozo.format;

import com.telvozo.basic.BasicException;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.ParsePosition;
import java.util.Locale;

/**
 * The number formats of the shop, in French: 2,5 for DOUBLE, 12,50 € for CURRENCY, 25 % for
 * PERCENT. Each parses its own output, a plain number such as 12.5 and a French one such as 12,5.
 */
public class Formats {

    /**
     * FRANCE gives the decimal comma and the € sign that the ¤ of CURRENCY stands for.
     */
    private static final DecimalFormatSymbols SYMBOLS = DecimalFormatSymbols.getInstance(Locale.FRANCE);

    public static final Formats DOUBLE = new Formats("#0.0#");
    public static final Formats CURRENCY = new Formats("#,##0.00 \u00A4");
    /**
     * The % makes DecimalFormat scale by 100: 0.25 shows as "25 %", and "25 %" parses back to
     * 0.25.
     */
    public static final Formats PERCENT = new Formats("#,##0.## %");

    private final DecimalFormat m_format;

    private Formats(String pattern) {
        m_format = new DecimalFormat(pattern, SYMBOLS);
    }

    /**
     * The value as text; "" for null.
     */
    public synchronized String formatValue(Object value) {
        // A non-null value must be a Number, or DecimalFormat throws IllegalArgumentException.
        return value == null ? "" : m_format.format(value);
    }

    /**
     * The text as a Double; null for an empty text.
     */
    public synchronized Object parseValue(String value) throws BasicException {
        String s = value == null ? "" : value.trim();
        if (s.isEmpty()) {
            return null;
        }
        try {
            // A plain number such as 12.5 is read here; Double.valueOf also accepts forms such as
            // 1e3.
            return Double.valueOf(s);
        } catch (NumberFormatException e) {
            // Its own output, else a number as typed in French, such as 9,5.
            for (DecimalFormat format : new DecimalFormat[] {m_format, new DecimalFormat("#,##0.#", SYMBOLS)}) {
                ParsePosition pos = new ParsePosition(0);
                Number n = format.parse(s, pos);
                // The whole text must be used: "9,5x" stops at the x and is refused.
                if (n != null && pos.getIndex() == s.length()) {
                    // parse can give a Long for whole numbers, so the result is widened to double.
                    return n.doubleValue();
                }
            }
            throw new BasicException("Nombre invalide : " + value);
        }
    }
}
