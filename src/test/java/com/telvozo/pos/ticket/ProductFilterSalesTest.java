/*
 * Tests the sales product filter in a frame of its own: activate resets the fields and fills the
 * category combo, and createValue turns the form into a query-by-form array of twelve slots, a
 * comparison then a value for each of six criteria in the order name, buy price, sell price,
 * category, barcode, stock. Text is typed as key events so the fields' own input handling applies,
 * and every Swing call goes through onEdt.
 */
package com.telvozo.pos.ticket;

import static com.telvozo.TestSupport.field;
import static com.telvozo.TestSupport.onEdt;
import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import com.telvozo.TestSupport;
import com.telvozo.data.loader.QBFCompareEnum;
import com.telvozo.editor.JEditorKeys;
import com.telvozo.pos.forms.DataLogicSales;
import com.telvozo.pos.forms.StartPOS;

import java.awt.event.KeyEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.text.JTextComponent;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

public class ProductFilterSalesTest {

    private JFrame frame;
    private ProductFilterSales filter;

    @BeforeEach
    public void setUp() throws Exception {
        StartPOS app = TestSupport.start();
        // Two categories besides the seeded one, so the combo has ids to choose from.
        TestSupport.sql("INSERT INTO CATEGORIES (ID, NAME) VALUES (10, 'Coques'), (11, 'Écouteurs')");
        DataLogicSales dlSales = (DataLogicSales) app.getBean("com.telvozo.pos.forms.DataLogicSales");
        // The panel is built on the event thread with the sales data bean and a key editor, then
        // shown so it can take key events.
        frame = onEdt(() -> {
            JFrame f = new JFrame();
            f.add(new ProductFilterSales(dlSales, new JEditorKeys()));
            f.pack();
            f.setVisible(true);
            return f;
        });
        // The filter is the frame's only content, so it is read back as component 0.
        filter = (ProductFilterSales) frame.getContentPane().getComponent(0);
    }

    @AfterEach
    public void tearDown() throws Exception {
        onEdt(() -> {
            frame.dispose();
            return null;
        });
    }

    /** Types the text into the field, key by key. */
    private void type(String field, String text) throws Exception {
        JTextComponent f = field(filter, field);
        onEdt(() -> {
            for (char c : text.toCharArray()) {
                // KEY_TYPED events carry the character itself, as typing would.
                f.dispatchEvent(new KeyEvent(f, KeyEvent.KEY_TYPED, System.currentTimeMillis(), 0, KeyEvent.VK_UNDEFINED, c));
            }
            return null;
        });
    }

    private void select(String combo, int index) throws Exception {
        JComboBox<?> c = field(filter, combo);
        onEdt(() -> {
            c.setSelectedIndex(index);
            return null;
        });
    }

    @Test
    public void activateEmptiesTheFieldsAndLoadsTheCategories() throws Exception {
        // Typed before activate so the test can see activate clear it.
        type("m_jtxtName", "coque");
        onEdt(() -> {
            filter.activate();
            return null;
        });
        JTextComponent name = field(filter, "m_jtxtName");
        JTextComponent stock = field(filter, "m_jStockUnits");
        JComboBox<?> category = field(filter, "m_jCategory");
        JComboBox<?> stockComparison = field(filter, "m_jCboStockUnits");
        assertEquals("", name.getText());
        // Stock defaults to 0,0 with a greater-than comparison.
        assertEquals("0,0", stock.getText());
        assertEquals(QBFCompareEnum.COMP_GREATER, stockComparison.getSelectedItem());
        List<String> categories = new ArrayList<>();
        for (int i = 0; i < category.getItemCount(); i++) {
            categories.add(String.valueOf(category.getItemAt(i)));
        }
        // The combo starts with a null entry meaning no category, followed by the categories by
        // name.
        assertEquals(List.of("null", "Coques", "Écouteurs", "Téléphone occasion"), categories);
        JLabel barcode = field(filter, "jLabel1");
        assertEquals("Code barre", barcode.getText());
    }

    @Test
    public void createValueGivesTheTwelveSlots() throws Exception {
        onEdt(() -> {
            filter.activate();
            return null;
        });
        type("m_jtxtName", "coque");
        type("m_jPriceBuy", "5");
        // Index 3 of the buy price comparison is COMP_LESS.
        select("m_jCboPriceBuy", 3);
        // Index 2 of the category combo is category 11, index 0 being the null entry.
        select("m_jCategory", 2);
        JTextComponent stock = field(filter, "m_jStockUnits");
        // Stock is emptied before createValue to check the fallback.
        onEdt(() -> {
            stock.setText("");
            return null;
        });
        // The name becomes the pattern %coque% under COMP_RE; empty fields give COMP_NONE and
        // null; the category gives COMP_EQUALS with its id; the emptied stock falls back to
        // greater than the Integer 0.
        assertArrayEquals(new Object[] {QBFCompareEnum.COMP_RE, "%coque%", QBFCompareEnum.COMP_LESS, 5.0, QBFCompareEnum.COMP_NONE, null,
            QBFCompareEnum.COMP_EQUALS, 11, QBFCompareEnum.COMP_NONE, null, QBFCompareEnum.COMP_GREATER, 0}, (Object[]) onEdt(filter::createValue));
        // createValue also writes 0,0 back into the emptied stock field.
        assertEquals("0,0", stock.getText());

        onEdt(() -> {
            filter.activate();
            return null;
        });
        type("m_jtxtBarCode", "123");
        // The comma in 9,5 is read as the decimal mark, giving 9.5.
        type("m_jPriceSell", "9,5");
        // Index 4 of the stock comparison is COMP_GREATEROREQUALS.
        select("m_jCboStockUnits", 4);
        // Index 0, the null entry, sets no category filter.
        select("m_jCategory", 0);
        // With its comparison left as activate set it, the sell price uses COMP_EQUALS; the
        // barcode becomes %123%; the stock left at 0,0 yields the Double 0.0, not the Integer 0 of
        // the emptied field, and assertArrayEquals tells the two apart.
        assertArrayEquals(new Object[] {QBFCompareEnum.COMP_NONE, null, QBFCompareEnum.COMP_NONE, null, QBFCompareEnum.COMP_EQUALS, 9.5,
            QBFCompareEnum.COMP_NONE, null, QBFCompareEnum.COMP_RE, "%123%", QBFCompareEnum.COMP_GREATEROREQUALS, 0.0}, (Object[]) onEdt(filter::createValue));
    }
}
