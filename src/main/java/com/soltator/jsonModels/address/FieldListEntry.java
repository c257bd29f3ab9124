/*
 * Choice list for a field, held as a list of string-to-string maps.
 */
package com.soltator.jsonModels.address;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;

public class FieldListEntry implements Serializable {
    public ArrayList<HashMap<String, String>> entries;
}
