/*
 * Tests for RepairTicketLineInfo: how its constructors fill a line, that copies leave the ticket
 * but keep their own properties, how totals and printed strings are built, and that a line written
 * into a TICKETLINES table through a PreparedSentence reads back unchanged. The database test
 * creates its own table on the TestSupport connection, then overwrites the ATTRIBUTES column with
 * text that cannot be parsed.
 */
package com.telvozo.pos.ticket;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.telvozo.TestSupport;
import com.telvozo.data.loader.PreparedSentence;
import com.telvozo.data.loader.SerializerWriteInteger;
import com.telvozo.data.loader.Session;

import java.util.List;
import java.util.Properties;

import org.junit.jupiter.api.Test;

public class RepairTicketLineInfoTest {

    /**
     * Gathers the fields that define a line in a fixed order, so two whole lines compare with one
     * assertEquals.
     */
    private static List<Object> state(RepairTicketLineInfo l) {
        return List.of(l.getTicketLine(), l.getReparationID(), l.getMultiply(), l.getModeleid(), l.getPrice(), l.getProperties());
    }

    @Test
    public void constructorsKeepTheRepairNameAndCopiesLeaveTheTicket() {
        ReparationInfo reparation = new ReparationInfo();
        reparation.setID(4);
        reparation.setName("Ecran");
        RepairTicketLineInfo line = new RepairTicketLineInfo(reparation, 3, 89.0, new Properties());
        // Before setTicket the line number is -1, and the quantity defaults to 1.0 when the
        // constructor takes none; the properties are left out of this check.
        assertEquals(List.of(-1, 4, 1.0, 3, 89.0), state(line).subList(0, 5));
        assertEquals("Ecran", line.getReparationName());
        assertEquals("Batterie", new RepairTicketLineInfo(2, "Batterie", 1, 3, 49).getReparationName());

        line.setTicket(12, 2);
        line.setProperty("couleur", "noir");
        RepairTicketLineInfo copy = line.copyTicketLine();
        RepairTicketLineInfo copied = new RepairTicketLineInfo(line);
        // After setTicket(12, 2) the copies still report line -1 but carry the same properties.
        assertEquals(List.of(-1, 4, 1.0, 3, 89.0, line.getProperties()), state(copy));
        assertEquals(state(copy), state(copied));
        // Changing both copies leaves the original's value as it was, so each copy holds its own
        // Properties.
        copy.setProperty("couleur", "blanc");
        copied.setProperty("couleur", "rouge");
        assertEquals("noir", line.getProperty("couleur"));
    }

    @Test
    public void totalsAndPrints() {
        RepairTicketLineInfo line = new RepairTicketLineInfo(5, "Ecran & <vitre>", 2, 3, 15.5);
        // The value is price times units, 15.5 × 2 = 31.0; with no tax, value and subvalue match.
        assertEquals(31.0, line.getValue());
        assertEquals(31.0, line.getSubValue());
        assertEquals("Ecran &amp; &lt;vitre&gt;", line.printName());
        // Amounts print with a comma decimal and a euro sign, and the quantity as "2,0".
        assertEquals(List.of("15,50 €", "15,50 €", "31,00 €", "31,00 €", "2,0"),
                List.of(line.printPrice(), line.printPriceTax(), line.printSubValue(), line.printValue(), line.printMultiply()));
    }

    @Test
    public void writeThenReadGivesTheSameLineBack() throws Exception {
        TestSupport.start();
        TestSupport.sql("CREATE TABLE TICKETLINES (TICKET INT, LINE INT, REPARATION INT, UNITS DOUBLE, MODELE INT, PRICE DOUBLE, ATTRIBUTES BLOB)");
        Session s = new Session(TestSupport.URL, "root", "");
        RepairTicketLineInfo line = new RepairTicketLineInfo(5, "Écran", 2, 3, 15.5);
        line.setTicket(12, 2);
        // writeValues fills the seven parameters in the table's column order.
        new PreparedSentence(s, "INSERT INTO TICKETLINES VALUES (?, ?, ?, ?, ?, ?, ?)", (dp, o) -> ((RepairTicketLineInfo) o).writeValues(dp)).exec(line);
        PreparedSentence read = new PreparedSentence(s, "SELECT * FROM TICKETLINES WHERE TICKET = ?", SerializerWriteInteger.INSTANCE, dr -> {
            RepairTicketLineInfo l = new RepairTicketLineInfo();
            l.readValues(dr);
            return l;
        });
        RepairTicketLineInfo back = (RepairTicketLineInfo) read.find(12);
        assertEquals(state(line), state(back));
        assertEquals("Écran", back.getReparationName());

        // The table has no name column, so the name comes back only through ATTRIBUTES; once that
        // text cannot be parsed, the properties are empty and the name is null, yet the price
        // column still reads back.
        TestSupport.sql("UPDATE TICKETLINES SET ATTRIBUTES = 'pas du XML'");
        back = (RepairTicketLineInfo) read.find(12);
        assertTrue(back.getProperties().isEmpty());
        assertNull(back.getReparationName());
        assertEquals(15.5, back.getPrice());
    }
}
