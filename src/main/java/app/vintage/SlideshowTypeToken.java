/*
 * Gson type token for Slideshow, for where a Type object is needed.
 */
package app.vintage;

import com.google.gson.reflect.TypeToken;
import com.soltator.models.Slideshow;

public final class SlideshowTypeToken extends TypeToken<Slideshow> {
}
