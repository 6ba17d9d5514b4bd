package com.telvozo.pos.forms;

import com.telvozo.data.loader.Session;

/**
 * A data bean, one per program, initialised with the program's database session.
 */
public abstract class BeanFactoryDataSingle {

    /**
     * Called with the session before any other method uses it.
     */
    public abstract void init(Session s);
}
