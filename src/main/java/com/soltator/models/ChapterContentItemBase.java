package com.soltator.models;

import com.soltator.databasemanager.vivinomodels.Adventure;

/**
 * The base class for a chapter content item. It holds the type of the item - ItemType - and its source.
 */
public class ChapterContentItemBase {
    /**
     * Defaults to DEFAULT so subclasses parsed without a type still carry a non-null value.
     */
    public Adventure.ItemType type = Adventure.ItemType.DEFAULT;
    public String source;
}
