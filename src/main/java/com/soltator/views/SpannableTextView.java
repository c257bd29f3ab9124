/*
 * Renders text set on the view as HTML through Html.fromHtml, turning custom tags into font,
 * colour, size, image and click spans. The overridden setText sends text from XML, setArgs and
 * both setText overloads through imgGetter for img sources and through tagHandler for the custom
 * tags. It also keeps the first raw markup in orgText, so setArgs can format that template again
 * later. The tag handler shares one start index across all tags and collects tag attributes into a
 * map that persists between tags, so nested custom tags and attribute values affect each other.
 * findAndFixTags rewrites markup so a semibold block no longer sits inside another custom tag.
 * Click listeners become ClickableSpans only if they are registered before the text is parsed, and
 * registering one switches the view to LinkMovementMethod so taps reach the spans.
 */
package com.soltator.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathDashPathEffect;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.Html;
import android.text.Spannable;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.text.style.MetricAffectingSpan;
import android.text.style.ReplacementSpan;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;

import d.v.callbacks.ClickListener;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;

import org.xml.sax.XMLReader;

/**
 * Each custom tag pairs an opening and a closing element around some text. tagHandler picks its
 * branch by comparing the tag string against these constants with equals. A tag that matches no
 * constant gets no span, but its enclosed text still appears as plain text.
 */
public class SpannableTextView extends WhitneyTextView {
    /**
     * Public so callers can build markup by concatenating these names into opening and closing
     * tags around the text they want styled.
     */
    public static final String WHITENEY_MEDIUM_DARK_TEXT = "medium-dark-text";
    public static final String WHITENEY_MEDIUM_LIGHT_TEXT = "medium-light-text";
    public static final String BOOK_DARK_TEXT = "book-dark";
    public static final String MEDIUM_INTERACTIVE_TEXT_14 = "medium-interactive-14";
    public static final String MEDIUM_NONE_INTERACTIVE_TEXT_14 = "medium-none-interactive-14";
    public static final String BOOK_LIGHT_TEXT = "book-light";

    private static final String TAG = SpannableTextView.class.getSimpleName();
    private static final String BIG_NAME = "big-name";
    private static final String EDITION_TEXT = "edition-text";
    private static final String SIMPLE_DARK_TEXT = "simple-dark";
    private static final String BOOK_LIGHT_TEXT_13 = "book-light-13";
    /**
     * Holds the same string as BOOK_LIGHT_TEXT, so both refer to one tag and one tagHandler
     * branch.
     */
    private static final String BOOK_LIGHT = "book-light";
    private static final String BOLD_DARK_TEXT = "bold-dark";
    private static final String SEMIBOLD_TEXT = "semibold";
    private static final String SEMIBOLD_GREY_TEXT = "semibold-grey";
    private static final String SEMIBOLD_INTERACTIVE_TEXT = "semibold-interactive";
    private static final String BOOK_GREY_TEXT = "book-grey";
    private static final String BOOK_BLUE_TEXT = "book-blue";
    /**
     * Uses underscores where most names here use hyphens; markup must use this exact spelling to
     * reach its branch.
     */
    private static final String BOOK_ITALIC_LIGHT_TEXT = "book_italic_light_text";
    private static final String MEDIUM = "medium";
    private static final String BOOK = "book";
    private static final String ITALIC_LIGHT_TEXT = "italic_light_text";
    private static final String WHITENEY_MEDIUM_DARK_8_TEXT = "medium-dark-text-8";
    private static final String WHITENEY_BOOK_DARK_8_TEXT = "book-dark-text-8";
    private static final String BOOK_DARK_TEXT_13 = "book-dark-text-13";
    private static final String WHITENEY_MEDIUM_INTERACTIVE_TEXT = "medium-interactive";
    private static final String BOLD = "bold";
    private static final String ITALIC = "italic";
    private static final String ITALIC_INTERACTIVE = "italic-interactive";
    private static final String BOOK_INTERACTIVE_TEXT = "book-interactive";
    private static final String BARREL_LIGHT = "barrel-light";
    /**
     * IMG_EDIT through DRAWABLE name tags whose enclosed characters are covered by an ImageSpan
     * instead of being restyled.
     */
    private static final String IMG_EDIT = "img_edit";
    private static final String IMG_ON_BOARDING_CAMERA = "img_on_boarding_camera";
    private static final String IMG_FLAG = "img_flag";
    private static final String RATING = "rating";
    /**
     * Doubles as the resource type string passed to getIdentifier, both in imgGetter and in the
     * drawable-tag branch, so a lookup of name n finds R.drawable.n.
     */
    private static final String DRAWABLE = "drawable";
    private static final String MEDIUM_INTERACTIVE_TEXT_13 = "medium-interactive-text-13";
    private static final String CLICKABLE_MEDIUM_INTERACTIVE_TEXT_13 = "clickable-medium-interactive-text-13";
    private static final String CLICKABLE_MEDIUM_INTERACTIVE_TEXT_15 = "clickable-medium-interactive-text-15";
    private static final String CLICKABLE_MEDIUM_INTERACTIVE_TEXT_16 = "clickable-medium-interactive-text-16";
    /**
     * Each closing tag with this name consumes the head of textClickedListeners, so within one
     * parse the n-th occurrence is wired to the n-th registered listener.
     */
    private static final String MULTI_CLICKABLE_INTERACTIVE_TEXT = "multi-clickable-interactive-text";
    private static final String MEDIUM_DARK_TEXT_14 = "medium-dark-14";
    private static final String DISCOUNT_BLUE_BOLD = "discount-blue-bold";
    private static final String SEMIBOLD_DARK_TEXT_13 = "semibold-dark-text-13";
    private static final String DEALS_SUBSCRIBE_ACCENT = "deals-subscribe-accent";
    private static final String ITALIC_10 = "italic-10";
    private static final String ITALIC_12 = "italic-12";
    private static final String BOOK_GREY_TEXT_13 = "book-grey-13";
    private static final String WHITENEY_MEDIUM_12 = "whitney-medium-12";
    private static final String WHITENEY_MEDIUM_9 = "whitney-medium-9";
    private static final String WHITENEY_MEDIUM_16 = "whitney-medium-16";
    private static final String BOOK_GREY_TEXT_12 = "book-grey-12";
    private static final String BOOK_LIGHT_TEXT_10 = "book-light-text-10";
    private static final String WHITENEY_MEDIUM_LIGHT_TEXT_12 = "whitney-medium-light-text-12";
    private static final String WHITENEY_MEDIUM_LIGHT_TEXT_10 = "whitney-medium-light-text-10";
    private static final String WHITENEY_ITALICS_16 = "whitney-italics-16";
    private static final String WHITENEY_MEDIUM_ITALIC_LIGHT_LIGHT_GREY_10 = "whitney-medium-italic-light-light-grey-10";
    /**
     * Names that findNextTag accepts when deciding whether a closing tag is a custom one. The list
     * is filled once in the static block and read only through isTag. Being a List, contains
     * compares the name against the entries one by one.
     */
    private static final List<String> tags = new ArrayList<>();

