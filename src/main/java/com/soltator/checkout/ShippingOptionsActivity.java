/*
 * Shows the cart's shipping options in a vertical RecyclerView. The cart comes from
 * "ARG_SHOPPING_CART_ID", and the list is filled by a ShippingOptionsAdapter that gets this
 * activity both as its context and as its ShippingOptionsHost. A SectionHeaderDecoration, fed by
 * ShippingOptionsSectionAdapter, draws a 40 dp header for each group.
 */
package com.soltator.checkout;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.soltator.activities.BaseActivity;

import app.checkout2.ShippingOptionsSectionAdapter;
import app.checkout3.CarrierServices;
import app.recyclerview.decorations.SectionHeaderDecoration;
import com.soltator.views.Util;
import checkout.options.ShippingOptionsAdapter;
import soltator.web.app.R;

/**
 * The carriers that can deliver the cart, grouped by kind of service; picking one updates the
 * cart (result OK once the cart took it).
 */
public class ShippingOptionsActivity extends BaseActivity
        implements ShippingOptionsAdapter.ShippingOptionsHost, CarrierServices.CheckoutMarker {
    public static final String TAG = ShippingOptionsActivity.class.getSimpleName();

    public ShippingOptionsAdapter adapter;
    public View progressContainer;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shipping_options);
        setTitle(R.string.title_shipping_options);
        progressContainer = findViewById(R.id.progress_bar_container);
        // A missing extra passes cart id 0 to the adapter.
        long cartId = getIntent().getLongExtra("ARG_SHOPPING_CART_ID", 0L);
        adapter = new ShippingOptionsAdapter(this, cartId, this);
        RecyclerView list = findViewById(R.id.shipping_options_recycler_view);
        list.setLayoutManager(new LinearLayoutManager(this));
        // Util.dpToPx converts the 40 dp header height to pixels for this screen's density.
        list.addItemDecoration(new SectionHeaderDecoration(Util.dpToPx(this, 40f), false, new ShippingOptionsSectionAdapter(this)));
        list.setAdapter(adapter);
    }
}
