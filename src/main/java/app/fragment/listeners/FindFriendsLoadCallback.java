/*
 * Retrofit callback for a find friends user request: it hands a non-empty successful list to the
 * fragment and shows the empty state otherwise. Both callbacks first check that the fragment's
 * activity exists and is not finishing, because a result can arrive after the screen is gone. An
 * unsuccessful HTTP response is routed through onFailure, so it gives the same error toast and
 * empty state as a network failure.
 */
package app.fragment.listeners;

import com.soltator.MyApplication;
import com.soltator.fragments.FindFriendsFragment;
import com.soltator.jsonModels.ErrorResponse;
import com.soltator.restmanager.vivinomodels.UserBackend;

import app.checkout.util.CheckoutUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.util.List;

import soltator.web.app.R;

public class FindFriendsLoadCallback implements Callback<List<UserBackend>>
{
    public final FindFriendsFragment fragment;

    public FindFriendsLoadCallback(final FindFriendsFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void onFailure(Call<List<UserBackend>> call, Throwable cause)
    {
        if (fragment.getActivity() == null || fragment.getActivity().isFinishing())
        {
            return;
        }
        MyApplication.showToast(R.string.error);
        FindFriendsFragment.showEmptyState(fragment);
    }


    @Override
    public void onResponse(Call<List<UserBackend>> call, Response<List<UserBackend>> response)
    {
        if (fragment.getActivity() == null || fragment.getActivity().isFinishing())
        {
            return;
        }

        if (response.isSuccessful())
        {
            List<UserBackend> users = response.body();

            // A null body and an empty list are handled alike: neither reaches onUsersLoaded.
            if (users == null || users.isEmpty())
            {
                FindFriendsFragment.showEmptyState(fragment);
                return;
            }

            FindFriendsFragment.onUsersLoaded(fragment, users, true);
        }
        else
        {
            ErrorResponse response_ = CheckoutUtils.parseErrorResponse(response);

            String errorMessage = response_ != null && response_.getError() != null
                ? response_.getError().getMessage() : fragment.getString(R.string.oops_error);

            // The new Throwable only serves to reuse the failure path, which does not read it.
            onFailure(call, new Throwable());
        }
    }
}
