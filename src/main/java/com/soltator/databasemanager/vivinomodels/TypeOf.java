/*
 * Exactly two constants, whose ordinals 0 and 1 follow declaration order.
 */
package com.soltator.databasemanager.vivinomodels;

/**
 * Whether a wine preference was stated by the user or inferred from ratings.
 */
public enum TypeOf {
    DECLARED, INFERRED
}
