/*
 * Exercises the purchase data bean on the seed data from RepairData: adding brands and models and
 * finding them by name or id, recording a second-hand phone as a product in the category found by
 * name, and reading customer 7 and writing their debt through the debt update statement. Several
 * checks also require the bean's pstmt field to be closed once a call returns, so no statement
 * stays open between calls.
 */
package com.telvozo.pos.forms;

import static com.telvozo.TestSupport.value;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.telvozo.TestSupport;
import com.telvozo.basic.BasicException;
import com.telvozo.data.loader.DataParams;
import com.telvozo.pos.customers.CustomerInfoExt;
import com.telvozo.pos.ticket.CategoryInfo;
import com.telvozo.pos.ticket.MarqueInfo;
import com.telvozo.pos.ticket.ModelInfo;
import com.telvozo.pos.ticket.ProductInfoExt;

import java.sql.Timestamp;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

public class DataLogicAchatTest {

    private DataLogicAchat dl;

    @BeforeEach
    public void setUp() throws Exception {
        // RepairData.start seeds brands, models, repairs, stock and customer 7 before each test;
        // the bean is looked up by its class name.
        dl = (DataLogicAchat) RepairData.start().getBean("com.telvozo.pos.forms.DataLogicAchat");
    }

    @Test
    public void addBrandsAndModelsAndFindThem() throws Exception {
        dl.addMarque("Xiaomi");
        dl.addMarque("Huawei");
        MarqueInfo xiaomi = dl.getMarqueByName("Xiaomi");
        // Two different names must get two different ids.
        assertNotEquals(xiaomi.getID(), dl.getMarqueByName("Huawei").getID());
        dl.addModele("Xiaomi", "Redmi 9");
        dl.addModele("Xiaomi", "Mi 11");
        assertTrue(dl.pstmt.isClosed());
        // A model whose brand name has no row in MARQUE is refused with BasicException instead of
        // being inserted.
        assertThrows(BasicException.class, () -> dl.addModele("Nokia", "3310"));
        // The id is read with plain SQL so the lookup by id is checked apart from the bean.
        int id = ((Number) value("SELECT ID FROM MODELE WHERE MODELENAME = 'Mi 11'")).intValue();
        ModelInfo model = dl.getModelInfoByID(id);
        assertEquals("Mi 11", model.getName());
        // The model must keep the id of the brand that was named when it was added.
        assertEquals(xiaomi.getID(), model.getMarqueID());
    }

    /**
     * A phone on model 1 for customer 7, both present in the seed data; its code is expected again
     * as the reference.
     */
    private ProductInfoExt phone() {
        ProductInfoExt pro = new ProductInfoExt();
        pro.setCode("OCC-1");
        pro.setDescription("rayure au dos");
        pro.setPriceBuy(120);
        pro.setPriceSell(199);
        pro.setModeleid(1);
        pro.setCustomerid(7);
        return pro;
    }

    @Test
    public void recordSecondHandPhone() throws Exception {
        CategoryInfo category = dl.getCategorieByName("Téléphone occasion");
        dl.setTelephoneOccasion(phone());
        // CONCAT_WS joins the columns with '|': NAME is 'telephone ' plus the name of model 1,
        // REFERENCE and CODE both take the code, TAXCAT is 002, DISPLAY is '<html> ' plus that
        // name, and OCCASION is 1.
        assertEquals("telephone iPhone X|OCC-1|OCC-1|rayure au dos|120|199|" + category.getID() + "|002|<html> telephone iPhone X|1|7|1",
                value("SELECT CONCAT_WS('|', NAME, REFERENCE, CODE, DESCRIPTION, PRICEBUY, PRICESELL, CATEGORY, TAXCAT, DISPLAY, MODELEID, CUSTOMERID, OCCASION) FROM PRODUCTS"));
    }

    @Test
    public void unknownCategoryRecordsNothing() throws Exception {
        // Renaming every category removes the one setTelephoneOccasion looks up by name, so the
        // call must insert nothing.
        TestSupport.sql("UPDATE CATEGORIES SET NAME = 'Occasions'");
        assertNull(dl.getCategorieByName("Téléphone occasion"));
        dl.setTelephoneOccasion(phone());
        // The count comes back as a Long, hence 0L, since assertEquals compares the boxed values.
        assertEquals(0L, value("SELECT COUNT(*) FROM PRODUCTS"));
    }

    @Test
    public void customerByIdAndDebtUpdate() throws Exception {
        // Every column of customer 7 must reach its own field.
        RepairData.assertCustomer(dl.getCustomerBYID(7));
        // An unknown id still gives a customer object, only with a null name.
        assertNull(dl.getCustomerBYID(99).getName());
        CustomerInfoExt customer = dl.getCustomerBYID(7);
        assertTrue(dl.pstmt.isClosed());
        Timestamp date = Timestamp.valueOf("2026-12-12 11:00:00");
        // updateCurDebt adds the amount to the current debt: the seeded 10 plus -4 gives 6.
        customer.updateCurDebt(-4.0, date);
        // The debt statement takes its parameters in the order debt, date, customer id.
        dl.getDebtUpdate().exec(new DataParams() {
            @Override
            public void writeValues() throws BasicException {
                setDouble(1, customer.getCurdebt());
                setTimestamp(2, customer.getCurdate());
                setInt(3, customer.getId());
            }
        });
        // Both the new debt and its date must be stored on customer 7.
        assertEquals(6.0, value("SELECT CURDEBT FROM CUSTOMERS WHERE ID = 7"));
        assertEquals(date, value("SELECT CURDATE FROM CUSTOMERS WHERE ID = 7"));
    }
}
