/*
 * Gson model whose restore_data key is read through getRestoreData, which returns false when the
 * key is absent.
 */
package com.soltator.jsonModels;

import com.google.gson.annotations.SerializedName;

public class Instruct {

    @SerializedName("restore_data")
    private boolean restoreData;

    public boolean getRestoreData() {
        return restoreData;
    }
}
