/*
 * Holds a customer's record as plain fields, each with a getter and a setter, except that the id
 * is fixed at construction. The debt is the only derived value: updateCurDebt adds an amount to
 * curdebt and stamps curdate. curdate has no setter of its own, so only updateCurDebt changes it.
 */
package com.telvozo.pos.customers;

import java.util.Date;

/**
 * A customer, with the debt the shop holds on the customer's account.
 */
public class CustomerInfoExt {

    /**
     * Set once by the constructor and never changed; the fields are protected, so subclasses can
     * read and set them directly without going through the setters.
     */
    protected final int id;
    protected String searchkey;
    protected String taxid;
    protected String name;
    protected String taxcustomerid;
    protected String card;
    /**
     * Null when no limit is set. Nothing in this class checks curdebt against it.
     */
    protected Double maxdebt;
    protected String address;
    protected String address2;
    protected String postal;
    protected String city;
    protected String region;
    protected String country;
    protected String firstname;
    protected String lastname;
    protected String email;
    protected String phone;
    protected String phone2;
    protected String fax;
    protected String notes;
    /**
     * False until setVisible is called, as for any new boolean field.
     */
    protected boolean visible;
    /**
     * Null until a debt is recorded; updateCurDebt treats null as 0.
     */
    protected Double curdebt;
    /**
     * Written only by updateCurDebt; null until its first call.
     */
    protected Date curdate;

    /**
     * Every field other than id starts null, or false for visible, until it is set.
     */
    public CustomerInfoExt(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }

    public String getSearchkey() {
        return searchkey;
    }

    public void setSearchkey(String searchkey) {
        this.searchkey = searchkey;
    }

    public String getTaxid() {
        return taxid;
    }

    public void setTaxid(String taxid) {
        this.taxid = taxid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTaxCustomerID() {
        return taxcustomerid;
    }

    public void setTaxCustomerID(String taxcustomerid) {
        this.taxcustomerid = taxcustomerid;
    }

    public String getCard() {
        return card;
    }

    public void setCard(String card) {
        this.card = card;
    }

    public Double getMaxdebt() {
        return maxdebt;
    }

    public void setMaxdebt(Double maxdebt) {
        this.maxdebt = maxdebt;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getAddress2() {
        return address2;
    }

    public void setAddress2(String address2) {
        this.address2 = address2;
    }

    public String getPostal() {
        return postal;
    }

    public void setPostal(String postal) {
        this.postal = postal;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getRegion() {
        return region;
    }

    public void setRegion(String region) {
        this.region = region;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public String getFirstname() {
        return firstname;
    }

    public void setFirstname(String firstname) {
        this.firstname = firstname;
    }

    public String getLastname() {
        return lastname;
    }

    public void setLastname(String lastname) {
        this.lastname = lastname;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getPhone2() {
        return phone2;
    }

    public void setPhone2(String phone2) {
        this.phone2 = phone2;
    }

    public String getFax() {
        return fax;
    }

    public void setFax(String fax) {
        this.fax = fax;
    }

    public String getNotes() {
        return notes;
    }

    public void setNotes(String notes) {
        this.notes = notes;
    }

    public boolean isVisible() {
        return visible;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public Double getCurdebt() {
        return curdebt;
    }

    /**
     * Replaces the debt without touching curdate, unlike updateCurDebt.
     */
    public void setCurdebt(Double curdebt) {
        this.curdebt = curdebt;
    }

    public Date getCurdate() {
        return curdate;
    }

    /**
     * Adds the amount to the current debt, none counting as 0, and dates the debt.
     */
    public void updateCurDebt(Double amount, Date date) {
        // With no debt yet and an amount of 12.5, the debt becomes 0 + 12.5 = 12.5; a later amount
        // of -5.0 leaves 7.5, so a negative amount lowers the debt.
        curdebt = (curdebt == null ? 0.0 : curdebt) + amount;
        // The new date replaces the old one whatever their order, so curdate is the date given in
        // the last call, not the latest date.
        curdate = date;
    }
}
