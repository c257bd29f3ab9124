package com.soltator.restmanager.jsonModels;

import java.io.Serializable;

/**
 * The body of a friends list response.
 */
public class Response implements Serializable {
}
