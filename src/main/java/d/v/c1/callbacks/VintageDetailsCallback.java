/*
 * Completes a vintage details request for the search screen. A successful body is saved locally,
 * the wishlist listener is told whether a response arrived, and the progress view is hidden.
 */
package d.v.c1.callbacks;

import com.soltator.restmanager.vivinomodels.VintageBackend;
import com.soltator.ralvatix.fragments.SearchVintageResultsFragment.SearchVintageResultsHost;
import com.soltator.views.AnimationUtils;

import app.vintage.VintageHelper;
import app.wine.data.WineSummary;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class VintageDetailsCallback
        implements Callback<VintageBackend> {

  public final WineSummary.WishListListener listener;

  public final SearchVintageResultsHost host;

  public VintageDetailsCallback( SearchVintageResultsHost host, WineSummary.WishListListener listener ){
    this.host = host;
    this.listener = listener;
  }

  @Override
  public void onFailure( Call<VintageBackend> call, Throwable error ){
    // Both handlers do nothing once the host is finishing, leaving the listener and views
    // untouched.
    if (!host.isFinishing()) {
      AnimationUtils.hideView( host.fragment.progressContainer);
      listener.onWishListChanged(false);
    }
  }

  @Override
  public void onResponse( Call<VintageBackend> call,
                          Response<VintageBackend> response ){
    if (!host.isFinishing()) {
      if (response.isSuccessful()) {
        VintageHelper.saveVintage(response.body(), false);
      }

      // true is passed for any response, including an unsuccessful one; only onFailure passes
      // false.
      listener.onWishListChanged(true);
      AnimationUtils.hideView( host.fragment.progressContainer);
    }
  }

}
