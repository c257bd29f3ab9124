/*
 * Static helpers for chapter text: the usable content width, splitting chapter content into
 * Markdown segments and typed custom-view items, reading a width-by-height pair, and rendering
 * Markdown into a TextView. Custom views are embedded as [CUSTOMVIEW]({...}) markers. Their JSON
 * is parsed with ApiClient.gson twice: first to read its type, then again into the matching
 * concrete type. Markdown goes through one lazily built Markwon instance held in a static field
 * and shared by every caller.
 */
package app.vintage;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.widget.TextView;

import app.api.ApiClient;
import app.util.AppUtils;
import com.soltator.CoreApplication;
import com.soltator.databasemanager.vivinomodels.Adventure;
import com.soltator.models.ChapterContentItemBase;
import com.soltator.models.Default;
import com.soltator.views.R;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import androidx.core.util.Pair;
import io.noties.markwon.Markwon;
import io.noties.markwon.html.HtmlPlugin;
import io.noties.markwon.image.ImagesPlugin;
public class RichTextRenderer {
    public static final String TAG = "u3";
    public static final Map<String, String> cache = new HashMap<String, String>();
    public static final Pattern SIZE_PATTERN = Pattern.compile("(\\d+)x(\\d+).(.*)");
    public static Markwon renderer;

    /**
     * Takes the scrollview_width dimension, or the full screen width in pixels if that lookup
     * throws, then subtracts 30dp converted to pixels. For example, 720 px at density 2 gives 720
     * - 60 = 660.
     */
    public static int getContentWidth() {
        int round = Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 30.0f, CoreApplication.instance.getResources().getDisplayMetrics()));
        int width;
        try {
            width = (int) CoreApplication.instance.getResources().getDimension(R.dimen.scrollview_width);
        } catch (Exception unused) {
            width = CoreApplication.instance.getResources().getDisplayMetrics().widthPixels;
        }
        return width - round;
    }

    public static List<ChapterContentItemBase> parseChapterContent(String content) {
        ArrayList items = new ArrayList(10);
        // The lazy .*? ends each marker at its first "})", so two adjacent markers become two
        // parts, not one.
        Matcher matcher = Pattern.compile("\\[CUSTOMVIEW]\\(\\{.*?\\}\\)").matcher(content);
        ArrayList parts = new ArrayList(10);
        int position = 0;
        // Text between markers becomes its own part, in document order. For example,
        // "ab[CUSTOMVIEW]({...})cd" yields "ab", the marker and "cd". Empty content yields no
        // parts and an empty list.
        while (matcher.find()) {
            if (matcher.start() > position) {
                parts.add(content.substring(position, matcher.start()));
            }
            parts.add(matcher.group());
            position = matcher.end();
        }
        if (content.length() > position) {
            parts.add(content.substring(position));
        }
        Iterator it = parts.iterator();
        while (it.hasNext()) {
            String part = (String) it.next();
            if (part.startsWith("[CUSTOMVIEW]")) {
                // The JSON is cut from the marker starting just after its first "(".
                String customViewJson = AppUtils.substringWithoutEnd(part, 1, part.indexOf("(") + 1);
                ChapterContentItemBase chapterContentItemBase = null;
                try {
                    ChapterContentItemBase baseItem = ApiClient.gson.fromJson(customViewJson, ChapterContentItemBase.class);
                    Adventure.ItemType itemType = baseItem.type;
                    if (itemType != null) {
                        int ordinal = itemType.ordinal();
                        // Maps ItemType ordinals 0 to 5 to their Gson type tokens, so the mapping
                        // depends on the enum's declaration order. Any other ordinal gives null.
                        Type typeToken = ordinal != 0 ? ordinal != 1 ? ordinal != 2 ? ordinal != 3 ? ordinal != 4 ? ordinal != 5 ? null : new SlideshowTypeToken().getType() : new BannerGridTypeToken().getType() : new ExploreBandTypeToken().getType() : new TopListBandToken().getType() : new VintageTypeToken().getType() : new ExploreTypeToken().getType();
                        if (typeToken != null) {
                            chapterContentItemBase = (ChapterContentItemBase) ApiClient.gson.fromJson(customViewJson, typeToken);
                        }
                    }
                } catch (Exception e) {
                    Log.e(TAG, "Exception", e);
                }
                // A marker whose JSON fails to parse, has no type or has an unmapped type is
                // logged and left out, so the result can hold fewer items than there are parts.
                if (chapterContentItemBase != null) {
                    items.add(chapterContentItemBase);
                } else {
                    Log.w(TAG, "customViewJson: " + customViewJson);
                }
            } else {
                // Plain text parts are wrapped in Default items.
                items.add(new Default(part));
            }
        }
        return items;
    }

    /**
     * Returns the first width-by-height pair whose two numbers both fit in an int, or null if
     * there is none. For example, "640x480.jpg" gives (640, 480). A match that overflows is
     * skipped and the search goes on to the next one.
     */
    public static Pair<Integer, Integer> parseSize(String text) {
        Matcher matcher = SIZE_PATTERN.matcher(text);
        while (matcher.find()) {
            try {
                return new Pair<>(Integer.parseInt(matcher.group(1)), Integer.parseInt(matcher.group(2)));
            } catch (NumberFormatException unused) {
            }
        }
        return null;
    }

    public static void setMarkdownText(TextView textView, String markdown) {
        // A null markdown leaves the TextView untouched. The shared renderer is built once with
        // the application context, HTML, image and video-link plugins. When rendering yields
        // nothing, it shows the raw input instead.
        if (markdown != null) {
            if (renderer == null) {
                Context context = CoreApplication.instance;
                NoOpListener noOpListener = new NoOpListener();
                renderer = Markwon.builder(context)
                        .bufferType(TextView.BufferType.SPANNABLE)
                        .usePlugin(HtmlPlugin.create())
                        .usePlugin(ImagesPlugin.create(noOpListener))
                        .usePlugin(new VideoLinkPlugin())
                        .fallbackToRawInputWhenEmpty(true)
                        .build();
            }
            renderer.setMarkdown(textView, markdown);
        }
    }
}
