/*
 * Builds a Swing screen for browsing and editing the sales catalog. It has a list of root
 * categories on the left, one card of product buttons per category in the middle, and on the right
 * an edit area that shows either a category form or a product form. init fetches the data beans,
 * thumbnail builders, categories and taxes, and it must run before activate, because loadCatalog
 * and selectCategoryPanel use m_dlSales and tnbbutton. Selecting a category or clicking a product
 * button fills the matching form and sets productCurrent, categoryCurrent and the Boolean flags.
 * Save and Delete later read those fields to decide what to write. Typing in the sell or buy price
 * fields recomputes margin, tax-inclusive price and gross profit through the shared pricesell
 * value.
 */
package com.telvozo.pos.inventory;

import com.telvozo.basic.BasicException;
import com.telvozo.data.gui.JMessageDialog;
import com.telvozo.data.gui.MessageInf;
import com.telvozo.format.Formats;
import com.telvozo.pos.forms.AppLocal;
import com.telvozo.pos.forms.AppView;
import com.telvozo.pos.forms.BeanFactoryApp;
import com.telvozo.pos.forms.BeanFactoryException;
import com.telvozo.pos.forms.DataLogicSales;
import com.telvozo.pos.forms.DataLogicSystem;
import com.telvozo.pos.forms.JPanelView;
import com.telvozo.pos.ticket.CategoryInfo;
import com.telvozo.pos.ticket.ProductInfoExt;
import com.telvozo.pos.ticket.TaxInfo;
import com.telvozo.pos.util.ThumbNailBuilder;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.HashSet;
import java.util.List;
import java.util.ResourceBundle;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.DefaultListCellRenderer;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.event.EventListenerList;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * The host gets this panel as a view through getBean and getComponent. init registers it as a
 * ListSelectionListener on the category list, next to the generated handler
 * m_jListCategoriesValueChanged, so a settled selection reaches both.
 */
public class ProductPanel extends javax.swing.JPanel implements ListSelectionListener, JPanelView, BeanFactoryApp {
    //intialisations
    protected AppView m_App;
    /**
     * Holds the ActionListeners registered through addActionListener and removed through
     * removeActionListener, all under the ActionListener class key.
     */
    protected EventListenerList listeners = new EventListenerList();
    private DataLogicSales m_dlSales;
    protected DataLogicSystem dlSystem;
    /**
     * The product shown in the product form. SelectedProduct sets it and a category selection
     * clears it. A null value makes Save edit the category and Delete remove the category.
     */
    protected ProductInfoExt productCurrent;
    /**
     * Save tests newElement and then addCategory to choose between adding and updating. Only true
     * and false are ever assigned, and init sets all four flags to false, so unboxing them is safe
     * once init has run.
     */
    protected Boolean existElement;
    protected Boolean newElement;
    protected Boolean addProduct;
    protected Boolean addCategory;
    /**
     * The last category picked in the list. Delete falls back to it when no product is current,
     * and jAddProductsActionPerformed preselects it in the product's category combo.
     */
    protected CategoryInfo categoryCurrent;
    /**
     * The root categories as last fetched by init or loadCatalog. It feeds the category combo and
     * the list model, and SelectedProduct searches it to match a product's category ID.
     */
    protected List<CategoryInfo> categories;
    /**
     * Fetched only once, in init. The tax combo and the tax lookup in SelectedProduct both read
     * this list.
     */
    protected List<TaxInfo> taxes;

    /**
     * Category IDs that already have a product card in m_jPlats, so selectCategoryPanel builds
     * each card only once. loadCatalog clears this set together with m_jPlats.removeAll so the set
     * and the cards stay in step.
     */
    private final Set<Integer> m_menusset = new HashSet<Integer>();
    /**
     * The three builders are created in init with a 48 by 48 size and an image resource path. This
     * one makes product button icons, tnbcat makes list cell icons, and tnbsubcat makes the
     * subcategory icon.
     */
    private ThumbNailBuilder tnbbutton;
    private ThumbNailBuilder tnbcat;
    private ThumbNailBuilder tnbsubcat;
    /**
     * The category shown through showSubcategoryPanel. showRootCategoriesPanel and loadCatalog
     * reset it to null.
     */
    private CategoryInfo showingcategory = null;
    private boolean b;
    
     /**
      * Set while PriceSellManager re-reads the sell price text into pricesell.
      */
     private boolean priceselllock = false;
     /**
      * The last parsed sell price, a Double, or null when the text does not parse. Only
      * PriceSellManager writes it. The three calculate methods cast and read it instead of parsing
      * m_jPriceSell themselves.
      */
     private Object pricesell;
     
    /**
     * Listeners are attached only after initComponents, because that is where the fields are
     * created. One FieldsManager instance serves both the buy price document and the tax combo.
     */
    public ProductPanel() {
        
        initComponents();

        m_jPriceSell.getDocument().addDocumentListener(new PriceSellManager());
        FieldsManager fm = new FieldsManager();
        m_jPriceBuy.getDocument().addDocumentListener(fm);
        jListTaxes.addActionListener(fm);
        
    }
    
    
    /**
     * Rebuilds everything that depends on the category list. It drops every product card and the
     * record of built IDs, so products are fetched again. It then refetches root categories,
     * refills the product category combo and installs a fresh model and renderer. With no
     * categories, a JIngredientsTab becomes the only card. Otherwise index 0 is selected, and that
     * fires m_jListCategoriesValueChanged. JList.setModel clears the selection, so this selection
     * is always a change, and it resets the edit form to the first category. A BasicException from
     * getRootCategories propagates to the caller.
     */
    public void loadCatalog() throws BasicException {

        // delete the categories panels
        m_jPlats.removeAll();
        m_menusset.clear();
        showingcategory = null;

        categories = m_dlSales.getRootCategories();
        // Emptied first because init has already filled this combo. Without it, every call to
        // activate or Save would append a second copy of each category.
        jListCategoryProduct.removeAllItems();
        for(CategoryInfo category: categories){
            jListCategoryProduct.addItem(category);
        }
        // The renderer casts each value to CategoryInfo, which holds because the model below only
        // wraps the categories list.
        m_jListCategories.setCellRenderer(new SmallCategoryRenderer());
        m_jListCategories.setModel(new CategoriesListModel(categories));
        
        if (m_jListCategories.getModel().getSize() == 0) {
            m_jscrollcat.setVisible(true);
            jPanel2.setVisible(true);
            // Added under the card name "", so the CardLayout shows it as its only card while no
            // category exists.
            JIngredientsTab tabIngredients = new JIngredientsTab();
            tabIngredients.applyComponentOrientation(getComponentOrientation());
            m_jPlats.add(tabIngredients, "");
            
        } else {
            m_jscrollcat.setVisible(true);
            jPanel2.setVisible(true);
            // Selecting row 0 here is what builds and shows the first product card and fills the
            // category form.
            m_jListCategories.setSelectedIndex(0);
        }
    }
    
    
    /**
     * Enables or disables the category list, its scroll pane, the arrow buttons, the card
     * container, each card inside it and finally the panel itself.
     */
    public void setComponentEnabled(boolean value) {


        m_jListCategories.setEnabled(value);
        m_jscrollcat.setEnabled(value);
        m_jUp.setEnabled(value);
        m_jDown.setEnabled(value);
        m_jPlats.setEnabled(value);

        // The AWT tree lock is held so the component count cannot change while the cards are
        // walked by index.
        synchronized (m_jPlats.getTreeLock()) {
            int compCount = m_jPlats.getComponentCount();
            for (int i = 0; i < compCount; i++) {
                m_jPlats.getComponent(i).setEnabled(value);
            }
        }
        
        setEnabled(value);
    }

