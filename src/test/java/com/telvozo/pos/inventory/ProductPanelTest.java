/*
 * Tests the product management screen in the window StartPOS opens: the category list and its
 * thumbnails, moving through categories, adding, renaming and deleting categories, filling,
 * adding, changing and deleting products, and the live margin and price fields. Each test seeds
 * its own rows, opens the panel and reads its private components by field name. Swing calls go
 * through onEdt, which runs a block and returns its result; buttons that open a dialog are clicked
 * with invokeLater instead, so the test thread can answer the dialog through TestSupport.answer,
 * which returns the dialog's message.
 */
package com.telvozo.pos.inventory;

import static com.telvozo.TestSupport.answer;
import static com.telvozo.TestSupport.field;
import static com.telvozo.TestSupport.onEdt;
import static com.telvozo.TestSupport.value;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.telvozo.TestSupport;
import com.telvozo.data.gui.JImageEditor;
import com.telvozo.pos.forms.StartPOS;

import java.awt.Component;
import java.awt.Container;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollBar;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * The product screen in the window that StartPOS opens, on categories Coques (products Coque A
 * and Coque B), Écouteurs (no product) and the seeded Téléphone occasion.
 */
public class ProductPanelTest {

    private StartPOS app;
    private JFrame frame;
    private ProductPanel panel;
    /**
     * Width 20 lets a later read recognize this image.
     */
    private final BufferedImage image = new BufferedImage(20, 10, BufferedImage.TYPE_INT_RGB);

    @BeforeEach
    public void setUp() throws Exception {
        app = TestSupport.start();
        // Category 10 holds both products, on tax categories 001 and 002; category 11 stays empty.
        TestSupport.sql("INSERT INTO CATEGORIES (ID, NAME) VALUES (10, 'Coques'), (11, 'Écouteurs')",
                "INSERT INTO PRODUCTS (ID, REFERENCE, CODE, NAME, PRICEBUY, PRICESELL, CATEGORY, TAXCAT) VALUES"
                + " (1, 'CA', 'CA', 'Coque A', 8, 10, 10, '001'), (2, 'CB', 'CB', 'Coque B', 4, 9, 10, '002')");
        // show opens the frame for the panel bean and returns it; the call is made on the event
        // thread.
        frame = onEdt(() -> app.show("com.telvozo.pos.inventory.ProductPanel"));
        // The bean is the same object shown in the frame, so its fields reflect the screen.
        panel = (ProductPanel) app.getBean("com.telvozo.pos.inventory.ProductPanel");
    }

    @AfterEach
    public void tearDown() throws Exception {
        // Each test's frame is disposed on the event thread so windows do not pile up.
        onEdt(() -> {
            frame.dispose();
            return null;
        });
    }

    private <T> T get(String name) throws Exception {
        // field reads a private field of the panel by its name.
        return field(panel, name);
    }

    private void click(String button) throws Exception {
        AbstractButton b = get(button);
        onEdt(() -> {
            b.doClick();
            return null;
        });
    }

    /** Clicks a button that opens a dialog, without waiting for the dialog to close. */
    private void clickForDialog(String button) throws Exception {
        AbstractButton b = get(button);
        // invokeLater returns at once, leaving the test thread free while doClick waits on the
        // modal dialog.
        SwingUtilities.invokeLater(b::doClick);
    }

    private void type(String textField, String text) throws Exception {
        JTextField f = get(textField);
        onEdt(() -> {
            // The form reacts to setText alone, as the live margin test shows.
            f.setText(text);
            return null;
        });
    }

    private String text(String textField) throws Exception {
        JTextField f = get(textField);
        return onEdt(f::getText);
    }

    private String selectedCategory() throws Exception {
        JList<?> list = get("m_jListCategories");
        // String.valueOf also turns an empty selection into the text null.
        return onEdt(() -> String.valueOf(list.getSelectedValue()));
    }

