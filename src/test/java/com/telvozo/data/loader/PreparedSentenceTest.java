/*
 * Checks PreparedSentence and Transaction against the rebuilt test database, which the schema
 * seeds with taxes 001 and 002 and a category with id 1. setUp rebuilds the database before each
 * test, so results do not depend on the order in which tests run. ROW turns a TAXES row into one
 * "id|name|rate" string, so whole results can be compared as lists of strings.
 */
package com.telvozo.data.loader;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.telvozo.TestSupport;
import com.telvozo.basic.BasicException;

import java.util.Date;
import java.util.List;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

public class PreparedSentenceTest {

    private Session s;

    private static final SerializerRead ROW = new SerializerRead() {
        public Object readValues(DataRead dr) throws BasicException {
            return dr.getString(1) + "|" + dr.getString(2) + "|" + dr.getDouble(3);
        }
    };

    @BeforeEach
    public void setUp() throws Exception {
        TestSupport.start();
        // A separate Session from the one StartPOS opens, on the same database.
        s = new Session(TestSupport.URL, "root", "");
    }

    private int insertTax(String id, Double rate) throws BasicException {
        // Returns exec's result, which the tests expect to be 1 for one inserted row.
        return new PreparedSentence(s, "INSERT INTO TAXES (ID, NAME, RATE) VALUES (?, ?, ?)", SerializerWriteParams.INSTANCE)
                .exec(new DataParams() {
                    @Override
                    public void writeValues() throws BasicException {
                        setString(1, id);
                        setString(2, "taxe " + id);
                        setDouble(3, rate);
                    }
                });
    }

    @Test
    public void execFindAndListWithAndWithoutParameters() throws Exception {
        assertEquals(1, insertTax("010", 0.1));
        List<?> all = new PreparedSentence(s, "SELECT ID, NAME, RATE FROM TAXES ORDER BY ID", null, ROW).list();
        // The first two rows come from the schema; ORDER BY ID puts the inserted 010 last.
        assertEquals(List.of("001|TVA 20 %|0.2", "002|TVA sur marge|0.0", "010|taxe 010|0.1"), all);
        PreparedSentence byId = new PreparedSentence(s, "SELECT ID, NAME, RATE FROM TAXES WHERE ID = ?", SerializerWriteString.INSTANCE, ROW);
        assertEquals("010|taxe 010|0.1", byId.find("010"));
        // find gives null when no row matches.
        assertNull(byId.find("999"));
        // The lambda writes the parameter itself; only 002, with a rate of 0.0, is below 0.1.
        assertEquals(List.of("002|TVA sur marge|0.0"), new PreparedSentence(s, "SELECT ID, NAME, RATE FROM TAXES WHERE RATE < ?",
                (dp, o) -> dp.setDouble(1, (Double) o), ROW).list(0.1));
    }

    @Test
    public void sqlNullReadsAsNull() throws Exception {
        // find(null) reads the first row; IMAGE and TEXTTIP are NULL for the seeded category.
        Object[] row = (Object[]) new PreparedSentence(s, "SELECT IMAGE, TEXTTIP, ID FROM CATEGORIES", null, dr -> new Object[] {dr.getBytes(1), dr.getString(2), dr.getInt(3)}).find(null);
        assertNull(row[0]);
        assertNull(row[1]);
        assertEquals(1, row[2]);
    }

    @Test
    public void transactionCommitsOrRollsBackEverything() throws Exception {
        new Transaction(s) {
            @Override
            public Object transact() throws BasicException {
                return insertTax("020", 0.2);
            }
        }.execute();
        // Inserting 020 a second time fails, so the insert of 030 made earlier in the same
        // transaction must be undone as well.
        assertThrows(BasicException.class, () -> new Transaction(s) {
            @Override
            public Object transact() throws BasicException {
                insertTax("030", 0.3);
                return insertTax("020", 0.2);
            }
        }.execute());
        PreparedSentence count = new PreparedSentence(s, "SELECT COUNT(*) FROM TAXES WHERE ID IN ('020', '030')", null, dr -> dr.getInt(1));
        // Exactly one row: 020 from the committed transaction, and nothing from the rolled-back
        // one.
        assertEquals(1, count.find(null));
        // Outside any transaction, a single exec with a timestamp parameter is stored and can be
        // read back at once.
        new PreparedSentence(s, "INSERT INTO RECEIPTS (ID, DATENEW) VALUES ('r', ?)", (dp, o) -> dp.setTimestamp(1, (Date) o)).exec(new Date());
        assertEquals(1, new PreparedSentence(s, "SELECT COUNT(*) FROM RECEIPTS", null, dr -> dr.getInt(1)).find(null));
    }
}
