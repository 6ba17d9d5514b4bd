/*
 * Checks that a database password kept in encrypted form in the user's properties file is
 * decrypted at startup: the file points at the test database and a user created just before, and a
 * brand added and read through the purchase data bean needs a working connection as that user.
 */
package com.telvozo.pos.forms;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.telvozo.TestSupport;
import com.telvozo.pos.util.AltEncrypter;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;

public class CryptPasswordTest {

    @Test
    public void cryptPasswordOpensTheStartsSessionAndTheDataBeansConnection() throws Exception {
        TestSupport.start();
        TestSupport.sql("CREATE OR REPLACE USER 'dgfixe'@'%' IDENTIFIED BY 'mot de passe'", "GRANT ALL ON dgfixe_test.* TO 'dgfixe'@'%'");
        // Files.writeString replaces any existing file of this name in the home directory; the
        // password value is the crypt: prefix followed by the encrypted text.
        Files.writeString(Path.of(System.getProperty("user.home"), "dgfixe.properties"), "db.URL=" + TestSupport.URL
                + "\ndb.user=dgfixe\ndb.password=crypt:" + new AltEncrypter("cypherkeydgfixe").encrypt("mot de passe") + "\n");

        DataLogicAchat dl = (DataLogicAchat) new StartPOS().getBean("com.telvozo.pos.forms.DataLogicAchat");
        dl.addMarque("Nokia");
        assertEquals("Nokia", dl.getMarqueByName("Nokia").getName());
    }
}
