package app.vintage;

import android.content.Context;
import android.text.SpannableStringBuilder;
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
import java.util.Objects;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import androidx.core.util.Pair;
public class RichTextRenderer {
    public static final String TAG = "u3";
    public static final Map<String, String> cache = new HashMap<String, String>();
    public static final Pattern SIZE_PATTERN = Pattern.compile("(\\d+)x(\\d+).(.*)");
    public static m.a.a.e renderer;

    /**
     * Returns the content width minus a 30dp margin, falling back to the screen width when the
     * dimension cannot be read.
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

    /**
     * Splits text into plain parts and "[CUSTOMVIEW]({...})" parts, keeping their order; empty
     * input yields an empty list.
     */
    public static List<ChapterContentItemBase> parseContent(String str) {
        ArrayList items = new ArrayList(10);
        // The lazy ".*?" ends each match at the first "})", so two custom views on one line stay
        // separate.
        Matcher matcher = Pattern.compile("\\[CUSTOMVIEW]\\(\\{.*?\\}\\)").matcher(str);
        ArrayList parts = new ArrayList(10);
        int position = 0;
        while (matcher.find()) {
            // Skips empty text between adjacent matches or at the start.
            if (matcher.start() > position) {
                parts.add(str.substring(position, matcher.start()));
            }
            parts.add(matcher.group());
            position = matcher.end();
        }
        if (str.length() > position) {
            parts.add(str.substring(position));
        }
        Iterator it = parts.iterator();
        while (it.hasNext()) {
            String part = (String) it.next();
            if (part.startsWith("[CUSTOMVIEW]")) {
                // Keeps what lies between "(" and the final ")", which is the JSON object.
                String customViewJson = AppUtils.substringWithoutEnd(part, 1, part.indexOf("(") + 1);
                ChapterContentItemBase chapterContentItemBase = null;
                try {
                    // The first parse reads only the type; the second parses again with the full
                    // subtype.
                    ChapterContentItemBase baseItem = (ChapterContentItemBase) ApiClient.gson.g(customViewJson, ChapterContentItemBase.class);
                    Adventure.ItemType itemType = baseItem.type;
                    if (itemType != null) {
                        int ordinal = itemType.ordinal();
                        // The ordinal of the item type picks the target type: 0 explore, 1
                        // vintage, 2 top list band, 3 explore band, 4 banner grid, 5 slideshow;
                        // any other leaves it null. Reordering the enum changes this mapping.
                        Type typeToken = ordinal != 0 ? ordinal != 1 ? ordinal != 2 ? ordinal != 3 ? ordinal != 4 ? ordinal != 5 ? null : new SlideshowTypeToken().b : new BannerGridTypeToken().b : new ExploreBandTypeToken().b : new TopListBandToken().b : new VintageTypeToken().b : new ExploreTypeToken().b;
                        if (typeToken != null) {
                            chapterContentItemBase = (ChapterContentItemBase) ApiClient.gson.g(customViewJson, typeToken);
                        }
                    }
                } catch (Exception e) {
                    Log.e(TAG, "Exception", e);
                }
                // A custom view that fails to parse or has an unknown type is logged and dropped,
                // not shown as text.
                if (chapterContentItemBase != null) {
                    items.add(chapterContentItemBase);
                } else {
                    Log.w(TAG, "customViewJson: " + customViewJson);
                }
            } else {
                items.add(new Default(part));
            }
        }
        return items;
    }

    /**
     * Reads "WIDTHxHEIGHT.ext", e.g. "640x480.jpg" gives (640, 480); returns null when no match
     * parses.
     */
    public static Pair<Integer, Integer> parseSize(String text) {
        Matcher matcher = SIZE_PATTERN.matcher(text);
        while (matcher.find()) {
            try {
                // Numbers too large for an int fail to parse, and the next match is tried instead.
                return new Pair<>(Integer.parseInt(matcher.group(1)), Integer.parseInt(matcher.group(2)));
            } catch (NumberFormatException unused) {
            }
        }
        return null;
    }

