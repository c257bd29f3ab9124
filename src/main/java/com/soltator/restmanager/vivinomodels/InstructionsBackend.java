/*
 * Holds how a merchant takes delivery instructions and which options it offers.
 */
package com.soltator.restmanager.vivinomodels;

import java.io.Serializable;
import java.util.List;

/**
 * Delivery instructions a merchant takes: support 0 none, 1 optional, 2 required; options to pick from.
 */
public class InstructionsBackend implements Serializable {

    /**
     * Boxed, so a missing value reads null rather than 0.
     */
    public Integer support;
    public List<OptionBackend> options;
}
