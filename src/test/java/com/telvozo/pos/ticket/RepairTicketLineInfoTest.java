package com.telvozo.pos.ticket;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.telvozo.data.loader.DataRead;
import com.telvozo.data.loader.DataWrite;

import java.nio.charset.StandardCharsets;
import java.util.Date;
import java.util.List;
import java.util.Properties;

import org.junit.jupiter.api.Test;

public class RepairTicketLineInfoTest {

    /** A row of seven columns, written then read. */
    private static class Row implements DataWrite, DataRead {

        final Object[] values = new Object[8];

        public void setInt(int i, Integer v) {
            values[i] = v;
        }

        public void setString(int i, String v) {
            values[i] = v;
        }

        public void setDouble(int i, Double v) {
            values[i] = v;
        }

        public void setTimestamp(int i, Date v) {
            values[i] = v;
        }

        public void setBytes(int i, byte[] v) {
            values[i] = v;
        }

        public Integer getInt(int i) {
            return (Integer) values[i];
        }

        public String getString(int i) {
            return (String) values[i];
        }

        public Double getDouble(int i) {
            return (Double) values[i];
        }

        public Boolean getBoolean(int i) {
            return (Boolean) values[i];
        }

        public Date getTimestamp(int i) {
            return (Date) values[i];
        }

        public byte[] getBytes(int i) {
            return (byte[]) values[i];
        }
    }

    private static List<Object> state(RepairTicketLineInfo l) {
        return List.of(l.getTicketLine(), l.getReparationID(), l.getMultiply(), l.getModeleid(), l.getPrice(), l.getProperties());
    }

    @Test
    public void constructorsKeepTheRepairNameAndCopiesLeaveTheTicket() {
        ReparationInfo reparation = new ReparationInfo();
        reparation.setID(4);
        reparation.setName("Ecran");
        RepairTicketLineInfo line = new RepairTicketLineInfo(reparation, 3, 89.0, new Properties());
        assertEquals(List.of(-1, 4, 1.0, 3, 89.0), state(line).subList(0, 5));
        assertEquals("Ecran", line.getReparationName());
        assertEquals("Batterie", new RepairTicketLineInfo(2, "Batterie", 1, 3, 49).getReparationName());

        line.setTicket(12, 2);
        line.setProperty("couleur", "noir");
        RepairTicketLineInfo copy = line.copyTicketLine();
        RepairTicketLineInfo copied = new RepairTicketLineInfo(line);
        assertEquals(List.of(-1, 4, 1.0, 3, 89.0, line.getProperties()), state(copy));
        assertEquals(state(copy), state(copied));
        copy.setProperty("couleur", "blanc");
        copied.setProperty("couleur", "rouge");
        assertEquals("noir", line.getProperty("couleur"));
    }

    @Test
    public void totalsAndPrints() {
        RepairTicketLineInfo line = new RepairTicketLineInfo(5, "Ecran & <vitre>", 2, 3, 15.5);
        assertEquals(31.0, line.getValue());
        assertEquals(31.0, line.getSubValue());
        assertEquals("Ecran &amp; &lt;vitre&gt;", line.printName());
        assertEquals(List.of("15,50 €", "15,50 €", "31,00 €", "31,00 €", "2,0"),
                List.of(line.printPrice(), line.printPriceTax(), line.printSubValue(), line.printValue(), line.printMultiply()));
    }

    @Test
    public void writeThenReadGivesTheSameLineBack() throws Exception {
        RepairTicketLineInfo line = new RepairTicketLineInfo(5, "Écran", 2, 3, 15.5);
        line.setTicket(12, 2);
        Row row = new Row();
        line.writeValues(row);
        RepairTicketLineInfo read = new RepairTicketLineInfo();
        read.readValues(row);
        assertEquals(state(line), state(read));
        assertEquals("Écran", read.getReparationName());

        row.values[7] = "pas du XML".getBytes(StandardCharsets.UTF_8);
        read.readValues(row);
        assertTrue(read.getProperties().isEmpty());
        assertNull(read.getReparationName());
        assertEquals(15.5, read.getPrice());
    }
}
