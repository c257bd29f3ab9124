/*
 * Nine taste characteristics, each holding the Android string resource id of its label in a public
 * final field, e.g. SPICY holds R.string.spicy.
 */
package com.soltator.databasemanager.othermodels;

import soltator.web.app.R;

public enum TasteCharacteristic {
    BOLD(R.string.bold),
    FRUITY(R.string.fruity),
    PERFUMED(R.string.perfumed),
    SPICY(R.string.spicy),
    EARTHY(R.string.earthy),
    CRISP(R.string.crisp),
    AROMATIC(R.string.aromatic),
    FLORAL(R.string.floral),
    MINERAL(R.string.mineral);

    public final int resourceId;

    TasteCharacteristic(int resourceId) {
        this.resourceId = resourceId;
    }
}
