package com.telvozo.data.loader;

import com.telvozo.basic.BasicException;

/**
 * Hands the statement's parameters to a DataParams and lets it write them.
 */
public class SerializerWriteParams implements SerializerWrite {

    public static final SerializerWrite INSTANCE = new SerializerWriteParams();

    private SerializerWriteParams() {
    }

    public void writeValues(DataWrite dp, Object obj) throws BasicException {
        DataParams params = (DataParams) obj;
        // dw is cleared in finally, so the params cannot write outside this call, even after a
        // failure.
        params.dw = dp;
        try {
            params.writeValues();
        } finally {
            params.dw = null;
        }
    }
}
