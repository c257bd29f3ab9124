/*
 * Makes sure a vintage is stored locally before the wishlist flow continues. When the local DAO
 * has no row for the id, it shows the progress view and requests the details, and
 * VintageDetailsCallback saves the result and reports back. When the row already exists, it
 * reports false at once without a request.
 */
package d.v.c1.callbacks;

import com.soltator.CoreApplication;
import com.soltator.retrofit.TopListInclude;
import com.soltator.ralvatix.fragments.SearchVintageResultsFragment.SearchVintageResultsHost;
import com.soltator.views.AnimationUtils;

import app.api.ApiClient;
import app.database.WineDatabaseHelper;
import app.wine.data.WineSummary;
import app.search.results.WineSearcher;

public final class VintageDetailsLoader
        implements WineSearcher.SearchCallback {

  public final SearchVintageResultsHost host;

  public VintageDetailsLoader( SearchVintageResultsHost host ){
    this.host = host;
  }

  @Override public final void onResult( final WineSummary.WishListListener wishListListener,
                                        final Long vintageId, final boolean autoSync ){
    SearchVintageResultsHost host = this.host;
    if( WineDatabaseHelper.getVintageDao().load( vintageId ) == null ){
      // The progress view is shown before enqueueing and is hidden by VintageDetailsCallback on
      // failure or response while the host is alive. autoSync only picks the call form with the
      // extra trailing true. Both forms send the stored pref_key_state value, or null when it is
      // unset.
      AnimationUtils.showView( host.fragment.progressContainer );
      (autoSync ? ApiClient.getInstance().getApi()
                      .getVintageDetails( String.valueOf( vintageId ), true, TopListInclude.reference, true, null, null,
                                          CoreApplication.instance.getPreferences().getString( "pref_key_state", null ), true )
                : ApiClient.getInstance().getApi()
                      .getVintageDetails( String.valueOf( vintageId ), true, TopListInclude.reference, true, null, null,
                                          CoreApplication.instance.getPreferences().getString( "pref_key_state", null ) ))
              .enqueue( new VintageDetailsCallback( host, wishListListener ) );
    } else {
      // An already stored vintage needs no request, so the listener hears false straight away.
      wishListListener.onWishListChanged( false );
    }
  }
}
