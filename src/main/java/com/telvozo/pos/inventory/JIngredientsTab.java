package com.telvozo.pos.inventory;

import javax.swing.JPanel;

/**
 * The empty tab shown when there is no category.
 */
public class JIngredientsTab extends JPanel {
}
