package com.telvozo.data.loader;

import com.telvozo.basic.BasicException;

import java.util.Date;

/**
 * The parameters of one statement run, written by writeValues through the setters below.
 * SerializerWriteParams supplies the statement while writeValues runs.
 */
public abstract class DataParams {

    /**
     * Set only while SerializerWriteParams runs writeValues and null otherwise, so the setters
     * work only from inside writeValues.
     */
    DataWrite dw;

    public abstract void writeValues() throws BasicException;

    public void setInt(int paramIndex, Integer iValue) throws BasicException {
        dw.setInt(paramIndex, iValue);
    }

    public void setString(int paramIndex, String sValue) throws BasicException {
        dw.setString(paramIndex, sValue);
    }

    public void setDouble(int paramIndex, Double dValue) throws BasicException {
        dw.setDouble(paramIndex, dValue);
    }

    public void setTimestamp(int paramIndex, Date dValue) throws BasicException {
        dw.setTimestamp(paramIndex, dValue);
    }
}
