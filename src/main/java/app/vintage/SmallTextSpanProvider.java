package app.vintage;

import android.graphics.Typeface;

import com.soltator.CoreApplication;
import com.soltator.views.R;
import com.soltator.views.SpannableTextView;

import java.util.Collection;
import java.util.Collections;

import androidx.core.content.res.ResourcesCompat;
/**
 * Supplies a smaller regular-typeface span for the "small" tag.
 */
public class SmallTextSpanProvider extends m.a.a.u.p.h_2 {
    @Override
    public Collection<String> b() {
        return Collections.singleton("small");
    }

    @Override
    public Object d(m.a.a.f visitor, m.a.a.q_2 spanFactory, m.a.a.u.e tag) {
        // Any other tag name yields null, meaning no span.
        if ("small".equals(tag.name())) {
            Typeface typeface = ResourcesCompat.getFont(CoreApplication.instance, R.font.graphik_regular);
            return new SpannableTextView.CustomTypefaceSpan(typeface, CoreApplication.instance.getResources().getDimension(R.dimen.small_text_size));
        } else {
            return null;
        }
    }
}
