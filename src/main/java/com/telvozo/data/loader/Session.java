/*
 * Opens its connection once, in the constructor, and keeps it for the object's life. begin
 * switches auto-commit off; commit or rollback ends the transaction and switches auto-commit back
 * on. Statements run outside a transaction therefore commit one by one.
 */
package com.telvozo.data.loader;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;

/**
 * One JDBC connection shared by the PreparedSentence statements and the Transactions run on it.
 */
public class Session {

    private final Connection m_c;

    public Session(String url, String user, String password) throws SQLException {
        m_c = DriverManager.getConnection(url, user, password);
    }

    public Connection getConnection() {
        return m_c;
    }

    public void begin() throws SQLException {
        m_c.setAutoCommit(false);
    }

    public void commit() throws SQLException {
        m_c.commit();
        m_c.setAutoCommit(true);
    }

    public void rollback() throws SQLException {
        m_c.rollback();
        m_c.setAutoCommit(true);
    }
}
