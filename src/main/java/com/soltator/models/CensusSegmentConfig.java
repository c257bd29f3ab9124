/*
 * Serializable text for one segment prompt: headline, message, action button and URL.
 */
package com.soltator.models;

import java.io.Serializable;

public class CensusSegmentConfig implements Serializable {

    public String headline;

    public String message;

    public String action_button;

    public String url;

}
