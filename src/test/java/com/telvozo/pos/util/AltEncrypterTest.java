package com.telvozo.pos.util;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;

import org.junit.jupiter.api.Test;

public class AltEncrypterTest {

    @Test
    public void decryptGivesBackWhatWasEncryptedWithTheSamePassphrase() {
        String crypted = new AltEncrypter("cypherkeyroot").encrypt("mot de passe");
        assertNotEquals("mot de passe", crypted);
        assertEquals("mot de passe", new AltEncrypter("cypherkeyroot").decrypt(crypted));
        assertNotEquals("mot de passe", new AltEncrypter("cypherkeyadmin").decrypt(crypted));
    }
}
