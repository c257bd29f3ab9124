/*
 * Gson deserializer for Banner that parses the common fields as BannerBase and wraps them in a
 * Banner. Only LEGACY_OFFERS_TAKEOVER gets extra work: its payload.cards array is parsed into
 * cards, and each card's user vintage, or else its vintage, is stored locally. A null or unlisted
 * type only logs "Non mapped BannerType".
 */
package com.soltator.gsonserializers;

import com.google.gson.JsonArray;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.soltator.CoreApplication;
import com.soltator.jsonModels.Banner;
import com.soltator.jsonModels.BannerBase;
import com.soltator.jsonModels.Card;
import com.soltator.restmanager.vivinomodels.UserVintageBackend;
import com.soltator.restmanager.vivinomodels.VintageBackend;

import app.api.ApiClient;
import app.gson.adapters.CardListTypeToken;
import app.vintage.UserVintageUtils;
import app.vintage.VintageHelper;

import java.lang.reflect.Type;
import java.util.List;

public class BannerAdapter implements JsonDeserializer {


    @Override
    public Object deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        return deserializeBanner(json, context) ;
    }

    public Banner deserializeBanner(JsonElement bannerElement, JsonDeserializationContext context) throws JsonParseException {

        BannerBase item = context.deserialize(bannerElement, BannerBase.class);

        Banner banner = new Banner(item);

        if (banner.type != null) {
            switch (banner.type) {
                // These types are accepted as they are and get no card parsing or logging.
                case OFFERS_TAKEOVER:
                    break;
                case OFFERS_POINT_OF_SALE:
                case CHECKOUT_PERFECT_BOTTLE:
                    break;
                case LEGACY_OFFERS_TAKEOVER:

                    // Any failure, such as a missing payload, a non-array cards value or a save
                    // error, is swallowed. The banner then has no cards if parsing failed, or
                    // keeps the cards set before a later save failed.
                    try {
                        JsonElement payload = bannerElement.getAsJsonObject().get("payload");

                        Type collectionType = new CardListTypeToken(this).getType();
                        JsonArray array = payload.getAsJsonObject().get("cards").getAsJsonArray();
                        // Parses the cards with the shared ApiClient.gson instance rather than the
                        // deserialization context, using the list type from CardListTypeToken.
                        List<Card> cards = ApiClient.gson.fromJson(array, collectionType);
                        banner.setCards(cards);

                        //Save data to local database.
                        for (Card card : cards) {
                            UserVintageBackend uv = card.user_vintage;
                            // A card with a user vintage is saved for the current user; only cards
                            // without one fall back to saving the bare vintage.
                            if (uv != null) {
                                UserVintageUtils.saveForCurrentUser(uv);
                            } else  {
                                VintageBackend v = card.vintage;
                                if (v != null) {
                                    VintageHelper.saveVintage(v, false);
                                }
                            }
                        }
                    } catch (Exception e) {
                        //ignore
                    }
                    break;
                default:
                    CoreApplication.instance.logEvent("Non mapped BannerType");
                    break;
            }
        } else {
            CoreApplication.instance.logEvent("Non mapped BannerType");
        }


        return banner;
    }
}
