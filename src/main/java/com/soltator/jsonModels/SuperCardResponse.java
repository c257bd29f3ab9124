/*
 * Response holding the list of cards under the JSON key cards.
 */
package com.soltator.jsonModels;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class SuperCardResponse {
    @SerializedName("cards")
    public List<Card> cards;
}
