/*
 * Gson type token for ExploreBand, for where a Type object is needed.
 */
package app.vintage;

import com.google.gson.reflect.TypeToken;
import com.soltator.models.ExploreBand;

public final class ExploreBandTypeToken extends TypeToken<ExploreBand> {
}
