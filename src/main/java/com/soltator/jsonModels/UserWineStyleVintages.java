/*
 * A user's rated vintage: rating, note, creation time, the vintage and an id, filled by Gson into
 * private fields and exposed only through getters.
 */
package com.soltator.jsonModels;

import com.google.gson.annotations.SerializedName;
import com.soltator.restmanager.vivinomodels.VintageBackend;

import java.io.Serializable;
import java.util.Date;

public class UserWineStyleVintages implements Serializable {
    private static final long serialVersionUID = -2365885046200654909L;

    /**
     * Rating and id are boxed, so their getters return null when the JSON lacks them.
     */
    @SerializedName("rating")
    private Float rating;

    @SerializedName("note")
    private String note;

    @SerializedName("created_at")
    private Date createdAt;

    @SerializedName("vintage")
    private VintageBackend vintage;

    @SerializedName("id")
    private Long id;

    public Date getCreatedAt() {
        return createdAt;
    }

    public Long getId() {
        return id;
    }

    public String getNote() {
        return note;
    }

    public Float getRating() {
        return rating;
    }

    public VintageBackend getVintage() {
        return vintage;
    }
}