    static {
        tags.add(BIG_NAME);
        tags.add(EDITION_TEXT);
        tags.add(SIMPLE_DARK_TEXT);
        tags.add(BOLD_DARK_TEXT);
        tags.add(SEMIBOLD_TEXT);
        tags.add(SEMIBOLD_GREY_TEXT);
        tags.add(SEMIBOLD_INTERACTIVE_TEXT);
        tags.add(BOOK_GREY_TEXT);
        tags.add(BOOK_BLUE_TEXT);
        tags.add(BOOK_LIGHT_TEXT_13);
        tags.add(BOOK_LIGHT_TEXT);
        tags.add(ITALIC_10);
        tags.add(ITALIC_12);
        tags.add(BOOK);
        tags.add(BOOK_ITALIC_LIGHT_TEXT);
        tags.add(MEDIUM);
        tags.add(ITALIC_LIGHT_TEXT);
        tags.add(WHITENEY_MEDIUM_DARK_TEXT);
        tags.add(WHITENEY_MEDIUM_LIGHT_TEXT);
        tags.add(WHITENEY_MEDIUM_DARK_8_TEXT);
        tags.add(WHITENEY_BOOK_DARK_8_TEXT);
        tags.add(BOOK_DARK_TEXT);
        tags.add(BOOK_LIGHT_TEXT);
        tags.add(BOOK_INTERACTIVE_TEXT);
        tags.add(WHITENEY_MEDIUM_INTERACTIVE_TEXT);
        tags.add(MEDIUM_NONE_INTERACTIVE_TEXT_14);
        tags.add(MEDIUM_INTERACTIVE_TEXT_14);
        tags.add(MEDIUM_DARK_TEXT_14);
        tags.add(BOLD);
        tags.add(ITALIC);
        tags.add(ITALIC_INTERACTIVE);
        tags.add(BARREL_LIGHT);
        tags.add(IMG_EDIT);
        tags.add(IMG_ON_BOARDING_CAMERA);
        tags.add(IMG_FLAG);
        tags.add(RATING);
        tags.add(DRAWABLE);
        tags.add(DISCOUNT_BLUE_BOLD);
        tags.add(WHITENEY_MEDIUM_9);
        tags.add(WHITENEY_MEDIUM_12);
        tags.add(WHITENEY_MEDIUM_16);
        tags.add(WHITENEY_ITALICS_16);
        tags.add(BOOK_GREY_TEXT_12);
        tags.add(BOOK_GREY_TEXT_13);
        tags.add(WHITENEY_MEDIUM_LIGHT_TEXT_10);
        tags.add(WHITENEY_MEDIUM_LIGHT_TEXT_12);
        tags.add(WHITENEY_MEDIUM_ITALIC_LIGHT_LIGHT_GREY_10);
        tags.add(SEMIBOLD_DARK_TEXT_13);
        tags.add(BOOK_DARK_TEXT_13);
        tags.add(MEDIUM_INTERACTIVE_TEXT_13);
        tags.add(CLICKABLE_MEDIUM_INTERACTIVE_TEXT_13);
        tags.add(CLICKABLE_MEDIUM_INTERACTIVE_TEXT_15);
        tags.add(CLICKABLE_MEDIUM_INTERACTIVE_TEXT_16);
        tags.add(DEALS_SUBSCRIBE_ACCENT);
        tags.add(MULTI_CLICKABLE_INTERACTIVE_TEXT);
    }

    /**
     * Listeners waiting to be attached to multi-clickable-interactive-text tags. tagHandler
     * removes each one as it attaches it, so after a parse the list holds only listeners that
     * found no tag. Text set again later gets no clickable spans unless listeners are added again.
     */
    private List<ClickListener> textClickedListeners = new ArrayList<>();
    /**
     * Single listener shared by the big-name and clickable-medium-interactive-text-13/15/16 tags.
     * Unlike the list above it is not consumed, so every such tag in every later parse reuses it.
     * While it is null those tags get styling only.
     */
    private ClickListener textClickedListener;
    /**
     * Raw markup from the first setText call that received non-null text, stored before HTML
     * parsing so placeholders such as %s survive. setText never overwrites it once set, which
     * makes it the template that setArgs formats.
     */
    public String orgText = null;

