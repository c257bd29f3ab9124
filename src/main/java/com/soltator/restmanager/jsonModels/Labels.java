/*
 * Wraps a label lookup response: a status flag, an optional error string, a UI guide, the matched
 * labels and a distance value. getLabels and getUiGuide replace a missing value with a new list or
 * a new UIGuide and keep it, so neither getter returns null.
 */
package com.soltator.restmanager.jsonModels;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class Labels implements Serializable {

    private static final long serialVersionUID = 8590153609143951601L;

    @SerializedName("status")
    private boolean status;
    @SerializedName("ui_guide")
    private UIGuide uiGuide;
    @SerializedName("labels")
    private List<Label> labels;
    @SerializedName("distance")
    private int distance;
    @SerializedName("error")
    private String error;

    public int getDistance() {
        return distance;
    }

    public String getError() {
        return error;
    }

    public List<Label> getLabels() {
        // Stores the new list, so labels added through the returned list stay on this object.
        if (labels == null) {
            labels = new ArrayList<Label>();
        }
        return labels;
    }

    public UIGuide getUiGuide() {
        if (uiGuide == null) {
            uiGuide = new UIGuide();
        }
        return uiGuide;
    }

    public boolean isStatus() {
        return status;
    }
}
