/*
 * Tests first call start, which rebuilds the dgfixe_test database on a local MariaDB as root with
 * an empty password and makes a new StartPOS read its settings. The later database helpers open a
 * new connection for each call against the same URL. The screen helpers run their work on the
 * Swing event thread and carry its result or exception back to the test thread.
 */
package com.telvozo;

import com.telvozo.pos.forms.StartPOS;

import java.awt.Window;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicReference;

import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

/**
 * The test database, made from the schema file, and helpers to drive the screens.
 */
public final class TestSupport {

    public static final String URL = "jdbc:mariadb://localhost:3306/dgfixe_test";

    private TestSupport() {
    }

    /**
     * Makes the test database anew, writes a dgfixe.properties pointing at it in a new home, and
     * starts the program's wiring there.
     */
    public static StartPOS start() throws Exception {
        // This server URL names no database, so the test database can be dropped and made again;
        // allowMultiQueries lets the whole schema file run in one execute call.
        try (Connection c = DriverManager.getConnection("jdbc:mariadb://localhost:3306/?allowMultiQueries=true", "root", "");
                Statement st = c.createStatement()) {
            st.execute("DROP DATABASE IF EXISTS dgfixe_test");
            st.execute("CREATE DATABASE dgfixe_test CHARACTER SET utf8mb4");
            st.execute("USE dgfixe_test");
            st.execute(new String(TestSupport.class.getResourceAsStream("/dgfixe-schema.sql").readAllBytes(), StandardCharsets.UTF_8));
        }
        Path home = Files.createTempDirectory("dgfixe-home");
        // The empty db.password has no "crypt:" prefix, so StartPOS uses it as it is.
        Files.writeString(home.resolve("dgfixe.properties"), "db.URL=" + URL + "\ndb.user=root\ndb.password=\n");
        // This system property applies to the whole JVM, so every StartPOS built afterwards in
        // this run reads this file.
        System.setProperty("user.home", home.toString());
        return new StartPOS();
    }

    /**
     * Statements run in order on one connection; if one fails, the rest are skipped, and the
     * earlier ones stay applied under JDBC's default auto-commit.
     */
    public static void sql(String... statements) throws Exception {
        try (Connection c = DriverManager.getConnection(URL, "root", ""); Statement st = c.createStatement()) {
            for (String s : statements) {
                st.execute(s);
            }
        }
    }

    /**
     * The first column of the first row, or null when there is no row.
     */
    public static Object value(String query) throws Exception {
        try (Connection c = DriverManager.getConnection(URL, "root", ""); Statement st = c.createStatement();
                ResultSet rs = st.executeQuery(query)) {
            return rs.next() ? rs.getObject(1) : null;
        }
    }

    public static <T> T onEdt(Callable<T> task) throws Exception {
        // invokeAndWait can neither return a value nor pass on a checked exception, so both come
        // back through these references.
        AtomicReference<T> result = new AtomicReference<>();
        AtomicReference<Exception> failure = new AtomicReference<>();
        SwingUtilities.invokeAndWait(() -> {
            try {
                result.set(task.call());
            } catch (Exception e) {
                failure.set(e);
            }
        });
        // Rethrows the task's own exception on the test thread, so tests see the original type and
        // not a wrapper.
        if (failure.get() != null) {
            throw failure.get();
        }
        return result.get();
    }

    /**
     * Waits for the dialog that an action shows, answers it with that option and gives its
     * message.
     */
    public static String answer(int option) throws Exception {
        // Polls up to 100 times, 100 ms apart, which is about ten seconds, for a dialog that opens
        // only after the action has returned.
        for (int i = 0; i < 100; i++) {
            String message = onEdt(() -> {
                for (Window w : Window.getWindows()) {
                    if (w instanceof JDialog && w.isShowing()) {
                        // Takes the dialog's first content component to be a JOptionPane, as in
                        // JOptionPane's own dialogs, where setValue also closes the dialog.
                        JOptionPane pane = (JOptionPane) ((JDialog) w).getContentPane().getComponent(0);
                        pane.setValue(option);
                        return String.valueOf(pane.getMessage());
                    }
                }
                return null;
            });
            if (message != null) {
                return message;
            }
            Thread.sleep(100);
        }
        throw new AssertionError("no dialog");
    }

    @SuppressWarnings("unchecked")
    public static <T> T field(Object owner, String name) throws Exception {
        // getDeclaredField looks only at the object's own class, so a field declared in a
        // superclass is not found.
        Field f = owner.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return (T) f.get(owner);
    }
}
