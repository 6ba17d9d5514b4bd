/*
 * Brand values come only from query rows: with no setters, the serializer is the only code here
 * that fills the fields. The final getters cannot be overridden by subclasses.
 */
package com.telvozo.pos.ticket;

import com.telvozo.basic.BasicException;
import com.telvozo.data.loader.DataRead;
import com.telvozo.data.loader.SerializerRead;

/**
 * A phone brand: id and name.
 */
public class MarqueInfo {

    protected int m_ID;
    protected String m_sName;

    public final int getID() {
        return m_ID;
    }

    public final String getName() {
        return m_sName;
    }

    /**
     * Reads ID, MARQUENAME in that order.
     */
    public static SerializerRead getSerializerRead() {
        return new SerializerRead() { public Object readValues(DataRead dr) throws BasicException {
            MarqueInfo marque = new MarqueInfo();
            marque.m_ID = dr.getInt(1);
            marque.m_sName = dr.getString(2);
            return marque;
        }};
    }
}
