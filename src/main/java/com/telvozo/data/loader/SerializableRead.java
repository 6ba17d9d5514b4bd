/*
 * An object that fills its own fields from the current row.
 */
package com.telvozo.data.loader;

import com.telvozo.basic.BasicException;

public interface SerializableRead {

    public void readValues(DataRead dr) throws BasicException;
}
