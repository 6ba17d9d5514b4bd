/*
 * Holds one repair record: its id and date, the ids of the model, reparation and customer, and an
 * encaisse flag. A new instance starts at -1 for each id, a null date and false. getSerializerRead
 * fills an instance from a six-column row, and toString shows the id and the date.
 */
package com.telvozo.pos.ticket;

import com.telvozo.basic.BasicException;
import com.telvozo.data.loader.DataRead;
import com.telvozo.data.loader.SerializerRead;

import java.util.Date;

public class RepairDetailInfo {

    private static final long serialVersionUID = 7587696873036L;

    /**
     * The constructor sets -1 again, so the field initializer and the constructor agree.
     */
    protected int m_ID = -1;
    protected Date m_dateRepair;
    protected int modeleid;
    protected int reparationid;
    protected int customerid;
    protected boolean encaisse;

    /**
     * Creates a new instance of RepairDetailInfo
     */
    public RepairDetailInfo() {
        m_ID = -1;
        m_dateRepair = null;
        modeleid = -1;
        reparationid = -1;
        customerid = -1;
        encaisse = false;
    }

    public final int getID() {
        return m_ID;
    }

    public final void setID(int id) {
        this.m_ID = id;
    }

    public Date getM_dateRepair() {
        return m_dateRepair;
    }

    public void setM_dateRepair(Date m_dateRepair) {
        this.m_dateRepair = m_dateRepair;
    }

        public int getModeleid() {
        return modeleid;
    }

    public void setModeleid(int modeleid) {
        this.modeleid = modeleid;
    }
    
        public int getReparationid() {
        return reparationid;
    }

    public void setReparationid(int reparationid) {
        this.reparationid = reparationid;
    }
    
        public int getCustomerid() {
        return customerid;
    }

    public void setCustomerid(int customerid) {
        this.customerid = customerid;
    }
    
    public boolean isEncaisse() {
        return encaisse;
    }

    public void setEncaisse(boolean encaisse) {
        this.encaisse = encaisse;
    }
    
    public static SerializerRead getSerializerRead() {
        return new SerializerRead() {
            public Object readValues(DataRead dr) throws BasicException {
                RepairDetailInfo repairDetail = new RepairDetailInfo();
                // Columns are positional: 1 is the id, 2 is the date read as a timestamp, 3 to 5
                // are the model, reparation and customer ids, and 6 is the boolean flag.
                repairDetail.m_ID = dr.getInt(1);
                repairDetail.m_dateRepair = dr.getTimestamp(2);
                repairDetail.modeleid = dr.getInt(3);
                repairDetail.reparationid = dr.getInt(4);
                repairDetail.customerid = dr.getInt(5);
                repairDetail.encaisse = dr.getBoolean(6);
                return repairDetail;
            }
        };
    }

    @Override
    public final String toString() {
        // A record with id 5 and no date prints "5 - null".
        return m_ID + " - " + m_dateRepair;
    }

}
