/*
 * Reads and writes point-of-sale catalogue and customer data over two paths. Lookups go through a
 * Session set by init and PreparedSentence, so init must run before them. Inserts and the customer
 * read use a JDBC Connection opened in the constructor from a properties file in the user's home
 * folder. setTelephoneOccasion uses both paths, looking up a category and a model before writing a
 * product row. The insert and read methods all overwrite the same SQL and pstmt fields.
 */
package com.telvozo.pos.forms;

import com.telvozo.basic.BasicException;
import com.telvozo.data.loader.PreparedSentence;
import com.telvozo.data.loader.SentenceExec;
import com.telvozo.data.loader.SerializerWriteInteger;
import com.telvozo.data.loader.SerializerWriteParams;
import com.telvozo.data.loader.SerializerWriteString;
import com.telvozo.data.loader.Session;
import com.telvozo.pos.customers.CustomerInfoExt;
import com.telvozo.pos.ticket.CategoryInfo;
import com.telvozo.pos.ticket.MarqueInfo;
import com.telvozo.pos.ticket.ModelInfo;
import com.telvozo.pos.ticket.ProductInfoExt;
import com.telvozo.pos.util.AltEncrypter;

import java.io.File;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.logging.Logger;

public class DataLogicAchat extends BeanFactoryDataSingle {

    
    
    /**
     * Stays null until init is called, so every PreparedSentence-based method depends on init
     * having run first.
     */
    protected Session s;
    
    /**
     * Opened once by the constructor and kept for the object's lifetime; every method here that
     * calls prepareStatement goes through it.
     */
    Connection con;
    /**
     * Shared by all statement-building methods, each of which replaces it and closes it after
     * executing.
     */
    PreparedStatement pstmt;
    String SQL;
    String SQLpro;
    ResultSet rs;
    private String pName;
    
    

    private Double getTotal;
    private Double getTendered;
    private String getRetMsg;

    public static final String DEBT = "debt";
    public static final String DEBT_PAID = "debtpaid";
    protected static final String PREPAY = "prepay";
    
    private static final Logger logger = Logger.getLogger("com.telvozo.pos.forms.DataLogicSales"); // Logger

    private String getCardName;

    
    /**
     * Creates a new instance of DataLogicAchat with its own JDBC connection
     * @throws java.sql.SQLException
     *
     */
    public DataLogicAchat() throws SQLException{
        // Settings come from dgfixe.properties in the user.home directory, read before any
        // connection is attempted.
        AppConfig config = new AppConfig(new File(System.getProperty("user.home"), "dgfixe.properties"));
        config.load();
        String db_user = config.getProperty("db.user");
        String db_url = config.getProperty("db.URL");
        String db_password  = config.getProperty("db.password");
        // Decryption runs only when user and password are both present and the password starts
        // with "crypt:"; substring(6) drops exactly those six prefix characters, and the key joins
        // "cypherkey" with the user name, so user "pos" gives "cypherkeypos".
        if (db_user != null && db_password != null && db_password.startsWith("crypt:")) {
            AltEncrypter cypher = new AltEncrypter("cypherkey" + db_user);
            db_password = cypher.decrypt(db_password.substring(6));
        }
        // Any connection failure reaches the caller as the constructor's SQLException, so no
        // object is created without a connection.
        con = DriverManager.getConnection(db_url, db_user, db_password);                
    }
       
    @Override
    public void init(Session s) {
        this.s = s;
    }
    
    
    /**
     * Matches on the exact category name; setTelephoneOccasion reads a null result as no such
     * category.
     */
    public final CategoryInfo getCategorieByName(String name) throws BasicException {
        return (CategoryInfo) new PreparedSentence(s
                , "SELECT ID, NAME, IMAGE, TEXTTIP, CATSHOWNAME FROM CATEGORIES WHERE NAME = ? "
                , SerializerWriteString.INSTANCE
                , CategoryInfo.getSerializerRead()).find(name);
    }
    
    public final ModelInfo getModelInfoByID(int ID) throws BasicException {
        return (ModelInfo) new PreparedSentence(s
                , "SELECT ID, MODELENAME, MARQUE FROM MODELE WHERE ID = ? "
                , SerializerWriteInteger.INSTANCE
                , ModelInfo.getSerializerRead()).find(ID);
    }
    
   
    
    
    /**
     * Nothing is inserted when the fixed category is missing. Reference and code both take the
     * product code; for model name "X" the NAME becomes "telephone X" and DISPLAY "<html>
     * telephone X", with tax category "002" and OCCASION true.
     */
    public void setTelephoneOccasion(ProductInfoExt pro) throws SQLException, BasicException {
       CategoryInfo category = getCategorieByName("Téléphone occasion");
       
     if (category !=null){
        System.out.println("cat  : " + category.getName()+ " ID " + category.getID()); 
        // The model's name is what fills the NAME and DISPLAY columns below; its ID comes from the
        // product being saved.
        ModelInfo model = getModelInfoByID(pro.getModeleid());  
        SQL = "INSERT INTO PRODUCTS(REFERENCE, CODE, NAME, DESCRIPTION, PRICEBUY, PRICESELL, CATEGORY, TAXCAT, DISPLAY, MODELEID, CUSTOMERID, OCCASION) " 
                + "VALUES (?,?,?,?,?,?,?,?,?,?,?,?)";
        pstmt = con.prepareStatement(SQL);
        pstmt.setString(1, pro.getCode());
        pstmt.setString(2, pro.getCode());
        pstmt.setString(3, "telephone " + model.getName());
        pstmt.setString(4, pro.getDescription());
        pstmt.setDouble(5, pro.getPriceBuy());
        pstmt.setDouble(6, pro.getPriceSell());
        pstmt.setInt(7, category.getID());
        pstmt.setString(8, "002");
        pstmt.setString(9, "<html> telephone " + model.getName());
        pstmt.setInt(10, pro.getModeleid());
        pstmt.setInt(11, pro.getCustomerid());  
        pstmt.setBoolean(12, true);
        pstmt.executeUpdate();  
        pstmt.close();
     }  
    }
    
