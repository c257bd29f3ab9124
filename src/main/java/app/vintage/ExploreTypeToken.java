/*
 * Gson type token that carries the Explore type for parsing JSON.
 */
package app.vintage;

import com.google.gson.reflect.TypeToken;
import com.soltator.models.Explore;

public final class ExploreTypeToken extends TypeToken<Explore> {}
