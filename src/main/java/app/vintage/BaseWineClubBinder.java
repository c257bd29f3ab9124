/*
 * Supplies Markwon with a text span that renders its matched text in the app's graphik_medium
 * font, through one shared instance.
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

public final class BaseWineClubBinder implements SpanFactory {
    public static final BaseWineClubBinder INSTANCE = new BaseWineClubBinder();

    @Override
    public final Object getSpans(MarkwonConfiguration type, RenderProps context) {
        // The font is loaded again on every call, and each call returns a new span object, so
        // spans are never shared between rendered texts.
        Typeface boldTypeface = ResourcesCompat.getFont(CoreApplication.instance, R.font.graphik_medium);
        return new SpannableTextView.CustomTypefaceSpan(boldTypeface);
    }
}
