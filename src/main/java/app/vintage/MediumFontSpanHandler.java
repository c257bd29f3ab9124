/*
 * Markwon span factory that runs the wrapped factory and then returns a span setting the text in
 * the graphik_medium font resource.
 */
package app.vintage;

import android.graphics.Typeface;

import androidx.core.content.res.ResourcesCompat;

import com.soltator.CoreApplication;
import com.soltator.views.R;
import com.soltator.views.SpannableTextView;

import io.noties.markwon.MarkwonConfiguration;
import io.noties.markwon.RenderProps;
import io.noties.markwon.SpanFactory;

public final class MediumFontSpanHandler implements SpanFactory {
    public final SpanFactory delegate;

    public MediumFontSpanHandler(SpanFactory delegate) {
        this.delegate = delegate;
    }

    @Override
    public Object getSpans(MarkwonConfiguration p, RenderProps ctx) {
        // The wrapped factory is called, but its return value is not used; the result is always
        // the custom typeface span.
        delegate.getSpans(p, ctx);
        Typeface medium = ResourcesCompat.getFont(CoreApplication.instance, R.font.graphik_medium);
        return new SpannableTextView.CustomTypefaceSpan(medium);
    }
}
