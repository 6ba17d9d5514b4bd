package com.telvozo.pos.forms;

import com.telvozo.data.loader.Session;

/**
 * The system data bean. Nothing here reads through it yet.
 */
public class DataLogicSystem extends BeanFactoryDataSingle {

    protected Session s;

    @Override
    public void init(Session s) {
        // Holds the session that getBean hands every data bean, for subclasses to read through.
        this.s = s;
    }
}