    private List<String> categories() throws Exception {
        JList<?> list = get("m_jListCategories");
        return onEdt(() -> {
            List<String> names = new ArrayList<>();
            for (int i = 0; i < list.getModel().getSize(); i++) {
                names.add(list.getModel().getElementAt(i).toString());
            }
            return names;
        });
    }

    /** The visible product tab. */
    private Component productTab() throws Exception {
        // m_jPlats holds one tab per view and shows only one of them at a time.
        JPanel plats = get("m_jPlats");
        return onEdt(() -> {
            // Gives the first visible child, or null when none is visible.
            for (Component c : plats.getComponents()) {
                if (c.isVisible()) {
                    return c;
                }
            }
            return null;
        });
    }

    private List<AbstractButton> productButtons() throws Exception {
        List<AbstractButton> buttons = new ArrayList<>();
        collect((Container) productTab(), buttons);
        return buttons;
    }

    /**
     * Walks the component tree depth first and gathers every button; scroll bars are skipped since
     * their arrow buttons are not products.
     */
    private static void collect(Container c, List<AbstractButton> buttons) {
        for (Component child : c.getComponents()) {
            if (child instanceof AbstractButton) {
                buttons.add((AbstractButton) child);
            } else if (child instanceof Container && !(child instanceof JScrollBar)) {
                collect((Container) child, buttons);
            }
        }
    }

    private List<String> productNames() throws Exception {
        List<String> names = new ArrayList<>();
        for (AbstractButton b : productButtons()) {
            names.add(b.getText());
        }
        return names;
    }

    private void selectProduct(String name) throws Exception {
        // Clicks every button with exactly this text; a name with no button does nothing.
        for (AbstractButton b : productButtons()) {
            if (b.getText().equals(name)) {
                onEdt(() -> {
                    b.doClick();
                    return null;
                });
            }
        }
    }

    private void selectCategory(int index) throws Exception {
        JList<?> list = get("m_jListCategories");
        onEdt(() -> {
            list.setSelectedIndex(index);
            return null;
        });
    }

    private void select(String combo, int index) throws Exception {
        JComboBox<?> c = get(combo);
        onEdt(() -> {
            c.setSelectedIndex(index);
            return null;
        });
    }

    @Test
    public void startShowsTheCategoriesWithThumbnailsAndTheFirstOnesProducts() throws Exception {
        assertEquals("Gestion des produits", frame.getTitle());
        // The panel is one bean: getBean returns the instance on screen.
        assertSame(panel, app.getBean("com.telvozo.pos.inventory.ProductPanel"));
        // Categories are listed by name, the seeded one among them.
        assertEquals(List.of("Coques", "Écouteurs", "Téléphone occasion"), categories());
        // The first category is selected at start and its products appear as buttons.
        assertEquals("Coques", selectedCategory());
        assertEquals(List.of("Coque A", "Coque B"), productNames());
        selectCategory(1);
        // An empty category still shows the product tab, just without buttons.
        assertTrue(productTab() instanceof JProductsTab);
        assertEquals(List.of(), productNames());
        JList<Object> list = get("m_jListCategories");
        // Renders the first cell to check that its label carries a thumbnail icon.
        assertNotNull(onEdt(() -> ((JLabel) list.getCellRenderer().getListCellRendererComponent(list, list.getModel().getElementAt(0), 0, true, false)).getIcon()));

        // With every category gone, activate reloads an empty list and the panel falls back to the
        // ingredients tab.
        TestSupport.sql("DELETE FROM CATEGORIES");
        onEdt(() -> {
            panel.activate();
            return null;
        });
        assertEquals(List.of(), categories());
        assertTrue(productTab() instanceof JIngredientsTab);
    }