    public void addActionListener(ActionListener l) {
        listeners.add(ActionListener.class, l);
    }

    public void removeActionListener(ActionListener l) {
        listeners.remove(ActionListener.class, l);
    }

    /**
     * Runs only on the final event of a selection change. It scrolls the selected cell into view,
     * so moves made with the arrow buttons stay visible. Index -1, meaning no selection, is
     * skipped because getCellBounds has no cell to return then.
     */
    public void valueChanged(ListSelectionEvent evt) {
        if (!evt.getValueIsAdjusting()) {
            int i = m_jListCategories.getSelectedIndex();
            if (i >= 0) {
                Rectangle oRect = m_jListCategories.getCellBounds(i, i);
                m_jListCategories.scrollRectToVisible(oRect);
            }
        }
    }
    
    /**
     * Lazily builds the product card for a category and then shows it. Cards are keyed by the ID
     * as a string, for example ID 7 becomes card "7", and the add and show calls must use the same
     * key. The card is added and the ID recorded before the products are fetched. If
     * getProductCatalog throws, the card remains with whatever buttons it has, the message dialog
     * appears, and the card is not rebuilt until loadCatalog clears m_menusset.
     */
    private void selectCategoryPanel(int categoryID) {
        
        try {
            if (!m_menusset.contains(categoryID)) {
                JProductsTab tabProducts = new JProductsTab();
                tabProducts.applyComponentOrientation(getComponentOrientation());
                m_jPlats.add(tabProducts, categoryID + "");
                m_menusset.add(categoryID);

                // Each button gets the product image as a 48 by 48 thumbnail, the product name as
                // its label and its own SelectedProduct listener.
                List<ProductInfoExt> products = m_dlSales.getProductCatalog(categoryID);
                for(ProductInfoExt product: products){
                    tabProducts.addButton(
                            new ImageIcon(tnbbutton.getThumbNail(product.getImage())),
                            product.getName(),
                            new SelectedProduct(product));
                }
            }

            // m_jPlats is set to a CardLayout in initComponents, so this cast holds.
            CardLayout cl = (CardLayout) m_jPlats.getLayout();
            cl.show(m_jPlats, "" + categoryID);
            
            
        } catch (BasicException e) {
            JMessageDialog.showMessage(this, new MessageInf(-33554432, AppLocal.getIntString("message.notactive"), e));
        }
    }

    /**
     * One instance per product button. It keeps the product that the button stands for, so
     * clicking the button opens that product in the edit form.
     */
    private class SelectedProduct implements ActionListener {

        private final ProductInfoExt product;

        public SelectedProduct(ProductInfoExt product) {
            this.product = product;
        }

        /**
         * Makes the clicked product current and marks it as an existing item, so Save takes the
         * update-product path. It swaps the edit area to the product form and fills every field.
         * The category and tax combos are set by searching for a matching ID. Without a match, a
         * combo keeps its previous selection, and with duplicates the last match wins because the
         * loops do not break.
         */
        public void actionPerformed(ActionEvent e) {
            productCurrent = product;
            existElement = true;
            newElement = false;
            // removeAll clears whichever form jEdit held before, and validate lays out the product
            // form that is added in its place.
            jEdit.removeAll();
            jEdit.add(jProductPanel, BorderLayout.CENTER);
            jEdit.validate();
            jProductPanel.setVisible(true);
            jCategoryPanel.setVisible(false);
            m_jCode.setText(productCurrent.getCode());
            m_jName.setText(productCurrent.getName());
            for(CategoryInfo category: categories){
                if(productCurrent.getCategoryID()== category.getID()){
                    jListCategoryProduct.setSelectedItem(category);
                }
            }
            
            for(TaxInfo taxe : taxes){
                // Tax IDs are compared with equals, while the category match above compares IDs
                // with ==.
                if(productCurrent.getTaxCategoryID().equals(taxe.getId())){
                    jListTaxes.setSelectedItem(taxe);
                }
            }
            // Setting the price texts fires PriceSellManager and FieldsManager, so pricesell and
            // the margin, tax-inclusive price and gross profit fields refresh for this product.
            m_jPriceSell.setText(String.valueOf(productCurrent.getPriceSell()));
            m_jPriceBuy.setText(String.valueOf(productCurrent.getPriceBuy()));
            m_jImagePro.setImage(product.getImage());
           
        }
    }

    /**
     * Switches the left-hand CardLayout to the card named "subcategories".
     */
    private void selectIndicatorPanel(Icon icon, String label, String texttip) {

        CardLayout cl = (CardLayout) m_jcategories.getLayout();
        cl.show(m_jcategories, "subcategories");
    }

    /**
     * Switches the left-hand CardLayout back to "rootcategories", the card that initComponents
     * registers for m_jRootCategories.
     */
    private void selectIndicatorCategories() {

        CardLayout cl = (CardLayout) m_jcategories.getLayout();
        cl.show(m_jcategories, "rootcategories");
    }

    /**
     * Returns to the root list and re-shows the product card of the selected category, if one is
     * selected. It then clears showingcategory.
     */
    private void showRootCategoriesPanel() {

        selectIndicatorCategories();
        CategoryInfo cat = (CategoryInfo) m_jListCategories.getSelectedValue();
        if (cat != null) {
            System.out.println("load catalog *****");
            selectCategoryPanel(cat.getID());
        }
        showingcategory = null;

    }
    

    /**
     * Changes the left card, builds or shows the product card for the given category and records
     * that category in showingcategory. It reaches the subcategory thumbnail builder, so init must
     * have run first.
     */
    private void showSubcategoryPanel(CategoryInfo category) {

        selectIndicatorPanel(
                new ImageIcon(tnbsubcat.getThumbNail(category.getImage())),
                category.getName(),
                category.getTextTip());

        selectCategoryPanel(category.getID());

        showingcategory = category;

    }

    public String getTitle() {
        return "Gestion des produits";
    }

    /**
     * Called by the host when the view is shown. It rebuilds the whole catalog each time, so the
     * data is fetched fresh on every activation.
     */
    public void activate() throws BasicException {
        loadCatalog();
    }

    /**
     * Always lets the host leave this view, since nothing here is held back from leaving.
     */
    public boolean deactivate() {
        return true;
    }

