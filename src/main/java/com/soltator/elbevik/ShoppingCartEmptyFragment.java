/*
 * Shows the empty-cart screen. Tapping the go-to text logs an analytics event and opens the main
 * activity with a "show_tab" extra of 1. OrderHistoryUtils.loadOrderHistoryPromo receives the
 * image and both text views, with the flag true, after the click listener is already attached.
 */
package com.soltator.elbevik;

import soltator.web.app.R;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import app.analytics.Analytics;
import app.market.actions.OrderHistoryUtils;

import com.soltator.CoreApplication;
import com.soltator.views.WhitneyTextView;

import java.io.Serializable;

public class ShoppingCartEmptyFragment extends Fragment {
    public static final String TAG = ShoppingCartEmptyFragment.class.getSimpleName();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View layoutView = inflater.inflate(R.layout.fragment_shopping_cart_empty, container, false);
        ImageView emptyCartImage = (ImageView) layoutView.findViewById(R.id.empty_cart_image);
        WhitneyTextView infoTextView = (WhitneyTextView) layoutView.findViewById(R.id.info_text_view);
        WhitneyTextView goToTextView = (WhitneyTextView) layoutView.findViewById(R.id.go_to_text_view);

        goToTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The payload is an empty Serializable array, so the event carries no extra data.
                CoreApplication.instance.logEventWithPayload(Analytics.Event.CARTS_OVERVIEW_BUTTON_BROWSE_MARKET,
                        new Serializable[0]);
                // The context is fetched at click time; it is null if the fragment has been
                // detached by then.
                Context context = getContext();
                Intent intent = new Intent();
                // The target is named by a string, so renaming that activity fails only at
                // runtime, when startActivity finds no matching class.
                intent.setClassName(context, "com.soltator.activities.MainActivity");
                intent.putExtra("show_tab", 1);
                context.startActivity(intent);
            }
        });

        OrderHistoryUtils.loadOrderHistoryPromo(getContext(), emptyCartImage, infoTextView, goToTextView, true);

        return layoutView;
    }
}
