/*
 * Moves product values between the database and the screens: getSerializerRead fills a product
 * from a query row, and the setters let an editor change one before it is saved. The read fills
 * eight fields. The description stays null, and the model and customer ids stay 0, until their
 * setters are called.
 */
package com.telvozo.pos.ticket;

import com.telvozo.basic.BasicException;
import com.telvozo.data.loader.DataRead;
import com.telvozo.data.loader.ImageUtils;
import com.telvozo.data.loader.SerializerRead;

import java.awt.image.BufferedImage;

/**
 * A product of the catalogue. A second-hand phone also names its model and the customer who sold
 * it.
 */
public class ProductInfoExt {

    /**
     * -1 marks a product not yet saved; a row read from the database replaces it with the stored
     * id.
     */
    protected int m_ID;
    protected String m_sCode;
    protected String m_sName;
    protected String m_sDescription;
    protected double m_dPriceBuy;
    protected double m_dPriceSell;
    protected int m_iCategoryID;
    /**
     * Kept as a String, like the TAXES ids that TaxInfo reads, while the category id is an int.
     */
    protected String m_sTaxCategoryID;
    protected BufferedImage m_Image;
    protected int modeleid;
    /**
     * Neither the constructor nor the serializer assigns this, so it is 0 unless setCustomerid is
     * called.
     */
    protected int customerid;

    /** Creates a new product, not yet saved: its id is -1. */
    public ProductInfoExt() {
        m_ID = -1;
    }

    public int getID() {
        return m_ID;
    }

    public String getCode() {
        return m_sCode;
    }

    public void setCode(String sCode) {
        m_sCode = sCode;
    }

    public String getName() {
        return m_sName;
    }

    public void setName(String sName) {
        m_sName = sName;
    }

    public String getDescription() {
        return m_sDescription;
    }

    public void setDescription(String sDescription) {
        m_sDescription = sDescription;
    }

    public double getPriceBuy() {
        return m_dPriceBuy;
    }

    public void setPriceBuy(double dPrice) {
        m_dPriceBuy = dPrice;
    }

    public double getPriceSell() {
        return m_dPriceSell;
    }

    public void setPriceSell(double dPrice) {
        m_dPriceSell = dPrice;
    }

    public int getCategoryID() {
        return m_iCategoryID;
    }

    public void setCategoryID(int iCategoryID) {
        m_iCategoryID = iCategoryID;
    }

    public String getTaxCategoryID() {
        return m_sTaxCategoryID;
    }

    public void setTaxCategoryID(String sTaxCategoryID) {
        m_sTaxCategoryID = sTaxCategoryID;
    }

    public BufferedImage getImage() {
        return m_Image;
    }

    public void setImage(BufferedImage img) {
        m_Image = img;
    }

    public int getModeleid() {
        return modeleid;
    }

    public void setModeleid(int modeleid) {
        this.modeleid = modeleid;
    }

    public int getCustomerid() {
        return customerid;
    }

    public void setCustomerid(int customerid) {
        this.customerid = customerid;
    }

    /**
     * Reads ID, CODE, NAME, PRICEBUY, PRICESELL, CATEGORY, TAXCAT, IMAGE in that order.
     */
    public static SerializerRead getSerializerRead() {
        return new SerializerRead() { public Object readValues(DataRead dr) throws BasicException {
            ProductInfoExt product = new ProductInfoExt();
            // Column positions are 1-based and must follow the SELECT order exactly.
            product.m_ID = dr.getInt(1);
            product.m_sCode = dr.getString(2);
            product.m_sName = dr.getString(3);
            product.m_dPriceBuy = dr.getDouble(4);
            product.m_dPriceSell = dr.getDouble(5);
            product.m_iCategoryID = dr.getInt(6);
            product.m_sTaxCategoryID = dr.getString(7);
            // IMAGE is column 8 because DESCRIPTION is not selected; adding a column before it
            // shifts every later index.
            product.m_Image = ImageUtils.readImage(dr.getBytes(8));
            return product;
        }};
    }
}
