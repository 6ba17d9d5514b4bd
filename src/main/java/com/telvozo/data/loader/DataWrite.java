package com.telvozo.data.loader;

import com.telvozo.basic.BasicException;

import java.util.Date;

/**
 * The parameters of the statement being run, 1-based. A null value writes SQL NULL.
 */
public interface DataWrite {

    public void setInt(int paramIndex, Integer iValue) throws BasicException;

    public void setString(int paramIndex, String sValue) throws BasicException;

    public void setDouble(int paramIndex, Double dValue) throws BasicException;

    public void setTimestamp(int paramIndex, Date dValue) throws BasicException;

    /**
     * Null bytes, as ImageUtils.writeImage gives for no image, write SQL NULL.
     */
    public void setBytes(int paramIndex, byte[] value) throws BasicException;
}
