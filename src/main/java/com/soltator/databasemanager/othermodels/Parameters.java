/*
 * Plain serializable holder of two long ids and an int value.
 */
package com.soltator.databasemanager.othermodels;

import java.io.Serializable;

public class Parameters implements Serializable {
    public long level_id;
    public long style_id;
    public int value;
}
