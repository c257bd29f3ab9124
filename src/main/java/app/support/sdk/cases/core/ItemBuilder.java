/*
 * Carries two public flags, both false until set, on a builder typed by its own subclass T.
 */
package app.support.sdk.cases.core;

/**
 * Builder of the status and date items of a case list; the two flags are copied into the item.
 */
public abstract class ItemBuilder<T extends ItemBuilder<T>> {
    public boolean flagA;
    public boolean flagB;
}
