/*
 * Holds two shared Picasso image transformations and splits a formatted price across three
 * TextViews. getTransformations fills one shared list on its first call, with the grey-background
 * transform before the rounded-corner transform, so an image is first flattened onto grey and then
 * rounded. setPriceText formats the amount and strips the currency code and symbol from it. The
 * symbol goes into currencySymbolTextView when the formatted text starts with a digit, and into
 * currencyCodeTextView otherwise.
 */
package app.vintage;

import com.makeramen.roundedimageview.RoundedTransformationBuilder;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.widget.TextView;

import com.squareup.picasso.Transformation;
import com.soltator.CoreApplication;
import com.soltator.MainApplication;
import com.soltator.restmanager.vivinomodels.CheckoutPriceBackend;
import com.soltator.views.R;
import com.soltator.views.TextUtils;

import java.util.ArrayList;
import java.util.Currency;
import java.util.List;

public class PriceTextHelper {
    public static Transformation roundedCornerTransform;
    public static Transformation greyBackgroundTransform;
    public static final List<Transformation> transformations = new ArrayList<>();
    static {
        roundedCornerTransform = new RoundedTransformationBuilder()
                .cornerRadiusDp(4.0f)
                .borderWidthDp(0.65f)
                .borderColor(android.R.color.transparent)
                .build();
        greyBackgroundTransform = new Transformation() {
            @Override
            public Bitmap transform(Bitmap source) {
                // RGB_565 has no alpha channel, so transparent source pixels end up showing the
                // light grey fill.
                Bitmap bitmap = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.RGB_565);
                bitmap.eraseColor(CoreApplication.instance.getColor(R.color.light_light_grey));
                Canvas canvas = new Canvas(bitmap);
                canvas.drawBitmap(source, new Matrix(), null);
                // The new bitmap replaces the source, so the source is recycled as Picasso expects
                // when a transformation returns a different bitmap.
                source.recycle();
                return bitmap;
            }

            @Override
            public String key() {
                // Picasso folds this key into its cache key, so it has to stay distinct from other
                // transformations.
                return "grey_background";
            }
        };
    }

    public static List<Transformation> getTransformations() {
        // The list is filled only once; later calls return the same mutable list, and its order
        // applies the grey background before rounding.
        if (transformations.isEmpty()) {
            transformations.add(greyBackgroundTransform);
            transformations.add(roundedCornerTransform);
        }

        return transformations;
    }

    public static void setPriceText(TextView currencyCodeTextView, TextView priceTextView, TextView currencySymbolTextView,
                                    CheckoutPriceBackend backend) {
        final Currency currency = backend.currency;
        String formattedPrice = TextUtils.avgPriceFormatter(backend.amount, backend.currency, MainApplication.defaultLocale2);
        if (currency != null) {
            // Example: if the formatter gives "$12.50", priceTextView shows "12.50" and "$" goes
            // to currencyCodeTextView. "12,50 €" starts with a digit, so "€" goes to
            // currencySymbolTextView and the price keeps its trailing space.
            String priceWithoutCurrency = formattedPrice.replace(currency.getCurrencyCode(), "");
            priceWithoutCurrency = priceWithoutCurrency.replace(currency.getSymbol(MainApplication.defaultLocale2), "");

            final String rateSymbol = currency.getSymbol(MainApplication.defaultLocale2);
            if (formattedPrice.length() > 0 && Character.isDigit(formattedPrice.charAt(0))) {
                currencySymbolTextView.setText(rateSymbol);
            } else {
                currencyCodeTextView.setText(rateSymbol);
            }
            priceTextView.setText(priceWithoutCurrency);
        } else {
            // Without a currency, both currency views are cleared so that text from an earlier
            // price does not stay visible.
            currencyCodeTextView.setText("");
            currencySymbolTextView.setText("");
            priceTextView.setText(formattedPrice);
        }
    }
}
