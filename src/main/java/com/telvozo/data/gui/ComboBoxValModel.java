package com.telvozo.data.gui;

import com.telvozo.pos.ticket.CategoryInfo;

import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractListModel;
import javax.swing.ComboBoxModel;

/**
 * A combo model over a list, which may hold a null entry for "no choice".
 */
public class ComboBoxValModel extends AbstractListModel<Object> implements ComboBoxModel<Object> {

    /**
     * The caller's list, used as given: changes made to it later reach no listener.
     */
    private final List m_aData;
    private Object m_selected;

    public ComboBoxValModel() {
        this(new ArrayList());
    }

    public ComboBoxValModel(List aData) {
        m_aData = aData;
    }

    public int getSize() {
        return m_aData.size();
    }

    public Object getElementAt(int index) {
        return m_aData.get(index);
    }

    public Object getSelectedItem() {
        return m_selected;
    }

    public void setSelectedItem(Object anItem) {
        m_selected = anItem;
        // The range -1, -1 is the Swing signal for a selection change, which makes the combo
        // repaint its shown item.
        fireContentsChanged(this, -1, -1);
    }

    /**
     * The ID of the selected category, or null when the null entry or nothing is selected.
     */
    public Object getSelectedKey() {
        // Only a CategoryInfo or null may be selected; any other item fails the cast.
        return m_selected == null ? null : ((CategoryInfo) m_selected).getID();
    }
}
