/*
 * A checkable material chip that can show a second, smaller chip at its right end, holding an
 * average rating or a user logo. The inner chip is never added as a child. onMeasure widens this
 * chip and sizes the inner one, and onDraw paints it at the right edge, but only while it has
 * text. setHighlightText colors the given substrings with an HTML font tag whose color follows the
 * checked state and is applied again on each toggle. Logos load through Picasso into Targets kept
 * in a list.
 */
package com.soltator.views;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.ViewGroup;

import com.google.android.material.chip.Chip;


import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;
import com.squareup.picasso.Target;
public class FilterChip extends Chip {

    private static final String TAG = FilterChip.class.getSimpleName();

    /**
     * Has no parent view; its measure, layout and drawing are all driven by this chip.
     */
    final Chip innerChip;

    private final float innerChipWidthPx;
    private final float innerChipMarginPx;
    private final int INNER_CHIP_MARGIN_DP = 3;
    private final int INNER_CHIP_WIDTH_DP = 68;
    private final int defaultHighlightColor;

    private final ColorStateList highlightColorList;

    /**
     * Picasso holds its Target only weakly, so each anonymous Target is stored here to keep it
     * alive until the image arrives.
     */
    private List<Target> targets = new ArrayList<>();
    private String[] highlightTexts = null;

    public FilterChip(Context context, AttributeSet attrs) {
        super(context, attrs);

        setCheckable(true);
        setCheckedIcon(null);
        setChipBackgroundColor(getResources().getColorStateList(R.color.filter_chip_background));

        innerChip = new Chip(getContext());
        innerChip.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        innerChip.setCheckable(true);
        innerChip.setCheckedIcon(null);
        innerChip.setTextColor(getResources().getColorStateList(R.color.filter_chip_text));
        innerChip.setChipBackgroundColor(getResources().getColorStateList(R.color.filter_inner_chip_background));

        // Pixel sizes are fixed once at construction, from 68 and 3 passed through
        // BaseTextureView.dipToPx.
        innerChipWidthPx = BaseTextureView.dipToPx(getContext(), INNER_CHIP_WIDTH_DP);
        innerChipMarginPx = BaseTextureView.dipToPx(getContext(), INNER_CHIP_MARGIN_DP);
        defaultHighlightColor = getResources().getColor(R.color.actionbar_red);
        highlightColorList = getResources().getColorStateList(R.color.filter_chip_highlight_text);
    }

    private void updateHighlightTexts() {
        // The color depends on getDrawableState, so it differs between checked and unchecked; that
        // is why toggle calls this again.
        int color = highlightColorList.getColorForState(getDrawableState(), defaultHighlightColor);
        // Drops the first two hex digits, the alpha, for the HTML color: 0xFFD32F2F formats as
        // "FFD32F2F" and becomes "D32F2F".
        String colorString = String.format("%X", color).substring(2);

        if (highlightTexts != null) {
            for (String highlightText : highlightTexts) {
                if (highlightText != null) {
                    // highlightText is matched as written, and only its first match is wrapped.
                    // Each pass reads the text already colored by the previous pass.
                    String newText = getText().toString().replaceFirst(Pattern.quote(highlightText), Matcher.quoteReplacement("<font color='#" + colorString + "'>" + highlightText + "</font>"));
                    Spanned spanned = Html.fromHtml(newText);
                    setText(spanned);
                }
            }
        }
    }

    public void loadUserLogo(Uri userLogoUri) {
        // Uses the inner chip's laid-out height, which onMeasure sets; before any layout it is 0.
        final int size = Math.round(innerChip.getHeight());

        final Target iconTarget = new Target() {
            @Override
            public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
                innerChip.setChipIcon(new BitmapDrawable(getResources(), bitmap));
                invalidate();
            }

            @Override
            public void onBitmapFailed(Exception e, Drawable errorDrawable) {
                // do nothing
            }

            @Override
            public void onPrepareLoad(Drawable placeHolderDrawable) {
                // do nothing
            }
        };
        targets.add(iconTarget);

        RequestCreator builder = Picasso.get().load(userLogoUri);
        builder.centerCrop();
        builder.resize(size, size);
        builder.transform(PicassoHelper.transparentBorderedCircleTransformation);
        builder.into(iconTarget);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (innerChip.getText().length() > 0){
            // Moves the origin to the inner chip's slot, inner width plus one margin from the
            // right edge and one margin from the top, where onMeasure made room.
            canvas.translate((getWidth() - innerChipWidthPx) - innerChipMarginPx, innerChipMarginPx);
            innerChip.draw(canvas);
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        if (innerChip.getText().length() > 0){
            // Adds the inner chip width and one margin: at density 2, a 100 px chip gains 136 + 6
            // px and becomes 242 px.
            setMeasuredDimension(Math.round(getMeasuredWidth() + innerChipWidthPx + innerChipMarginPx), getMeasuredHeight());
        }

        // The inner chip gets the outer height less one margin above and one below. It is measured
        // and laid out even when it has no text.
        float innerChipHeight = getMeasuredHeight() - innerChipMarginPx * 2;
        int widthSpec = MeasureSpec.makeMeasureSpec(Math.round(innerChipWidthPx), MeasureSpec.EXACTLY);
        int heightSpec = MeasureSpec.makeMeasureSpec(Math.round(innerChipHeight), MeasureSpec.EXACTLY);

        innerChip.measure(widthSpec, heightSpec);
        innerChip.layout(0, 0, Math.round(innerChipWidthPx), Math.round(innerChipHeight));
    }

    public void setAvgRating(Float avgRating) {
        if (avgRating != null) {
            // For example, 4.5f is shown as "4.5". Null clears the text, which hides the inner
            // chip and removes the extra width.
            innerChip.setText(String.valueOf(avgRating));
        } else {
            innerChip.setText(null);
        }
        // onMeasure widens the chip only when the inner chip has text.
        requestLayout();
        invalidate();
    }

    public void setFacetText(int count) {
        int grayText = getContext().getColor(R.color.gray_text);
        String text = getContext().getString(R.string.filter_facet_amount, getText(), count);
        SpannableString spannableString = new SpannableString(text);
        // Grays the text from the first '(' to the first ')' inclusive, so the filter_facet_amount
        // format must contain both characters. Without them indexOf returns -1, giving an invalid
        // range.
        spannableString.setSpan(new ForegroundColorSpan(grayText), text.indexOf('('), text.indexOf(')') + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        setText(spannableString);
    }

    public void setHighlightText(String... text) {
        // Stored so that toggle can color the same strings again later.
        this.highlightTexts = text;
        updateHighlightTexts();
    }

    public void setUserLogo(final Uri userLogoUri) {
        // The placeholder icon shows at once; a failed load leaves it in place, since
        // onBitmapFailed does nothing.
        innerChip.setChipIcon(getResources().getDrawable(R.drawable.ic_you_16dp));
        // Posted to run later on the UI thread, by which time a layout pass may have given
        // innerChip the height used for the image size.
        post(() -> {
            loadUserLogo(userLogoUri);
        });
    }

    @Override
    public void toggle() {
        // Keeps the inner chip's checked state in step with this chip, then recolors the
        // highlights for the new state.
        super.toggle();
        innerChip.toggle();
        updateHighlightTexts();
    }
}
