/*
 * Opens the shopping cart screen for the cart tied to a buying option.
 */
package app.tallelia;

import android.content.Intent;
import android.util.Pair;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.soltator.elbevik.activities.ShoppingCartActivity;

import java.io.Serializable;

public class ShoppingCartClickListener implements View.OnClickListener {
    public final FragmentActivity activity;
    public final Pair pair;

    public ShoppingCartClickListener(BuyingOptionViewHolder buyingOptionViewHolder, FragmentActivity activity, Pair pair) {
        this.activity = activity;
        this.pair = pair;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, ShoppingCartActivity.class);
        // The pair's first element becomes the cart id extra; the cast throws ClassCastException
        // if that element is not Serializable.
        intent.putExtra("ARG_SHOPPING_CART_ID", (Serializable) pair.first);
        activity.startActivity(intent);
    }
}
