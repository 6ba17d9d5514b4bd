/*
 * Places one button per product in a single panel that flows from the leading edge and sits inside
 * a scroll pane filling the tab. Each addButton call appends a button after the earlier ones.
 */
package com.telvozo.pos.inventory;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.event.ActionListener;

import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.SwingConstants;

/**
 * The products of a category, a button each, in a scrollable panel.
 */
public class JProductsTab extends JPanel {

    private final JPanel m_jButtons = new JPanel(new FlowLayout(FlowLayout.LEADING));

    public JProductsTab() {
        setLayout(new BorderLayout());
        add(new JScrollPane(m_jButtons), BorderLayout.CENTER);
    }

    public void addButton(Icon ico, String name, ActionListener al) {
        JButton btn = new JButton(name, ico);
        // With these two settings the label sits centred under the icon; the listener runs when
        // the button is pressed.
        btn.setVerticalTextPosition(SwingConstants.BOTTOM);
        btn.setHorizontalTextPosition(SwingConstants.CENTER);
        btn.setFocusPainted(false);
        btn.addActionListener(al);
        m_jButtons.add(btn);
    }
}
