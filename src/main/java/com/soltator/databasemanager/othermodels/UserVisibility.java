/*
 * Three visibility settings, with lower-case constant names as written.
 */
package com.soltator.databasemanager.othermodels;

public enum UserVisibility {
    all, none, authorized
}
