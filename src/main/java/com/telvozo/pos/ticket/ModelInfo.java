/*
 * Holds one model row with an integer id, a name and a marque id, which stay at -1, null and -1
 * until they are set. getSerializerRead builds instances from a result row, and toString shows the
 * id and name joined by " - ".
 */
package com.telvozo.pos.ticket;

import com.telvozo.basic.BasicException;
import com.telvozo.data.loader.DataRead;
import com.telvozo.data.loader.SerializerRead;

public class ModelInfo {
      
         
    private static final long serialVersionUID = 7587696873036L;
    protected int m_ID;
    protected String m_sName;
    protected int marqueid;
    
    /** Creates a new instance of ModelInfo */
    public ModelInfo() {
        m_ID = -1;      
        m_sName = null;  
        marqueid = -1;
    }
    
    public final int getID() {
        return m_ID;
    }
    public final void setID(int id) {
        this.m_ID = id;
    }
    
    public final String getName() {
        return m_sName;
    }
    public final void setName(String sName) {
        m_sName = sName;
    }
    
    public final int getMarqueID() {
        return marqueid;
    }
    public final void setMarqueID(int sMarqueID) {
        marqueid = sMarqueID;
    }
    
    
    
    
    
    public static SerializerRead getSerializerRead() {
        return new SerializerRead() { public Object readValues(DataRead dr) throws BasicException {
            ModelInfo modele = new ModelInfo();
            // Columns are read by position: 1 is the id, 2 is the name and 3 is the marque id, so
            // the query must select them in that order.
            modele.m_ID = dr.getInt(1); 
            modele.m_sName = dr.getString(2);         
            modele.marqueid = dr.getInt(3);
            return modele;
        }};  
    }
    
    @Override
    public final String toString() {
        // Concatenation turns a null name into the text "null", so a fresh instance prints "-1 -
        // null".
        return m_ID + " - " + m_sName;
    }     
     
}
