package com.telvozo.pos.forms;

import java.util.ResourceBundle;

/**
 * The texts of the pos_messages bundle.
 */
public class AppLocal {

    private AppLocal() {
    }

    public static String getIntString(String sKey) {
        // A missing key throws MissingResourceException.
        return ResourceBundle.getBundle("pos_messages").getString(sKey);
    }
}
