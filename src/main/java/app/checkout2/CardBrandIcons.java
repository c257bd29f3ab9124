/*
 * Maps Stripe card brands to their payment icon drawables, loaded through AppCompatResources with
 * the application context. The brand lookup falls back to the unknown-card icon for null, for
 * Unknown and for any brand without its own case. The name lookup compares the given name with
 * each brand's display name, ignoring case, and returns null when none match.
 */
package app.checkout2;

import android.graphics.drawable.Drawable;

import androidx.appcompat.content.res.AppCompatResources;

import com.stripe.android.model.CardBrand;
import com.soltator.CoreApplication;
import soltator.web.app.R;

public class CardBrandIcons {
    public static Drawable getCardBrandDrawable(CardBrand brand) {
        int iconResId;
        if (brand == null) {
            iconResId = R.drawable.ic_payment_unknown_card;
        } else {
            switch (brand) {
                case AmericanExpress:
                    iconResId = R.drawable.ic_payment_amex;
                    break;
                case MasterCard:
                    iconResId = R.drawable.ic_payment_mastercard;
                    break;
                case Discover:
                    iconResId = R.drawable.ic_payment_discover;
                    break;
                case Visa:
                    iconResId = R.drawable.ic_payment_visa;
                    break;
                case JCB:
                    iconResId = R.drawable.ic_payment_jcb;
                    break;
                case DinersClub:
                    iconResId = R.drawable.ic_payment_dinersclub;
                    break;
                case UnionPay:
                    iconResId = R.drawable.ic_payment_unionpay;
                    break;
                case Unknown:
                default:
                    iconResId = R.drawable.ic_payment_unknown_card;
                    break;
            }
        }

        return AppCompatResources.getDrawable(CoreApplication.instance, iconResId);
    }

    public static Drawable getCardBrandDrawableByName(String brandName) {
        // A null name matches no brand, because equalsIgnoreCase returns false for null, so the
        // method returns null.
        for (CardBrand cardBrand : CardBrand.values())
            if (cardBrand.getDisplayName().equalsIgnoreCase(brandName))
                return getCardBrandDrawable(cardBrand);

        return null;
    }
}
