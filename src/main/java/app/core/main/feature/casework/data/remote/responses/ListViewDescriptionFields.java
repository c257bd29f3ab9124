/*
 * Plain data holder; whereCondition stays raw JSON until ListViewDescriptionMapper turns it into
 * text.
 */
package app.core.main.feature.casework.data.remote.responses;

import com.google.gson.JsonElement;

/**
 * The describe answer of one list view: its scope and its filter condition.
 */
public class ListViewDescriptionFields {
    public String scope;
    public JsonElement whereCondition;
}
