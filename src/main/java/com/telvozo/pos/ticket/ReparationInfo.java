/*
 * A reparation catalogue entry with an id, a name, a boxed price and a Properties bag. A new
 * instance starts at -1, null, 0.0 and an empty bag. getSerializerRead fills an instance from a
 * four-column row, where column 4 holds bytes that ImageUtils turns into properties.
 * RepairTicketLineInfo takes the id and name from an entry when it builds a ticket line.
 */
package com.telvozo.pos.ticket;

import com.telvozo.basic.BasicException;
import com.telvozo.data.loader.DataRead;
import com.telvozo.data.loader.ImageUtils;
import com.telvozo.data.loader.SerializerRead;
import com.telvozo.format.Formats;

import java.util.Properties;

public class ReparationInfo {

    private static final long serialVersionUID = 7587696873036L;

    protected int m_ID;
    protected String m_sName;
    /**
     * Boxed, so setPrice can store null.
     */
    protected Double price;
    protected Properties attributes;

    /**
     * Creates a new instance of ReparationInfo
     */
    public ReparationInfo() {
        m_ID = -1;
        m_sName = null;
        price = 0.0;
        attributes = new Properties();
    }

    public final int getID() {
        return m_ID;
    }

    public final void setID(int id) {
        this.m_ID = id;
    }

    public final String getName() {
        return m_sName;
    }

    public final void setName(String sName) {
        m_sName = sName;
    }

    public Double getPrice() {
        return price;
    }

    public void setPrice(Double price) {
        this.price = price;
    }


    public String printPrice() {
        // Uses the plain double format, not the currency format used for ticket line prices.
        return Formats.DOUBLE.formatValue(price);
    }
    
        public String getProperty(String key) {
        return attributes.getProperty(key);
    }

    public String getProperty(String key, String defaultvalue) {
        return attributes.getProperty(key, defaultvalue);
    }

    public void setProperty(String key, String value) {
        attributes.setProperty(key, value);
    }

    public Properties getProperties() {
        return attributes;
    }
    
    public static SerializerRead getSerializerRead() {
        return new SerializerRead() {
            public Object readValues(DataRead dr) throws BasicException {
                ReparationInfo reparation = new ReparationInfo();
                reparation.m_ID = dr.getInt(1);
                reparation.m_sName = dr.getString(2);
                reparation.price = dr.getDouble(3);
                // Replaces the default empty bag with whatever ImageUtils builds from the column 4
                // bytes.
                reparation.attributes = ImageUtils.readProperties(dr.getBytes(4));
                return reparation;
            }
        };
    }

    @Override
    public final String toString() {
        // An entry with id 3 and name "Screen" prints "3 - Screen".
        return m_ID + " - " + m_sName;
    }
}
