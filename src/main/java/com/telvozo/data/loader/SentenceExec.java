/*
 * Runs a statement with the given parameters and returns its update count.
 */
package com.telvozo.data.loader;

import com.telvozo.basic.BasicException;

public interface SentenceExec {

    public int exec(Object params) throws BasicException;
}
