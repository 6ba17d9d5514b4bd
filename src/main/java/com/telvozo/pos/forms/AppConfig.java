package com.telvozo.pos.forms;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * The settings of a properties file. A missing or unreadable file leaves every setting null.
 */
public class AppConfig {

    private final File m_file;
    private final Properties m_propsconfig = new Properties();

    public AppConfig(File configfile) {
        m_file = configfile;
    }

    public void load() {
        // Cleared first, so a reload drops settings that have left the file.
        m_propsconfig.clear();
        try (InputStream in = new FileInputStream(m_file)) {
            // Properties.load reads the stream as ISO-8859-1.
            m_propsconfig.load(in);
        } catch (IOException e) {
            // Drops settings read before the failure, so a read never leaves a partial set.
            m_propsconfig.clear();
        }
    }

    public String getProperty(String sKey) {
        return m_propsconfig.getProperty(sKey);
    }
}
