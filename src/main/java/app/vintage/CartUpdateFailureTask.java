package app.vintage;

import app.checkout.handlers.CartHandler;

public final class CartUpdateFailureTask implements Runnable {
  public final CartUpdater.CartCallbackMarker callback;
  public final String message;

  @Override
  public final void run() {
	// The callback must actually implement CartHandler.UpdateListener, or this cast throws.
	CartHandler.UpdateListener listener = (CartHandler.UpdateListener) this.callback;
	String message = this.message;
	listener.onError("update cart failed", message);
  }

  public CartUpdateFailureTask(CartUpdater.CartCallbackMarker callback, String message) {
	this.callback = callback;
	this.message = message;
  }
}
