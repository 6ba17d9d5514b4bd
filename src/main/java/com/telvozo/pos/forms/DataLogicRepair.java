/*
 * Data-access layer for a phone-repair workflow, covering device brands and models, repair catalog
 * entries, repair tickets with their detail lines, per-model repair stock, and checkout. It
 * reaches the database two ways: PreparedSentence calls over the Session handed to init, and raw
 * JDBC statements on a Connection opened in the constructor. JDBC methods share the SQL, pstmt and
 * rs fields and reassign them on each call. A ticket is created with AddRepairTicket, filled with
 * setRepairDetail, and closed by saveRepair. saveRepair writes the receipt and payments through
 * the Session, then flags the ticket paid over JDBC.
 */
package com.telvozo.pos.forms;

import com.telvozo.basic.BasicException;
import com.telvozo.data.loader.DataParams;
import com.telvozo.data.loader.PreparedSentence;
import com.telvozo.data.loader.SentenceExec;
import com.telvozo.data.loader.SerializerWriteInteger;
import com.telvozo.data.loader.SerializerWriteParams;
import com.telvozo.data.loader.SerializerWriteString;
import com.telvozo.data.loader.Session;
import com.telvozo.data.loader.Transaction;
import com.telvozo.pos.customers.CustomerInfoExt;
import com.telvozo.pos.payment.PaymentInfo;
import com.telvozo.pos.repair.RepairModelInfo;
import com.telvozo.pos.repair.RepairStocklInfo;
import com.telvozo.pos.ticket.MarqueInfo;
import com.telvozo.pos.ticket.ModelInfo;
import com.telvozo.pos.ticket.RepairDetailInfo;
import com.telvozo.pos.ticket.ReparationInfo;
import com.telvozo.pos.ticket.TicketDetailInfo;
import com.telvozo.pos.ticket.TicketsRepairInfo;
import com.telvozo.pos.util.AltEncrypter;

import java.io.File;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.UUID;
import java.util.logging.Level;
import java.util.logging.Logger;

public class DataLogicRepair extends BeanFactoryDataSingle {

    /**
     * Session given to init. Every PreparedSentence-based method and the saveRepair transaction
     * run on it, so init must come before them.
     */
    protected Session s;
    /**
     * JDBC connection opened in the constructor and used by every method that calls
     * prepareStatement directly. It is separate from the Session's connection.
     */
    Connection con;
    /**
     * Shared statement and query text, reassigned by every JDBC method. Each method prepares, runs
     * and closes its own statement before returning.
     */
    PreparedStatement pstmt;
    String SQL, SQLpro;
    ResultSet rs;
    private String pName;
    /**
     * Set inside the payment writeValues callback in saveRepair, then read after exec returns to
     * decide whether to update the customer's debt.
     */
    private Double getTotal;
    private Double getTendered;
    private String getRetMsg;
    /**
     * Payment names that, in saveRepair, also trigger an update of the customer's CURDEBT and
     * CURDATE.
     */
    public static final String DEBT = "debt";
    public static final String DEBT_PAID = "debtpaid";
    protected static final String PREPAY = "prepay";
    private static final Logger logger = Logger.getLogger("com.telvozo.pos.forms.DataLogicSales");
    private String getCardName;

    /**
     * Creates a new instance of DataLogicRepair and opens a direct JDBC
     * connection using the database settings of the properties file.
     *
     * @throws java.sql.SQLException
     */
    public DataLogicRepair() throws SQLException {
        // The properties file is read from the user's home directory. It supplies db.user, db.URL
        // and db.password.
        AppConfig config = new AppConfig(new File(System.getProperty("user.home"), "dgfixe.properties"));
        config.load();

        String db_user = config.getProperty("db.user");
        String db_url = config.getProperty("db.URL");
        String db_password = config.getProperty("db.password");

        // The password is decrypted only when both user and password are present and it carries
        // the "crypt:" marker. substring(6) strips those six marker characters. The key combines a
        // fixed prefix with the user name, so the same ciphertext needs the same db.user to
        // decode. Otherwise the value is passed through as written.
        if (db_user != null && db_password != null && db_password.startsWith("crypt:")) {
            AltEncrypter cypher = new AltEncrypter("cypherkey" + db_user);
            db_password = cypher.decrypt(db_password.substring(6));
        }
        con = DriverManager.getConnection(db_url, db_user, db_password);
    }

