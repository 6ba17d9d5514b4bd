/*
 * Holds one category row. A new object starts unsaved with id -1 and with the show-name flag set,
 * and getSerializerRead builds filled objects from query rows.
 */
package com.telvozo.pos.ticket;

import com.telvozo.basic.BasicException;
import com.telvozo.data.loader.DataRead;
import com.telvozo.data.loader.ImageUtils;
import com.telvozo.data.loader.SerializerRead;

import java.awt.image.BufferedImage;

/**
 * A product category: id, name, image and tooltip. Combos show its name.
 */
public class CategoryInfo {

    protected int m_ID;
    protected String m_sName;
    protected BufferedImage m_Image;
    protected String m_sTextTip;
    protected boolean m_bCatShowName;

    /** Creates a new category, not yet saved: its id is -1. */
    public CategoryInfo() {
        m_ID = -1;
        m_bCatShowName = true;
    }

    public int getID() {
        return m_ID;
    }

    public String getName() {
        return m_sName;
    }

    public void setName(String sName) {
        m_sName = sName;
    }

    public BufferedImage getImage() {
        return m_Image;
    }

    public void setImage(BufferedImage img) {
        m_Image = img;
    }

    public String getTextTip() {
        return m_sTextTip;
    }

    /**
     * Reads ID, NAME, IMAGE, TEXTTIP, CATSHOWNAME in that order.
     */
    public static SerializerRead getSerializerRead() {
        return new SerializerRead() { public Object readValues(DataRead dr) throws BasicException {
            CategoryInfo category = new CategoryInfo();
            category.m_ID = dr.getInt(1);
            category.m_sName = dr.getString(2);
            // IMAGE may be SQL NULL, and getBytes reads that as null, as PreparedSentenceTest
            // checks for the seeded category.
            category.m_Image = ImageUtils.readImage(dr.getBytes(3));
            category.m_sTextTip = dr.getString(4);
            // Boolean.TRUE.equals turns a null CATSHOWNAME into false, unlike the true that the
            // constructor sets.
            category.m_bCatShowName = Boolean.TRUE.equals(dr.getBoolean(5));
            return category;
        }};
    }

    @Override
    public String toString() {
        // Returns null for a category that has no name.
        return m_sName;
    }
}
