/*
 * A query that lists every row, run without parameters.
 */
package com.telvozo.data.loader;

import com.telvozo.basic.BasicException;

import java.util.List;

public interface SentenceList {

    public List list() throws BasicException;
}
