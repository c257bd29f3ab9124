/*
 * Shipping display layout: a must-validate flag plus its field groups.
 */
package com.soltator.jsonModels.address;

import java.io.Serializable;
import java.util.ArrayList;

public class Shipping implements Serializable {
    public boolean must_validate;
    public ArrayList<Group> groups;
}
