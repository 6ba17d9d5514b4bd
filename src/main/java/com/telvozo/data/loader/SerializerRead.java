package com.telvozo.data.loader;

import com.telvozo.basic.BasicException;

/**
 * Turns the current row into an object.
 */
public interface SerializerRead {

    /**
     * Called once per row; the DataRead reads whichever row is current.
     */
    public Object readValues(DataRead dr) throws BasicException;
}
