/*
 * Shows a MessageInf as a warning dialog, with the cause's text on a second line when there is a
 * cause.
 */
package com.telvozo.data.gui;

import java.awt.Component;

import javax.swing.JOptionPane;

public class JMessageDialog {

    private JMessageDialog() {
    }

    /**
     * Shows the message with its cause under it.
     */
    public static void showMessage(Component parent, MessageInf inf) {
        String text = inf.getCause() == null ? inf.getMessage() : inf.getMessage() + "\n" + inf.getCause();
        JOptionPane.showMessageDialog(parent, text, "Message", JOptionPane.WARNING_MESSAGE);
    }
}
