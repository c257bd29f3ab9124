package app.support.sdk.cases.core.data.remote.response;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The body of the help-desk service's "listviews" endpoint: the case list views that the user may
 * open, e.g. {"listViews":[{"id":"00B1","name":"My open cases","url":"listviews/00B1/results"}]}.
 */
public class ListViewsResponse {
    @SerializedName("listViews")
    public List<ListView> listViews;

    public static class ListView {
        @SerializedName("id")
        public String id;
        @SerializedName("name")
        public String name;
        @SerializedName("url")
        public String url;
    }
}
