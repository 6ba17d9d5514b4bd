package com.telvozo.pos.forms;

/**
 * The running program, as the beans see it.
 */
public interface AppView {

    /**
     * The bean of that class name, created once.
     */
    public Object getBean(String beanfactory) throws BeanFactoryException;
}
