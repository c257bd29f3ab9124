/*
 * An enum with the single constant VC.
 */
package com.soltator.restmanager.jsonModels;

/**
 * Filter sent with a top list request.
 */
public enum TopListFilter {
    VC
}
