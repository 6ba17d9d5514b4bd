/*
 * Reads typed values from the columns of the current row, one call per column. PreparedSentence
 * implements it over a JDBC result set and hands it to each SerializerRead.
 */
package com.telvozo.data.loader;

import com.telvozo.basic.BasicException;

import java.util.Date;

/**
 * The columns of the current row, 1-based. SQL NULL gives null.
 */
public interface DataRead {

    public Integer getInt(int columnIndex) throws BasicException;

    public String getString(int columnIndex) throws BasicException;

    public Double getDouble(int columnIndex) throws BasicException;

    public Boolean getBoolean(int columnIndex) throws BasicException;

    public Date getTimestamp(int columnIndex) throws BasicException;

    public byte[] getBytes(int columnIndex) throws BasicException;
}