    @Override
    public void init(Session s) {
        this.s = s;
    }

    public final ModelInfo getModelInfoByID(String ID) throws BasicException {
        // Looks up a single model by its key, returning ID, name and owning brand.
        return (ModelInfo) new PreparedSentence(s, "SELECT ID, MODELENAME, MARQUE FROM MODELE WHERE ID = ? ", SerializerWriteString.INSTANCE, ModelInfo.getSerializerRead()).find(ID);
    }

    public final List<MarqueInfo> getMarques() throws BasicException {
        return new PreparedSentence(s, "SELECT ID, MARQUENAME FROM MARQUE ORDER BY MARQUENAME", null, MarqueInfo.getSerializerRead()).list();
    }

    /**
     * Models of one brand, sorted by name, for picking a device after its brand.
     */
    public List<ModelInfo> getModelCatalog(int marque) throws BasicException {
        return new PreparedSentence(s, "SELECT M.ID, M.MODELENAME, M.MARQUE FROM MODELE M WHERE M.MARQUE = ? ORDER BY M.MODELENAME ", SerializerWriteInteger.INSTANCE, ModelInfo.getSerializerRead()).list(marque);
    }

    /**
     * Repairs offered for one model, reached through the REPAIRMODELE link table and sorted by
     * repair name.
     */
    public List<ReparationInfo> getReparationCatalog(int modele) throws BasicException {
        return new PreparedSentence(s, "SELECT R.ID, R.NAME, R.PRICE, R.ATTRIBUTES FROM REPARATION R, REPAIRMODELE M WHERE R.ID = M.REPARATIONID AND M.MODELEID = ? ORDER BY R.NAME ", SerializerWriteInteger.INSTANCE, ReparationInfo.getSerializerRead()).list(modele);
    }

    /**
     * Exact-match lookup on the brand name, so spelling and case as stored in MARQUENAME must
     * match.
     */
    public final MarqueInfo getMarqueByName(String name) throws BasicException {
        return (MarqueInfo) new PreparedSentence(s, "SELECT ID, MARQUENAME FROM MARQUE WHERE MARQUENAME = ? ", SerializerWriteString.INSTANCE, MarqueInfo.getSerializerRead()).find(name);
    }

    /**
     * Inserts one repair line under an existing ticket, such as the key returned by
     * AddRepairTicket. The detail's date is converted to a Timestamp, so its time of day is kept.
     */
    public void setRepairDetail(RepairDetailInfo repairdetail, int IDTicket) throws SQLException {
        SQL = "INSERT INTO REPAIRDETAIL(DATEREPAIR, REPARATIONID, MODELEID, CUSTOMERID, ENCAISSE, IDTicket) VALUES (?,?,?,?,?,?)";
        pstmt = con.prepareStatement(SQL);
        Timestamp sqlDate = new java.sql.Timestamp(repairdetail.getM_dateRepair().getTime());
        pstmt.setTimestamp(1, sqlDate);
        pstmt.setInt(2, repairdetail.getReparationid());
        pstmt.setInt(3, repairdetail.getModeleid());
        pstmt.setInt(4, repairdetail.getCustomerid());
        pstmt.setBoolean(5, repairdetail.isEncaisse());
        pstmt.setInt(6, IDTicket);
        pstmt.executeUpdate();
        pstmt.close();
    }

