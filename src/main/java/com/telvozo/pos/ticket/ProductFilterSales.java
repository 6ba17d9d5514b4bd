/*
 * A Swing search panel that turns barcode, name, category, buy price, sell price and stock unit
 * inputs into a 12-slot filter array. The constructor builds the widgets and attaches the keypad.
 * activate must run before each use: it clears the inputs and reloads the categories from the
 * database. createValue then reads the widgets and fills the array as pairs of comparator and
 * value: 0–1 name, 2–3 buy price, 4–5 sell price, 6–7 category, 8–9 barcode, 10–11 stock units.
 */
package com.telvozo.pos.ticket;

import com.telvozo.basic.BasicException;
import com.telvozo.data.gui.ComboBoxValModel;
import com.telvozo.data.gui.ListQBFModelNumber;
import com.telvozo.data.loader.QBFCompareEnum;
import com.telvozo.data.loader.SentenceList;
import com.telvozo.data.user.EditorCreator;
import com.telvozo.editor.JEditorCurrency;
import com.telvozo.editor.JEditorDouble;
import com.telvozo.editor.JEditorKeys;
import com.telvozo.editor.JEditorString;
import com.telvozo.pos.forms.AppLocal;
import com.telvozo.pos.forms.DataLogicSales;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.List;

import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class ProductFilterSales extends JPanel implements EditorCreator {
    
    /**
     * Holds the category query, not its rows. The query runs again on every activate, so the combo
     * shows the current categories each time the panel opens.
     */
    private final SentenceList m_sentcat;
    
    /**
     * Replaced on each activate, and createValue reads the selected category key from it, so
     * activate should run before createValue if the category filter is to offer choices.
     */
    private ComboBoxValModel m_CategoryModel;
    
    /** Creates new form ProductFilterSales */
    public ProductFilterSales(DataLogicSales dlSales, JEditorKeys jKeys) {
        
        initComponents();
                
        // Both text editors take input from the shared on-screen keypad as well as the keyboard.
        m_jtxtBarCode.addEditorKeys(jKeys);
        m_jtxtName.addEditorKeys(jKeys);

        m_sentcat = dlSales.getCategoriesList();

        m_CategoryModel = new ComboBoxValModel();

        // The two price combos share one list of numeric comparators. The stock combo uses a
        // different list, and activate and createValue both select index 2 of that list.
        m_jCboPriceBuy.setModel(ListQBFModelNumber.getMandatoryNumber());
        m_jPriceBuy.addEditorKeys(jKeys);
        m_jCboPriceSell.setModel(ListQBFModelNumber.getMandatoryNumber());
        m_jPriceSell.addEditorKeys(jKeys);

        m_jCboStockUnits.setModel(ListQBFModelNumber.getOverrideMandatoryNumber());
        m_jStockUnits.addEditorKeys(jKeys);
          
    } 
    
    /**
     * Resets every input to its default state and reloads the category list. The barcode editor
     * gets edit mode 3 and is activated, so input goes there first.
     */
    public void activate() {

        m_jtxtBarCode.reset();      
        m_jtxtBarCode.setEditModeEnum(3);
        m_jtxtBarCode.activate();
        
        
        m_jtxtName.reset(); 
        m_jPriceBuy.reset();
        m_jPriceSell.reset();
        // These are the same stock defaults that createValue restores when the stock field has
        // been cleared.
        m_jCboStockUnits.setSelectedIndex(2);
        m_jStockUnits.setDoubleValue(0D);     
        
        // If the category query throws, the exception is swallowed. The combo then keeps the model
        // it had before, which is the empty one from the constructor on the first call.
        try {
            List catlist = m_sentcat.list();
            // The null placed at index 0 gives a blank first entry for "no category". createValue
            // treats a null selected key as no category filter.
            catlist.add(0, null);
            m_CategoryModel = new ComboBoxValModel(catlist);
            m_jCategory.setModel(m_CategoryModel);
        } catch (BasicException eD) {
        }   

    }
    
    /**
     * Each filter uses an even slot for a comparator and the next odd slot for its value. For
     * example, the name "ab" gives afilter[0] = COMP_RE and afilter[1] = "%ab%", while an empty
     * name gives COMP_NONE and null.
     */
    public Object createValue() throws BasicException {

        Object[] afilter = new Object[12];
   
        // getText is checked for null before equals so a cleared editor does not throw. The % on
        // each side make a non-empty barcode match anywhere in the stored value.
        if (m_jtxtBarCode.getText() == null || m_jtxtBarCode.getText().equals("")) {
            afilter[8] = QBFCompareEnum.COMP_NONE;
            afilter[9] = null;
        } else {
            afilter[8] = QBFCompareEnum.COMP_RE;
            afilter[9] = "%" + m_jtxtBarCode.getText() + "%";
        }      
        
        if (m_jtxtName.getText() == null || m_jtxtName.getText().equals("")) {
            afilter[0] = QBFCompareEnum.COMP_NONE;
            afilter[1] = null;
        } else {
            afilter[0] = QBFCompareEnum.COMP_RE;
            afilter[1] = "%" + m_jtxtName.getText() + "%";
        } 
     
        // The value is stored before its comparator so the comparator can test it. An empty price
        // editor yields null, which forces COMP_NONE whatever the combo shows. A buy price of 5.0
        // keeps the chosen comparator in slot 2 and 5.0 in slot 3.
        afilter[3] = m_jPriceBuy.getDoubleValue();
        afilter[2] = (afilter[3] == null) ? QBFCompareEnum.COMP_NONE : m_jCboPriceBuy.getSelectedItem();
        afilter[5] = m_jPriceSell.getDoubleValue();
        afilter[4] = (afilter[5] == null) ? QBFCompareEnum.COMP_NONE : m_jCboPriceSell.getSelectedItem();
  
        // A category is matched only by exact key equality, never by pattern.
        if (m_CategoryModel.getSelectedKey() == null) {
            afilter[6] = QBFCompareEnum.COMP_NONE;
            afilter[7] = null;
        } else {
            afilter[6] = QBFCompareEnum.COMP_EQUALS;
            afilter[7] = m_CategoryModel.getSelectedKey();
        }

        // An empty stock field is not left unfiltered. The widgets are reset to their defaults,
        // repainted so the user sees them, and the filter becomes "greater than 0".
        if (m_jStockUnits.getDoubleValue() == null ) {
            m_jCboStockUnits.setSelectedIndex(2);
            m_jStockUnits.setDoubleValue(0D);
            repaint();            
            afilter[10] = QBFCompareEnum.COMP_GREATER;
            afilter[11] = 0;
        } else {
            afilter[10] = m_jCboStockUnits.getSelectedItem();
            afilter[11] = m_jStockUnits.getDoubleValue();

        }
        System.out.println(afilter[10]);
        System.out.println(afilter[11]);
        System.out.println(afilter);
        return afilter;
    }
    
    /** This method is called from within the constructor to
     * initialize the form.
     * WARNING: Do NOT modify this code. The content of this method is
     * always regenerated by the Form Editor.
     */
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        m_jtxtBarCode = new JEditorString();
        m_jtxtName = new JEditorString();
        m_jCategory = new JComboBox<Object>();
        m_jCboPriceBuy = new JComboBox<Object>();
        m_jPriceBuy = new JEditorCurrency();
        m_jCboPriceSell = new JComboBox<Object>();
        m_jCboStockUnits = new JComboBox<Object>();
        jLabel1 = new JLabel();
        jLabel5 = new JLabel();
        jLabel2 = new JLabel();
        jLabel4 = new JLabel();
        jLabel6 = new JLabel();
        jLabel3 = new JLabel();
        m_jPriceSell = new JEditorCurrency();
        m_jStockUnits = new JEditorDouble();

        setFont(new Font("Arial", 0, 12)); // NOI18N
        setPreferredSize(new Dimension(370, 200));
        // With a null layout only the setBounds calls decide where the widgets appear, so moving a
        // widget means changing its bounds.
        setLayout(null);

        m_jtxtBarCode.setFont(new Font("Arial", 0, 12)); // NOI18N
        add(m_jtxtBarCode);
        m_jtxtBarCode.setBounds(130, 10, 290, 25);

        m_jtxtName.setFont(new Font("Arial", 0, 12)); // NOI18N
        add(m_jtxtName);
        m_jtxtName.setBounds(130, 40, 290, 25);

        m_jCategory.setFont(new Font("Arial", 0, 14)); // NOI18N
        add(m_jCategory);
        m_jCategory.setBounds(130, 70, 260, 25);

        m_jCboPriceBuy.setFont(new Font("Arial", 0, 14)); // NOI18N
        m_jCboPriceBuy.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                m_jCboPriceBuyActionPerformed(evt);
            }
        });
        add(m_jCboPriceBuy);
        m_jCboPriceBuy.setBounds(130, 100, 150, 25);

        m_jPriceBuy.setFont(new Font("Arial", 0, 12)); // NOI18N
        m_jPriceBuy.setPreferredSize(new Dimension(130, 25));
        add(m_jPriceBuy);
        m_jPriceBuy.setBounds(290, 100, 130, 25);

        m_jCboPriceSell.setFont(new Font("Arial", 0, 14)); // NOI18N
        add(m_jCboPriceSell);
        m_jCboPriceSell.setBounds(130, 130, 150, 25);

        m_jCboStockUnits.setFont(new Font("Arial", 0, 14)); // NOI18N
        add(m_jCboStockUnits);
        m_jCboStockUnits.setBounds(130, 160, 150, 25);

        jLabel1.setFont(new Font("Arial", 0, 12)); // NOI18N
        jLabel1.setText(AppLocal.getIntString("label.prodbarcode")); // NOI18N
        add(jLabel1);
        jLabel1.setBounds(20, 10, 110, 25);

        jLabel5.setFont(new Font("Arial", 0, 12)); // NOI18N
        jLabel5.setText(AppLocal.getIntString("label.prodname")); // NOI18N
        add(jLabel5);
        jLabel5.setBounds(20, 40, 110, 25);

        jLabel2.setFont(new Font("Arial", 0, 12)); // NOI18N
        jLabel2.setText(AppLocal.getIntString("label.prodcategory")); // NOI18N
        add(jLabel2);
        jLabel2.setBounds(20, 70, 110, 25);

        jLabel4.setFont(new Font("Arial", 0, 12)); // NOI18N
        jLabel4.setText(AppLocal.getIntString("label.prodpricebuy")); // NOI18N
        add(jLabel4);
        jLabel4.setBounds(20, 100, 110, 25);

        jLabel6.setFont(new Font("Arial", 0, 12)); // NOI18N
        jLabel6.setText(AppLocal.getIntString("label.prodpricesell")); // NOI18N
        add(jLabel6);
        jLabel6.setBounds(20, 130, 110, 25);

        jLabel3.setFont(new Font("Arial", 0, 12)); // NOI18N
        jLabel3.setText(AppLocal.getIntString("label.stockunits")); // NOI18N
        add(jLabel3);
        jLabel3.setBounds(20, 160, 110, 25);

        m_jPriceSell.setFont(new Font("Arial", 0, 12)); // NOI18N
        m_jPriceSell.setPreferredSize(new Dimension(130, 25));
        add(m_jPriceSell);
        m_jPriceSell.setBounds(290, 130, 130, 25);

        m_jStockUnits.setFont(new Font("Arial", 0, 12)); // NOI18N
        m_jStockUnits.setPreferredSize(new Dimension(130, 25));
        add(m_jStockUnits);
        m_jStockUnits.setBounds(290, 160, 130, 25);
    }// </editor-fold>//GEN-END:initComponents

    private void m_jCboPriceBuyActionPerformed(ActionEvent evt) {//GEN-FIRST:event_m_jCboPriceBuyActionPerformed
    }//GEN-LAST:event_m_jCboPriceBuyActionPerformed
    
    // Variables declaration - do not modify//GEN-BEGIN:variables
    private JLabel jLabel1;
    private JLabel jLabel2;
    private JLabel jLabel3;
    private JLabel jLabel4;
    private JLabel jLabel5;
    private JLabel jLabel6;
    /**
     * Its model is set in activate from the category query, not here in the generated code.
     */
    private JComboBox<Object> m_jCategory;
    private JComboBox<Object> m_jCboPriceBuy;
    private JComboBox<Object> m_jCboPriceSell;
    private JComboBox<Object> m_jCboStockUnits;
    private JEditorCurrency m_jPriceBuy;
    private JEditorCurrency m_jPriceSell;
    private JEditorDouble m_jStockUnits;
    private JEditorString m_jtxtBarCode;
    private JEditorString m_jtxtName;
    // End of variables declaration//GEN-END:variables
    
}
