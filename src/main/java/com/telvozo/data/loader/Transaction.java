package com.telvozo.data.loader;

import com.telvozo.basic.BasicException;

import java.sql.SQLException;

/**
 * Runs transact() in one database transaction of the session: committed when it returns, rolled
 * back when it throws, the failure being thrown on.
 */
public abstract class Transaction {

    private final Session m_s;

    public Transaction(Session s) {
        m_s = s;
    }

    public abstract Object transact() throws BasicException;

    public final Object execute() throws BasicException {
        try {
            m_s.begin();
            // transact must run its statements on this same session for them to join the
            // transaction.
            Object result = transact();
            m_s.commit();
            return result;
        } catch (SQLException e) {
            // Wrapped so that callers always get a BasicException, which can also carry a rollback
            // failure.
            BasicException failure = new BasicException(e);
            rollback(failure);
            throw failure;
        } catch (BasicException | RuntimeException e) {
            rollback(e);
            throw e;
        }
    }

    private void rollback(Exception failure) {
        try {
            m_s.rollback();
        } catch (SQLException e) {
            // A failed rollback is kept as suppressed, so the original failure is the one thrown.
            failure.addSuppressed(e);
        }
    }
}
