package app.vintage;

import android.graphics.Typeface;

import androidx.core.content.res.ResourcesCompat;

import com.soltator.CoreApplication;
import com.soltator.views.R;
import com.soltator.views.SpannableTextView;

import m.a.a.f;
import m.a.a.q_2;
import m.a.a.r_2;

/**
 * Stateless span factory; the single INSTANCE is reused.
 */
public final class BaseWineClubBinder implements r_2 {
    public static final BaseWineClubBinder INSTANCE = new BaseWineClubBinder();

    @Override
    public final Object a(f type, q_2 context) {
        // The font is loaded on every call, and each call returns a new span.
        Typeface boldTypeface = ResourcesCompat.getFont(CoreApplication.instance, R.font.graphik_medium);
        return new SpannableTextView.CustomTypefaceSpan(boldTypeface);
    }
}
