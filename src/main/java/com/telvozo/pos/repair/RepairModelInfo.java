package com.telvozo.pos.repair;

import com.telvozo.basic.BasicException;
import com.telvozo.data.loader.DataRead;
import com.telvozo.data.loader.SerializerRead;

/**
 * A repair offered for a model, with its stock of parts: one REPAIRMODELE row.
 */
public class RepairModelInfo {

    protected int modeleid;
    protected int reparationid;
    protected int stock;

    public int getModeleid() {
        return modeleid;
    }

    public int getReparationid() {
        return reparationid;
    }

    public int getStock() {
        return stock;
    }

    /**
     * Reads MODELEID, REPARATIONID, STOCK: the column order of REPAIRMODELE.
     */
    public static SerializerRead getSerializerRead() {
        return new SerializerRead() { public Object readValues(DataRead dr) throws BasicException {
            // Columns are read by position, so the query must select MODELEID, REPARATIONID and
            // STOCK in that order.
            RepairModelInfo repairModel = new RepairModelInfo();
            repairModel.modeleid = dr.getInt(1);
            repairModel.reparationid = dr.getInt(2);
            // The stock of parts for this repair on this model.
            repairModel.stock = dr.getInt(3);
            return repairModel;
        }};
    }
}
