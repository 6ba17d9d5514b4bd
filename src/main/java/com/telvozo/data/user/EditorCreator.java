package com.telvozo.data.user;

import com.telvozo.basic.BasicException;

/**
 * A form that builds a value from its fields.
 */
public interface EditorCreator {

    /**
     * The value built from the form's current fields.
     */
    public Object createValue() throws BasicException;
}