    /**
     * Renders markdown into the TextView; null input leaves it unchanged. The renderer is built
     * once and kept in a static field.
     */
    public static void setMarkdown(TextView textView, String str) {
        if (str != null) {
            // The lazy init is not synchronized, so calls are expected on one thread.
            if (renderer == null) {
                Context context = CoreApplication.instance;
                ArrayList<m.a.a.h_2> plugins = new ArrayList<>(3);
                TextView.BufferType bufferType = TextView.BufferType.SPANNABLE;
                plugins.add(new m.a.a.t.p_2());
                plugins.add(new m.a.a.t.p_2());
                plugins.add(new m.a.a.u.d_2());
                NoOpListener noOpListener = new NoOpListener();
                plugins.add(new m.a.a.v.n.a_2(noOpListener));
                VideoLinkPlugin videoLinkPlugin = new VideoLinkPlugin();
                plugins.add(videoLinkPlugin);
                if (plugins.isEmpty()) {
                    throw new IllegalStateException("No plugins were added to this builder. Use #usePlugin method to add them");
                }
                m.a.a.p_2 markdownBuilder = new m.a.a.p_2(plugins);
                for (m.a.a.h_2 plugin : plugins) {
                    markdownBuilder.a(plugin);
                }
                List<m.a.a.h_2> list = markdownBuilder.b;
                v.b.c.c.b parserBuilder = new v.b.c.c.b();
                float density = context.getResources().getDisplayMetrics().density;
                m.a.a.t.r_2.a_2 themeBuilder = new m.a.a.t.r_2.a_2();
                // Theme sizes are dp values rounded to pixels: at density 2.0, 8dp gives 16 and
                // 24dp gives 48.
                themeBuilder.d = (int) (8 * density + 0.5F);
                themeBuilder.a = (int) (24 * density + 0.5F);
                int smallSpacing = themeBuilder.b = (int) (4 * density + 0.5F);
                themeBuilder.e = themeBuilder.c = (int) (1 * density + 0.5F);
                themeBuilder.h = smallSpacing;
                m.a.a.f.b configurationBuilder = new m.a.a.f.b();
                m.a.a.n_2.a_2 visitorBuilder = new m.a.a.n_2.a_2();
                m.a.a.j_2.a_2 spansBuilder = new m.a.a.j_2.a_2();

                // Every plugin configures each builder before any of them is built, so their
                // settings reach the theme, config, visitors and spans.
                for (m.a.a.h_2 markdownPlugin : list) {
                    markdownPlugin.d(parserBuilder);
                    markdownPlugin.g(themeBuilder);
                    markdownPlugin.f(configurationBuilder);
                    markdownPlugin.j(visitorBuilder);
                    markdownPlugin.a(spansBuilder);
                }

                m.a.a.t.r_2 markdownTheme = new m.a.a.t.r_2(themeBuilder);
                m.a.a.j_2 spanFactoryMap = new m.a.a.j_2(Collections.unmodifiableMap(spansBuilder.a));
                configurationBuilder.a = markdownTheme;
                configurationBuilder.g = spanFactoryMap;
                // Any part left unset by the plugins gets a default.
                if (configurationBuilder.b == null) {
                    configurationBuilder.b = new m.a.a.v.c();
                }
                if (configurationBuilder.c == null) {
                    configurationBuilder.c = new m.a.a.w.a_2();
                }
                if (configurationBuilder.d == null) {
                    configurationBuilder.d = new m.a.a.d_2();
                }
                if (configurationBuilder.e == null) {
                    configurationBuilder.e = new m.a.a.v.m.a_2.b(null);
                }
                if (configurationBuilder.f == null) {
                    configurationBuilder.f = new m.a.a.v.k_2();
                }
                m.a.a.f configuration = new m.a.a.f(configurationBuilder, null);
                m.a.a.l_2 rendererConfig = new m.a.a.l_2(visitorBuilder, configuration);
                renderer = new m.a.a.g(bufferType, null, new v.b.c.c(parserBuilder, null),
                        rendererConfig, configuration, Collections.unmodifiableList(list), true);
            }

            m.a.a.g markwon = (m.a.a.g) renderer;
            String processed = str;
            // Each plugin may rewrite the raw text before parsing, in plugin order.
            for (m.a.a.h_2 markdownPlugin2 : markwon.d) {
                processed = markdownPlugin2.b(processed);
            }
            v.b.c.c parserSettings = markwon.b;
            Objects.requireNonNull(parserSettings);
            Objects.requireNonNull(processed, "input must not be null");
            v.b.a.h_2 documentParser = new v.b.a.h_2(parserSettings.a, parserSettings.c, parserSettings.b);
            // Feed the parser line by line; the last chunk without a line break finishes the document
            int lineStart = 0;
            // Feeds the parser one line at a time; "\n", "\r" and "\r\n" each end a line.
            while (true) {
                int length = processed.length();
                int lineEnd = lineStart;
                while (true) {
                    if (lineEnd >= length) {
                        lineEnd = -1;
                        break;
                    }
                    char charAt = processed.charAt(lineEnd);
                    if (charAt == '\n' || charAt == '\r') {
                        break;
                    }
                    lineEnd++;
                }
                if (lineEnd == -1) {
                    // The trailing text is fed only when it is non-empty; a string ending in a
                    // line break adds no extra empty line.
                    if (processed.length() > 0 && (lineStart == 0 || lineStart < processed.length())) {
                        documentParser.i(processed.substring(lineStart));
                    }
                    documentParser.f(documentParser.n);
                    v.b.a.m_2 parserContext = new v.b.a.m_2(documentParser.k, documentParser.m);
                    Objects.requireNonNull((v.b.c.d_2) documentParser.j);
                    v.b.a.n_2 renderVisitor = new v.b.a.n_2(parserContext);
                    for (v.b.c.f.c postProcessor : documentParser.o) {
                        postProcessor.a(renderVisitor);
                    }
                    v.b.b.r_2 contentNode = documentParser.l.a;
                    for (v.b.c.e contentExtension : parserSettings.d) {
                        contentNode = contentExtension.a(contentNode);
                    }
                    for (m.a.a.h_2 markdownPlugin3 : markwon.d) {
                        markdownPlugin3.e(contentNode);
                    }
                    m.a.a.l_2 rendererConfig2 = (m.a.a.l_2) markwon.c;
                    m.a.a.k_2.b visitorFactory = rendererConfig2.a;
                    m.a.a.f configuration2 = rendererConfig2.b;
                    m.a.a.q_2 renderProps = new m.a.a.q_2();
                    m.a.a.n_2.a_2 visitorBuilder2 = (m.a.a.n_2.a_2) visitorFactory;
                    Objects.requireNonNull(visitorBuilder2);
                    m.a.a.b blockHandler = new m.a.a.b();
                    m.a.a.n_2 nodeRenderer = new m.a.a.n_2(configuration2, renderProps,
                            new m.a.a.s_2(), Collections.unmodifiableMap(visitorBuilder2.a), blockHandler);
                    contentNode.a(nodeRenderer);
                    for (m.a.a.h_2 markdownPlugin4 : markwon.d) {
                        markdownPlugin4.k(contentNode, nodeRenderer);
                    }
                    m.a.a.s_2 renderResult = nodeRenderer.c;
                    Objects.requireNonNull(renderResult);
                    SpannableStringBuilder spannableBuilder = new m.a.a.s_2.b(renderResult.a);
                    for (m.a.a.s_2.a_2 span : renderResult.b) {
                        spannableBuilder.setSpan(span.a, span.b, span.c, span.d);
                    }

                    // When rendering yields nothing, the raw text is shown instead of an empty
                    // view.
                    if (TextUtils.isEmpty(spannableBuilder) && markwon.e && !TextUtils.isEmpty(str)) {
                        spannableBuilder = new SpannableStringBuilder(str);
                    }
                    for (m.a.a.h_2 markdownPlugin5 : markwon.d) {
                        markdownPlugin5.i(textView, spannableBuilder);
                    }
                    textView.setText(spannableBuilder, markwon.a);
                    for (m.a.a.h_2 markdownPlugin6 : markwon.d) {
                        markdownPlugin6.h(textView);
                    }
                    return;
                }
                documentParser.i(processed.substring(lineStart, lineEnd));
                lineStart = lineEnd + 1;
                // Skips the "\n" of a "\r\n" pair so it does not count as an empty line.
                if (lineStart < processed.length() && processed.charAt(lineEnd) == '\r' && processed.charAt(lineStart) == '\n') {
                    lineStart = lineEnd + 2;
                }
            }
        }
    }
}
