/*
 * Builds combo models that list the six number comparisons. Each call returns a new model, so
 * combos never share a selection, and the first entry, =, starts selected.
 */
package com.telvozo.data.gui;

import com.telvozo.data.loader.QBFCompareEnum;

import javax.swing.ComboBoxModel;
import javax.swing.DefaultComboBoxModel;

/**
 * Combo models of the number comparisons = <> > < >= <=, in that order.
 */
public class ListQBFModelNumber {

    private static final Object[] NUMBER = {
        QBFCompareEnum.COMP_EQUALS,
        QBFCompareEnum.COMP_DISTINCT,
        QBFCompareEnum.COMP_GREATER,
        QBFCompareEnum.COMP_LESS,
        QBFCompareEnum.COMP_GREATEROREQUALS,
        QBFCompareEnum.COMP_LESSOREQUALS
    };

    private ListQBFModelNumber() {
    }

    public static ComboBoxModel<Object> getMandatoryNumber() {
        return new DefaultComboBoxModel<>(NUMBER);
    }

    public static ComboBoxModel<Object> getOverrideMandatoryNumber() {
        // Gives the same list as getMandatoryNumber, in a new model.
        return getMandatoryNumber();
    }
}
