/*
 * Represents one line of a repair ticket: a reparation id, a multiply quantity, a model id, a unit
 * price and a Properties bag that holds "reparation.name". Every constructor goes through init,
 * which leaves the ticket and line numbers at -1 until setTicket sets them. writeValues and
 * readValues use the same seven-column order, with the properties stored as XML bytes in column 7.
 * The line value is price times multiply, with no tax applied.
 */
package com.telvozo.pos.ticket;

import com.telvozo.basic.BasicException;
import com.telvozo.data.loader.DataRead;
import com.telvozo.data.loader.DataWrite;
import com.telvozo.data.loader.SerializableRead;
import com.telvozo.data.loader.SerializableWrite;
import com.telvozo.format.Formats;
import com.telvozo.pos.util.StringUtils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.Serializable;
import java.util.Properties;

public class RepairTicketLineInfo implements SerializableWrite, SerializableRead, Serializable {

    private static final long serialVersionUID = 6608012948284450199L;

    /**
     * Ticket id and line index. They are -1 until setTicket runs and are written to columns 1 and
     * 2.
     */
    private int m_sTicket;
    private int m_iLine;
    private double multiply;
    private int modeleid;
    private double price;
    /**
     * init keeps the Properties object it is given without copying it, so a caller that changes
     * that object later also changes this line. Only the copy constructor and copyTicketLine clone
     * it.
     */
    private Properties attributes;
    private int reparationid;
    
    public RepairTicketLineInfo(int reparationid, double dMultiply, int dModeleid, double dPrice, Properties props) {
        init(reparationid, dMultiply, dModeleid, dPrice, props);
    }
    
    public RepairTicketLineInfo(int reparationid, double dMultiply, int dModeleid, double dPrice ) {
        init(reparationid, dMultiply, dModeleid, dPrice, new Properties());
    }
    
    public RepairTicketLineInfo(int reparationid, String reparationname, double dMultiply, int dModeleid, double dPrice ) {
        Properties props = new Properties();
        // Properties rejects null values, so a null reparationname throws here.
        props.setProperty("reparation.name", reparationname);
        init(reparationid, dMultiply, dModeleid, dPrice, props );
    }
    
    public RepairTicketLineInfo() {
        init(-1, 0.0, -1, 0.0, new Properties());
    }
    
    /**
     * A null reparation gives id -1 and leaves attributes untouched. Otherwise the reparation's
     * name is written into the caller's attributes object, which then becomes this line's bag.
     */
    public RepairTicketLineInfo(ReparationInfo reparation, double dMultiply, int dModeleid, double dPrice, Properties attributes) {

        int pid;
        if (reparation == null) {
              pid = -1;
        } else {
            pid = reparation.getID();
            attributes.setProperty("reparation.name", reparation.getName());
        }

        init(pid, dMultiply, dModeleid, dPrice, attributes);
    }

    public RepairTicketLineInfo(ReparationInfo oReparation, int dModeleid, double dPrice, Properties attributes) {

        // Sets multiply to 1.0, meaning a single unit.
        this(oReparation, 1.0, dModeleid, dPrice, attributes);
    }
    
    public RepairTicketLineInfo(RepairTicketLineInfo line) {
        // The properties are cloned so the copy can change them without affecting the source line.
        // init sets the copy's ticket and line back to -1.
        init(line.reparationid, line.multiply, line.modeleid, line.price, (Properties)line.attributes.clone());
    }
    
    private void init(int reparationid, double dMultiply, int dModeleid, double dPrice, Properties attributes) {
    
         this.reparationid = reparationid;
         this.multiply = dMultiply;
         this.modeleid = dModeleid;
         this.price = dPrice;
         this.attributes = attributes;
         m_sTicket = -1;
         m_iLine = -1;
    } 
      
    /**
     * Package-private, so only code in this package can place a line on a ticket.
     */
    void setTicket(int ticket, int line) {
        m_sTicket = ticket;
        m_iLine = line;
    }
        
