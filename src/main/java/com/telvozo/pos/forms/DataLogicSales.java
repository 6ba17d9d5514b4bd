/*
 * Provides the catalogue queries and updates on the session passed to init, which must run before
 * any other method because every statement uses s. Each method builds a new PreparedSentence per
 * call, and all but getCategoriesList also run it once. Reads turn rows into objects through the
 * serializers of CategoryInfo, ProductInfoExt and TaxInfo, while writes fill parameters from the
 * object in hand. Images are stored as PNG bytes through ImageUtils.
 */
package com.telvozo.pos.forms;

import com.telvozo.basic.BasicException;
import com.telvozo.data.loader.DataWrite;
import com.telvozo.data.loader.ImageUtils;
import com.telvozo.data.loader.PreparedSentence;
import com.telvozo.data.loader.SentenceList;
import com.telvozo.data.loader.SerializerWriteInteger;
import com.telvozo.data.loader.Session;
import com.telvozo.pos.ticket.CategoryInfo;
import com.telvozo.pos.ticket.ProductInfoExt;
import com.telvozo.pos.ticket.TaxInfo;

import java.util.List;

/**
 * The catalogue: categories, products and taxes, on the program's session.
 */
public class DataLogicSales extends BeanFactoryDataSingle {

    protected Session s;

    @Override
    public void init(Session s) {
        this.s = s;
    }

    public final SentenceList getCategoriesList() {
        // There is no writer because the query has no parameters; rows come back sorted by name.
        return new PreparedSentence(s, "SELECT ID, NAME, IMAGE, TEXTTIP, CATSHOWNAME FROM CATEGORIES ORDER BY NAME", null, CategoryInfo.getSerializerRead());
    }

    /**
     * Every category, by name: no category has a parent.
     */
    public final List<CategoryInfo> getRootCategories() throws BasicException {
        return getCategoriesList().list();
    }

    public final List<ProductInfoExt> getProductCatalog(int categoryID) throws BasicException {
        // The int is boxed to an Integer so SerializerWriteInteger can write it as parameter 1.
        return new PreparedSentence(s, "SELECT ID, CODE, NAME, PRICEBUY, PRICESELL, CATEGORY, TAXCAT, IMAGE FROM PRODUCTS WHERE CATEGORY = ? ORDER BY NAME", SerializerWriteInteger.INSTANCE, ProductInfoExt.getSerializerRead()).list(categoryID);
    }

    public final List<TaxInfo> getTax() throws BasicException {
        return new PreparedSentence(s, "SELECT ID, NAME, RATE FROM TAXES ORDER BY NAME", null, TaxInfo.getSerializerRead()).list();
    }

    public final void addCategory(CategoryInfo category) throws BasicException {
        // The lambda writes from the captured category and ignores the object that exec hands it.
        // Only the name and image are inserted, and a null image writes SQL NULL.
        new PreparedSentence(s, "INSERT INTO CATEGORIES (NAME, IMAGE) VALUES (?, ?)", (dp, o) -> {
            dp.setString(1, category.getName());
            dp.setBytes(2, ImageUtils.writeImage(category.getImage()));
        }).exec(category);
    }

    public final void updateCategory(CategoryInfo category) throws BasicException {
        new PreparedSentence(s, "UPDATE CATEGORIES SET NAME = ?, IMAGE = ? WHERE ID = ?", (dp, o) -> {
            dp.setString(1, category.getName());
            dp.setBytes(2, ImageUtils.writeImage(category.getImage()));
            // The ID fills the WHERE clause. An ID that matches no row updates nothing, and no
            // error follows.
            dp.setInt(3, category.getID());
        }).exec(category);
    }

    public final void deleteCategory(int id) throws BasicException {
        // Deletes by ID alone; nothing here touches the products in that category.
        new PreparedSentence(s, "DELETE FROM CATEGORIES WHERE ID = ?", SerializerWriteInteger.INSTANCE).exec(id);
    }

    public final void addProduct(ProductInfoExt product) throws BasicException {
        new PreparedSentence(s, "INSERT INTO PRODUCTS (REFERENCE, CODE, NAME, PRICEBUY, PRICESELL, CATEGORY, TAXCAT, IMAGE) VALUES (?, ?, ?, ?, ?, ?, ?, ?)",
                (dp, o) -> writeProduct(dp, product)).exec(product);
    }

    public final void updateProduct(ProductInfoExt product) throws BasicException {
        new PreparedSentence(s, "UPDATE PRODUCTS SET REFERENCE = ?, CODE = ?, NAME = ?, PRICEBUY = ?, PRICESELL = ?, CATEGORY = ?, TAXCAT = ?, IMAGE = ? WHERE ID = ?", (dp, o) -> {
            writeProduct(dp, product);
            // writeProduct fills parameters 1 to 8, so the ID for the WHERE clause comes ninth.
            dp.setInt(9, product.getID());
        }).exec(product);
    }

    public final void deleteProduct(int id) throws BasicException {
        new PreparedSentence(s, "DELETE FROM PRODUCTS WHERE ID = ?", SerializerWriteInteger.INSTANCE).exec(id);
    }

    /**
     * Writes the eight product columns in the order that both the INSERT and the UPDATE list them.
     * REFERENCE and CODE both take the product's code.
     */
    private static void writeProduct(DataWrite dp, ProductInfoExt product) throws BasicException {
        dp.setString(1, product.getCode());
        dp.setString(2, product.getCode());
        dp.setString(3, product.getName());
        dp.setDouble(4, product.getPriceBuy());
        dp.setDouble(5, product.getPriceSell());
        dp.setInt(6, product.getCategoryID());
        dp.setString(7, product.getTaxCategoryID());
        dp.setBytes(8, ImageUtils.writeImage(product.getImage()));
    }
}
