package com.telvozo.data.gui;

/**
 * A message for the user and what caused it. The signal is the caller's message code; nothing
 * shown depends on it.
 */
public class MessageInf {

    private final String m_sMessage;
    private final Object m_cause;

    /**
     * The signal is not kept.
     */
    public MessageInf(int signal, String message, Object cause) {
        m_sMessage = message;
        m_cause = cause;
    }

    public String getMessage() {
        return m_sMessage;
    }

    public Object getCause() {
        return m_cause;
    }
}
