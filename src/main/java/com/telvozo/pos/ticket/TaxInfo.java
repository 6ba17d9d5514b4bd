package com.telvozo.pos.ticket;

import com.telvozo.basic.BasicException;
import com.telvozo.data.loader.DataRead;
import com.telvozo.data.loader.SerializerRead;

/**
 * A tax: its TAXES id (such as "002"), name and rate (0.2 for 20 %). Combos show its name.
 */
public class TaxInfo {

    private String m_sID;
    private String m_sName;
    private double m_dRate;

    public String getId() {
        return m_sID;
    }

    public double getRate() {
        return m_dRate;
    }

    /**
     * Reads ID, NAME, RATE in that order.
     */
    public static SerializerRead getSerializerRead() {
        return new SerializerRead() { public Object readValues(DataRead dr) throws BasicException {
            TaxInfo tax = new TaxInfo();
            // A string id, compared as text: "010" and "10" differ.
            tax.m_sID = dr.getString(1);
            tax.m_sName = dr.getString(2);
            // A fraction, so 0.2 on a price of 10.00 is 2.00 of tax.
            tax.m_dRate = dr.getDouble(3);
            return tax;
        }};
    }

    @Override
    public String toString() {
        // Combos display this, so it returns the name alone.
        return m_sName;
    }
}
