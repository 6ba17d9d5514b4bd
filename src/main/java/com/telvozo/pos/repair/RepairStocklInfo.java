package com.telvozo.pos.repair;

import com.telvozo.basic.BasicException;
import com.telvozo.data.loader.DataRead;
import com.telvozo.data.loader.SerializerRead;

/**
 * How many repair lines of unpaid tickets need a repair on a model, with the brand.
 */
public class RepairStocklInfo {

    protected String marque;
    protected String modele;
    protected int modeleid;
    protected String reparation;
    protected int reparationid;
    protected int nombre;

    public String getMarque() {
        return marque;
    }

    public String getModele() {
        return modele;
    }

    public int getModeleid() {
        return modeleid;
    }

    public String getReparation() {
        return reparation;
    }

    public int getReparationid() {
        return reparationid;
    }

    public int getNombre() {
        return nombre;
    }

    /**
     * Reads brand name, model name, model id, repair name, repair id and count in that order.
     */
    public static SerializerRead getSerializerRead() {
        return new SerializerRead() { public Object readValues(DataRead dr) throws BasicException {
            // Read by position: the query must give brand, model, model id, repair, repair id and
            // count in exactly this order. A swapped pair of text or id columns would still load,
            // but into the wrong fields.
            RepairStocklInfo stock = new RepairStocklInfo();
            stock.marque = dr.getString(1);
            stock.modele = dr.getString(2);
            stock.modeleid = dr.getInt(3);
            stock.reparation = dr.getString(4);
            stock.reparationid = dr.getInt(5);
            // The number of repair lines of unpaid tickets for this model and repair.
            stock.nombre = dr.getInt(6);
            return stock;
        }};
    }
}
