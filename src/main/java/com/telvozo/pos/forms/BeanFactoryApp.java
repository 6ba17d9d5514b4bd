package com.telvozo.pos.forms;

/**
 * A bean that the program initialises with itself.
 */
public interface BeanFactoryApp {

    public void init(AppView app) throws BeanFactoryException;

    /**
     * The object the program hands out for this bean once init has run.
     */
    public Object getBean();
}
