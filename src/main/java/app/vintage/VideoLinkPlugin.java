package app.vintage;

import android.text.style.URLSpan;
import android.util.Log;

import app.util.AppUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Map;

/**
 * Markdown plugin that turns images whose title starts with "vid " into video links keyed by alt
 * text.
 */
public final class VideoLinkPlugin extends m.a.a.a_2 {

    @Override
    public void g(m.a.a.t.r_2.a_2 builder) {
        // Heading text size multipliers, largest first.
        builder.g = new float[] {1.32F, 1.2F, 1.17F, 1.0F, 0.83F, 0.67F};
        builder.f = 0;
        builder.e = 0;
    }

    @Override
    public void e(final v.b.b.r_2 document) {
        // Only top-level children are scanned, so nested image nodes are not recorded as videos.
        for (v.b.b.r_2 child = document.b; child != null; child = child.e) {
            if (child.b instanceof v.b.b.l_2) {
                v.b.b.l_2 imageNode = (v.b.b.l_2) child.b;
                String alt = imageNode.f;
                v.b.b.r_2 imageUrl = imageNode.b;

                if (imageUrl instanceof v.b.b.w_2 && alt != null) {
                    String txt = ((v.b.b.w_2) imageUrl).f;

                    // The text after "vid " is cached as the video id under the image alt text,
                    // read when spans are built.
                    if (txt.startsWith("vid ")) {
                        String vidId = txt.replaceFirst("vid ", "");

                        RichTextRenderer.cache.put(alt, vidId);
                    }
                }
            }
        }
    }

    @Override
    public void a(m.a.a.i_2.a_2 builder) {
        m.a.a.j_2.a_2 spansBuilder = (m.a.a.j_2.a_2) builder;

        final m.a.a.r_2 ancestor = spansBuilder.a(v.b.b.i_2.class);
        final m.a.a.r_2 child = spansBuilder.a(v.b.b.l_2.class);


        spansBuilder.a.put(v.b.b.v_2.class, CustomTypefaceSpanFactory.INSTANCE);
        spansBuilder.a.put(v.b.b.x_2.class, NullResultHandler.INSTANCE);
        spansBuilder.a.put(v.b.b.i_2.class, new MediumFontSpanHandler(ancestor));
        spansBuilder.a.put(v.b.b.l_2.class, new m.a.a.v.l_2() {
            @Override
            public Object a(final m.a.a.f visitor, final m.a.a.q_2 node) {

                String text =  m.a.a.v.h_2.a.a(node);
                Map<String, String> cache = RichTextRenderer.cache;
                String videoId = null;
                URLSpan videoSpan = null;

                // Alt text not cached as a video gets no link span; the default image spans are
                // still returned.
                if (cache.containsKey(text)) {
                    videoId = cache.get(text);
                }

                if (videoId != null) {
                    try {
                        // The video id is URL-encoded so any characters survive as a query
                        // parameter.
                        videoSpan = new URLSpan("https://wineapp.example/video?url=" + URLEncoder.encode(videoId, "UTF-8"));
                    } catch (UnsupportedEncodingException e) {
                        Log.e(RichTextRenderer.TAG, "UnsupportedEncodingException", e);
                    }
                }

                return new Object[] {
                    child.a(visitor, node),
                    videoSpan,
                    null
                };
            }
        });
    }

    @Override
    public void c(m.a.a.h_2.a_2 builder) {
        m.a.a.p_2 registry = (m.a.a.p_2) builder;
        m.a.a.h_2 plugin = m.a.a.p_2.b(registry.b, m.a.a.u.d_2.class);
        // Uses the plugin from the first registry, or moves it in from the second; throws if
        // neither has it.
        if (plugin == null) {
            plugin = m.a.a.p_2.b(registry.a, m.a.a.u.d_2.class);
            if (plugin == null) {
                throw new IllegalStateException(AppUtils.newStringBuilder("Requested plugin is not added: ")
                        .append(m.a.a.u.d_2.class.getName()).append(", plugins: ").append(registry.a).toString());
            }
            registry.a(plugin);
        }
        m.a.a.u.d_2 requiredPlugin = (m.a.a.u.d_2) plugin;
        SmallTextSpanProvider tagHandler = new SmallTextSpanProvider();
        m.a.a.u.j_2.b handlerBuilder = requiredPlugin.a;
        // Tag handlers cannot be added after the handler builder is built, so this fails fast
        // instead.
        if (handlerBuilder.b) {
            throw new IllegalStateException("Builder has been already built");
        }
        for (String tag : tagHandler.supportedTags()) {
            handlerBuilder.a.put(tag, tagHandler);
        }
    }
}
