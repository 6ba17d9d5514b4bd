package com.telvozo.data.loader;

import com.telvozo.basic.BasicException;

/**
 * Writes an object into the parameters of a statement.
 */
public interface SerializerWrite {

    /**
     * obj is the params given to list, find or exec, and may be null.
     */
    public void writeValues(DataWrite dp, Object obj) throws BasicException;
}
