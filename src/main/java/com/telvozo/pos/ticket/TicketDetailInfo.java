package com.telvozo.pos.ticket;

/**
 * One repair line of a ticket as listed for the counter: model and repair names, repair id, price
 * and whether it is cashed in.
 */
public class TicketDetailInfo {

    /**
     * -1 until setID is called.
     */
    protected int m_ID = -1;
    protected String modele;
    protected String reparation;
    /**
     * -1 until setReparationid is called.
     */
    protected int reparationid = -1;
    protected double price;
    /**
     * A new line starts as not cashed in.
     */
    protected boolean encaisse;

    public int getID() {
        return m_ID;
    }

    public void setID(int id) {
        m_ID = id;
    }

    public String getModele() {
        return modele;
    }

    public void setModele(String modele) {
        this.modele = modele;
    }

    public String getReparation() {
        return reparation;
    }

    public void setReparation(String reparation) {
        this.reparation = reparation;
    }

    public int getReparationid() {
        return reparationid;
    }

    public void setReparationid(int reparationid) {
        this.reparationid = reparationid;
    }

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public boolean isEncaisse() {
        return encaisse;
    }

    public void setEncaisse(boolean encaisse) {
        this.encaisse = encaisse;
    }
}