    /**
     * Order matters here. The beans must be fetched before the catalog or tax queries, and the
     * thumbnail builders must exist before any category is rendered or any product card is built.
     * The flags are set to false here, which is what later unboxing relies on.
     */
    public void init(AppView app) throws BeanFactoryException {

        m_App = app;
        dlSystem = (DataLogicSystem) m_App.getBean("com.telvozo.pos.forms.DataLogicSystem");
        m_dlSales = (DataLogicSales) m_App.getBean("com.telvozo.pos.forms.DataLogicSales");

        m_jListCategories.addListSelectionListener(this);

        // Sizes the vertical scroll bar at 48 pixels, the same size as the category thumbnails.
        m_jscrollcat.getVerticalScrollBar().setPreferredSize(new Dimension(48, 48));

        tnbcat = new ThumbNailBuilder(48, 48, "com/telvozo/images/category.png");
        tnbsubcat = new ThumbNailBuilder(48, 48, "com/telvozo/images/subcategory.png");
        tnbbutton = new ThumbNailBuilder(48, 48, "com/telvozo/images/package.png");

        categoryCurrent = null;
        productCurrent = null;
        existElement = false;
        newElement = false;
        addProduct = false;
        addCategory = false;
        // A failure while fetching categories or taxes is logged and then rethrown as a
        // BeanFactoryException, so the host sees init fail.
        try {
            categories =  m_dlSales.getRootCategories();
            taxes = m_dlSales.getTax();
        } catch (BasicException ex) {
            Logger.getLogger(ProductPanel.class.getName()).log(Level.SEVERE, null, ex);
            throw new BeanFactoryException(ex);
        }
        
        for(CategoryInfo categorie : categories){
           jListCategoryProduct.addItem(categorie);
        }
        for(TaxInfo taxe : taxes){
            jListTaxes.addItem(taxe);
        }
        // A JComboBox selects the first item added to an empty model, so both selections are
        // cleared. The product form then starts with no category and no tax chosen.
        jListCategoryProduct.setSelectedItem(null);
        jListTaxes.setSelectedItem(null);
        
        
    }

    public Object getBean() {
        return this;
    }

    public JComponent getComponent() {
        return this;
    }

    

  /**
   * Action listener for a category button. It opens its category through showSubcategoryPanel.
   */
  private class SelectedCategory implements ActionListener {

        private final CategoryInfo category;

        public SelectedCategory(CategoryInfo category) {
            this.category = category;
        }

        public void actionPerformed(ActionEvent e) {
            showSubcategoryPanel(category);
        }
    }
    

    /**
     * A read-only list model over the list it is given; it keeps that list reference. It never
     * fires change events, so loadCatalog installs a new model instead of editing the list in
     * place.
     */
    private class CategoriesListModel extends javax.swing.AbstractListModel {

        private final List m_aCategories;

        public CategoriesListModel(List aCategories) {
            m_aCategories = aCategories;
        }

        public int getSize() {
            return m_aCategories.size();
        }

        public Object getElementAt(int i) {
            return m_aCategories.get(i);
        }
    }

    /**
     * Draws each category with its name and a 48 by 48 thumbnail. null is passed to the superclass
     * so the default text from toString is not used; setText then supplies the name.
     */
    private class SmallCategoryRenderer extends DefaultListCellRenderer {

