/*
 * Shows the current image centred in a scroll pane, with a button under it that opens a file
 * chooser and loads the chosen file as the new image. m_Img holds what getImage returns, and
 * setImage keeps the label's icon in step with it, so the button also goes through setImage. A
 * file that cannot be read as an image leaves the current image in place and shows a warning.
 */
package com.telvozo.data.gui;

import java.awt.BorderLayout;
import java.awt.image.BufferedImage;
import java.io.IOException;

import javax.imageio.ImageIO;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.SwingConstants;

/**
 * Shows an image, with a button that loads another one from a file.
 */
public class JImageEditor extends JPanel {

    private BufferedImage m_Img;
    private final JLabel m_jImage = new JLabel();

    public JImageEditor() {
        setLayout(new BorderLayout());
        m_jImage.setHorizontalAlignment(SwingConstants.CENTER);
        add(new JScrollPane(m_jImage), BorderLayout.CENTER);
        JButton jOpen = new JButton("Choisir une image...");
        jOpen.addActionListener(evt -> openImage());
        add(jOpen, BorderLayout.SOUTH);
    }

    public BufferedImage getImage() {
        return m_Img;
    }

    public void setImage(BufferedImage img) {
        m_Img = img;
        m_jImage.setIcon(img == null ? null : new ImageIcon(img));
    }

    private void openImage() {
        JFileChooser fc = new JFileChooser();
        if (fc.showOpenDialog(this) == JFileChooser.APPROVE_OPTION) {
            try {
                BufferedImage img = ImageIO.read(fc.getSelectedFile());
                // ImageIO.read gives null, not an exception, when no installed reader knows the
                // file's format.
                if (img == null) {
                    JOptionPane.showMessageDialog(this, "Ce fichier n'est pas une image", "Image", JOptionPane.WARNING_MESSAGE);
                } else {
                    setImage(img);
                }
            } catch (IOException e) {
                JOptionPane.showMessageDialog(this, e.getMessage(), "Image", JOptionPane.WARNING_MESSAGE);
            }
        }
    }
}
