package com.telvozo.pos.forms;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

public class PaymentsTest {

    @Test
    public void addsUpPerNameAndDropsEachNameOnce() {
        Payments payments = new Payments();
        payments.addPayment("cash", 10.0, 20.0);
        payments.addPayment("debt", 5.0, 5.0);
        payments.addPayment("cash", 2.5, 2.5);
        assertEquals(2, payments.getSize());
        assertEquals("cash", payments.getFirstElement());
        assertEquals(12.5, payments.getPaidAmount("cash"));
        assertEquals(22.5, payments.getTendered("cash"));
        payments.removeFirst("cash");
        payments.removeFirst("cash");
        assertEquals(1, payments.getSize());
        assertEquals("debt", payments.getFirstElement());
    }
}
