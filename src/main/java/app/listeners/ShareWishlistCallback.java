package app.listeners;

import retrofit2.Response;
import retrofit2.Call;
import retrofit2.Callback;
import android.util.Log;

import com.soltator.activities.ShareWishlistActivity;
import com.soltator.activities.ShareWishlistBaseActivity;

import d.s.e.a.a.v.o_2;

/**
 * Share callback that does nothing on success and only logs failures.
 */
public class ShareWishlistCallback implements Callback<o_2> {
    public ShareWishlistCallback(ShareWishlistActivity activity) {
    }

    @Override
    public void onResponse(Call<o_2> call, Response<o_2> response) {
    }

    @Override
    public void onFailure(Call<o_2> call, Throwable t) {
        Log.e(ShareWishlistBaseActivity.TAG, "error: ", t);
    }
}