    /**
     * Field initializers, among them imgGetter, tagHandler and orgText = null, run only after
     * super(context, attrs) returns. Any text applied while the superclass constructor runs is
     * therefore parsed without these handlers, and the explicit null then clears orgText. Reading
     * android:text again here parses it with the handlers in place and records it as orgText. No
     * click listener can be registered yet, so this text carries no ClickableSpan until it is set
     * again.
     */
    public SpannableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        //get text value from xml
        final String androidns = "http://schemas.android.com/apk/res/android";
        // Returns the string resource id when the attribute references one, and the default 0 when
        // the attribute is absent or written as a literal. The literal case falls through to
        // getAttributeValue; an absent attribute yields null and nothing is set.
        int stringId = attrs.getAttributeResourceValue(androidns, "text", 0);
        if (stringId == 0) {
            CharSequence value = attrs.getAttributeValue(androidns, "text");
            if (value != null) {
                setText(value);
            }
        } else {
            // Resolves the referenced string so setText receives the raw markup, which then
            // becomes orgText.
            setText(context.getString(stringId));
        }
    }

    /**
     * Moves each semibold block out of an enclosing custom tag by closing that tag just before the
     * semibold opening and reopening it just after the semibold closing. Take markup reading:
     * book-grey open, 'a ', semibold open, 'b', semibold close, ' c', book-grey close. It becomes
     * book-grey around 'a ', then the semibold block, then book-grey around ' c', so no two custom
     * tags nest; this matters because tagHandler keeps a single start index. A block with no
     * closing semibold tag, or with no enclosing tag found by findNextTag, is left as it is.
     */
    public static String findAndFixTags(String plainText) {
        String nextTag = "";
        int position = 0;
        // -2 marks the first pass so the search starts at index 0. After that, the variable holds
        // the last indexOf result and -1 ends the loop.
        int semiBoldOpeningTagPosition = -2;
        int semiBoldClosingTagPosition = 0;
        while (semiBoldOpeningTagPosition != -1) {
            if (semiBoldOpeningTagPosition == -2) {
                position = 0;
            } else {
                // On later passes this adds 10 to the position set at the end of the previous
                // pass. In the example that position is 34, so the search restarts at 44 in the
                // rewritten string. The moved semibold opening now sits at 25, behind the search,
                // and the loop ends.
                position += 10;
            }
            // The semibold opening tag is 10 characters long; in the example it is found at 13,
            // right after the 11-character book-grey opening and 'a '.
            semiBoldOpeningTagPosition = plainText.indexOf("<" + SEMIBOLD_TEXT + ">", position);
            if (semiBoldOpeningTagPosition != -1) {
                // Takes the first semibold closing tag after this opening, at 24 in the example;
                // nested semibold tags are not paired by depth.
                semiBoldClosingTagPosition = plainText.indexOf("</" + SEMIBOLD_TEXT + ">", semiBoldOpeningTagPosition);
                if (semiBoldClosingTagPosition != -1) {
                    // Null when no custom tag both opens before this block and closes after it, in
                    // which case the string is not changed for this block.
                    nextTag = findNextTag(plainText, semiBoldOpeningTagPosition, semiBoldClosingTagPosition);
                    if (nextTag != null) {

                        StringBuilder builder = new StringBuilder(plainText);
                        // The later insertion point is filled first so the earlier index stays
                        // valid; inserting at the opening first would push the closing index along
                        // by the length of the inserted closing tag. In the example the book-grey
                        // opening tag goes in at 24 + 11 = 35, then its closing tag goes in at 13.
                        builder.insert(semiBoldClosingTagPosition + ("</" + SEMIBOLD_TEXT + ">").length(), ("<" + nextTag + ">"));
                        builder.insert(semiBoldOpeningTagPosition, "</" + nextTag + ">");
                        plainText = builder.toString();
                    }
                } else {
                    // no closing tag follows, so there is nothing left to fix
                    break;
                }
                // Computed from the closing index as it stood before any insertion, plus 10, the
                // length of the semibold opening tag; the example gives 24 + 10 = 34.
                position = semiBoldClosingTagPosition + ("<" + SEMIBOLD_TEXT + ">").length();
            }
        }
        return plainText;
    }

    /**
     * Scans the closing tags that follow the block, skipping semibold closings and names not in
     * tags, and takes the first custom one. It returns that name only if some opening tag of the
     * same name before the block has this closing tag as its next close of that name. An opening
     * found after the block start, no opening at all, or no further closing tag gives null. Only
     * the first custom closing tag is tested; once one is found the method returns either way.
     */
    private static String findNextTag(String plainText, int semiBoldOpeningTagPosition, int semiBoldClosingTagPosition) {
        String nextTag = null;
        int closingTagPosition = 0;
        // Starts just past the 11-character semibold closing tag; in the example 24 + 11 = 35.
        int index = semiBoldClosingTagPosition + ("</" + SEMIBOLD_TEXT + ">").length();
        while (closingTagPosition != -1) {
            // In the example the search from 35 finds the book-grey closing tag at 37, and the
            // following greater-than sign at 48. The name read between them is book-grey.
            closingTagPosition = plainText.indexOf("</", index);
            if (closingTagPosition != -1) {
                int endTagPosition = plainText.indexOf(">", closingTagPosition);
                if (endTagPosition != -1) {
                    nextTag = plainText.substring(closingTagPosition + "</".length(), endTagPosition);
                    if (!SEMIBOLD_TEXT.equals(nextTag) && isTag(nextTag)) {
                        // -2 marks the first search for an opening tag, which starts at 0; each
                        // later search starts 2 past the previous hit.
                        int isInsideOtherText = -2;
                        while (isInsideOtherText != -1) {
                            String openingTag = "<" + nextTag + ">";
                            if (isInsideOtherText == -2) {
                                isInsideOtherText = 0;
                            }
                            isInsideOtherText = plainText.indexOf(openingTag, isInsideOtherText);
                            // Openings are found in order, so one past the block start means every
                            // earlier opening has been checked and none pairs with this close; the
                            // result is null.
                            if (isInsideOtherText > semiBoldOpeningTagPosition) {
                                return null;
                            }

                            if (isInsideOtherText != -1 && isInsideOtherText < semiBoldOpeningTagPosition) {
                                // Pairs this opening with its next closing tag of the same name.
                                // When that is the closing tag found after the block, the block
                                // sits inside this tag. In the example the book-grey opening at 0
                                // has its first close at 37, so book-grey is returned.
                                if (plainText.indexOf("</" + nextTag + ">", isInsideOtherText) == closingTagPosition) {
                                    return nextTag;
                                }
                            } else if (isInsideOtherText == -1) {
                                // continue re-tests the loop condition, which is now false, so
                                // control drops to the return null below the loop.
                                continue;
                            }
                            // Moves past the opening just checked so indexOf finds the next one
                            // rather than the same index again.
                            isInsideOtherText += 2;
                        }
                        // no opening tag before the semibold text closes here
                        return null;
                    } else {
                        // Skips this closing tag by restarting two characters past its end; a
                        // start beyond the end of the string gives null.
                        index = endTagPosition + 2;
                        if (index > plainText.length()) {
                            return null;
                        }
                    }
                } else {
                    return null;
                }
            }
        }
        return null;
    }

    /**
     * Exact, case-sensitive membership test against the tags list.
     */
    public static boolean isTag(String tag) {
        return tags.contains(tag);
    }

    /**
     * Appends to the queue that multi-clickable-interactive-text tags consume in order, so
     * listeners must be added before the text is set. With listeners A then B and two such tags,
     * the first tag gets A and the second gets B.
     */
    public void addMultiOnTextClickedListener(ClickListener textClickListener) {
        textClickedListeners.add(textClickListener);
        // LinkMovementMethod routes taps on the text to ClickableSpans; without it the spans would
        // draw but their onClick would not be called.
        setMovementMethod(LinkMovementMethod.getInstance());
        // Must come after setMovementMethod, which turns focusability on; calling it first would
        // be undone.
        setFocusable(false);
    }

    /**
     * Drops only listeners that no tag consumed; the single listener from setOnTextClickedListener
     * stays in place.
     */
    public void resetMultiOnTextClickedListener() {
        textClickedListeners.clear();
    }

    /**
     * Re-renders from orgText, the stored template, rather than from the text now shown, so each
     * call starts from the placeholders. With orgText '%s left' wrapped in bold tags, setArgs(3)
     * shows '3 left' with the medium font span, and a later setArgs(5) shows '5 left'. If no text
     * was ever set, the setText("") below records the empty string as orgText and the result is
     * empty.
     */
    public void setArgs(Object... args) {
        setText("");
        // String.format throws IllegalFormatException when args do not fit the specifiers in
        // orgText, for example %d given a String.
        setText(String.format(orgText, args));
    }


    /**
     * Spans are built while the markup is parsed, so only text set after this call gets clickable
     * spans for the big-name and clickable-medium tags; text already shown has to be set again.
     */
    public void setOnTextClickedListener(ClickListener textClickListener) {
        this.textClickedListener = textClickListener;
        setMovementMethod(LinkMovementMethod.getInstance());
        setFocusable(false);
    }

    /**
     * Resolves the src attribute of each img element to a drawable resource of this app by name,
     * so src logo resolves to R.drawable.logo. An unknown name gives id 0 and the method returns
     * null, leaving the image choice to Html.fromHtml.
     */
    public Html.ImageGetter imgGetter = new Html.ImageGetter() {
        @Override
        public Drawable getDrawable(String source) {
            Drawable drawable;
            int id;
            id = getResources().getIdentifier(source, DRAWABLE, getContext().getPackageName());
            if (id == 0) {
                return null;
            }
            // Decodes the resource into a bitmap and wraps it so the image can carry explicit
            // bounds and gravity.
            Bitmap bmImg = (BitmapFactory.decodeResource(getContext().getResources(), id));
            drawable = new BitmapDrawable(getContext().getResources(), bmImg);
            // Bounds are 5 px taller than the bitmap. With CENTER_VERTICAL gravity, a 40 px bitmap
            // is drawn in a 45 px box, offset (45 - 40) / 2 = 2 px from the top, which leaves 3 px
            // below.
            drawable.setBounds(new Rect(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight() + 5));
            ((BitmapDrawable) drawable).setGravity(Gravity.CENTER_VERTICAL);
            return drawable;
        }
    };

    /**
     * Applies the custom tags. Html.fromHtml calls handleTag for each opening and each closing
     * element it does not handle itself, with output holding the text built so far. An opening
     * records output.length() as start; the matching closing records end and sets spans over
     * start..end, which is exactly the enclosed text. One handler instance, and so one start,
     * serves every parse of this view.
     */
    public Html.TagHandler tagHandler = new Html.TagHandler() {

        // Attribute values read from the parser, keyed by local name. Entries are added on every
        // tag and never removed, so a tag without user_id sees the value from the last earlier tag
        // that had one, even one from an earlier parse.
        public final HashMap<String, String> attributes = new HashMap<>();
        // Shared by all tag kinds, so an inner opening tag overwrites start. For bold around 'a',
        // italic around 'b', then 'c' before bold closes, the italic span covers 1..2 and the bold
        // span covers 1..3, so 'a' gets no bold span.
        private int start = 0;
        private int end = 0;

        @Override
        public void handleTag(boolean opening, String tag, Editable output, org.xml.sax.XMLReader xmlReader) {
            // Runs on closing tags too, and the closing branches are the ones that read the map
            // when they create clickable spans.
            processAttributes(xmlReader);

            //the spans will start when we encounter an opening-tag and end when
            //we encounter the corresponding closing tag
            if (BIG_NAME.equals(tag)) {
                // Medium font, interactive colour and a 12 sp size, plus a click span when the
                // single listener is set. SPAN_EXCLUSIVE_EXCLUSIVE means text inserted later at
                // either edge does not take the styling.
                if (opening) {
                    start = output.length();
                } else {
                    end = output.length();
                    output.setSpan(new CustomTypefaceSpan(ResourcesCompat.getFont(getContext(), R.font.graphik_medium)), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    output.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.interactive_text)), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    // applyDimension scales by the display's scaled density, and the cast
                    // truncates: at 2.625, 12 sp gives 31.5, stored as 31 px.
                    float sizeInPixels = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12, getResources().getDisplayMetrics());
                    output.setSpan(new AbsoluteSizeSpan((int) sizeInPixels), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    if (null != textClickedListener) {
                        // Each closing tag gets its own span object, so each span keeps its own
                        // tag value.
                        CustomClickableSpan clickableSpan = new CustomClickableSpan() {
                            @Override
                            public void onClick(View widget) {
                                // Inside the anonymous subclass, getTag() resolves to
                                // CustomClickableSpan.getTag, not View.getTag. The widget
                                // therefore receives the span's user_id value, and the listener
                                // can read it back with widget.getTag().
                                widget.setTag(getTag());
                                textClickedListener.onClick(widget);
                            }
                        };

                        // A big-name element with user_id="42" tags its span with the string 42;
                        // the tag is null when no user_id has been read into the map.
                        clickableSpan.setTag(getAttribute("user_id"));

                        output.setSpan(clickableSpan, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                }
            } else if (EDITION_TEXT.equals(tag)) {
                // This branch and the following style branches repeat the big-name pattern without
                // a click span. They differ only in font resource, colour resource and, where an
                // AbsoluteSizeSpan is added, the sp size.
                if (opening) {
                    start = output.length();
                } else {
                    end = output.length();
                    output.setSpan(new CustomTypefaceSpan(ResourcesCompat.getFont(getContext(), R.font.graphik_regular)), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    output.setSpan(new ForegroundColorSpan(getContext().getResources().getColor(R.color.light_text)), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            } else if (ITALIC_10.equals(tag)) {
                if (opening) {
                    start = output.length();
                } else {
                    end = output.length();
                    output.setSpan(new CustomTypefaceSpan(ResourcesCompat.getFont(getContext(), R.font.graphik_regular)), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    output.setSpan(new ForegroundColorSpan(getContext().getResources().getColor(R.color.light_light_grey)), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    float sizeInPixels = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 10, getResources().getDisplayMetrics());
                    output.setSpan(new AbsoluteSizeSpan((int) sizeInPixels), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            } else if (ITALIC_12.equals(tag)) {
                if (opening) {
                    start = output.length();
                } else {
                    end = output.length();
                    output.setSpan(new CustomTypefaceSpan(ResourcesCompat.getFont(getContext(), R.font.graphik_regular)), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    output.setSpan(new ForegroundColorSpan(getContext().getResources().getColor(R.color.light_light_grey)), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    float sizeInPixels = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12, getResources().getDisplayMetrics());
                    output.setSpan(new AbsoluteSizeSpan((int) sizeInPixels), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            } else if (SIMPLE_DARK_TEXT.equals(tag)) {
                if (opening) {
                    start = output.length();
                } else {
                    end = output.length();
                    output.setSpan(new CustomTypefaceSpan(ResourcesCompat.getFont(getContext(), R.font.graphik_regular)), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    output.setSpan(new ForegroundColorSpan(getContext().getResources().getColor(R.color.dark_text)), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            } else if (BOOK_LIGHT_TEXT_13.equals(tag)) {
                if (opening) {
                    start = output.length();
                } else {
                    end = output.length();
                    output.setSpan(new CustomTypefaceSpan(ResourcesCompat.getFont(getContext(), R.font.graphik_regular)), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    output.setSpan(new ForegroundColorSpan(getContext().getResources().getColor(R.color.light_text)), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    float sizeInPixels = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 13, getResources().getDisplayMetrics());
                    output.setSpan(new AbsoluteSizeSpan((int) sizeInPixels), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            } else if (BOLD_DARK_TEXT.equals(tag)) {
                if (opening) {
                    start = output.length();
                } else {
                    end = output.length();
                    output.setSpan(new CustomTypefaceSpan(ResourcesCompat.getFont(getContext(), R.font.graphik_medium)), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    output.setSpan(new ForegroundColorSpan(getContext().getResources().getColor(R.color.dark_text)), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            } else if (SEMIBOLD_GREY_TEXT.equals(tag)) {
                if (opening) {
                    start = output.length();
                } else {
                    end = output.length();
                    output.setSpan(new CustomTypefaceSpan(ResourcesCompat.getFont(getContext(), R.font.graphik_medium)), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    output.setSpan(new ForegroundColorSpan(getContext().getResources().getColor(R.color.grey_text)), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            } else if (SEMIBOLD_TEXT.equals(tag)) {
                // Sets only the font, so colour and size come from the view or from other spans
                // over the same text.
                if (opening) {
                    start = output.length();
                } else {
                    end = output.length();
                    output.setSpan(new CustomTypefaceSpan(ResourcesCompat.getFont(getContext(), R.font.graphik_medium)), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            } else if (SEMIBOLD_INTERACTIVE_TEXT.equals(tag)) {
                if (opening) {
                    start = output.length();
                } else {
                    end = output.length();
                    output.setSpan(new CustomTypefaceSpan(ResourcesCompat.getFont(getContext(), R.font.graphik_medium)), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    output.setSpan(new ForegroundColorSpan(getContext().getResources().getColor(R.color.interactive_text)), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            } else if (ITALIC_INTERACTIVE.equals(tag)) {
                if (opening) {
                    start = output.length();
                } else {
                    end = output.length();
                    output.setSpan(new CustomTypefaceSpan(ResourcesCompat.getFont(getContext(), R.font.graphik_regular)), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    // ContextCompat.getColor resolves the colour through the context, where most
                    // other branches call Resources.getColor directly.
                    output.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getContext(), R.color.interactive_text)), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            } else if (BARREL_LIGHT.equals(tag)) {
                if (opening) {
                    start = output.length();
                } else {
                    end = output.length();
                    output.setSpan(new CustomTypefaceSpan(ResourcesCompat.getFont(getContext(), R.font.graphik_regular)), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    output.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getContext(), R.color.barrel_light)), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            } else if (BOOK_GREY_TEXT.equals(tag)) {
                if (opening) {
                    start = output.length();
                } else {
                    end = output.length();
                    output.setSpan(new CustomTypefaceSpan(ResourcesCompat.getFont(getContext(), R.font.graphik_regular)), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    output.setSpan(new ForegroundColorSpan(getContext().getResources().getColor(R.color.grey_text)), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            } else if (BOOK_BLUE_TEXT.equals(tag)) {
                if (opening) {
                    start = output.length();
                } else {
                    end = output.length();
                    output.setSpan(new CustomTypefaceSpan(ResourcesCompat.getFont(getContext(), R.font.graphik_regular)), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    output.setSpan(new ForegroundColorSpan(getContext().getResources().getColor(R.color.facebook_blue)), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            } else if (MEDIUM.equals(tag)) {
                if (opening) {
                    start = output.length();
                } else {
                    end = output.length();
                    output.setSpan(new CustomTypefaceSpan(ResourcesCompat.getFont(getContext(), R.font.graphik_medium)), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            } else if (BOOK.equals(tag)) {
                if (opening) {
                    start = output.length();
                } else {
                    end = output.length();
                    output.setSpan(new CustomTypefaceSpan(ResourcesCompat.getFont(getContext(), R.font.graphik_regular)), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            } else if (WHITENEY_MEDIUM_9.equals(tag)) {
                if (opening) {
                    start = output.length();
                } else {
                    end = output.length();
                    output.setSpan(new CustomTypefaceSpan(ResourcesCompat.getFont(getContext(), R.font.graphik_medium)), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    output.setSpan(new ForegroundColorSpan(getContext().getResources().getColor(R.color.light_text)), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    float sizeInPixels = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 9, getResources().getDisplayMetrics());
                    output.setSpan(new AbsoluteSizeSpan((int) sizeInPixels), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            } else if (WHITENEY_MEDIUM_12.equals(tag)) {
                if (opening) {
                    start = output.length();
                } else {
                    end = output.length();
                    output.setSpan(new CustomTypefaceSpan(ResourcesCompat.getFont(getContext(), R.font.graphik_medium)), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    output.setSpan(new ForegroundColorSpan(getContext().getResources().getColor(R.color.interactive_text)), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    float sizeInPixels = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12, getResources().getDisplayMetrics());
                    output.setSpan(new AbsoluteSizeSpan((int) sizeInPixels), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            } else if (WHITENEY_MEDIUM_16.equals(tag)) {
                if (opening) {
                    start = output.length();
                } else {
                    end = output.length();
                    output.setSpan(new CustomTypefaceSpan(ResourcesCompat.getFont(getContext(), R.font.graphik_medium)), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    output.setSpan(new ForegroundColorSpan(getContext().getResources().getColor(R.color.dark_text)), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    float sizeInPixels = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 16, getResources().getDisplayMetrics());
                    output.setSpan(new AbsoluteSizeSpan((int) sizeInPixels), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            } else if (WHITENEY_ITALICS_16.equals(tag)) {
                if (opening) {
                    start = output.length();
                } else {
                    end = output.length();
                    output.setSpan(new CustomTypefaceSpan(ResourcesCompat.getFont(getContext(), R.font.graphik_regular)), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    output.setSpan(new ForegroundColorSpan(getContext().getResources().getColor(R.color.light_text)), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    float sizeInPixels = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 16, getResources().getDisplayMetrics());
                    output.setSpan(new AbsoluteSizeSpan((int) sizeInPixels), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            } else if (WHITENEY_MEDIUM_LIGHT_TEXT.equals(tag)) {
                if (opening) {
                    start = output.length();
                } else {
                    end = output.length();
                    output.setSpan(new CustomTypefaceSpan(ResourcesCompat.getFont(getContext(), R.font.graphik_medium)), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    output.setSpan(new ForegroundColorSpan(getContext().getResources().getColor(R.color.light_text)), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            } else if (WHITENEY_MEDIUM_DARK_TEXT.equals(tag)) {
                if (opening) {
                    start = output.length();
                } else {
                    end = output.length();
                    output.setSpan(new CustomTypefaceSpan(ResourcesCompat.getFont(getContext(), R.font.graphik_medium)), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    output.setSpan(new ForegroundColorSpan(getContext().getResources().getColor(R.color.dark_text)), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            } else if (WHITENEY_MEDIUM_DARK_8_TEXT.equals(tag)) {
                if (opening) {
                    start = output.length();
                } else {
                    end = output.length();
                    output.setSpan(new CustomTypefaceSpan(ResourcesCompat.getFont(getContext(), R.font.graphik_medium)), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    output.setSpan(new ForegroundColorSpan(getContext().getResources().getColor(R.color.dark_text)), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    float sizeInPixels = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 8, getResources().getDisplayMetrics());
                    output.setSpan(new AbsoluteSizeSpan((int) sizeInPixels), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            } else if (WHITENEY_BOOK_DARK_8_TEXT.equals(tag)) {
                if (opening) {
                    start = output.length();
                } else {
                    end = output.length();
                    output.setSpan(new CustomTypefaceSpan(ResourcesCompat.getFont(getContext(), R.font.graphik_regular)), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    output.setSpan(new ForegroundColorSpan(getContext().getResources().getColor(R.color.dark_text)), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    float sizeInPixels = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 8, getResources().getDisplayMetrics());
                    output.setSpan(new AbsoluteSizeSpan((int) sizeInPixels), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            } else if (BOOK_DARK_TEXT.equals(tag)) {
                if (opening) {
                    start = output.length();
                } else {
                    end = output.length();
                    output.setSpan(new CustomTypefaceSpan(ResourcesCompat.getFont(getContext(), R.font.graphik_regular)), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    output.setSpan(new ForegroundColorSpan(getContext().getResources().getColor(R.color.dark_text)), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            } else if (BOOK_INTERACTIVE_TEXT.equals(tag)) {
                if (opening) {
                    start = output.length();
                } else {
                    end = output.length();
                    output.setSpan(new CustomTypefaceSpan(ResourcesCompat.getFont(getContext(), R.font.graphik_regular)), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    output.setSpan(new ForegroundColorSpan(getContext().getResources().getColor(R.color.interactive_text)), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            } else if (WHITENEY_MEDIUM_INTERACTIVE_TEXT.equals(tag)) {
                if (opening) {
                    start = output.length();
                } else {
                    end = output.length();
                    output.setSpan(new CustomTypefaceSpan(ResourcesCompat.getFont(getContext(), R.font.graphik_medium)), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    output.setSpan(new ForegroundColorSpan(getContext().getResources().getColor(R.color.interactive_text)), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            } else if (BOLD.equals(tag)) {
                if (opening) {
                    start = output.length();
                } else {
                    end = output.length();
                    output.setSpan(new CustomTypefaceSpan(ResourcesCompat.getFont(getContext(), R.font.graphik_medium)), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            } else if (ITALIC_LIGHT_TEXT.equals(tag)) {
                if (opening) {
                    start = output.length();
                } else {
                    end = output.length();
                    output.setSpan(new CustomTypefaceSpan(ResourcesCompat.getFont(getContext(), R.font.graphik_regular)), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    output.setSpan(new ForegroundColorSpan(getContext().getResources().getColor(R.color.light_text)), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            } else if (BOOK_ITALIC_LIGHT_TEXT.equals(tag)) {
                if (opening) {
                    start = output.length();
                } else {
                    end = output.length();
                    output.setSpan(new CustomTypefaceSpan(ResourcesCompat.getFont(getContext(), R.font.graphik_regular)), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    output.setSpan(new ForegroundColorSpan(getContext().getResources().getColor(R.color.light_text)), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            } else if (ITALIC.equals(tag)) {
                if (opening) {
                    start = output.length();
                } else {
                    end = output.length();
                    output.setSpan(new CustomTypefaceSpan(ResourcesCompat.getFont(getContext(), R.font.graphik_regular)), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            } else if (BOOK_GREY_TEXT_12.equals(tag)) {
                if (opening) {
                    start = output.length();
                } else {
                    end = output.length();
                    output.setSpan(new CustomTypefaceSpan(ResourcesCompat.getFont(getContext(), R.font.graphik_regular)), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    output.setSpan(new ForegroundColorSpan(getContext().getResources().getColor(R.color.grey_text)), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    float sizeInPixels = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12, getResources().getDisplayMetrics());
                    output.setSpan(new AbsoluteSizeSpan((int) sizeInPixels), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            } else if (BOOK_GREY_TEXT_13.equals(tag)) {
                if (opening) {
                    start = output.length();
                } else {
                    end = output.length();
                    output.setSpan(new CustomTypefaceSpan(ResourcesCompat.getFont(getContext(), R.font.graphik_regular)), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    output.setSpan(new ForegroundColorSpan(getContext().getResources().getColor(R.color.grey_text)), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    float sizeInPixels = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 13, getResources().getDisplayMetrics());
                    output.setSpan(new AbsoluteSizeSpan((int) sizeInPixels), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            } else if (WHITENEY_MEDIUM_LIGHT_TEXT_10.equals(tag)) {
                if (opening) {
                    start = output.length();
                } else {
                    end = output.length();
                    output.setSpan(new CustomTypefaceSpan(ResourcesCompat.getFont(getContext(), R.font.graphik_medium)), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    output.setSpan(new ForegroundColorSpan(getContext().getResources().getColor(R.color.light_text)), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    float sizeInPixels = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 10, getResources().getDisplayMetrics());
                    output.setSpan(new AbsoluteSizeSpan((int) sizeInPixels), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            } else if (WHITENEY_MEDIUM_LIGHT_TEXT_12.equals(tag)) {
                if (opening) {
                    start = output.length();
                } else {
                    end = output.length();
                    output.setSpan(new CustomTypefaceSpan(ResourcesCompat.getFont(getContext(), R.font.graphik_medium)), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    output.setSpan(new ForegroundColorSpan(getContext().getResources().getColor(R.color.light_text)), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    float sizeInPixels = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12, getResources().getDisplayMetrics());
                    output.setSpan(new AbsoluteSizeSpan((int) sizeInPixels), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            } else if (WHITENEY_MEDIUM_ITALIC_LIGHT_LIGHT_GREY_10.equals(tag)) {
                if (opening) {
                    start = output.length();
                } else {
                    end = output.length();
                    output.setSpan(new CustomTypefaceSpan(ResourcesCompat.getFont(getContext(), R.font.graphik_regular)), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    output.setSpan(new ForegroundColorSpan(getContext().getResources().getColor(R.color.light_light_grey)), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    float sizeInPixels = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 10, getResources().getDisplayMetrics());
                    output.setSpan(new AbsoluteSizeSpan((int) sizeInPixels), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            } else if (BOOK_LIGHT_TEXT.equals(tag)) {
                if (opening) {
                    start = output.length();
                } else {
                    end = output.length();
                    output.setSpan(new CustomTypefaceSpan(ResourcesCompat.getFont(getContext(), R.font.graphik_regular)), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    output.setSpan(new ForegroundColorSpan(getContext().getResources().getColor(R.color.light_text)), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            } else if (MEDIUM_NONE_INTERACTIVE_TEXT_14.equals(tag)) {
                if (opening) {
                    start = output.length();
                } else {
                    end = output.length();
                    output.setSpan(new CustomTypefaceSpan(ResourcesCompat.getFont(getContext(), R.font.graphik_medium)), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    output.setSpan(new ForegroundColorSpan(getContext().getResources().getColor(R.color.light_text)), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    float sizeInPixels = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14, getResources().getDisplayMetrics());
                    output.setSpan(new AbsoluteSizeSpan((int) sizeInPixels), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            } else if (MEDIUM_INTERACTIVE_TEXT_14.equals(tag)) {
                if (opening) {
                    start = output.length();
                } else {
                    end = output.length();
                    output.setSpan(new CustomTypefaceSpan(ResourcesCompat.getFont(getContext(), R.font.graphik_medium)), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    output.setSpan(new ForegroundColorSpan(getContext().getResources().getColor(R.color.interactive_text)), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    float sizeInPixels = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14, getResources().getDisplayMetrics());
                    output.setSpan(new AbsoluteSizeSpan((int) sizeInPixels), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            } else if (MEDIUM_DARK_TEXT_14.equals(tag)) {
                if (opening) {
                    start = output.length();
                } else {
                    end = output.length();
                    output.setSpan(new CustomTypefaceSpan(ResourcesCompat.getFont(getContext(), R.font.graphik_medium)), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    output.setSpan(new ForegroundColorSpan(getContext().getResources().getColor(R.color.dark_text)), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    float sizeInPixels = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14, getResources().getDisplayMetrics());
                    output.setSpan(new AbsoluteSizeSpan((int) sizeInPixels), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            } else if (IMG_EDIT.equals(tag)) {
                if (opening) {
                    start = output.length();
                } else {
                    end = output.length();
                    // The icon is given bounds at its intrinsic size so the ImageSpan has a width
                    // and height to lay out.
                    Drawable iconDrawable = ContextCompat.getDrawable(getContext(), R.drawable.ic_edit);
                    iconDrawable.setBounds(0, 0, iconDrawable.getIntrinsicWidth(), iconDrawable.getIntrinsicHeight());
                    // The icon takes the place of whatever characters the tags enclose.
                    // SPAN_INCLUSIVE_EXCLUSIVE lets text inserted at the start boundary join the
                    // span.
                    output.setSpan(new ImageSpan(iconDrawable), start, end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                }
            } else if (IMG_ON_BOARDING_CAMERA.equals(tag)) {
                if (opening) {
                    start = output.length();
                } else {
                    end = output.length();
                    Drawable iconDrawable = ContextCompat.getDrawable(getContext(), R.drawable.on_boarding_camera);
                    iconDrawable.setBounds(0, 0, iconDrawable.getIntrinsicWidth(), iconDrawable.getIntrinsicHeight());
                    output.setSpan(new ImageSpan(iconDrawable), start, end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                }
            } else if (IMG_FLAG.equals(tag)) {
                if (opening) {
                    start = output.length();
                } else {
                    end = output.length();
                    // The enclosed text is passed as-is to ViewUtils.getCountryFlagDrawable and
                    // then covered by the returned drawable. ALIGN_BASELINE puts the image bottom
                    // on the text baseline rather than on the line's descent.
                    Drawable pikd = ViewUtils.getCountryFlagDrawable(getContext(), output.subSequence(start, end).toString());
                    pikd.setBounds(0, 0, pikd.getIntrinsicWidth(), pikd.getIntrinsicHeight());
                    output.setSpan(new ImageSpan(pikd, ImageSpan.ALIGN_BASELINE), start, end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                }
            } else if (RATING.equals(tag)) {
                if (opening) {
                    start = output.length();
                } else {
                    end = output.length();
                    // The enclosed text must parse as a float, so 4.5 gives 4.5f. Anything else
                    // throws NumberFormatException out of handleTag, through Html.fromHtml and up
                    // to setText.
                    Bitmap bitmap = ViewUtils.getStarRating(Float.parseFloat(output.subSequence(start, end).toString()));
                    output.setSpan(new ImageSpan(bitmap, ImageSpan.ALIGN_BASELINE), start, end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                }
            } else if (DRAWABLE.equals(tag)) {
                if (opening) {
                    start = output.length();
                } else {
                    end = output.length();
                    // The enclosed text is a drawable resource name, looked up the same way as in
                    // imgGetter. An unknown name gives id 0, and getDrawable(0) throws
                    // Resources.NotFoundException instead of returning null.
                    String drawableName = output.subSequence(start, end).toString();
                    final int id = getResources().getIdentifier(drawableName, DRAWABLE, getContext().getPackageName());
                    final Drawable drawable = getResources().getDrawable(id);
                    drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
                    output.setSpan(new ImageSpan(drawable, ImageSpan.ALIGN_BASELINE), start, end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                }
            } else if (DISCOUNT_BLUE_BOLD.equals(tag)) {
                if (opening) {
                    start = output.length();
                } else {
                    end = output.length();
                    output.setSpan(new CustomTypefaceSpan(ResourcesCompat.getFont(getContext(), R.font.graphik_medium)), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    output.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getContext(), R.color.price_badge_color)), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            } else if (SEMIBOLD_DARK_TEXT_13.equals(tag)) {
                if (opening) {
                    start = output.length();
                } else {
                    end = output.length();
                    output.setSpan(new CustomTypefaceSpan(ResourcesCompat.getFont(getContext(), R.font.graphik_medium)), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    output.setSpan(new ForegroundColorSpan(getContext().getResources().getColor(R.color.dark_text)), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    float sizeInPixels = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 13, getResources().getDisplayMetrics());
                    output.setSpan(new AbsoluteSizeSpan((int) sizeInPixels), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            } else if (BOOK_DARK_TEXT_13.equals(tag)) {
                if (opening) {
                    start = output.length();
                } else {
                    end = output.length();
                    output.setSpan(new CustomTypefaceSpan(ResourcesCompat.getFont(getContext(), R.font.graphik_regular)), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    output.setSpan(new ForegroundColorSpan(getContext().getResources().getColor(R.color.dark_text)), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    float sizeInPixels = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 13, getResources().getDisplayMetrics());
                    output.setSpan(new AbsoluteSizeSpan((int) sizeInPixels), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            } else if (BOOK_LIGHT_TEXT_10.equals(tag)) {
                if (opening) {
                    start = output.length();
                } else {
                    end = output.length();
                    output.setSpan(new CustomTypefaceSpan(ResourcesCompat.getFont(getContext(), R.font.graphik_regular)), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    output.setSpan(new ForegroundColorSpan(getContext().getResources().getColor(R.color.light_text)), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    float sizeInPixels = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 10, getResources().getDisplayMetrics());
                    output.setSpan(new AbsoluteSizeSpan((int) sizeInPixels), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            } else if (MEDIUM_INTERACTIVE_TEXT_13.equals(tag)) {
                if (opening) {
                    start = output.length();
                } else {
                    end = output.length();
                    output.setSpan(new CustomTypefaceSpan(ResourcesCompat.getFont(getContext(), R.font.graphik_medium)), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    output.setSpan(new ForegroundColorSpan(getContext().getResources().getColor(R.color.interactive_text)), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    float sizeInPixels = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 13, getResources().getDisplayMetrics());
                    output.setSpan(new AbsoluteSizeSpan((int) sizeInPixels), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            } else if (CLICKABLE_MEDIUM_INTERACTIVE_TEXT_13.equals(tag)) {
                // Same as big-name except for a 13 sp size; the two branches below use 15 and 16
                // sp.
                if (opening) {
                    start = output.length();
                } else {
                    end = output.length();
                    output.setSpan(new CustomTypefaceSpan(ResourcesCompat.getFont(getContext(), R.font.graphik_medium)), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    output.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.interactive_text)), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    float sizeInPixels = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 13, getResources().getDisplayMetrics());
                    output.setSpan(new AbsoluteSizeSpan((int) sizeInPixels), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    if (null != textClickedListener) {
                        CustomClickableSpan clickableSpan = new CustomClickableSpan() {
                            @Override
                            public void onClick(View widget) {
                                widget.setTag(getTag());
                                textClickedListener.onClick(widget);
                            }
                        };

                        clickableSpan.setTag(getAttribute("user_id"));

                        output.setSpan(clickableSpan, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                }
            } else if (CLICKABLE_MEDIUM_INTERACTIVE_TEXT_15.equals(tag)) {
                if (opening) {
                    start = output.length();
                } else {
                    end = output.length();
                    output.setSpan(new CustomTypefaceSpan(ResourcesCompat.getFont(getContext(), R.font.graphik_medium)), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    output.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.interactive_text)), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    float sizeInPixels = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 15, getResources().getDisplayMetrics());
                    output.setSpan(new AbsoluteSizeSpan((int) sizeInPixels), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    if (null != textClickedListener) {
                        CustomClickableSpan clickableSpan = new CustomClickableSpan() {
                            @Override
                            public void onClick(View widget) {
                                widget.setTag(getTag());
                                textClickedListener.onClick(widget);
                            }
                        };

                        clickableSpan.setTag(getAttribute("user_id"));

                        output.setSpan(clickableSpan, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                }
            } else if (CLICKABLE_MEDIUM_INTERACTIVE_TEXT_16.equals(tag)) {
                if (opening) {
                    start = output.length();
                } else {
                    end = output.length();
                    output.setSpan(new CustomTypefaceSpan(ResourcesCompat.getFont(getContext(), R.font.graphik_medium)), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    output.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.interactive_text)), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    float sizeInPixels = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 16, getResources().getDisplayMetrics());
                    output.setSpan(new AbsoluteSizeSpan((int) sizeInPixels), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    if (null != textClickedListener) {
                        CustomClickableSpan clickableSpan = new CustomClickableSpan() {
                            @Override
                            public void onClick(View widget) {
                                widget.setTag(getTag());
                                textClickedListener.onClick(widget);
                            }
                        };

                        clickableSpan.setTag(getAttribute("user_id"));

                        output.setSpan(clickableSpan, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                }
            } else if (DEALS_SUBSCRIBE_ACCENT.equals(tag)) {
                if (opening) {
                    start = output.length();
                } else {
                    end = output.length();
                    // Colour only; font and size are left to the view.
                    output.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.deals_subscribe_accent)), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            } else if (MULTI_CLICKABLE_INTERACTIVE_TEXT.equals(tag)) {
                if (opening) {
                    start = output.length();
                } else {
                    // Always coloured with interactive_text. A click span is added only while
                    // queued listeners remain, so tags beyond the number of listeners stay
                    // coloured but not clickable.
                    end = output.length();
                    output.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.interactive_text)), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    if (!textClickedListeners.isEmpty()) {
                        // This local variable shadows the field of the same name, so the span
                        // calls this queued listener, not the single one.
                        final ClickListener textClickedListener = textClickedListeners.get(0);
                        CustomClickableSpan clickableSpan = new CustomClickableSpan() {

                            @Override
                            public void onClick(View widget) {
                                widget.setTag(getTag());
                                textClickedListener.onClick(widget);
                            }
                        };

                        // List.remove(Object) drops the first equal element, which is the head
                        // just taken, so the next tag of this kind sees the next listener.
                        textClickedListeners.remove(textClickedListener);

                        // Reads user_id from the same shared map as the other click branches.
                        clickableSpan.setTag(getAttribute("user_id"));

                        output.setSpan(clickableSpan, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                }
            }
        }

        // Copies the attributes of the element the parser is building into the map, by reflection
        // on private fields: theNewElement on the reader, theAtts on that element, then the data
        // array and length of the attribute set. Any failure, such as a reader lacking these
        // fields, is logged and the map keeps what it had, so getAttribute may return null or an
        // older value.
        private void processAttributes(final XMLReader xmlReader) {
            try {
                Field elementField = xmlReader.getClass().getDeclaredField("theNewElement");
                elementField.setAccessible(true);
                Object element = elementField.get(xmlReader);
                // With no element in hand, nothing is copied for this call.
                if (element != null) {
                    Field attsField = element.getClass().getDeclaredField("theAtts");
                    attsField.setAccessible(true);
                    Object atts = attsField.get(element);
                    Field dataField = atts.getClass().getDeclaredField("data");
                    dataField.setAccessible(true);
                    String[] data = (String[]) dataField.get(atts);
                    Field lengthField = atts.getClass().getDeclaredField("length");
                    lengthField.setAccessible(true);
                    int len = (Integer) lengthField.get(atts);

                    for (int i = 0; i < len; i++) {
                        // The attribute set keeps five strings per attribute, as
                        // org.xml.sax.helpers.AttributesImpl lays them out: URI, local name,
                        // qualified name, type, value. Offsets 1 and 4 take the local name and the
                        // value. With two attributes the reads are data[1] and data[4], then
                        // data[6] and data[9].
                        attributes.put(data[i * 5 + 1], data[i * 5 + 4]);
                    }
                }
            } catch (Exception e) {
                Log.e(TAG, "Exception: ", e);
            }
        }

        // Returns null for a name not in the map.
        private String getAttribute(final String name) {
            String value = this.attributes.get(name);
            return value;
        }

    };


    /**
     * ClickableSpan that carries an arbitrary tag object for the click branches above; as an inner
     * class, each instance is tied to this view.
     */
    public class CustomClickableSpan extends ClickableSpan {

        private Object tag;

        /**
         * Private, so only code inside this view creates these spans, here the anonymous
         * subclasses in tagHandler.
         */
        private CustomClickableSpan() {
        }

        public Object getTag() {
            return tag;
        }

        public void setTag(Object tag) {
            this.tag = tag;
        }

        /**
         * Turns underlining off without calling the superclass, so the link colour is not applied
         * either. The colour comes from the ForegroundColorSpan that each branch sets on the same
         * range.
         */
        @Override
        public void updateDrawState(TextPaint ds) {
            ds.setUnderlineText(false);
        }

        /**
         * Does nothing; every instance created in tagHandler overrides it.
         */
        @Override
        public void onClick(View widget) {

        }
    }

    /**
     * Draws its text with the paint it is given and a row of dots below it. As a ReplacementSpan
     * it takes over drawing of its range, so both the text and the underline are drawn here.
     */
    public static class DottedUnderlineSpan extends ReplacementSpan {

        private Paint linePaint;
        private final float mOffsetY;
        private float mSpanLength;
        private int mWidth;
        private boolean mLengthIsCached = false;

        /**
         * colorId goes straight to Paint.setColor, so it is used as an ARGB colour value. All
         * three dimensions are read in pixels through getDimension.
         */
        public DottedUnderlineSpan(int colorId,
                                   Context ctx) {
            super();

            float lineWidth = ctx.getResources().getDimension(R.dimen.dotted_underline_stroke_width);
            float GAP = ctx.getResources().getDimension(R.dimen.dotted_underline_path_effect_advance);

            mOffsetY = ctx.getResources().getDimension(R.dimen.dotted_underline_offset_y);

            // Custom path
            Path linePath = new Path();
            // This is the stamp shape for the path effect; the circle is centred on the path, so
            // each dot straddles the underline.
            linePath.addCircle(0, 0, 6, Path.Direction.CW); // radius of dots

            // Paint style for line
            linePaint = new Paint();
            linePaint.setColor(colorId);
            linePaint.setStyle(Paint.Style.STROKE);
            // Stamps the circle every GAP pixels along the underline. ROTATE turns each stamp with
            // the path direction, and phase 0 puts the first dot at the line start.
            linePaint.setPathEffect(new PathDashPathEffect(linePath, GAP, 0, PathDashPathEffect.Style.ROTATE));
            linePaint.setStrokeWidth(lineWidth);
        }

        @Override
        public void draw(Canvas canvas,
                         CharSequence text,
                         int start,
                         int end,
                         float spanLeft,
                         int ymin,
                         int baseLine,
                         int ymax,
                         Paint paint) {
            // Normal text drawing is replaced for this range, so the text must be drawn here with
            // the incoming paint, at the given left edge and baseline.
            canvas.drawText(text, start, end, spanLeft, baseLine, paint);

            if (!mLengthIsCached) {
                // Measures only the span's own range start..end. mLengthIsCached is never
                // set, so this runs on every draw.
                mSpanLength = paint.measureText(text, start, end);
            }

            // Underline
            Path underline = new Path();
            // The line runs from spanLeft across the measured width, mOffsetY pixels below the
            // baseline; a width of 57.8 at spanLeft 10 ends at x 67.8.
            underline.moveTo(spanLeft, baseLine + mOffsetY);
            underline.lineTo(mSpanLength + spanLeft, baseLine + mOffsetY);

            // Draw the path
            canvas.drawPath(underline, linePaint);
        }

        /**
         * Reports the width that layout reserves for the span, truncated to int, so 57.8 becomes
         * 57.
         */
        @Override
        public int getSize(Paint paint,
                           CharSequence text,
                           int start,
                           int end,
                           Paint.FontMetricsInt fontMetricsInt) {
            return mWidth = (int) paint.measureText(text, start, end);
        }

    }

    /**
     * setText(CharSequence) and both overloads in this class end here. The raw string is kept as
     * orgText once, then converted with Html.fromHtml using imgGetter and tagHandler. The caller's
     * BufferType is ignored.
     */
    @Override
    public void setText(CharSequence text, BufferType type) {
        // Only the first non-null text is kept; later calls, including those from setArgs, leave
        // orgText alone.
        if (orgText == null && text != null) {
            orgText = text.toString();
        }
        // Null becomes an empty string. Because everything is parsed as HTML, plain text changes
        // too: a less-than sign starts a tag, an ampersand starts an entity, and runs of
        // whitespace and newlines collapse.
        super.setText(Html.fromHtml(text == null ? "" : text.toString(), imgGetter, tagHandler), BufferType.NORMAL);
    }

    /**
     * Overrides the typeface, and optionally the size, both when text is measured and when it is
     * drawn, so layout widths match what is painted.
     */
    public static class CustomTypefaceSpan extends MetricAffectingSpan {
        public final Typeface typeface;
        /**
         * Size in pixels for TextPaint.setTextSize; null keeps the current size. tagHandler always
         * uses the one-argument constructor and sets sizes through AbsoluteSizeSpan.
         */
        public final Float textSize;

        public CustomTypefaceSpan(Typeface typeface) {
            this(typeface, null);
        }

        public CustomTypefaceSpan(Typeface typeface, Float textSize) {
            this.typeface = typeface;
            this.textSize = textSize;
        }

        /**
         * Applied when drawing; updateMeasureState below applies the same settings when measuring.
         */
        @Override
        public void updateDrawState(TextPaint ds) {

            ds.setAntiAlias(true);
            ds.setTypeface(typeface);

            if (textSize != null) {
                ds.setTextSize(textSize);
            }

        }

        /**
         * Applied during measurement; without it, line breaks would be computed with the view's
         * typeface while drawing used this one.
         */
        @Override
        public void updateMeasureState(TextPaint p) {

            p.setAntiAlias(true);
            p.setTypeface(typeface);
            if (textSize != null) {
                p.setTextSize(textSize);
            }

        }

    }

    /**
     * Formats the text, then sets it. A call with only a String resolves to
     * TextView.setText(CharSequence) instead, because Java picks a non-varargs overload first, so
     * plain strings skip String.format. If this is the first text set, orgText receives the
     * already formatted string, not the template.
     */
    public void setText(String text, Object... args) {
        setText(String.format(text, args));
    }
}
