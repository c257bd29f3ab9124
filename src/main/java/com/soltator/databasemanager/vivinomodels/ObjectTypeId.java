/*
 * Three constants with no fields or methods; only their name and ordinal tell them apart.
 */
package com.soltator.databasemanager.vivinomodels;

/**
 * Kind of object a wine preference points at.
 */
public enum ObjectTypeId {
    GRAPE, REGION, STYLE
}
