/*
 * Gson type token for BannerGrid, for where a Type object is needed.
 */
package app.vintage;

import com.google.gson.reflect.TypeToken;
import com.soltator.models.BannerGrid;

public final class BannerGridTypeToken extends TypeToken<BannerGrid> {
}
