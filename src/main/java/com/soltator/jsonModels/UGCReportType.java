/*
 * A report type, with an integer id and a description.
 */
package com.soltator.jsonModels;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class UGCReportType implements Serializable {

    @SerializedName("id")
    public int id;

    @SerializedName("description")
    public String description;
}
