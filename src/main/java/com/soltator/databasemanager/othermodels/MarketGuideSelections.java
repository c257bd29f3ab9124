package com.soltator.databasemanager.othermodels;

import java.util.ArrayList;
import java.util.List;

import androidx.core.util.Pair;

/**
 * Small helper class to have all selections in one place.
 */
public class MarketGuideSelections {
    public Color selectedColor;
    /**
     * Starts empty, never null.
     */
    public List<TasteCharacteristic> selectedTasteCharacteristics = new ArrayList<>();
    /**
     * Null means no price filter is chosen.
     */
    public Pair<Integer, Integer> selectedPriceRange;
}
