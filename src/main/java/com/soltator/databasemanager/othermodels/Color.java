/*
 * Pairs each wine color with its WineType, its singular and plural string resources and the taste
 * characteristics offered for it.
 */
package com.soltator.databasemanager.othermodels;

import soltator.web.app.R;

import java.util.Arrays;
import java.util.List;

public enum Color {

    /**
     * Each list comes from Arrays.asList, so it has a fixed size and adding or removing entries
     * throws. FRUITY appears under both colors.
     */
    RED(WineType.RED, R.string.red, R.string.reds, Arrays.asList(TasteCharacteristic.BOLD, TasteCharacteristic.FRUITY, TasteCharacteristic.PERFUMED, TasteCharacteristic.SPICY, TasteCharacteristic.EARTHY)),
    WHITE(WineType.WHITE, R.string.white, R.string.whites, Arrays.asList(TasteCharacteristic.CRISP, TasteCharacteristic.AROMATIC, TasteCharacteristic.FLORAL, TasteCharacteristic.FRUITY, TasteCharacteristic.MINERAL));

    public final WineType wineType;
    public final int resourceId;
    public final int resourceIdPlural;
    public final List<TasteCharacteristic> tasteCharacteristics;

    Color(WineType wineType, int resourceId, int resourceIdPlural, List<TasteCharacteristic> tasteCharacteristics) {
        this.wineType = wineType;
        this.resourceId = resourceId;
        this.resourceIdPlural = resourceIdPlural;
        this.tasteCharacteristics = tasteCharacteristics;
    }
}
