/*
 * Customises Markwon rendering of rich text and turns specially captioned images into video links.
 * beforeRender scans top-level blocks for images whose first text child starts with "vid ". It
 * maps each image destination to the video id in RichTextRenderer's shared cache, and the Image
 * span factory later looks that destination up to add a link span. The plugin also resizes
 * headings and hides their break line, and swaps span factories for bold text, thematic breaks and
 * headings. It registers a tag handler on the HTML plugin, which must be present.
 */
package app.vintage;

import android.text.style.URLSpan;
import android.util.Log;


import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Map;

import io.noties.markwon.AbstractMarkwonPlugin;
import io.noties.markwon.MarkwonConfiguration;
import io.noties.markwon.MarkwonPlugin;
import io.noties.markwon.MarkwonSpansFactory;
import io.noties.markwon.RenderProps;
import io.noties.markwon.SpanFactory;
import io.noties.markwon.core.MarkwonTheme;
import io.noties.markwon.html.HtmlPlugin;
import io.noties.markwon.image.ImageProps;
import org.commonmark.node.Heading;
import org.commonmark.node.Image;
import org.commonmark.node.Node;
import org.commonmark.node.StrongEmphasis;
import org.commonmark.node.Text;
import org.commonmark.node.ThematicBreak;
public final class VideoLinkPlugin extends AbstractMarkwonPlugin {

    @Override
    public void configureTheme(MarkwonTheme.Builder builder) {
        // One multiplier per heading level, h1 through h6; a break height and colour of 0 remove
        // the line drawn under headings.
        builder.headingTextSizeMultipliers(new float[] {1.32F, 1.2F, 1.17F, 1.0F, 0.83F, 0.67F});
        builder.headingBreakColor(0);
        builder.headingBreakHeight(0);
    }

    @Override
    public void beforeRender(final Node document) {
        // Only direct children of the document are checked, so an image deeper than a block's
        // first child is not mapped.
        for (Node child = document.getFirstChild(); child != null; child = child.getNext()) {
            if (child.getFirstChild() instanceof Image) {
                Image imageNode = (Image) child.getFirstChild();
                String alt = imageNode.getDestination();
                Node imageUrl = imageNode.getFirstChild();

                if (imageUrl instanceof Text && alt != null) {
                    String txt = ((Text) imageUrl).getLiteral();

                    if (txt.startsWith("vid ")) {
                        // For the text "vid abc123", the id stored under the image destination is
                        // "abc123"; replaceFirst removes only the first occurrence.
                        String vidId = txt.replaceFirst("vid ", "");

                        RichTextRenderer.cache.put(alt, vidId);
                    }
                }
            }
        }
    }

    @Override
    public void configureSpansFactory(MarkwonSpansFactory.Builder builder) {
        MarkwonSpansFactory.Builder spansBuilder = builder;

        final SpanFactory ancestor = spansBuilder.getFactory(Heading.class);
        final SpanFactory child = spansBuilder.getFactory(Image.class);


        spansBuilder.setFactory(StrongEmphasis.class, BaseWineClubBinder.INSTANCE);
        spansBuilder.setFactory(ThematicBreak.class, NullResultHandler.INSTANCE);
        spansBuilder.setFactory(Heading.class, new MediumFontSpanHandler(ancestor));
        // Runs at render time, after beforeRender has filled the cache. The returned array holds
        // the default image spans, then the link span or null, then a trailing null.
        spansBuilder.setFactory(Image.class, new SpanFactory() {
            @Override
            public Object getSpans(final MarkwonConfiguration visitor, final RenderProps node) {

                String text =  ImageProps.DESTINATION.require(node);
                Map<String, String> cache = RichTextRenderer.cache;
                String videoId = null;
                URLSpan videoSpan = null;

                if (cache.containsKey(text)) {
                    videoId = cache.get(text);
                }

                if (videoId != null) {
                    try {
                        videoSpan = new URLSpan("https://wineapp.example/video?url=" + URLEncoder.encode(videoId, "UTF-8"));
                    } catch (UnsupportedEncodingException e) {
                        Log.e(RichTextRenderer.TAG, "UnsupportedEncodingException", e);
                    }
                }

                return new Object[] {
                    child.getSpans(visitor, node),
                    videoSpan,
                    null
                };
            }
        });
    }

    @Override
    public void configure(MarkwonPlugin.Registry registry) {
        // Throws when the html plugin was not added.
        HtmlPlugin requiredPlugin = registry.require(HtmlPlugin.class);
        SmallTextSpanProvider tagHandler = new SmallTextSpanProvider();
        requiredPlugin.addHandler(tagHandler);
    }
}
