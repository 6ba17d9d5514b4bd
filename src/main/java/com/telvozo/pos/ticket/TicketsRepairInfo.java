/*
 * A plain holder with a setter for each field. A new ticket starts with -1 as both its id and its
 * customer id, a total of 0 and no cashed-in flag, until the setters fill it.
 */
package com.telvozo.pos.ticket;

import java.util.Date;

/**
 * A repair ticket: its total, date, customer and comment, and whether it is cashed in.
 */
public class TicketsRepairInfo {

    protected int m_ID = -1;
    protected boolean encaisse;
    protected double total;
    /**
     * setDateTicket keeps the caller's Date object itself, so later changes to that object show
     * through here.
     */
    protected Date dateTicket;
    protected int idCustomer = -1;
    protected String comment;

    public int getID() {
        return m_ID;
    }

    public void setID(int id) {
        m_ID = id;
    }

    public boolean isEncaisse() {
        return encaisse;
    }

    public void setEncaisse(boolean encaisse) {
        this.encaisse = encaisse;
    }

    public double getTotal() {
        return total;
    }

    public void setTotal(double total) {
        this.total = total;
    }

    public Date getDateTicket() {
        return dateTicket;
    }

    public void setDateTicket(Date dateTicket) {
        this.dateTicket = dateTicket;
    }

    public int getIdCustomer() {
        return idCustomer;
    }

    public void setIdCustomer(int idCustomer) {
        this.idCustomer = idCustomer;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }
}
