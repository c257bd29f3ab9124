/*
 * Carries a scope and a query string bound to lowercase JSON keys, with getters only, so the
 * values come in through Gson.
 */
package app.community.model;

import com.google.gson.annotations.SerializedName;

public class SearchRequest {
    @SerializedName("scope")
    private String scope;
    @SerializedName("query")
    private String query;

    public String getQuery() {
        return query;
    }

    public String getScope() {
        return scope;
    }
}
