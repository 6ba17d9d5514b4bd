/*
 * Seeds the database for the workshop tests right after TestSupport.start: two brands, three
 * models, three repairs of which one carries XML properties, stock for three model and repair
 * pairs, and a single customer with id 7. assertCustomer then checks that customer field by field,
 * so the tests of this package call start in their setup and assertCustomer wherever they read
 * customer 7.
 */
package com.telvozo.pos.forms;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.telvozo.TestSupport;
import com.telvozo.pos.customers.CustomerInfoExt;

import java.util.Arrays;

/**
 * Brands, models, repairs and customers for the workshop tests.
 */
final class RepairData {

    /**
     * Only static helpers, so no instance is made.
     */
    private RepairData() {
    }

    static StartPOS start() throws Exception {
        StartPOS app = TestSupport.start();
        // The ATTRIBUTES of repair 1 is a java.util.Properties XML document with one entry and the
        // other repairs have none; the customer insert names no columns, so its values must follow
        // the CUSTOMERS column order, ending with visible 1, debt 10 and two NULLs.
        TestSupport.sql("INSERT INTO MARQUE (ID, MARQUENAME) VALUES (1, 'Samsung'), (2, 'Apple')",
                "INSERT INTO MODELE (ID, MODELENAME, MARQUE) VALUES (1, 'iPhone X', 2), (2, 'iPhone 8', 2), (3, 'Galaxy S9', 1)",
                "INSERT INTO REPARATION (ID, NAME, PRICE, ATTRIBUTES) VALUES (1, 'Ecran', 89, '<?xml version=\"1.0\" encoding=\"UTF-8\"?>"
                + "<!DOCTYPE properties SYSTEM \"http://java.sun.com/dtd/properties.dtd\"><properties><entry key=\"garantie\">6 mois</entry></properties>'),"
                + " (2, 'Batterie', 49, NULL), (3, 'Connecteur', 39, NULL)",
                "INSERT INTO REPAIRMODELE (MODELEID, REPARATIONID, STOCK) VALUES (1, 1, 3), (1, 2, 0), (3, 1, 5)",
                "INSERT INTO CUSTOMERS VALUES (7, 'sk', 'tx', 'Dupont Jean', 'tc', 'cd', 100, 'a1', 'a2', '75001', 'Paris', 'IDF', 'France',"
                + " 'Jean', 'Dupont', 'j@d.fr', '01', '06', '02', 'notes', 1, 10, NULL, NULL)");
        // The running application is returned so tests can fetch their data beans from it.
        return app;
    }

    /**
     * Each field of customer 7 read from its own column.
     */
    static void assertCustomer(CustomerInfoExt c) {
        // The expected values mirror the inserted row: the numeric 100 and 10 come back as doubles
        // and the 1 as true.
        assertEquals(Arrays.asList(7, "sk", "tx", "Dupont Jean", "tc", "cd", 100.0, "a1", "a2", "75001", "Paris", "IDF", "France",
                "Jean", "Dupont", "j@d.fr", "01", "06", "02", "notes", true, 10.0),
                Arrays.asList(c.getId(), c.getSearchkey(), c.getTaxid(), c.getName(), c.getTaxCustomerID(), c.getCard(), c.getMaxdebt(),
                c.getAddress(), c.getAddress2(), c.getPostal(), c.getCity(), c.getRegion(), c.getCountry(), c.getFirstname(),
                c.getLastname(), c.getEmail(), c.getPhone(), c.getPhone2(), c.getFax(), c.getNotes(), c.isVisible(), c.getCurdebt()));
    }
}
