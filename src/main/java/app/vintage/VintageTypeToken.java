/*
 * Captures OneVintage as a Gson TypeToken for deserializing into that type.
 */
package app.vintage;

import com.google.gson.reflect.TypeToken;
import com.soltator.models.OneVintage;

public final class VintageTypeToken extends TypeToken<OneVintage> { }