    @Test
    public void upAndDownMoveThroughTheCategoriesWithinTheList() throws Exception {
        // Up on the first category keeps it selected, so moves never leave the list.
        click("m_jUp");
        assertEquals("Coques", selectedCategory());
        click("m_jDown");
        assertEquals("Écouteurs", selectedCategory());
        // Selecting a category also copies its name into the name field.
        assertEquals("Écouteurs", text("jnameCategory"));
        assertEquals(List.of(), productNames());
        click("m_jDown");
        // The second down on the last category does nothing.
        click("m_jDown");
        assertEquals("Téléphone occasion", selectedCategory());
        click("m_jUp");
        assertEquals("Écouteurs", selectedCategory());
        click("m_jUp");
        assertEquals("Coques", text("jnameCategory"));
        // Back on the first category its name and products return.
        assertEquals(List.of("Coque A", "Coque B"), productNames());
    }

    @Test
    public void addCategoryWithNameAndImageOrWarn() throws Exception {
        // Add clears the form, so saving with no name and no image must warn.
        click("jAddCategories");
        clickForDialog("jSave");
        // answer closes the dialog with the given option and returns its message.
        assertEquals("merci de préciser tous les champs ", answer(JOptionPane.OK_OPTION));

        type("jnameCategory", "Chargeurs");
        JImageEditor editor = get("m_jImageCat");
        onEdt(() -> {
            editor.setImage(image);
            return null;
        });
        clickForDialog("jSave");
        // With a name and an image the save inserts, and the reloaded list puts the new name
        // first.
        assertEquals("Categorie ajouté ", answer(JOptionPane.OK_OPTION));
        assertEquals(List.of("Chargeurs", "Coques", "Écouteurs", "Téléphone occasion"), categories());
        selectCategory(0);
        // Selecting the new category reads its image back, 20 wide like the test image.
        assertEquals(20, editor.getImage().getWidth());
    }

    @Test
    public void changeCategoryNameAndImage() throws Exception {
        // Coques is still selected, so Save updates it instead of adding a category.
        type("jnameCategory", "Coques et étuis");
        JImageEditor editor = get("m_jImageCat");
        onEdt(() -> {
            editor.setImage(image);
            return null;
        });
        clickForDialog("jSave");
        assertEquals("Categorie modifié ", answer(JOptionPane.OK_OPTION));
        assertEquals(List.of("Coques et étuis", "Écouteurs", "Téléphone occasion"), categories());
        // The image is stored on the row of category 10.
        assertNotNull(value("SELECT IMAGE FROM CATEGORIES WHERE ID = 10"));
    }

    @Test
    public void deleteCategoryOnlyAfterYes() throws Exception {
        clickForDialog("jDelete");
        // Answering no keeps all three categories.
        answer(JOptionPane.NO_OPTION);
        assertEquals(3, categories().size());
        clickForDialog("jDelete");
        // After yes a second dialog confirms, and the selected first category is gone.
        assertEquals("vous voulez vraiment supprimer cette categorie?", answer(JOptionPane.YES_OPTION));
        assertEquals("Categorie supprimé", answer(JOptionPane.OK_OPTION));
        assertEquals(List.of("Écouteurs", "Téléphone occasion"), categories());
    }

    @Test
    public void selectProductFillsTheForm() throws Exception {
        selectProduct("Coque B");
        // Prices show as plain doubles, 9.0 and 4.0, not in the currency format.
        assertEquals(List.of("CB", "Coque B", "9.0", "4.0"), List.of(text("m_jCode"), text("m_jName"), text("m_jPriceSell"), text("m_jPriceBuy")));
        JComboBox<?> category = get("jListCategoryProduct");
        JComboBox<?> tax = get("jListTaxes");
        assertEquals("Coques", String.valueOf(category.getSelectedItem()));
        // Tax category 002 is shown by its name in the tax combo.
        assertEquals("TVA sur marge", String.valueOf(tax.getSelectedItem()));
        JImageEditor editor = get("m_jImagePro");
        // Coque B was seeded without an image, so the editor stays empty.
        assertNull(editor.getImage());
    }