    public void writeValues(DataWrite dp) throws BasicException {         
        dp.setInt(1, m_sTicket);
        dp.setInt(2, m_iLine);
        dp.setInt(3, reparationid);
        dp.setDouble(4, multiply);
        dp.setInt(5, modeleid);
        dp.setDouble(6, price);
        // Properties are saved as UTF-8 XML. If that fails, column 7 is written as null rather
        // than the whole write failing.
        try {
            ByteArrayOutputStream o = new ByteArrayOutputStream();
            attributes.storeToXML (o, "Procaisse", "UTF-8");
            dp.setBytes(7, o.toByteArray());
        } catch (IOException e) {
            dp.setBytes(7, null);
        }
    }

    public void readValues(DataRead dr) throws BasicException {
        m_sTicket = dr.getInt(1);
        m_iLine = dr.getInt(2);
        reparationid = dr.getInt(3);
        multiply = dr.getDouble(4);
        modeleid = dr.getInt(5);
        price = dr.getDouble(6);

        // A fresh bag is always created, so a null column 7 leaves the line with empty properties.
        // Malformed XML raises an IOException, which is swallowed.
        attributes = new Properties();
        try {
            byte[] img = dr.getBytes(7);
            if (img != null) {
                attributes.loadFromXML(new ByteArrayInputStream(img));
            }
        } catch (IOException e) {
        }        
    }
      
    /**
     * Copies the same fields as the copy constructor, but builds on the no-argument constructor,
     * so the copy's ticket and line stay at -1.
     */
    public RepairTicketLineInfo copyTicketLine(){
        RepairTicketLineInfo l = new RepairTicketLineInfo();
        l.reparationid = reparationid;
        l.multiply = multiply;
        l.modeleid = modeleid;
        l.price = price;
        l.attributes = (Properties)attributes.clone();
        return l;
    }
    
    public int getTicketLine() {
        return m_iLine;
    }

    public int getReparationID() {
        return reparationid;
    }
    public void setReparationID(int value) {
         reparationid = value;
    }
    public String getReparationName() {
        return attributes.getProperty("reparation.name");
    } 
    public int getModeleid() {
        return modeleid;
    }
    public void setModeleid(int dModeleid) {
         modeleid = dModeleid;
    }
    
    public double getMultiply() {
        return multiply;
    }
    public void setMultiply(double dValue) {
        multiply = dValue;
    }
    public double getPrice() {
        return price;
    }
    public void setPrice(double dValue) {
        price = dValue;
    }
    /**
     * The price and the price with tax share one field, so setPriceTax overwrites the plain price
     * as well.
     */
    public double getPriceTax() {
        return price;
    }
    public void setPriceTax(double dValue) {
        price = dValue;
    }
    public String getProperty(String key) {
        return attributes.getProperty(key);        
    }
    
    public String getProperty(String key, String defaultvalue) {
        return attributes.getProperty(key, defaultvalue);
    }
    
    public void setProperty(String key, String value) {
        attributes.setProperty(key, value);
    }    
    
    public Properties getProperties() {
        return attributes;
    }
    
    
    /**
     * Both values are price times multiply: a price of 12.5 with multiply 2 gives 25.0.
     */
    public double getSubValue(){
        return price*multiply;
    }
    public double getValue(){
        return price*multiply;
    }
    
    /**
     * The name is XML-encoded before it is returned for printing.
     */
    public String printName() {
         return StringUtils.encodeXML(attributes.getProperty("reparation.name"));
    }
    public String printMultiply() {
        // Formats the quantity as a plain number, while the price and value methods below use the
        // currency format.
        return Formats.DOUBLE.formatValue(multiply);
    }
    public String printPrice() {
        return Formats.CURRENCY.formatValue(getPrice());
    }
    public String printPriceTax() {
        return Formats.CURRENCY.formatValue(getPriceTax());
    }
    public String printSubValue() {
        return Formats.CURRENCY.formatValue(getSubValue());
    }
    public String printValue() {
        return Formats.CURRENCY.formatValue(getValue());
    }
    
}
