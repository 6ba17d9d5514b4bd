package com.telvozo.pos.payment;

/**
 * One payment of a ticket: its name (such as "cash" or "debt"), the amount it pays and the amount
 * tendered.
 */
public class PaymentInfo {

    private final String m_sName;
    private final double m_dTotal;
    private final double m_dPaid;

    /**
     * dTotal is the amount this payment pays and dPaid the amount tendered, so getPaid returns the
     * tendered amount.
     */
    public PaymentInfo(String sName, double dTotal, double dPaid) {
        m_sName = sName;
        m_dTotal = dTotal;
        m_dPaid = dPaid;
    }

    public String getName() {
        return m_sName;
    }

    public double getTotal() {
        return m_dTotal;
    }

    public double getPaid() {
        return m_dPaid;
    }
}
