package app.vintage;

import com.google.gson.reflect.TypeToken;
import com.soltator.models.TopListBand;

/**
 *  Gson type token for {@link TopListBand}.
 */
public final class TopListBandToken extends TypeToken<TopListBand> { }
