/*
 * Highlight kinds for a wine, each read by Gson from a snake_case JSON name such as "price_qpr"
 * and carrying four Android resource ids: a color, a full text, a short text and a drawable. The
 * constructor stores them in private final fields, declared at the end of the enum, and the four
 * getters only return them. Display code can therefore turn a parsed constant straight into its
 * color, label and icon. Adding a highlight means adding a constant with its JSON name and all
 * four resources.
 */
package com.soltator.databasemanager.othermodels;

import com.google.gson.annotations.SerializedName;
import soltator.web.app.R;

public enum WineHighlightType {

    @SerializedName("price_qpr") PRICE_QPR(R.color.highlight_type_price_qpr,
            R.string.highlight_type_price_qpr, R.string.highlight_type_price_qpr_short, R.drawable.price_qpr),

    @SerializedName("price_discounted") PRICE_DISCOUNTED(R.color.highlight_type_price_discounted,
            R.string.highlight_type_price_discounted, R.string.highlight_type_price_discounted_short, R.drawable.price_agent_badge),

    @SerializedName("best_user_rated") BEST_USER_RATED(R.color.highlight_type_best_user_rated,
            R.string.highlight_type_best_user_rated, R.string.highlight_type_best_user_rated_short, R.drawable.best_user_rated),

    @SerializedName("most_user_rated") MOST_USER_RATED(R.color.highlight_type_most_user_rated,
            R.string.highlight_type_most_user_rated, R.string.highlight_type_most_user_rated_short, R.drawable.most_user_rated),

    @SerializedName("top_ranked") TOP_RANKED(R.color.highlight_type_top_ranked,
            R.string.highlight_type_top_ranked, R.string.highlight_type_top_ranked_short, R.drawable.top_ranked),

    @SerializedName("top_listed") TOP_LISTED(R.color.highlight_type_top_listed,
            R.string.highlight_type_top_listed, R.string.highlight_type_top_listed_short, R.drawable.top_listed),

    @SerializedName("wsa_winning") WSA_WINNING(R.color.highlight_type_wsa_winning,
            R.string.highlight_type_wsa_winning, R.string.highlight_type_wsa_winning_short, R.drawable.wsa_winning),

    @SerializedName("award_winning") AWARD_WINNING(R.color.highlight_type_award_winning,
            R.string.highlight_type_award_winning, R.string.highlight_type_award_winning_short, R.drawable.award_winning),

    @SerializedName("critic_favorite") CRITIC_FAVORITE(R.color.highlight_type_critic_favorite,
            R.string.highlight_type_critic_favorite, R.string.highlight_type_critic_favorite_short, R.drawable.critic_favorite),

    @SerializedName("latest_available") LATEST_AVAILABLE(R.color.highlight_type_latest_available,
            R.string.highlight_type_latest_available, R.string.highlight_type_latest_available_short, R.drawable.latest_available),

    @SerializedName("oldest_available") OLDEST_AVAILABLE(R.color.highlight_type_oldest_available,
            R.string.highlight_type_oldest_available, R.string.highlight_type_oldest_available_short, R.drawable.oldest_available),

    @SerializedName("cheapest_available") CHEAPEST_AVAILABLE(R.color.highlight_type_cheapest_available,
            R.string.highlight_type_cheapest_available, R.string.highlight_type_cheapest_available_short, R.drawable.cheapest_available);

    /**
     * Argument order is color, full text, short text, drawable; swapping the two text ids would
     * still compile yet show the wrong label.
     */
    private WineHighlightType(int textColor, int text, int shortText, int drawableId) {
        this.textColor = textColor;
        this.text = text;
        this.shortText = shortText;
        this.drawableId = drawableId;
    }

    /**
     * Returns a drawable resource id, e.g. TOP_RANKED gives R.drawable.top_ranked.
     */
    public int getDrawableId() {
        return drawableId;
    }

    /**
     * Short label resource, e.g. TOP_RANKED gives R.string.highlight_type_top_ranked_short, beside
     * the full label from getText().
     */
    public int getShortText() {
        return shortText;
    }

    public int getText() {
        return text;
    }

    /**
     * Returns an R.color resource id, not a resolved color value, so it needs resolving through
     * the app's resources before use.
     */
    public int getTextColor() {
        return textColor;
    }

    private final int textColor;
    private final int text;
    private final int shortText;
    private final int drawableId;
}