    /**
     * Sets ENCAISSE on the REPAIRTICKET row. The queries that filter on REPAIRTICKET.ENCAISSE=0,
     * getTicketRepair and getRepairStock, then no longer include that ticket.
     */
    public void encaisseRepair(int id) throws SQLException {
        SQL = "UPDATE REPAIRTICKET SET ENCAISSE=? WHERE ID = ?";
        pstmt = con.prepareStatement(SQL);
        pstmt.setBoolean(1, true);
        pstmt.setInt(2, id);
        pstmt.executeUpdate();
        pstmt.close();
    }

    public final List<RepairDetailInfo> getRepairDetail() throws BasicException {
        // The WHERE clause acts as an inner join. A detail row whose customer, model or repair is
        // missing from its table is left out of the result.
        return new PreparedSentence(s, "SELECT D.ID,D.DATEREPAIR,D.MODELEID,D.REPARATIONID,D.CUSTOMERID,D.ENCAISSE FROM REPAIRDETAIL D, CUSTOMERS C, MODELE M, REPARATION R WHERE D.REPARATIONID=R.ID AND D.MODELEID=M.ID AND D.CUSTOMERID=C.ID ", null, RepairDetailInfo.getSerializerRead()).list();
    }

    public final List<RepairDetailInfo> getRepairDetailByDate(Date dateRepair) throws BasicException, SQLException {
        List<RepairDetailInfo> listRD = new ArrayList<>();

        // Date.getYear counts from 1900 and getMonth from 0, so a getMonth of 0 becomes month 1
        // for comparison with SQL MONTH.
        int year = (dateRepair.getYear() + 1900);
        int month = (dateRepair.getMonth() + 1);
        int day = (dateRepair.getDate());
        // Matches the whole calendar day by comparing the year, month and day parts separately. It
        // keeps only detail rows whose own ENCAISSE column is still 0.
        SQL = "SELECT D.ID,D.DATEREPAIR,D.MODELEID,D.REPARATIONID,D.CUSTOMERID,D.ENCAISSE "
                + "FROM REPAIRDETAIL D, CUSTOMERS C, MODELE M, REPARATION R "
                + "WHERE D.REPARATIONID=R.ID AND D.MODELEID=M.ID "
                + "AND D.CUSTOMERID=C.ID "
                + "AND YEAR(D.DATEREPAIR) = " + year + ""
                + " AND MONTH(D.DATEREPAIR) =" + month + ""
                + " AND DAY(D.DATEREPAIR) =" + day + ""
                + " AND ENCAISSE=0";
        pstmt = con.prepareStatement(SQL);
        rs = pstmt.executeQuery();
        while (rs.next()) {
            RepairDetailInfo RD = new RepairDetailInfo();
            RD.setID(rs.getInt(1));
            RD.setM_dateRepair(rs.getTimestamp(2));
            RD.setModeleid(rs.getInt(3));
            RD.setReparationid(rs.getInt(4));
            RD.setCustomerid(rs.getInt(5));
            RD.setEncaisse(rs.getBoolean(6));
            listRD.add(RD);
        }
        pstmt.close();
        return listRD;
    }

    public final RepairDetailInfo getRepairDetailByID(int id) throws BasicException {
        return (RepairDetailInfo) new PreparedSentence(s, " SELECT ID, DATEREPAIR, MODELEID, REPARATIONID, CUSTOMERID, ENCAISSE FROM REPAIRDETAIL WHERE ID = ?", SerializerWriteInteger.INSTANCE, RepairDetailInfo.getSerializerRead()).find(id);
    }

    public final ReparationInfo getReparationByID(int id) throws BasicException {
        return (ReparationInfo) new PreparedSentence(s, "SELECT ID, NAME, PRICE, ATTRIBUTES FROM REPARATION WHERE ID = ? ", SerializerWriteInteger.INSTANCE, ReparationInfo.getSerializerRead()).find(id);
    }

