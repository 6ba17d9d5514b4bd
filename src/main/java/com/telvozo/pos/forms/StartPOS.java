/*
 * Wires the program together around one Session, which the constructor opens from the db settings
 * in the user's home. getBean creates a bean from a class name once and caches it. A data factory
 * is given that session, and an application factory is given this object and supplies the bean.
 * show turns a screen bean into a window. main builds the program on the calling thread, then
 * shows the product screen on the Swing event thread.
 */
package com.telvozo.pos.forms;

import com.telvozo.basic.BasicException;
import com.telvozo.data.loader.Session;
import com.telvozo.pos.util.AltEncrypter;

import java.awt.GraphicsEnvironment;
import java.io.File;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.Map;

import javax.swing.JFrame;
import javax.swing.SwingUtilities;

/**
 * Starts the program: opens the database of dgfixe.properties, in the user's home, and shows the
 * product screen.
 */
public class StartPOS implements AppView {

    /**
     * Set once in the constructor and shared by every data bean that getBean initializes.
     */
    private final Session m_session;
    /**
     * Keyed by factory class name; holds the data factory itself or, for an application factory,
     * the bean it returned.
     */
    private final Map<String, Object> m_beans = new HashMap<>();

    public StartPOS() throws SQLException {
        AppConfig config = new AppConfig(new File(System.getProperty("user.home"), "dgfixe.properties"));
        config.load();
        String db_user = config.getProperty("db.user");
        String db_password = config.getProperty("db.password");
        // Decrypted as the DataLogic constructors do: the key includes db.user.
        if (db_user != null && db_password != null && db_password.startsWith("crypt:")) {
            AltEncrypter cypher = new AltEncrypter("cypherkey" + db_user);
            // substring(6) drops the six-character "crypt:" prefix; if decryption fails, decrypt
            // returns null and the session is opened with a null password.
            db_password = cypher.decrypt(db_password.substring(6));
        }
        m_session = new Session(config.getProperty("db.URL"), db_user, db_password);
    }

    /**
     * Creates each bean once: a data bean is given the session, an application bean this program.
     */
    public Object getBean(String beanfactory) throws BeanFactoryException {
        Object bean = m_beans.get(beanfactory);
        // A null bean from an application factory is cached as null, so the next call misses again
        // and builds a new factory.
        if (bean == null) {
            Object factory;
            try {
                // Needs an accessible no-argument constructor; every reflective failure is wrapped
                // in BeanFactoryException.
                factory = Class.forName(beanfactory).getDeclaredConstructor().newInstance();
            } catch (ReflectiveOperationException e) {
                throw new BeanFactoryException(e);
            }
            if (factory instanceof BeanFactoryDataSingle) {
                ((BeanFactoryDataSingle) factory).init(m_session);
                bean = factory;
            } else if (factory instanceof BeanFactoryApp) {
                ((BeanFactoryApp) factory).init(this);
                bean = ((BeanFactoryApp) factory).getBean();
            } else {
                throw new BeanFactoryException("Not a bean factory: " + beanfactory);
            }
            m_beans.put(beanfactory, bean);
        }
        return bean;
    }

    /**
     * Activates the screen of that class and shows it in a window titled by the screen.
     */
    public JFrame show(String viewClass) throws BeanFactoryException, BasicException {
        // The cast throws ClassCastException when the bean is not a JPanelView.
        JPanelView view = (JPanelView) getBean(viewClass);
        // Called before getTitle and getComponent, so activate can prepare what they return.
        view.activate();
        JFrame frame = new JFrame(view.getTitle());
        frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
        frame.add(view.getComponent());
        // Sized to the usable screen area, which leaves out areas such as taskbars.
        frame.setBounds(GraphicsEnvironment.getLocalGraphicsEnvironment().getMaximumWindowBounds());
        frame.setVisible(true);
        return frame;
    }

    public static void main(String[] args) throws Exception {
        StartPOS app = new StartPOS();
        // A checked failure becomes an IllegalStateException, which invokeAndWait passes to main
        // wrapped in InvocationTargetException.
        SwingUtilities.invokeAndWait(() -> {
            try {
                app.show("com.telvozo.pos.inventory.ProductPanel");
            } catch (BeanFactoryException | BasicException e) {
                throw new IllegalStateException(e);
            }
        });
    }
}
