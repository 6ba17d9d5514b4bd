package com.telvozo.editor;

import javax.swing.JPanel;

/**
 * The keypad panel handed to the editors. Nothing here shows it: the editors take the keyboard.
 */
public class JEditorKeys extends JPanel {
}