    /**
     * Checkout of a repair ticket. It inserts the receipt and one PAYMENTS row per payment inside
     * a single Session transaction, and adjusts customer debt for debt payments. After the
     * transaction it marks the ticket paid.
     */
    public final void saveRepair(final TicketsRepairInfo ticket, final String location, final String activeCash, final List<PaymentInfo> paymentList) throws BasicException {

        Transaction t = new Transaction(s) {
            @Override
            public Object transact() throws BasicException {

                // Add the receipt
                new PreparedSentence(s, "INSERT INTO RECEIPTS (ID, MONEY, DATENEW) VALUES (?, ?, ?)", SerializerWriteParams.INSTANCE)
                        .exec(new DataParams() {
                            @Override
                            public void writeValues() throws BasicException {
                                // The receipt reuses the ticket's numeric ID as its text key.
                                // PAYMENTS.RECEIPT below repeats the same value to link each
                                // payment to it.
                                setString(1, String.valueOf(ticket.getID()));
                                setString(2, activeCash);
                                setTimestamp(3, new Date());
                            }
                        });

                //Add The PAYMENTS
                final Payments payments = new Payments();
                final SentenceExec paymentinsert = new PreparedSentence(s, "INSERT INTO PAYMENTS (ID, RECEIPT, PAYMENT, TOTAL, TRANSID,  TENDERED, CARDNAME) VALUES (?, ?, ?, ?, ?, ?, ?)", SerializerWriteParams.INSTANCE);

                // Payments are first collected into a Payments holder keyed by payment name. Rows
                // are then written from that holder instead of straight from paymentList.
                for (PaymentInfo p : paymentList) {
                    payments.addPayment(p.getName(), p.getTotal(), p.getPaid());
                }

                // The loop ends when the holder is empty. This relies on writeValues removing the
                // current entry each time exec invokes it.
                while (payments.getSize().intValue() >= 1) {
                    paymentinsert.exec(new DataParams() {
                        @Override
                        public void writeValues() throws BasicException {
                            pName = payments.getFirstElement();
                            getTotal = payments.getPaidAmount(pName);
                            getTendered = payments.getTendered(pName);
                            payments.removeFirst(pName);
                            // Each payment row gets a random UUID key. TRANSID is written as null.
                            setString(1, UUID.randomUUID().toString());
                            setString(2, String.valueOf(ticket.getID()));
                            setString(3, pName);
                            setDouble(4, getTotal);
                            setString(5, null);
                            setDouble(6, getTendered);
                            setString(7, getCardName);
                            payments.removeFirst(pName);
                        }
                    });
                    // Debt payments also update the customer's current debt
                    if (DEBT.equals(pName) || DEBT_PAID.equals(pName)) {
                        try {
                            // The customer is read over the JDBC connection. The new debt is
                            // written through getDebtUpdate on the Session, inside this
                            // transaction.
                            final CustomerInfoExt customer = getCustomerBYID(ticket.getIdCustomer());
                            customer.updateCurDebt(getTotal, ticket.getDateTicket());

                            getDebtUpdate().exec(new DataParams() {
                                @Override
                                public void writeValues() throws BasicException {
                                    setDouble(1, customer.getCurdebt());
                                    setTimestamp(2, customer.getCurdate());
                                    setInt(3, customer.getId());
                                }
                            });
                        } catch (SQLException ex) {
                            Logger.getLogger(DataLogicRepair.class.getName()).log(Level.SEVERE, null, ex);
                            // Wrapping the SQLException lets it leave transact, which can only
                            // throw BasicException.
                            throw new BasicException(ex);
                        }
                    }
                }
                return null;
            }
        };

        // encaisseRepair is reached only if execute returns normally. A failure inside
        // encaisseRepair is logged and not passed on to the caller.
        t.execute();
        try {
            // This runs on the direct JDBC connection opened in the constructor, not on the
            // Session s used by the statements above, so it waits for their commit.
            encaisseRepair(ticket.getID());
        } catch (SQLException ex) {
            Logger.getLogger(DataLogicRepair.class.getName()).log(Level.SEVERE, null, ex);
        }

    }

