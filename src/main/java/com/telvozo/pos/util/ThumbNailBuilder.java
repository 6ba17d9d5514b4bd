/*
 * Built once with a box size and the classpath path of a default image. getThumbNail then scales
 * any image, or the default when given null, to the largest size that fits the box while keeping
 * its shape, and returns a new ARGB copy.
 */
package com.telvozo.pos.util;

import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;

import javax.imageio.ImageIO;

/**
 * Scales images to fit a box, keeping their shape. No image gives the default one.
 */
public class ThumbNailBuilder {

    private final int m_width;
    private final int m_height;
    private final Image m_imgdefault;

    public ThumbNailBuilder(int width, int height, String img) {
        m_width = width;
        m_height = height;
        // A missing resource gives a null stream, and ImageIO.read throws IllegalArgumentException
        // for a null stream.
        try (InputStream in = ThumbNailBuilder.class.getClassLoader().getResourceAsStream(img)) {
            m_imgdefault = ImageIO.read(in);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public Image getThumbNail(Image img) {
        Image source = img == null ? m_imgdefault : img;
        // The smaller ratio decides: a 200x100 image in a 64x64 box gives min(0.32, 0.64) = 0.32,
        // so the thumbnail is 64x32.
        double scale = Math.min((double) m_width / source.getWidth(null), (double) m_height / source.getHeight(null));
        // Math.max keeps a very thin image at least one pixel across after rounding.
        int w = Math.max(1, (int) Math.round(source.getWidth(null) * scale));
        int h = Math.max(1, (int) Math.round(source.getHeight(null) * scale));
        BufferedImage thumb = new BufferedImage(w, h, BufferedImage.TYPE_INT_ARGB);
        Graphics2D g = thumb.createGraphics();
        g.setRenderingHint(RenderingHints.KEY_INTERPOLATION, RenderingHints.VALUE_INTERPOLATION_BILINEAR);
        g.drawImage(source, 0, 0, w, h, null);
        g.dispose();
        return thumb;
    }
}
