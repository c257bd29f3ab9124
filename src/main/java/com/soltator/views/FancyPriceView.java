/*
 * Shows a price as one styled line: an optional prefix, then the amount from
 * TextUtils.avgPriceFormatter. The currency symbol is taken out of the amount and put back on its
 * left or right, drawn half size and raised. The setPrice overloads only unwrap model objects into
 * setPrice(float, Currency), which builds the text and its spans. The prefix comes from the
 * prefixText XML attribute or from setPreFixText, and it is used by the next setPrice.
 */
package com.soltator.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.util.AttributeSet;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;

import com.soltator.MainApplication;
import com.soltator.databasemanager.vivinomodels.MarketPrice;
import com.soltator.databasemanager.vivinomodels.PriceAvailability;
import com.soltator.restmanager.vivinomodels.CartBackend;
import com.soltator.restmanager.vivinomodels.CheckoutPriceBackend;

import java.math.BigDecimal;
import java.util.Currency;

public class FancyPriceView extends AppCompatTextView {

    private static final String TAG = FancyPriceView.class.getSimpleName();

    private String symbolLeft = "";

    private String symbolRight = "";

    private String prefixText = "";

    public FancyPriceView(Context context) {
        super(context);
        init(null, 0);
    }

    public FancyPriceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs, 0);
    }

    public FancyPriceView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(attrs, defStyle);
    }

    private void init(AttributeSet attrs, int defStyle) {
        this.setTextColor(this.getCurrentTextColor());

        TypedArray a = null;
        try {
            // With null attrs, as from the one-argument constructor, obtainStyledAttributes
            // returns theme and default values, so no prefix is set.
            a = getContext().obtainStyledAttributes(
                    attrs, R.styleable.FancyPriceView, defStyle, 0);
            String prefixText = a.getString(R.styleable.FancyPriceView_prefixText);
            if (prefixText != null) {
                setPreFixText(prefixText);
            }
        } catch (Exception e) {
            // not using. fail silently
        } finally {
            if (a != null)
                a.recycle();
        }
    }

    /**
     * Clears both symbol positions and the text, but keeps prefixText.
     */
    public void reset() {
        this.symbolLeft = "";
        this.symbolRight = "";
        this.setText("");
    }

    /**
     * The trailing space separates the prefix from the symbol. Setting it does not redraw; it only
     * affects the next setPrice.
     */
    public void setPreFixText(@NonNull String text) {
        this.prefixText = text + " ";
    }

    public void setPrice(@NonNull MarketPrice price, Currency currency) {
        setPrice(price.getAmount(), currency);
    }

    public void setPrice(CartBackend cartBackend) {
        setPrice(cartBackend.total_amount.floatValue(), cartBackend.currency);
    }

    public void setPrice(CheckoutPriceBackend checkoutPriceBackend) {
        setPrice(checkoutPriceBackend.amount, checkoutPriceBackend.currency);
    }

    public void setPrice(BigDecimal price, Currency currency) {
        setPrice(price.floatValue(), currency);
    }

    /**
     * Without a median, the text shown stays as it was; only a warning is logged.
     */
    public void setPrice(PriceAvailability priceAvailability) {
        if (priceAvailability.getMedian() != null) {
            setPrice(priceAvailability.getMedian().getAmount(), priceAvailability.getCurrency());
        } else {
            Log.w(TAG, "No median price!");
        }
    }

    public void setPrice(float price, Currency currency) {

        // Formats with MainApplication.defaultLocale2, the same locale used below to look up the
        // symbol that is stripped.
        String priceStr = TextUtils.avgPriceFormatter(price, currency, MainApplication.defaultLocale2);
        String integerText = "";
        // Without a currency, integerText stays empty, so only the prefix is shown.
        if (currency != null) {
            // Both the currency code and the localized symbol are stripped, so whichever one the
            // formatted text contains is removed; what remains is the amount shown.
            integerText = priceStr.replace(currency.getCurrencyCode(), "");
            integerText = integerText.replace(currency.getSymbol(MainApplication.defaultLocale2), "");

            String symbol = currency.getSymbol(MainApplication.defaultLocale2);

            // the symbol position follows the formatted price, before the symbol is stripped
            if (priceStr.length() > 0 && Character.isDigit(priceStr.charAt(0))) {
                symbolRight = symbol;
            } else {
                symbolLeft = symbol;
            }
        } else {
            symbolLeft = "";
            symbolRight = "";

        }

        // For example, the prefix "From ", symbolLeft "$" and the amount "12.50" give "From
        // $12.50", and the span covers index 5 to 6.
        SpannableStringBuilder resultString = new SpannableStringBuilder(prefixText + symbolLeft + integerText + symbolRight);

        if (!android.text.TextUtils.isEmpty(symbolLeft)) {
            CustomSuperscriptSpan superscriptSpan = new CustomSuperscriptSpan();
            int startIndex = prefixText.length();
            int endIndex = startIndex + symbolLeft.length();

            resultString.setSpan(superscriptSpan, startIndex, endIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        if (!android.text.TextUtils.isEmpty(symbolRight)) {
            CustomSuperscriptSpan superscriptSpan = new CustomSuperscriptSpan();
            // The right symbol starts after the prefix, any left symbol and the amount: with no
            // prefix, "12.50" followed by "€" puts the span at 5 to 6.
            int startIndex = prefixText.length() + symbolLeft.length() + integerText.length();
            int endIndex = startIndex + symbolRight.length();

            resultString.setSpan(superscriptSpan, startIndex, endIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        setText(resultString);
    }


    /**
     * Draws the currency symbol smaller and raised, so it sits at the top of the price digits.
     */
    public static class CustomSuperscriptSpan extends android.text.style.MetricAffectingSpan {
        public static final float SIZE_RATIO = 0.5f;

        @Override
        public void updateDrawState(android.text.TextPaint paint) {
            apply(paint);
        }

        /**
         * Applying the change in the measure state too means layout sizes the symbol at the
         * smaller size, not only draws it that way.
         */
        @Override
        public void updateMeasureState(android.text.TextPaint paint) {
            apply(paint);
        }

        private static void apply(android.text.TextPaint paint) {
            float fullAscent = paint.ascent();
            // For example, an ascent of −40 at full size becomes −20 at half size, so
            // baselineShift changes by −40 − (−20) = −20, which moves the symbol 20 px up.
            paint.setTextSize(paint.getTextSize() * SIZE_RATIO);
            // Shift up by the ascent lost to the smaller size, aligning the symbol's top with the digits'.
            paint.baselineShift += (int) (fullAscent - paint.ascent());
        }
    }
}
