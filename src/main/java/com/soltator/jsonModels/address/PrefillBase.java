/*
 * Prefill data: validated flag, source, address as a string map, and a saved customer.
 */
package com.soltator.jsonModels.address;

import java.io.Serializable;
import java.util.HashMap;

public class PrefillBase implements Serializable {
    public boolean validated;
    public String source;
    public HashMap<String, String> address;
    public Customer customer;
}
