/*
 * Five structure dimensions, each with its JSON key and two Android string resource ids, set once
 * in the constructor and read through getters.
 */
package com.soltator.databasemanager.othermodels;

import soltator.web.app.R;

public enum StructureDimension {
    INTENSITY("intensity", R.string.light, R.string.bold),
    TANNIN("tannin", R.string.smooth, R.string.tannic),
    SWEETNESS("sweetness", R.string.dry, R.string.sweet),
    ACIDITY("acidity", R.string.soft, R.string.acidic),
    FIZZINESS("fizziness", R.string.gentle, R.string.fizzy);

    private final String jsonKey;
    /**
     * First of the pair as listed; INTENSITY has R.string.light here and R.string.bold in the
     * second.
     */
    private final int stringResourceId1;
    private final int stringResourceId2;

    StructureDimension(String jsonKey, int stringResourceId1, int stringResourceId2) {
        this.jsonKey = jsonKey;
        this.stringResourceId1 = stringResourceId1;
        this.stringResourceId2 = stringResourceId2;
    }

    /**
     * Lower-case name, e.g. TANNIN gives "tannin".
     */
    public String getJsonKey() {
        return jsonKey;
    }

    public int getStringResourceId1() {
        return stringResourceId1;
    }

    public int getStringResourceId2() {
        return stringResourceId2;
    }
}
