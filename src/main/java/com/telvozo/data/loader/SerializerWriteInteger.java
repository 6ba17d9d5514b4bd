/*
 * A shared, stateless writer that puts an Integer into parameter 1. A null writes SQL NULL, and
 * any other type fails the cast.
 */
package com.telvozo.data.loader;

import com.telvozo.basic.BasicException;

/**
 * Writes an Integer as the only parameter.
 */
public class SerializerWriteInteger implements SerializerWrite {

    public static final SerializerWrite INSTANCE = new SerializerWriteInteger();

    private SerializerWriteInteger() {
    }

    public void writeValues(DataWrite dp, Object obj) throws BasicException {
        dp.setInt(1, (Integer) obj);
    }
}
