/*
 * A shared, stateless writer that puts a String into parameter 1. A null writes SQL NULL, and any
 * other type fails the cast.
 */
package com.telvozo.data.loader;

import com.telvozo.basic.BasicException;

/**
 * Writes a String as the only parameter.
 */
public class SerializerWriteString implements SerializerWrite {

    public static final SerializerWrite INSTANCE = new SerializerWriteString();

    private SerializerWriteString() {
    }

    public void writeValues(DataWrite dp, Object obj) throws BasicException {
        dp.setString(1, (String) obj);
    }
}
