/*
 * Checks the shared number formats: currency parsing takes a dot or a comma as decimal mark and
 * reads back its own formatted text, empty input parses to null and trailing words fail, while
 * percent output puts a space before the sign and null formats as an empty string.
 */
package com.telvozo.format;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.telvozo.basic.BasicException;

import org.junit.jupiter.api.Test;

public class FormatsTest {

    @Test
    public void currencyParsesPlainNumbersAndItsOwnOutput() throws Exception {
        assertEquals(12.5, Formats.CURRENCY.parseValue("12.5"));
        assertEquals(12.5, Formats.CURRENCY.parseValue("12,5"));
        assertEquals(1234.5, Formats.CURRENCY.parseValue(Formats.CURRENCY.formatValue(1234.5)));
        assertNull(Formats.CURRENCY.parseValue(""));
        assertThrows(BasicException.class, () -> Formats.CURRENCY.parseValue("12,5 abc"));
    }

    @Test
    public void percentAndEmptyValues() {
        assertEquals("25 %", Formats.PERCENT.formatValue(0.25));
        assertEquals("", Formats.CURRENCY.formatValue(null));
    }
}