    /**
     * Builds the customer from one CUSTOMERS row. If no row matches, it returns the object holding
     * only the ID given to its constructor. TAXCATEGORY is stored through setTaxCustomerID. IMAGE
     * is selected but not read.
     */
    public final CustomerInfoExt getCustomerBYID(int ID) throws BasicException, SQLException {
        CustomerInfoExt customer = new CustomerInfoExt(ID);

        SQL = "SELECT ID, SEARCHKEY, TAXID, NAME, TAXCATEGORY, CARD, MAXDEBT, ADDRESS, ADDRESS2, POSTAL, CITY, REGION, COUNTRY, FIRSTNAME, LASTNAME, EMAIL, PHONE, PHONE2, FAX, NOTES, VISIBLE, CURDEBT, IMAGE FROM CUSTOMERS WHERE ID ='" + ID + "'";
        pstmt = con.prepareStatement(SQL);
        rs = pstmt.executeQuery();
        if (rs.next()) {
            customer.setSearchkey(rs.getString(2));
            customer.setTaxid(rs.getString(3));
            customer.setName(rs.getString(4));
            customer.setTaxCustomerID(rs.getString(5));
            customer.setCard(rs.getString(6));
            customer.setMaxdebt(rs.getDouble(7));
            customer.setAddress(rs.getString(8));
            customer.setAddress2(rs.getString(9));
            customer.setPostal(rs.getString(10));
            customer.setCity(rs.getString(11));
            customer.setRegion(rs.getString(12));
            customer.setCountry(rs.getString(13));
            customer.setFirstname(rs.getString(14));
            customer.setLastname(rs.getString(15));
            customer.setEmail(rs.getString(16));
            customer.setPhone(rs.getString(17));
            customer.setPhone2(rs.getString(18));
            customer.setFax(rs.getString(19));
            customer.setNotes(rs.getString(20));
            customer.setVisible(rs.getBoolean(21));
            customer.setCurdebt(rs.getDouble(22));

        }
        pstmt.close();
        return customer;
    }

    /**
     * Parameter order is debt, date, then customer ID, matching the writeValues in saveRepair.
     */
    public final SentenceExec getDebtUpdate() {
        return new PreparedSentence(s, "UPDATE CUSTOMERS SET CURDEBT = ?, CURDATE = ? WHERE ID = ?"
                , SerializerWriteParams.INSTANCE);
    }

    //Stock management
    public final List<RepairStocklInfo> getRepairStock() throws BasicException {
        // Counts repair lines per brand, model and repair, over tickets not yet paid. For example,
        // two unpaid tickets each holding one screen repair for the same model give a count of 2
        // on that row.
        return new PreparedSentence(s, "SELECT MARQUE.MARQUENAME, MODELE.MODELENAME, MODELE.ID, REPARATION.NAME, REPARATION.ID, COUNT(REPAIRDETAIL.ID) AS NOMBRE_REPARATION FROM MARQUE, MODELE, REPARATION, REPAIRDETAIL, REPAIRTICKET WHERE REPAIRDETAIL.REPARATIONID = REPARATION.ID AND REPAIRDETAIL.MODELEID = MODELE.ID AND MODELE.MARQUE = MARQUE.ID AND REPAIRDETAIL.IDTICKET=REPAIRTICKET.ID AND REPAIRTICKET.ENCAISSE=0 GROUP BY MARQUE.MARQUENAME, MODELE.MODELENAME, MODELE.ID, REPARATION.ID, REPARATION.NAME", null, RepairStocklInfo.getSerializerRead()).list();
    }

    /**
     * Returns 0 when no REPAIRMODELE row links the repair and model, the same value as a real
     * stock of zero.
     */
    public final int getStockRepair(int IDRepair, int IDModele) throws BasicException, SQLException {
        int stock = 0;
        SQL = "SELECT STOCK FROM REPAIRMODELE WHERE REPARATIONID = " + IDRepair + " AND MODELEID = " + IDModele + " ";
        pstmt = con.prepareStatement(SQL);
        rs = pstmt.executeQuery();
        if (rs.next()) {
            stock = rs.getInt(1);
        }
        pstmt.close();
        return stock;
    }

