/*
 * A screen that StartPOS.show activates first, then uses its title for the window and places its
 * component inside.
 */
package com.telvozo.pos.forms;

import com.telvozo.basic.BasicException;

import javax.swing.JComponent;

/**
 * A screen of the program.
 */
public interface JPanelView {

    public String getTitle();

    public void activate() throws BasicException;

    public boolean deactivate();

    public JComponent getComponent();
}
