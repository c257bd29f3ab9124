package com.soltator.restmanager.jsonModels;

import java.util.List;

/**
 * Holds the list of translations; the list is null when absent from the reply.
 */
public class BingTranslate{
    public List<Translation> translations;
}
