package com.telvozo.pos.util;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * Encrypts short texts, such as the database password of a "crypt:" setting, with AES keyed from
 * the passphrase. The encrypted text is Base64.
 */
public class AltEncrypter {

    private final SecretKeySpec m_key;

    public AltEncrypter(String passphrase) {
        try {
            byte[] digest = MessageDigest.getInstance("SHA-256").digest(passphrase.getBytes(StandardCharsets.UTF_8));
            // SHA-256 gives 32 bytes; the first 16 make an AES-128 key. The same passphrase always
            // gives the same key.
            m_key = new SecretKeySpec(Arrays.copyOf(digest, 16), "AES");
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    public String encrypt(String str) {
        try {
            // A null text throws NullPointerException.
            return Base64.getEncoder().encodeToString(cipher(Cipher.ENCRYPT_MODE).doFinal(str.getBytes(StandardCharsets.UTF_8)));
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * The text that encrypt was given, or null when the value was not made with this passphrase.
     */
    public String decrypt(String str) {
        try {
            // A null argument throws rather than returning null.
            return new String(cipher(Cipher.DECRYPT_MODE).doFinal(Base64.getDecoder().decode(str)), StandardCharsets.UTF_8);
        } catch (GeneralSecurityException | IllegalArgumentException e) {
            return null;
        }
    }

    private Cipher cipher(int mode) throws GeneralSecurityException {
        // No IV is used, so the same text and passphrase always give the same output. Padding
        // rounds up to 16-byte blocks: a 5-byte text gives 16 bytes, which is 24 Base64
        // characters.
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(mode, m_key);
        return cipher;
    }
}
