/*
 * Lists the two kinds of cellar history entry, add and consume.
 */
package com.soltator.databasemanager.othermodels;

public enum CellarHistoryType {
    add,
    consume,
}