    public void addMarque(String name) throws SQLException, BasicException {
    // The database assigns the ID, so adding the same name twice creates two rows.
        SQL = "INSERT INTO MARQUE(ID, MARQUENAME) " 
                + "VALUES (?,?)";
        pstmt = con.prepareStatement(SQL);
        pstmt.setString(1, null);
        pstmt.setString(2, name);  
        pstmt.executeUpdate();  
        pstmt.close();
    }
    
    public final MarqueInfo getMarqueByName(String name) throws BasicException {
        return (MarqueInfo) new PreparedSentence(s
                , "SELECT ID, MARQUENAME FROM MARQUE WHERE MARQUENAME = ? "
                , SerializerWriteString.INSTANCE
                , MarqueInfo.getSerializerRead()).find(name);
    }
    
    public void addModele(String nameMarque, String nameModele) throws SQLException, BasicException {
     // The brand is found by its exact name, and its ID is stored in MARQUE. An unknown name is refused.
     MarqueInfo marque = getMarqueByName(nameMarque);   
     if (marque == null) {
         throw new BasicException("Marque inconnue : " + nameMarque);
     }
        SQL = "INSERT INTO MODELE(ID, MODELENAME, MARQUE) " 
                + "VALUES (?,?,?)";
        pstmt = con.prepareStatement(SQL);
        // As in addMarque, a null ID leaves numbering to the database.
        pstmt.setString(1, null);
        pstmt.setString(2, nameModele);  
        pstmt.setInt(3, marque.getID());
        pstmt.executeUpdate();  
        pstmt.close();
    }

    

    /**
     * Always returns a customer carrying the given ID; when no row matches, only that ID is set
     * and the other fields keep their defaults.
     */
    public final CustomerInfoExt getCustomerBYID(int ID) throws BasicException, SQLException {
        CustomerInfoExt customer = new CustomerInfoExt(ID);
        SQL = "SELECT ID, SEARCHKEY, TAXID, NAME, TAXCATEGORY, CARD, MAXDEBT, ADDRESS, ADDRESS2, POSTAL, CITY, REGION, COUNTRY, FIRSTNAME, LASTNAME, EMAIL, PHONE, PHONE2, FAX, NOTES, VISIBLE, CURDEBT, IMAGE FROM CUSTOMERS"
                + " WHERE ID ='" + ID + "'";
        
        pstmt = con.prepareStatement(SQL);
        rs = pstmt.executeQuery();
        // Only the first matching row is copied. The getter indices follow the SELECT column
        // order, so reordering or inserting columns means shifting them all.
        if (rs.next()) {      
        customer.setSearchkey (rs.getString (2));
        customer.setTaxid (rs.getString (3));
        customer.setName (rs.getString (4));
        customer.setTaxCustomerID (rs.getString (5));
        customer.setCard (rs.getString (6));
        customer.setMaxdebt (rs.getDouble (7));
        customer.setAddress (rs.getString (8));
        customer.setAddress2 (rs.getString (9));
        customer.setPostal (rs.getString (10));
        customer.setCity (rs.getString (11));
        customer.setRegion (rs.getString (12));
        customer.setCountry (rs.getString (13));       
        customer.setFirstname (rs.getString (14));
        customer.setLastname (rs.getString (15));
        customer.setEmail (rs.getString (16));
        customer.setPhone (rs.getString (17));
        customer.setPhone2 (rs.getString (18));
        customer.setFax (rs.getString (19));
        customer.setNotes (rs.getString (20));
        customer.setVisible (rs.getBoolean (21));       
        // CURDEBT at index 22 is the last column read; the IMAGE column is selected but not
        // copied.
        customer.setCurdebt(rs.getDouble (22));
        }
        pstmt.close();
        return customer;       
    }

    /**
     * Builds the statement without running it. Values bind in order: new debt, date, then customer
     * ID, so callers must pass them in that sequence.
     */
    public final SentenceExec getDebtUpdate() {
        return new PreparedSentence(s,
                "UPDATE CUSTOMERS SET CURDEBT = ?, CURDATE = ? WHERE ID = ?",
                SerializerWriteParams.INSTANCE    
        );
    }


}
