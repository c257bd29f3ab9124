/*
 * Captures the generic type List<Card> in a TypeToken subclass, so Gson can recover the element
 * type at runtime.
 */
package app.gson.adapters;

import com.google.gson.reflect.TypeToken;
import com.soltator.gsonserializers.BannerAdapter;
import com.soltator.jsonModels.Card;

import java.util.List;

public class CardListTypeToken extends TypeToken<List<Card>> {
	public CardListTypeToken(BannerAdapter bannerAdapter){

	}
}
