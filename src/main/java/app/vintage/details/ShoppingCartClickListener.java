/*
 * Opens the shopping cart screen for one cart, passing its id under ARG_SHOPPING_CART_ID.
 */
package app.vintage.details;

import android.content.Intent;
import android.view.View;

import com.soltator.elbevik.activities.ShoppingCartActivity;
import com.soltator.restmanager.vivinomodels.CartBackend;

public class ShoppingCartClickListener implements View.OnClickListener {
  public final BuyItemAdapter host;
  public final CartBackend cart;

  public ShoppingCartClickListener(BuyItemAdapter host, CartBackend cart) {
    this.host = host;
    this.cart = cart;
  }

  @Override
  public void onClick(View ignore) {
    // Context and launcher both come from the buy adapter's host activity.
    Intent intent = new Intent(this.host.host.getActivity2(), ShoppingCartActivity.class);
    intent.putExtra("ARG_SHOPPING_CART_ID", this.cart.id);
    this.host.host.getActivity2().startActivity(intent);
  }
}
