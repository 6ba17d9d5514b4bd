package com.telvozo.pos.forms;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Payments added up per payment name, in the order the names first came.
 */
public class Payments {

    private final Map<String, Double> paymentPaid = new LinkedHashMap<>();
    private final Map<String, Double> paymentTendered = new LinkedHashMap<>();

    public void addPayment(String pName, Double pAmountPaid, Double pTendered) {
        // Repeated names add up, and the first call fixes the name's position; a null amount
        // throws, since merge rejects null values.
        paymentPaid.merge(pName, pAmountPaid, Double::sum);
        paymentTendered.merge(pName, pTendered, Double::sum);
    }

    public Double getTendered(String pName) {
        // Null for a name never added or already removed.
        return paymentTendered.get(pName);
    }

    public Double getPaidAmount(String pName) {
        return paymentPaid.get(pName);
    }

    public Integer getSize() {
        return paymentPaid.size();
    }

    public String getFirstElement() {
        // The earliest name still held; throws NoSuchElementException when nothing is held.
        return paymentPaid.keySet().iterator().next();
    }

    /**
     * Drops that name; a name already dropped is left alone.
     */
    public void removeFirst(String pName) {
        paymentPaid.remove(pName);
        paymentTendered.remove(pName);
    }
}