        public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus) {

            super.getListCellRendererComponent(list, null, index, isSelected, cellHasFocus);

            CategoryInfo categorie = (CategoryInfo) value;
            setText(categorie.getName());
            setIcon(new ImageIcon(tnbcat.getThumbNail(categorie.getImage())));

            return this;
        }
    }
    
    /**
     * Parses text with the currency format. It returns null when parseValue throws a
     * BasicException, and that null is the "not a valid price" signal checked by the calculate
     * methods and by Save.
     */
    private static Double readCurrency(String sValue) {
        try {
            return (Double) Formats.CURRENCY.parseValue(sValue);
        } catch (BasicException e) {
            return null;
        }
    }
    
    /**
     * A re-entrancy guard shared by the three calculate methods. Each one sets it and clears it
     * around its own body, so the three calls the listeners make one after another all run. A call
     * made while another is in progress returns without doing anything.
     */
    private boolean reportlock = false;
    /**
     * Computes margin as sell divided by buy, minus one, formatted as a percentage. Example: buy 8
     * and sell 10 give 10 / 8 - 1 = 0.25. When either price is null the field is cleared.
     */
    private void calculateMargin() {
        if (!reportlock) {
            reportlock = true;
            Double dPriceBuy = readCurrency(m_jPriceBuy.getText());
            Double dPriceSell = (Double)pricesell;

            if (dPriceBuy == null || dPriceSell == null) {
                m_jmargin.setText(null);
            } else {
                m_jmargin.setText(Formats.PERCENT.formatValue(dPriceSell/ dPriceBuy - 1.0));
            }
            reportlock = false;
        }
    }

    /**
     * Computes the tax-inclusive price as sell times (1 + rate). Example: sell 10 with a rate of
     * 0.2 gives 12.0, formatted as currency. The field is cleared when there is no sell price or
     * no tax selected.
     */
    private void calculatePriceSellTax() {
        if (!reportlock) {
            reportlock = true;            
            Double dPriceSell = (Double)pricesell;

            if (dPriceSell == null || jListTaxes.getSelectedItem() == null) {
                m_jPriceSellTax.setText(null);
            } else {
                double dTaxRate = ((TaxInfo) jListTaxes.getSelectedItem()).getRate();
                m_jPriceSellTax.setText(Formats.CURRENCY.formatValue(dPriceSell  * (1.0 + dTaxRate)));
            }
            reportlock = false;
        }
    }        

    /**
     * Computes gross profit as (sell - buy) / sell. Example: buy 8 and sell 10 give 0.2, where the
     * margin for the same prices is 0.25, because margin divides by the buy price and gross profit
     * by the sell price.
     */
    private void calculateGP() {
        if (!reportlock) {
            reportlock = true;
            Double dPriceBuy = readCurrency(m_jPriceBuy.getText());
            Double dPriceSell = (Double)pricesell;

            if (dPriceBuy == null || dPriceSell == null) {
                m_jGrossProfit.setText(null);
            } else {
                m_jGrossProfit.setText(Formats.PERCENT.formatValue((dPriceSell - dPriceBuy) / dPriceSell));
            }
            reportlock = false;
        }
    }        
    /**
     * Listens to the sell price document. Each of the three callbacks re-parses the text into
     * pricesell and then recomputes all three derived fields. Those fields have their own
     * documents, so writing them does not call back into this listener.
     */
    private class PriceSellManager implements DocumentListener {

        /**
         * changedUpdate repeats the same steps as the insert and remove callbacks, so any kind of
         * document change refreshes pricesell and the derived fields.
         */
        public void changedUpdate(DocumentEvent e) {
            if (!priceselllock) {
                priceselllock = true;
                pricesell = readCurrency(m_jPriceSell.getText());
                priceselllock = false;
            }
            calculateMargin();
            calculatePriceSellTax();
            calculateGP();
        }
        public void insertUpdate(DocumentEvent e) {
            if (!priceselllock) {
                priceselllock = true;
                pricesell = readCurrency(m_jPriceSell.getText());
                priceselllock = false;
            }
            calculateMargin();
            calculatePriceSellTax();
            calculateGP();
        }
        public void removeUpdate(DocumentEvent e) {
            if (!priceselllock) {
                priceselllock = true;
                pricesell = readCurrency(m_jPriceSell.getText());
                priceselllock = false;
            }
            calculateMargin();
            calculatePriceSellTax();
            calculateGP();
        }
    }      
    
    /**
     * Listens to the buy price field and the tax combo. It only recomputes, because the buy price
     * and the tax are read inside each calculate method and pricesell stays as the sell listener
     * last left it.
     */
    private class FieldsManager implements DocumentListener, ActionListener {

        // Fields manager

        public void changedUpdate(DocumentEvent e) {
            calculateMargin();
            calculatePriceSellTax();
            calculateGP();
        }
        public void insertUpdate(DocumentEvent e) {
            calculateMargin();
            calculatePriceSellTax();
            calculateGP();
        }
        public void removeUpdate(DocumentEvent e) {
            calculateMargin();
            calculatePriceSellTax();
            calculateGP();
        }

        /**
         * Fired when the tax combo changes, so the tax-inclusive price follows the chosen rate. If
         * the selection is null, calculatePriceSellTax clears that field.
         */
        public void actionPerformed(ActionEvent e) {
            calculateMargin();
            calculatePriceSellTax();
            calculateGP();
        } 
    }
    

    /**
     * This method is called from within the constructor to initialize the form.
     * WARNING: Do NOT modify this code. The content of this method is always
     * regenerated by the Form Editor.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        m_jcategories = new javax.swing.JPanel();
        m_jRootCategories = new javax.swing.JPanel();
        m_jscrollcat = new javax.swing.JScrollPane();
        m_jListCategories = new javax.swing.JList<>();
        jPanel2 = new javax.swing.JPanel();
        jPanel3 = new javax.swing.JPanel();
        m_jUp = new javax.swing.JButton();
        m_jDown = new javax.swing.JButton();
        jPanel6 = new javax.swing.JPanel();
        jLabel2 = new javax.swing.JLabel();
        jAddCategories = new javax.swing.JButton();
        jproducts = new javax.swing.JPanel();
        m_jPlats = new javax.swing.JPanel();
        jAddPlat = new javax.swing.JPanel();
        jAddProducts = new javax.swing.JButton();
        jLabel3 = new javax.swing.JLabel();
        jManage = new javax.swing.JPanel();
        jPersist = new javax.swing.JPanel();
        jSave = new javax.swing.JButton();
        jDelete = new javax.swing.JButton();
        jEdit = new javax.swing.JPanel();
        jCategoryPanel = new javax.swing.JPanel();
        jLabel1 = new javax.swing.JLabel();
        jnameCategory = new javax.swing.JTextField();
        m_jImageCat = new com.telvozo.data.gui.JImageEditor();
        jProductPanel = new javax.swing.JPanel();
        jLabel6 = new javax.swing.JLabel();
        m_jCode = new javax.swing.JTextField();
        m_jCodetype = new javax.swing.JComboBox();
        jLabel4 = new javax.swing.JLabel();
        m_jName = new javax.swing.JTextField();
        jLabel5 = new javax.swing.JLabel();
        jLabel7 = new javax.swing.JLabel();
        jLabel16 = new javax.swing.JLabel();
        m_jPriceSellTax = new javax.swing.JTextField();
        jLabel8 = new javax.swing.JLabel();
        m_jPriceSell = new javax.swing.JTextField();
        jLabel19 = new javax.swing.JLabel();
        m_jmargin = new javax.swing.JTextField();
        jLabel9 = new javax.swing.JLabel();
        m_jPriceBuy = new javax.swing.JTextField();
        m_jGrossProfit = new javax.swing.JTextField();
        jLabel22 = new javax.swing.JLabel();
        m_jImagePro = new com.telvozo.data.gui.JImageEditor();
        jListTaxes = new javax.swing.JComboBox<>();
        jIsMenu = new javax.swing.JCheckBox();
        jListCategoryProduct = new javax.swing.JComboBox<>();

        setLayout(new java.awt.BorderLayout());

        m_jcategories.setMaximumSize(new java.awt.Dimension(275, 600));
        m_jcategories.setPreferredSize(new java.awt.Dimension(275, 600));
        // Left-hand card container. Only the card "rootcategories" is added below, and the
        // indicator methods switch between card names.
        m_jcategories.setLayout(new java.awt.CardLayout());

        m_jRootCategories.setFont(new java.awt.Font("Arial", 0, 11)); // NOI18N
        m_jRootCategories.setMinimumSize(new java.awt.Dimension(200, 100));
        m_jRootCategories.setPreferredSize(new java.awt.Dimension(400, 130));
        m_jRootCategories.setLayout(new java.awt.BorderLayout());

        m_jscrollcat.setHorizontalScrollBarPolicy(javax.swing.ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
        m_jscrollcat.setVerticalScrollBarPolicy(javax.swing.ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);
        m_jscrollcat.setFont(new java.awt.Font("Arial", 0, 11)); // NOI18N

        m_jListCategories.setFont(new java.awt.Font("Arial", 0, 12)); // NOI18N
        m_jListCategories.setSelectionMode(javax.swing.ListSelectionModel.SINGLE_SELECTION);
        m_jListCategories.setFocusable(false);
        // This generated listener sits alongside the ListSelectionListener that init registers.
        // Both react to every selection change of the category list.
        m_jListCategories.addListSelectionListener(new javax.swing.event.ListSelectionListener() {
            public void valueChanged(javax.swing.event.ListSelectionEvent evt) {
                m_jListCategoriesValueChanged(evt);
            }
        });
        m_jscrollcat.setViewportView(m_jListCategories);

        m_jRootCategories.add(m_jscrollcat, java.awt.BorderLayout.CENTER);

        jPanel2.setLayout(new java.awt.BorderLayout());

        jPanel3.setBorder(javax.swing.BorderFactory.createEmptyBorder(0, 5, 0, 5));
        jPanel3.setLayout(new java.awt.GridLayout(0, 1, 0, 5));

        m_jUp.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/telvozo/images/1uparrow.png"))); // NOI18N
        m_jUp.setFocusPainted(false);
        m_jUp.setFocusable(false);
        m_jUp.setMargin(new java.awt.Insets(8, 14, 8, 14));
        m_jUp.setRequestFocusEnabled(false);
        m_jUp.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                m_jUpActionPerformed(evt);
            }
        });
        jPanel3.add(m_jUp);

        m_jDown.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/telvozo/images/1downarrow.png"))); // NOI18N
        m_jDown.setFocusPainted(false);
        m_jDown.setFocusable(false);
        m_jDown.setMargin(new java.awt.Insets(8, 14, 8, 14));
        m_jDown.setRequestFocusEnabled(false);
        m_jDown.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                m_jDownActionPerformed(evt);
            }
        });
        jPanel3.add(m_jDown);

        jPanel2.add(jPanel3, java.awt.BorderLayout.NORTH);

        m_jRootCategories.add(jPanel2, java.awt.BorderLayout.LINE_END);

        jPanel6.setPreferredSize(new java.awt.Dimension(10, 60));
        jPanel6.setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        jLabel2.setText("Categorie");
        jPanel6.add(jLabel2, new org.netbeans.lib.awtextra.AbsoluteConstraints(120, 20, 120, -1));

        jAddCategories.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/telvozo/images/editnew.png"))); // NOI18N
        jAddCategories.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jAddCategoriesActionPerformed(evt);
            }
        });
        jPanel6.add(jAddCategories, new org.netbeans.lib.awtextra.AbsoluteConstraints(220, 10, 40, 30));

        m_jRootCategories.add(jPanel6, java.awt.BorderLayout.NORTH);

        m_jcategories.add(m_jRootCategories, "rootcategories");

        add(m_jcategories, java.awt.BorderLayout.LINE_START);

        jproducts.setLayout(new java.awt.BorderLayout());

        // Holds one product card per category, added at runtime by selectCategoryPanel and keyed
        // by the category ID as a string.
        m_jPlats.setLayout(new java.awt.CardLayout());
        jproducts.add(m_jPlats, java.awt.BorderLayout.CENTER);
        m_jPlats.getAccessibleContext().setAccessibleName("");

        jAddPlat.setPreferredSize(new java.awt.Dimension(10, 60));
        jAddPlat.setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        jAddProducts.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/telvozo/images/editnew.png"))); // NOI18N
        jAddProducts.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jAddProductsActionPerformed(evt);
            }
        });
        jAddPlat.add(jAddProducts, new org.netbeans.lib.awtextra.AbsoluteConstraints(500, 10, 40, 30));

        jLabel3.setText("Produits");
        jAddPlat.add(jLabel3, new org.netbeans.lib.awtextra.AbsoluteConstraints(410, 20, 140, -1));

        jproducts.add(jAddPlat, java.awt.BorderLayout.NORTH);

        add(jproducts, java.awt.BorderLayout.CENTER);

        jManage.setPreferredSize(new java.awt.Dimension(400, 80));
        jManage.setLayout(new java.awt.BorderLayout());

        jPersist.setPreferredSize(new java.awt.Dimension(10, 60));
        jPersist.setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        jSave.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/telvozo/images/filesave.png"))); // NOI18N
        jSave.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jSaveActionPerformed(evt);
            }
        });
        jPersist.add(jSave, new org.netbeans.lib.awtextra.AbsoluteConstraints(350, 10, 40, 30));

        jDelete.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/telvozo/images/sale_delete.png"))); // NOI18N
        jDelete.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jDeleteActionPerformed(evt);
            }
        });
        jPersist.add(jDelete, new org.netbeans.lib.awtextra.AbsoluteConstraints(300, 10, 40, 30));

        jManage.add(jPersist, java.awt.BorderLayout.NORTH);

        // With BorderLayout, adding a form at CENTER replaces which child is laid out in that
        // area. The handlers also toggle visibility, because a form added earlier can still be a
        // child of jEdit.
        jEdit.setLayout(new java.awt.BorderLayout());

        jCategoryPanel.setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        jLabel1.setText("Nom");
        jCategoryPanel.add(jLabel1, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 40, -1, -1));

        jnameCategory.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jnameCategoryActionPerformed(evt);
            }
        });
        jCategoryPanel.add(jnameCategory, new org.netbeans.lib.awtextra.AbsoluteConstraints(140, 40, 240, -1));
        jCategoryPanel.add(m_jImageCat, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 110, 370, 200));

        jEdit.add(jCategoryPanel, java.awt.BorderLayout.CENTER);

        // A null layout, so every child of the product form is placed by its setBounds call.
        jProductPanel.setLayout(null);

        jLabel6.setFont(new java.awt.Font("Arial", 0, 12)); // NOI18N
        jLabel6.setText(AppLocal.getIntString("label.prodbarcode")); // NOI18N
        jProductPanel.add(jLabel6);
        jLabel6.setBounds(10, 30, 110, 25);

        m_jCode.setFont(new java.awt.Font("Arial", 0, 12)); // NOI18N
        jProductPanel.add(m_jCode);
        m_jCode.setBounds(160, 30, 130, 25);

        m_jCodetype.setFont(new java.awt.Font("Arial", 0, 14)); // NOI18N
        m_jCodetype.setModel(new javax.swing.DefaultComboBoxModel(new String[] { "None", "EAN-8", "EAN-13", "UPC-A", "UPC-E", "CODE128" }));
        m_jCodetype.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                m_jCodetypeActionPerformed(evt);
            }
        });
        jProductPanel.add(m_jCodetype);
        m_jCodetype.setBounds(310, 30, 70, 25);

        jLabel4.setFont(new java.awt.Font("Arial", 0, 12)); // NOI18N
        jLabel4.setText(AppLocal.getIntString("label.prodname")); // NOI18N
        jProductPanel.add(jLabel4);
        jLabel4.setBounds(10, 60, 100, 25);

        m_jName.setFont(new java.awt.Font("Arial", 0, 12)); // NOI18N
        m_jName.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusLost(java.awt.event.FocusEvent evt) {
                m_jNameFocusLost(evt);
            }
        });
        jProductPanel.add(m_jName);
        m_jName.setBounds(160, 60, 220, 25);

        jLabel5.setFont(new java.awt.Font("Arial", 0, 12)); // NOI18N
        jLabel5.setText(AppLocal.getIntString("label.prodcategory")); // NOI18N
        jProductPanel.add(jLabel5);
        jLabel5.setBounds(10, 100, 110, 25);

        jLabel7.setFont(new java.awt.Font("Arial", 0, 12)); // NOI18N
        jLabel7.setText(AppLocal.getIntString("label.taxcategory")); // NOI18N
        jProductPanel.add(jLabel7);
        jLabel7.setBounds(10, 130, 110, 25);

        jLabel16.setFont(new java.awt.Font("Arial", 0, 12)); // NOI18N
        jLabel16.setText(AppLocal.getIntString("label.prodpriceselltax")); // NOI18N
        jProductPanel.add(jLabel16);
        jLabel16.setBounds(10, 170, 130, 25);

        m_jPriceSellTax.setFont(new java.awt.Font("Arial", 0, 12)); // NOI18N
        m_jPriceSellTax.setHorizontalAlignment(javax.swing.JTextField.RIGHT);
        m_jPriceSellTax.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                m_jPriceSellTaxActionPerformed(evt);
            }
        });
        jProductPanel.add(m_jPriceSellTax);
        m_jPriceSellTax.setBounds(160, 170, 70, 25);

        jLabel8.setFont(new java.awt.Font("Arial", 0, 12)); // NOI18N
        jLabel8.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        jLabel8.setText(AppLocal.getIntString("label.prodpricesell")); // NOI18N
        jProductPanel.add(jLabel8);
        jLabel8.setBounds(220, 170, 100, 25);

        m_jPriceSell.setFont(new java.awt.Font("Arial", 0, 12)); // NOI18N
        m_jPriceSell.setHorizontalAlignment(javax.swing.JTextField.RIGHT);
        jProductPanel.add(m_jPriceSell);
        m_jPriceSell.setBounds(320, 170, 60, 25);

        jLabel19.setFont(new java.awt.Font("Arial", 0, 12)); // NOI18N
        jLabel19.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        // ResourceBundle.getString throws MissingResourceException when a key is absent, unlike
        // the AppLocal lookups used for the other labels.
        ResourceBundle bundle = ResourceBundle.getBundle("pos_messages");
        jLabel19.setText(bundle.getString("label.margin"));
        jLabel19.setPreferredSize(new java.awt.Dimension(48, 15));
        jProductPanel.add(jLabel19);
        jLabel19.setBounds(0, 230, 70, 25);

        m_jmargin.setFont(new java.awt.Font("Arial", 0, 12)); // NOI18N
        m_jmargin.setHorizontalAlignment(javax.swing.JTextField.RIGHT);
        m_jmargin.setCursor(new java.awt.Cursor(java.awt.Cursor.DEFAULT_CURSOR));
        // Disabled so margin cannot be typed into; calculateMargin is the only code that writes
        // it.
        m_jmargin.setEnabled(false);
        jProductPanel.add(m_jmargin);
        m_jmargin.setBounds(160, 230, 70, 25);

        jLabel9.setFont(new java.awt.Font("Arial", 0, 12)); // NOI18N
        jLabel9.setText(AppLocal.getIntString("label.prodpricebuy")); // NOI18N
        jProductPanel.add(jLabel9);
        jLabel9.setBounds(10, 200, 80, 25);

        m_jPriceBuy.setFont(new java.awt.Font("Arial", 0, 12)); // NOI18N
        m_jPriceBuy.setHorizontalAlignment(javax.swing.JTextField.RIGHT);
        jProductPanel.add(m_jPriceBuy);
        m_jPriceBuy.setBounds(160, 200, 80, 25);

        m_jGrossProfit.setFont(new java.awt.Font("Arial", 0, 12)); // NOI18N
        m_jGrossProfit.setHorizontalAlignment(javax.swing.JTextField.RIGHT);
        m_jGrossProfit.setDisabledTextColor(new java.awt.Color(0, 0, 0));
        // Disabled like the margin field. The black disabled text color keeps the computed value
        // readable.
        m_jGrossProfit.setEnabled(false);
        m_jGrossProfit.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                m_jGrossProfitActionPerformed(evt);
            }
        });
        jProductPanel.add(m_jGrossProfit);
        m_jGrossProfit.setBounds(310, 230, 70, 25);

        jLabel22.setFont(new java.awt.Font("Arial", 0, 12)); // NOI18N
        jLabel22.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        jLabel22.setText(bundle.getString("label.grossprofit"));
        jProductPanel.add(jLabel22);
        jLabel22.setBounds(220, 230, 90, 20);
        jProductPanel.add(m_jImagePro);
        m_jImagePro.setBounds(10, 260, 380, 200);

        jListTaxes.setPreferredSize(new java.awt.Dimension(32, 23));
        jProductPanel.add(jListTaxes);
        jListTaxes.setBounds(160, 130, 220, 30);

        jIsMenu.setText("Menu");
        jIsMenu.addItemListener(new java.awt.event.ItemListener() {
            public void itemStateChanged(java.awt.event.ItemEvent evt) {
                jIsMenuItemStateChanged(evt);
            }
        });
        jIsMenu.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jIsMenuActionPerformed(evt);
            }
        });
        jProductPanel.add(jIsMenu);
        jIsMenu.setBounds(160, 0, 90, 23);
        jProductPanel.add(jListCategoryProduct);
        jListCategoryProduct.setBounds(160, 90, 220, 30);

        // The product form starts in the PAGE_START area. The handlers later move it to CENTER
        // through jEdit.add.
        jEdit.add(jProductPanel, java.awt.BorderLayout.PAGE_START);

        jManage.add(jEdit, java.awt.BorderLayout.CENTER);

        add(jManage, java.awt.BorderLayout.LINE_END);
    }// </editor-fold>//GEN-END:initComponents

    /**
     * Moves the selection one row down and stops at the last row. With no selection it picks the
     * first row. Example: with 3 rows and row 2 selected, i becomes 3 and is clamped back to 2.
     * With an empty model, i is 0 and the final check skips the selection.
     */
    private void m_jDownActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_m_jDownActionPerformed
        int i = m_jListCategories.getSelectionModel().getMaxSelectionIndex();
        if (i < 0) {
            i = 0;
        } else {
            i++;
            if (i >= m_jListCategories.getModel().getSize()) {
                i = m_jListCategories.getModel().getSize() - 1;
            }
        }

        if (i >= 0 && i < m_jListCategories.getModel().getSize()) {
            m_jListCategories.getSelectionModel().setSelectionInterval(i, i);
        }
    }//GEN-LAST:event_m_jDownActionPerformed

    /**
     * Moves the selection one row up and stops at row 0. With no selection it picks the last row.
     * With an empty model, size - 1 gives -1 and the final check leaves the selection alone.
     */
    private void m_jUpActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_m_jUpActionPerformed
        int i = m_jListCategories.getSelectionModel().getMinSelectionIndex();
        if (i < 0) {
            i = m_jListCategories.getModel().getSize() - 1;
        } else {
            i--;
            if (i < 0) {
                i = 0;
            }
        }

        if (i >= 0 && i < m_jListCategories.getModel().getSize()) {
            m_jListCategories.getSelectionModel().setSelectionInterval(i, i);
        }
    }//GEN-LAST:event_m_jUpActionPerformed

    /**
     * Fires once the selection settles. It makes the chosen category current and clears
     * productCurrent, so Save and Delete then act on the category. It shows the category form with
     * the category's name and image, and then builds or shows that category's product card.
     */
    private void m_jListCategoriesValueChanged(javax.swing.event.ListSelectionEvent evt) {//GEN-FIRST:event_m_jListCategoriesValueChanged
         if (!evt.getValueIsAdjusting()) {
                    CategoryInfo categorie = (CategoryInfo) m_jListCategories.getSelectedValue();
                    if (categorie != null) {
                            categoryCurrent = categorie;
                            productCurrent = null;
                            existElement = true;
                            newElement = false;
                            jEdit.removeAll();
                            jEdit.add(jCategoryPanel, BorderLayout.CENTER);
                            jEdit.validate();
                            jProductPanel.setVisible(false);
                            jCategoryPanel.setVisible(true);
                            jnameCategory.setText(categorie.getName());
                            m_jImageCat.setImage(categorie.getImage());
                             selectCategoryPanel(categorie.getID());
                    }
                
            }
    }//GEN-LAST:event_m_jListCategoriesValueChanged

    /**
     * Opens a blank category form and sets the flags for Save's add-category path. productCurrent
     * and categoryCurrent are left as they are; Save does not read them on this path because
     * newElement is true.
     */
    private void jAddCategoriesActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jAddCategoriesActionPerformed
        existElement = false;
        newElement = true;
        addCategory = true;
        addProduct = false;
        jEdit.add(jCategoryPanel, BorderLayout.CENTER);
        jEdit.validate();
        jProductPanel.setVisible(false);
        jCategoryPanel.setVisible(true);
        jnameCategory.setText("");
        m_jImageCat.setImage(null);
    }//GEN-LAST:event_jAddCategoriesActionPerformed

    /**
     * Opens a blank product form for Save's add-product path. The category combo is preset to the
     * current category. Clearing the price texts fires the price listeners, which clears the
     * derived fields.
     */
    private void jAddProductsActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jAddProductsActionPerformed
        existElement = false;
        newElement = true;
        addCategory = false;
        addProduct = true;
        jEdit.add(jProductPanel, BorderLayout.CENTER);
        jEdit.validate();
        jProductPanel.setVisible(true);
        jCategoryPanel.setVisible(false);
        m_jCode.setText("");
        m_jName.setText("");
        jListCategoryProduct.setSelectedItem(categoryCurrent);
        m_jImagePro.setImage(null);
        // The tax selection is cleared so every new product needs a tax chosen before Save accepts
        // it.
        jListTaxes.setSelectedItem(null);
        m_jPriceSell.setText("");
        m_jPriceBuy.setText("");
    }//GEN-LAST:event_jAddProductsActionPerformed

    /**
     * Save chooses one of four paths. A new element with addCategory set adds a category; a new
     * element without it adds a product. An existing element with no current product updates
     * categoryCurrent; otherwise it updates productCurrent. Each success is followed by
     * loadCatalog, which reselects the first category and so resets the form. A BasicException
     * from either the write or the reload shows the same error dialog.
     */
    private void jSaveActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jSaveActionPerformed
        if(newElement){
            if(addCategory){
                // A category needs only a non-empty name; the image may be null.
                if(!jnameCategory.getText().isEmpty()){
                    try {
                        CategoryInfo categorie = new CategoryInfo();
                        categorie.setName(jnameCategory.getText());  
                        categorie.setImage(m_jImageCat.getImage());
                        // addCategory and loadCatalog share one try block, so an error during the
                        // reload still shows the error dialog, after the success message.
                        m_dlSales.addCategory(categorie);
                        JOptionPane.showMessageDialog(null, "Categorie ajouté ", "ajout", JOptionPane.WARNING_MESSAGE);
                        loadCatalog();
                    } catch (BasicException ex) {
                        JOptionPane.showMessageDialog(null, "une erreur est servenu ", "ajout", JOptionPane.WARNING_MESSAGE);
                    }
                    
                }else{
                    JOptionPane.showMessageDialog(null, "merci de préciser tous les champs ", "ajout", JOptionPane.WARNING_MESSAGE);
                }
            }else{
                
                // All fields and both combos are required before a product is built. An empty text
                // field, a price that does not parse or a null combo selection only shows the warning.
                if(m_jCode.getText().isEmpty() ||  m_jName.getText().isEmpty() || readCurrency(m_jPriceSell.getText()) == null || readCurrency(m_jPriceBuy.getText()) == null || jListCategoryProduct.getSelectedItem()==null || jListTaxes.getSelectedItem()==null){
                    JOptionPane.showMessageDialog(null, "merci de préciser tous les champs ", "ajout", JOptionPane.WARNING_MESSAGE);
                }else{
                    // Built only after the check above, so both prices parse and the category and
                    // tax casts below have non-null selections.
                    ProductInfoExt product = new ProductInfoExt();
                    product.setCode(m_jCode.getText());
                    product.setName(m_jName.getText());
                    // Prices are read with the currency parser of the derived fields, so 12.5,
                    // 12,5 and 12,50 € are all taken.
                    product.setPriceSell(readCurrency(m_jPriceSell.getText()));
                    product.setPriceBuy(readCurrency(m_jPriceBuy.getText()));                    
                    CategoryInfo categorie = (CategoryInfo)jListCategoryProduct.getSelectedItem();
                    TaxInfo tax = (TaxInfo) jListTaxes.getSelectedItem();
                    product.setCategoryID(categorie.getID());
                    product.setTaxCategoryID(tax.getId());
                    product.setImage(m_jImagePro.getImage());

                    try {
                        m_dlSales.addProduct(product);
                        JOptionPane.showMessageDialog(null, "Produit ajouté ", "ajout", JOptionPane.WARNING_MESSAGE);
                        loadCatalog();
                    } catch (BasicException ex) {
                        JOptionPane.showMessageDialog(null, "une erreur est servenu ", "ajout", JOptionPane.WARNING_MESSAGE);
                    }
                }
            }
        }else{
            // On the edit path a null productCurrent means the category form is shown, because
            // m_jListCategoriesValueChanged clears productCurrent whenever a category is picked.
            if(productCurrent==null){
                if(!jnameCategory.getText().isEmpty()){
                    try {
                        categoryCurrent.setName(jnameCategory.getText());
                        categoryCurrent.setImage(m_jImageCat.getImage());
                        System.out.println("****************");
                        System.out.println(categoryCurrent.getImage());
                        // Name and image are written into categoryCurrent before the call, so that
                        // object holds the new values even if updateCategory throws.
                        m_dlSales.updateCategory(categoryCurrent);
                        JOptionPane.showMessageDialog(null, "Categorie modifié ", "Modification", JOptionPane.WARNING_MESSAGE);
                        loadCatalog();
                    } catch (BasicException ex) {
                        JOptionPane.showMessageDialog(null, "une erreur est servenu ", "Modification", JOptionPane.WARNING_MESSAGE);
                    }
                    
                }else{
                    JOptionPane.showMessageDialog(null, "merci de préciser tous les champs ", "Modification", JOptionPane.WARNING_MESSAGE);
                }
            }else{
                
                // Uses the same all-fields check as the add-product path.
                if(m_jCode.getText().isEmpty() ||  m_jName.getText().isEmpty() || readCurrency(m_jPriceSell.getText()) == null || readCurrency(m_jPriceBuy.getText()) == null || jListCategoryProduct.getSelectedItem()==null || jListTaxes.getSelectedItem()==null){
                    JOptionPane.showMessageDialog(null, "merci de préciser tous les champs ", "Modification", JOptionPane.WARNING_MESSAGE);
                }else{
                    // Edits productCurrent in place and passes the same object to updateProduct.
                    productCurrent.setCode(m_jCode.getText());
                    productCurrent.setName(m_jName.getText());
                    productCurrent.setPriceSell(readCurrency(m_jPriceSell.getText()));
                    productCurrent.setPriceBuy(readCurrency(m_jPriceBuy.getText()));                    
                    CategoryInfo categorie = (CategoryInfo)jListCategoryProduct.getSelectedItem();
                    TaxInfo tax = (TaxInfo) jListTaxes.getSelectedItem();
                    productCurrent.setCategoryID(categorie.getID());
                    productCurrent.setTaxCategoryID(tax.getId());
                    productCurrent.setImage(m_jImagePro.getImage());

                    try {
                        m_dlSales.updateProduct(productCurrent);
                        JOptionPane.showMessageDialog(null, "Produit Modifié ", "Modification", JOptionPane.WARNING_MESSAGE);
                        loadCatalog();
                    } catch (BasicException ex) {
                        JOptionPane.showMessageDialog(null, "une erreur est servenu ", "Modification", JOptionPane.WARNING_MESSAGE);
                    }
                }
            }
        }
    }//GEN-LAST:event_jSaveActionPerformed

    /**
     * A current product takes priority over the current category, and each delete asks for a yes
     * or no first. After a deletion loadCatalog reselects the first category, which clears
     * productCurrent. A BasicException from the delete or from the reload shows the error dialog.
     */
    private void jDeleteActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jDeleteActionPerformed
         try {
                if(productCurrent != null) {
                          int dialogButton = JOptionPane.YES_NO_OPTION;
                          int dialogResult = JOptionPane.showConfirmDialog(null, "vous voulez vraiment supprimer ce Produit ?", "Warning",dialogButton);
                          if(dialogResult == JOptionPane.YES_OPTION){
                              // Deletes by the product's ID only; the object itself stays in
                              // productCurrent until loadCatalog triggers a new selection.
                              m_dlSales.deleteProduct(productCurrent.getID());
                              loadCatalog();
                              JOptionPane.showMessageDialog(null, "Produit supprimé", "Suppression", JOptionPane.INFORMATION_MESSAGE);

                        }                    
                }else if (categoryCurrent != null) {
                       int dialogButton = JOptionPane.YES_NO_OPTION;
                       int dialogResult = JOptionPane.showConfirmDialog(null, "vous voulez vraiment supprimer cette categorie?", "Warning",dialogButton);
                       if(dialogResult == JOptionPane.YES_OPTION){
                           // Deletes by category ID. After loadCatalog the deleted category is no
                           // longer in the list, and the first remaining row becomes current.
                           m_dlSales.deleteCategory(categoryCurrent.getID());
                           loadCatalog();
                           JOptionPane.showMessageDialog(null, "Categorie supprimé", "Suppression", JOptionPane.INFORMATION_MESSAGE);
                      }                    
                }
        } catch(BasicException ex) {
                JOptionPane.showMessageDialog(null, "une erreur est servenu ", "Suppression", JOptionPane.WARNING_MESSAGE);
        } 
    }//GEN-LAST:event_jDeleteActionPerformed

    private void jnameCategoryActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jnameCategoryActionPerformed
    }//GEN-LAST:event_jnameCategoryActionPerformed

    private void m_jNameFocusLost(java.awt.event.FocusEvent evt) {//GEN-FIRST:event_m_jNameFocusLost
    }//GEN-LAST:event_m_jNameFocusLost

    private void m_jCodetypeActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_m_jCodetypeActionPerformed
    }//GEN-LAST:event_m_jCodetypeActionPerformed

    private void m_jPriceSellTaxActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_m_jPriceSellTaxActionPerformed
    }//GEN-LAST:event_m_jPriceSellTaxActionPerformed

    private void m_jGrossProfitActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_m_jGrossProfitActionPerformed
    }//GEN-LAST:event_m_jGrossProfitActionPerformed

    private void jIsMenuItemStateChanged(java.awt.event.ItemEvent evt) {//GEN-FIRST:event_jIsMenuItemStateChanged
    }//GEN-LAST:event_jIsMenuItemStateChanged

    private void jIsMenuActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jIsMenuActionPerformed
    }//GEN-LAST:event_jIsMenuActionPerformed


    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JButton jAddCategories;
    private javax.swing.JPanel jAddPlat;
    private javax.swing.JButton jAddProducts;
    private javax.swing.JPanel jCategoryPanel;
    private javax.swing.JButton jDelete;
    private javax.swing.JPanel jEdit;
    private javax.swing.JCheckBox jIsMenu;
    private javax.swing.JLabel jLabel1;
    private javax.swing.JLabel jLabel16;
    private javax.swing.JLabel jLabel19;
    private javax.swing.JLabel jLabel2;
    private javax.swing.JLabel jLabel22;
    private javax.swing.JLabel jLabel3;
    private javax.swing.JLabel jLabel4;
    private javax.swing.JLabel jLabel5;
    private javax.swing.JLabel jLabel6;
    private javax.swing.JLabel jLabel7;
    private javax.swing.JLabel jLabel8;
    private javax.swing.JLabel jLabel9;
    /**
     * Typed combos, so getSelectedItem returns the CategoryInfo or TaxInfo objects that Save and
     * SelectedProduct cast.
     */
    private javax.swing.JComboBox<CategoryInfo> jListCategoryProduct;
    private javax.swing.JComboBox<TaxInfo> jListTaxes;
    private javax.swing.JPanel jManage;
    private javax.swing.JPanel jPanel2;
    private javax.swing.JPanel jPanel3;
    private javax.swing.JPanel jPanel6;
    private javax.swing.JPanel jPersist;
    private javax.swing.JPanel jProductPanel;
    private javax.swing.JButton jSave;
    private javax.swing.JTextField jnameCategory;
    private javax.swing.JPanel jproducts;
    private javax.swing.JTextField m_jCode;
    private javax.swing.JComboBox m_jCodetype;
    private javax.swing.JButton m_jDown;
    private javax.swing.JTextField m_jGrossProfit;
    private com.telvozo.data.gui.JImageEditor m_jImageCat;
    private com.telvozo.data.gui.JImageEditor m_jImagePro;
    /**
     * A raw JList whose model is set in loadCatalog. Its values are CategoryInfo objects, which
     * the renderer and the selection handler cast.
     */
    private javax.swing.JList m_jListCategories;
    private javax.swing.JTextField m_jName;
    /**
     * Card container for product buttons. Its cards and m_menusset must be cleared together, as
     * loadCatalog does.
     */
    private javax.swing.JPanel m_jPlats;
    private javax.swing.JTextField m_jPriceBuy;
    /**
     * The only field that PriceSellManager listens to; its parsed value is kept in pricesell.
     */
    private javax.swing.JTextField m_jPriceSell;
    private javax.swing.JTextField m_jPriceSellTax;
    private javax.swing.JPanel m_jRootCategories;
    private javax.swing.JButton m_jUp;
    private javax.swing.JPanel m_jcategories;
    private javax.swing.JTextField m_jmargin;
    private javax.swing.JScrollPane m_jscrollcat;
    // End of variables declaration//GEN-END:variables
}
