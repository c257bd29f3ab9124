/*
 * Starts as a one-element list holding a Translation of the request's text; the request itself is
 * kept in source.
 */
package app.vintage;

import com.soltator.restmanager.jsonModels.Translation;

import java.util.ArrayList;

public final class TranslateRequestBody extends ArrayList<Translation> {
    public final ReviewUtils.TranslationRequest source;

    public TranslateRequestBody(ReviewUtils.TranslationRequest source) {
        super();

        this.source = source;
        add(new Translation(source.text));
    }


}