    public void IncreaseStock(int idRepair, int idModele) throws SQLException {
        // The increment happens in SQL, so it uses the current stored value without reading it
        // first. If no link row matches, nothing changes.
        SQL = "UPDATE REPAIRMODELE SET STOCK=STOCK+1 WHERE REPARATIONID = ? AND MODELEID = ?";
        pstmt = con.prepareStatement(SQL);
        pstmt.setInt(1, idRepair);
        pstmt.setInt(2, idModele);
        pstmt.executeUpdate();
        pstmt.close();
    }

    public void DecreaseStock(int idRepair, int idModele) throws SQLException {
        // Mirror of IncreaseStock, lowering STOCK by one for the matching repair/model pair. The
        // current value is not checked first.
        SQL = "UPDATE REPAIRMODELE SET STOCK=STOCK-1 WHERE REPARATIONID = ? AND MODELEID = ?";
        pstmt = con.prepareStatement(SQL);
        pstmt.setInt(1, idRepair);
        pstmt.setInt(2, idModele);
        pstmt.executeUpdate();
        pstmt.close();
    }

    /**
     * New tickets start unpaid. price is unboxed by setDouble, so it must not be null. The return
     * value is the generated REPAIRTICKET key, or -1 if the driver reports none.
     */
    public int AddRepairTicket(Double price, int idCustomer, Date dateTicket, String comment) throws SQLException {
        SQL = "INSERT INTO REPAIRTICKET (ENCAISSE, TOTAL, DATETICKET, CUSTOMERID, COMMENT) VALUES(?,?,?,?,?)";
        Timestamp sqlDate = new java.sql.Timestamp(dateTicket.getTime());
        pstmt = con.prepareStatement(SQL, Statement.RETURN_GENERATED_KEYS);
        pstmt.setBoolean(1, false);
        pstmt.setDouble(2, price);
        pstmt.setTimestamp(3, sqlDate);
        pstmt.setInt(4, idCustomer);
        pstmt.setString(5, comment);
        pstmt.executeUpdate();
        ResultSet rs = pstmt.getGeneratedKeys();
        int idTicket = -1;
        if (rs.next()) {
            idTicket = rs.getInt(1);
        }
        pstmt.close();
        return idTicket;
    }

    public final List<TicketsRepairInfo> getTicketRepair(Date dateRepair) throws BasicException, SQLException {
        List<TicketsRepairInfo> listRD = new ArrayList<>();

        int year = (dateRepair.getYear() + 1900);
        int month = (dateRepair.getMonth() + 1);
        int day = (dateRepair.getDate());
        // Unpaid tickets whose DATETICKET falls on the given calendar day, using the same year,
        // month and day split as getRepairDetailByDate.
        SQL = "SELECT ID,ENCAISSE, TOTAL, DATETICKET, CUSTOMERID, COMMENT "
                + " FROM REPAIRTICKET "
                + " WHERE "
                + " YEAR(DATETICKET) = " + year + ""
                + " AND MONTH(DATETICKET) =" + month + ""
                + " AND DAY(DATETICKET) =" + day + ""
                + " AND ENCAISSE=0";
        pstmt = con.prepareStatement(SQL);
        rs = pstmt.executeQuery();
        while (rs.next()) {
            TicketsRepairInfo RD = new TicketsRepairInfo();
            RD.setID(rs.getInt(1));
            RD.setEncaisse(rs.getBoolean(2));
            RD.setTotal(rs.getDouble(3));
            RD.setDateTicket(rs.getTimestamp(4));
            RD.setIdCustomer(rs.getInt(5));
            RD.setComment(rs.getString(6));
            listRD.add(RD);
        }
        pstmt.close();
        return listRD;
    }

