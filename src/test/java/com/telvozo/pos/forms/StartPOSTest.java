package com.telvozo.pos.forms;

import static com.telvozo.TestSupport.field;
import static com.telvozo.TestSupport.onEdt;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;

import com.telvozo.TestSupport;
import com.telvozo.pos.inventory.ProductPanel;

import javax.swing.JFrame;
import javax.swing.JList;

import org.junit.jupiter.api.Test;

public class StartPOSTest {

    @Test
    public void startShowsTheProductScreenWithTheSeededCategory() throws Exception {
        StartPOS app = TestSupport.start();
        JFrame frame = onEdt(() -> app.show("com.telvozo.pos.inventory.ProductPanel"));
        try {
            assertEquals("Gestion des produits", frame.getTitle());
            ProductPanel panel = (ProductPanel) app.getBean("com.telvozo.pos.inventory.ProductPanel");
            JList<?> categories = field(panel, "m_jListCategories");
            assertEquals(1, categories.getModel().getSize());
            assertEquals("Téléphone occasion", categories.getSelectedValue().toString());
            assertSame(app.getBean("com.telvozo.pos.forms.DataLogicSales"), app.getBean("com.telvozo.pos.forms.DataLogicSales"));
        } finally {
            onEdt(() -> {
                frame.dispose();
                return null;
            });
        }
    }
}