    @Test
    public void addProductWithEveryFieldOrWarn() throws Exception {
        // Add clears the form; the new product goes into the category selected in the list.
        click("jAddProducts");
        type("m_jCode", "CC");
        type("m_jName", "Coque C");
        type("m_jPriceSell", "12,5");
        type("m_jPriceBuy", "5");
        clickForDialog("jSave");
        // No tax is chosen yet, so the save warns even with all four text fields filled.
        assertEquals("merci de préciser tous les champs ", answer(JOptionPane.OK_OPTION));

        // The first tax entry is the one stored as 001.
        select("jListTaxes", 0);
        clickForDialog("jSave");
        assertEquals("Produit ajouté ", answer(JOptionPane.OK_OPTION));
        assertEquals(List.of("Coque A", "Coque B", "Coque C"), productNames());
        // The price 12,5 is stored as 12.5, and the category is the selected one, 10.
        assertEquals("CC|12.5|5|10|001", value("SELECT CONCAT_WS('|', CODE, PRICESELL, PRICEBUY, CATEGORY, TAXCAT) FROM PRODUCTS WHERE NAME = 'Coque C'"));
    }

    @Test
    public void changeProduct() throws Exception {
        selectProduct("Coque A");
        type("m_jName", "Coque A+");
        // The price typed in currency form, comma and euro sign included, is stored as 11.5.
        type("m_jPriceSell", "11,50 €");
        // Index 1 of the category combo is category 11.
        select("jListCategoryProduct", 1);
        clickForDialog("jSave");
        assertEquals("Produit Modifié ", answer(JOptionPane.OK_OPTION));
        assertEquals("Coque A+|11.5|11", value("SELECT CONCAT_WS('|', NAME, PRICESELL, CATEGORY) FROM PRODUCTS WHERE ID = 1"));
    }

    @Test
    public void deleteProductOnlyAfterYes() throws Exception {
        selectProduct("Coque A");
        clickForDialog("jDelete");
        // No keeps both the product button and its row.
        assertEquals("vous voulez vraiment supprimer ce Produit ?", answer(JOptionPane.NO_OPTION));
        assertEquals(List.of("Coque A", "Coque B"), productNames());
        assertEquals(2L, value("SELECT COUNT(*) FROM PRODUCTS"));
        clickForDialog("jDelete");
        assertEquals("vous voulez vraiment supprimer ce Produit ?", answer(JOptionPane.YES_OPTION));
        assertEquals("Produit supprimé", answer(JOptionPane.OK_OPTION));
        // After yes and the confirmation only Coque B remains.
        assertEquals(List.of("Coque B"), productNames());
    }

    @Test
    public void liveMarginPriceWithTaxAndGrossProfit() throws Exception {
        click("jAddProducts");
        type("m_jPriceBuy", "8");
        type("m_jPriceSell", "10");
        // Margin is (10 - 8) / 8 = 25 % and gross profit (10 - 8) / 10 = 20 %; the price with tax
        // stays empty until a tax is chosen.
        assertEquals(List.of("25 %", "", "20 %"), List.of(text("m_jmargin"), text("m_jPriceSellTax"), text("m_jGrossProfit")));
        select("jListTaxes", 0);
        // The first tax raises the sell price by a fifth: 10 x 1.2 = 12,00 €.
        assertEquals(List.of("25 %", "12,00 €", "20 %"), List.of(text("m_jmargin"), text("m_jPriceSellTax"), text("m_jGrossProfit")));
        select("jListTaxes", 1);
        // The second tax leaves the price with tax at 10,00 €.
        assertEquals("10,00 €", text("m_jPriceSellTax"));
        type("m_jPriceBuy", "");
        // Clearing the buy price empties both ratios but keeps the price with tax, which needs
        // only the sell price and the tax.
        assertEquals(List.of("", "10,00 €", ""), List.of(text("m_jmargin"), text("m_jPriceSellTax"), text("m_jGrossProfit")));
    }
}
