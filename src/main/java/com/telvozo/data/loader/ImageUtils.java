package com.telvozo.data.loader;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.Properties;

import javax.imageio.ImageIO;

/**
 * Converts the byte columns of the database: XML properties and PNG images.
 */
public class ImageUtils {

    private ImageUtils() {
    }

    /**
     * The UTF-8 XML properties stored in the column; empty for null or unreadable bytes.
     */
    public static Properties readProperties(byte[] b) {
        Properties prop = new Properties();
        if (b != null) {
            try {
                // A document that is not valid properties XML throws
                // InvalidPropertiesFormatException, which is an IOException.
                prop.loadFromXML(new ByteArrayInputStream(b));
            } catch (IOException e) {
                // Drops any entries loaded before the failure, so the result is empty and never
                // partial.
                prop.clear();
            }
        }
        return prop;
    }

    /**
     * The image stored in the column; null for null or unreadable bytes.
     */
    public static BufferedImage readImage(byte[] b) {
        if (b == null) {
            return null;
        }
        try {
            // ImageIO.read gives null, without throwing, when no reader knows the bytes' format.
            return ImageIO.read(new ByteArrayInputStream(b));
        } catch (IOException e) {
            return null;
        }
    }

    /**
     * The image as PNG bytes; null for no image.
     */
    public static byte[] writeImage(BufferedImage img) {
        if (img == null) {
            return null;
        }
        try {
            ByteArrayOutputStream b = new ByteArrayOutputStream();
            ImageIO.write(img, "png", b);
            return b.toByteArray();
        } catch (IOException e) {
            // Writing to memory rarely fails; the failure is thrown unchecked, and
            // PreparedSentence closes its statement on it.
            throw new UncheckedIOException(e);
        }
    }
}