    public final List<RepairDetailInfo> getRepairByTicket(int IDTicket) throws BasicException, SQLException {
        List<RepairDetailInfo> listRD = new ArrayList<>();
        // Fills only the detail ID and its customer ID. Other RepairDetailInfo fields stay at
        // their defaults.
        SQL = "SELECT D.ID,  C.ID "
                + " FROM REPAIRDETAIL D, CUSTOMERS C "
                + " WHERE D.CUSTOMERID=C.ID "
                + " AND D.IDTICKET = " + IDTicket + " ";
        pstmt = con.prepareStatement(SQL);
        rs = pstmt.executeQuery();
        while (rs.next()) {
            RepairDetailInfo RD = new RepairDetailInfo();
            RD.setID(rs.getInt(1));
            RD.setCustomerid(rs.getInt(2));
            listRD.add(RD);
        }
        pstmt.close();
        return listRD;
    }

    public final List<TicketDetailInfo> getRepairDetailByTicket(int IDTicket) throws BasicException, SQLException {
        List<TicketDetailInfo> listRD = new ArrayList<>();
        // Resolves model and repair names by joining the catalog tables. The price comes from
        // REPARATION's current PRICE, not from the detail row.
        SQL = "SELECT D.ID,M.MODELENAME,R.NAME,R.ID,R.PRICE,D.ENCAISSE "
                + "FROM REPAIRDETAIL D, MODELE M, REPARATION R "
                + "WHERE D.REPARATIONID=R.ID AND D.MODELEID=M.ID "
                + "AND D.IDTICKET = " + IDTicket + " ";
        pstmt = con.prepareStatement(SQL);
        rs = pstmt.executeQuery();
        while (rs.next()) {
            TicketDetailInfo RD = new TicketDetailInfo();
            RD.setID(rs.getInt(1));
            RD.setModele(rs.getString(2));
            RD.setReparation(rs.getString(3));
            RD.setReparationid(rs.getInt(4));
            RD.setPrice(rs.getDouble(5));
            RD.setEncaisse(rs.getBoolean(6));
            listRD.add(RD);
        }
        pstmt.close();
        return listRD;
    }

    public final TicketsRepairInfo getTicketById(int ID) throws BasicException, SQLException {
        TicketsRepairInfo ticket = new TicketsRepairInfo();
        // COMMENT is not selected. If no row matches, the returned ticket is a fresh
        // TicketsRepairInfo with no fields set.
        SQL = "SELECT ID,ENCAISSE, TOTAL, DATETICKET, CUSTOMERID"
                + " FROM REPAIRTICKET"
                + " WHERE "
                + " ID= " + ID + " ";
        pstmt = con.prepareStatement(SQL);
        rs = pstmt.executeQuery();
        if (rs.next()) {
            ticket.setID(rs.getInt(1));
            ticket.setEncaisse(rs.getBoolean(2));
            ticket.setTotal(rs.getDouble(3));
            ticket.setDateTicket(rs.getTimestamp(4));
            ticket.setIdCustomer(rs.getInt(5));
        }
        pstmt.close();
        return ticket;
    }

    public final List<RepairModelInfo> getAllStock() throws BasicException {
        // SELECT * relies on the table's column order matching what RepairModelInfo's reader
        // expects.
        return new PreparedSentence(s, "SELECT * FROM REPAIRMODELE ", null, RepairModelInfo.getSerializerRead()).list();
    }

    public void setCommentRepairTicket(int idRepairTicket, String comment) throws SQLException {
        // Replaces any existing comment on the ticket. A ticket ID with no row updates nothing.
        SQL = "UPDATE REPAIRTICKET SET COMMENT = ? WHERE  ID = ? ";
        pstmt = con.prepareStatement(SQL);
        pstmt.setString(1, comment);
        pstmt.setInt(2, idRepairTicket);
        pstmt.executeUpdate();
        pstmt.close();

    }
}
