/*
 * Serializable settings naming an autocomplete service, its logo and autocomplete_ws.
 */
package com.soltator.jsonModels.address;

import java.io.Serializable;

public class AutocompleteFinder implements Serializable {
    public String service;
    public String service_logo;
    public String autocomplete_ws;
}
