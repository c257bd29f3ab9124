/*
 * Markwon HTML tag handler that renders the small tag with the app's regular font at the
 * small-text dimension, through a CustomTypefaceSpan. supportedTags registers only that one tag
 * with Markwon.
 */
package app.vintage;

import android.graphics.Typeface;

import com.soltator.CoreApplication;
import com.soltator.views.R;
import com.soltator.views.SpannableTextView;

import java.util.Collection;
import java.util.Collections;

import androidx.core.content.res.ResourcesCompat;
import io.noties.markwon.MarkwonConfiguration;
import io.noties.markwon.RenderProps;
import io.noties.markwon.html.HtmlTag;
import io.noties.markwon.html.tag.SimpleTagHandler;
public class SmallTextSpanProvider extends SimpleTagHandler {
    @Override
    public Collection<String> supportedTags() {
        return Collections.singleton("small");
    }

    @Override
    public Object getSpans(MarkwonConfiguration visitor, RenderProps spanFactory, HtmlTag tag) {
        // Any other tag name yields null, so no span is applied.
        if ("small".equals(tag.name())) {
            Typeface typeface = ResourcesCompat.getFont(CoreApplication.instance, R.font.graphik_regular);
            // Font and size are read from the application's resources each time a tag is rendered.
            return new SpannableTextView.CustomTypefaceSpan(typeface, CoreApplication.instance.getResources().getDimension(R.dimen.small_text_size));
        } else {
            return null;
        }
    }
}
