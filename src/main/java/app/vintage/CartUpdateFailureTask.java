/*
 * A Runnable that, when run, reports a cart-update failure to the stored callback's onError with a
 * fixed label and the saved message.
 */
package app.vintage;


public final class CartUpdateFailureTask implements Runnable {
  public final CartManager.CartCallbackMarker callback;
  public final String message;

  @Override
  public final void run() {
	callback.onError("update cart failed", this.message);
  }

  public CartUpdateFailureTask(CartManager.CartCallbackMarker callback, String message) {
	this.callback = callback;
	this.message = message;
  }
}
