/*
 * Runs one SQL statement whose parameters are written by a SerializerWrite and whose rows are read
 * by a SerializerRead. Each of list, find and exec calls prepare, which creates the statement on
 * the session's connection and lets the writer fill it through a StatementWrite. The query calls
 * then wrap the result set in a ResultSetRead and pass it to the reader once per row.
 * StatementWrite, ResultSetRead and the public methods all turn SQLException into BasicException,
 * so callers catch only BasicException.
 */
package com.telvozo.data.loader;

import com.telvozo.basic.BasicException;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.sql.Types;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * One SQL statement run on the session's connection, so inside a Transaction when one is open.
 * The writer fills the parameters (none when it is null) and the reader turns each row into an
 * object. Every call prepares and closes its own statement.
 */
public class PreparedSentence implements SentenceList, SentenceExec {

    private final Session m_s;
    private final String m_sentence;
    private final SerializerWrite m_writer;
    /**
     * This is null when the object is built with the three-argument constructor, so that form only
     * suits exec.
     */
    private final SerializerRead m_reader;

    public PreparedSentence(Session s, String sentence, SerializerWrite writer, SerializerRead reader) {
        m_s = s;
        m_sentence = sentence;
        m_writer = writer;
        m_reader = reader;
    }

    public PreparedSentence(Session s, String sentence, SerializerWrite writer) {
        this(s, sentence, writer, null);
    }

    public List list() throws BasicException {
        return list(null);
    }

    /**
     * Every row, in a list the caller may change.
     */
    public List list(Object params) throws BasicException {
        // The resources close in reverse order, the result set before the statement, even when the
        // reader throws.
        try (PreparedStatement stmt = prepare(params); ResultSet rs = stmt.executeQuery()) {
            List<Object> rows = new ArrayList<>();
            // One reader serves every row, because it reads whichever row rs.next() last moved to.
            DataRead dr = new ResultSetRead(rs);
            while (rs.next()) {
                rows.add(m_reader.readValues(dr));
            }
            return rows;
        } catch (SQLException e) {
            throw new BasicException(e);
        }
    }

    /**
     * The first row, or null when there is none.
     */
    public Object find(Object params) throws BasicException {
        try (PreparedStatement stmt = prepare(params); ResultSet rs = stmt.executeQuery()) {
            // Only the first row is read; any further rows stay unread when the result set closes.
            return rs.next() ? m_reader.readValues(new ResultSetRead(rs)) : null;
        } catch (SQLException e) {
            throw new BasicException(e);
        }
    }

    /**
     * Runs an update and gives the number of rows it changed.
     */
    public int exec(Object params) throws BasicException {
        try (PreparedStatement stmt = prepare(params)) {
            // The count is 0 when no row matches, for example a DELETE whose ID is not found.
            return stmt.executeUpdate();
        } catch (SQLException e) {
            throw new BasicException(e);
        }
    }

    /**
     * The caller owns the returned statement and must close it. If the writer fails, the statement
     * is closed here before the failure is thrown on, because no caller would receive it to close.
     */
    private PreparedStatement prepare(Object params) throws SQLException, BasicException {
        PreparedStatement stmt = m_s.getConnection().prepareStatement(m_sentence);
        try {
            if (m_writer != null) {
                m_writer.writeValues(new StatementWrite(stmt), params);
            }
            return stmt;
        } catch (BasicException | RuntimeException e) {
            stmt.close();
            throw e;
        }
    }

    /**
     * Each setter passes its SQL type along with the value, so the driver has a type even when the
     * value is null.
     */
    private static class StatementWrite implements DataWrite {

        private final PreparedStatement m_stmt;

        StatementWrite(PreparedStatement stmt) {
            m_stmt = stmt;
        }

        public void setInt(int paramIndex, Integer iValue) throws BasicException {
            setObject(paramIndex, iValue, Types.INTEGER);
        }

        public void setString(int paramIndex, String sValue) throws BasicException {
            setObject(paramIndex, sValue, Types.VARCHAR);
        }

        public void setDouble(int paramIndex, Double dValue) throws BasicException {
            setObject(paramIndex, dValue, Types.DOUBLE);
        }

        public void setTimestamp(int paramIndex, Date dValue) throws BasicException {
            // JDBC takes a Timestamp here, so the Date is rebuilt from its millisecond time; null
            // stays null.
            setObject(paramIndex, dValue == null ? null : new Timestamp(dValue.getTime()), Types.TIMESTAMP);
        }

        public void setBytes(int paramIndex, byte[] value) throws BasicException {
            setObject(paramIndex, value, Types.LONGVARBINARY);
        }

        private void setObject(int paramIndex, Object value, int sqlType) throws BasicException {
            try {
                m_stmt.setObject(paramIndex, value, sqlType);
            } catch (SQLException e) {
                throw new BasicException(e);
            }
        }
    }

    /**
     * Reads through ResultSet.getObject with a target class, so each getter returns a boxed or
     * object type rather than a primitive.
     */
    private static class ResultSetRead implements DataRead {

        private final ResultSet m_rs;

        ResultSetRead(ResultSet rs) {
            m_rs = rs;
        }

        public Integer getInt(int columnIndex) throws BasicException {
            return getObject(columnIndex, Integer.class);
        }

        public String getString(int columnIndex) throws BasicException {
            return getObject(columnIndex, String.class);
        }

        public Double getDouble(int columnIndex) throws BasicException {
            return getObject(columnIndex, Double.class);
        }

        public Boolean getBoolean(int columnIndex) throws BasicException {
            return getObject(columnIndex, Boolean.class);
        }

        public Date getTimestamp(int columnIndex) throws BasicException {
            // The Timestamp that comes back is itself a Date, so it serves as the interface's
            // return type.
            return getObject(columnIndex, Timestamp.class);
        }

        public byte[] getBytes(int columnIndex) throws BasicException {
            return getObject(columnIndex, byte[].class);
        }

        private <T> T getObject(int columnIndex, Class<T> type) throws BasicException {
            try {
                return m_rs.getObject(columnIndex, type);
            } catch (SQLException e) {
                throw new BasicException(e);
            }
        }
    }
}
