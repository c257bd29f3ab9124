/*
 * Opens the shopping cart screen for the cart row that was tapped. The cart is read from the
 * adapter's list at the holder's current adapter position. It logs an analytics event with the
 * cart id, then starts ShoppingCartActivity with that id as the ARG_SHOPPING_CART_ID extra; a null
 * entry does nothing.
 */
package app.market.adapters;

import android.content.Intent;
import android.view.View;

import com.soltator.CoreApplication;
import com.soltator.elbevik.activities.ShoppingCartActivity;
import com.soltator.restmanager.vivinomodels.CartBackend;

import app.analytics.Analytics;

import java.io.Serializable;

public final class CartOpenClickListener implements View.OnClickListener {
   public final CartOverviewAdapter adapter;
   public final CartOverviewAdapter.CartHolder holder;

   public CartOpenClickListener(CartOverviewAdapter adapter, CartOverviewAdapter.CartHolder holder) {
      this.adapter = adapter;
      this.holder = holder;
   }

   @Override
   public final void onClick(View v) {
      CartBackend cart = adapter.carts.get(holder.getAdapterPosition());
      if (cart != null) {
         Serializable[] properties = {"Cart ID", cart.id};
         CoreApplication.instance.logEventWithPayload(Analytics.Event.CARTS_OVERVIEW_SCREEN_GO_TO_CART, properties);
         Intent intent = new Intent(adapter.activity, ShoppingCartActivity.class);
         intent.putExtra("ARG_SHOPPING_CART_ID", cart.id);
         adapter.activity.startActivity(intent);
      }
   }
}
