/*
 * Keeps only translation keys; a Void value can only be null.
 */
package com.soltator.restmanager.jsonModels;

import java.util.Map;

public class Language { public Map<String, Void> translation; }
