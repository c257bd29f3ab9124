/*
 * Parses the stored website string into a Uri and hands it to any app that can view it through an
 * ACTION_VIEW intent, started from the clicked view's context.
 */
package app.fragment.listeners;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * The website line of a profile's details page: opens the user's website in the browser (an
 * address without a scheme gets http://).
 */
public final class WebsiteClickListener implements View.OnClickListener {
    public final ProfileAdapter.ExtendedInfoAdapter adapter;
    public final RecyclerView.ViewHolder holder;
    public final String website;

    public WebsiteClickListener(ProfileAdapter.ExtendedInfoAdapter adapter, RecyclerView.ViewHolder holder, String website) {
        this.adapter = adapter;
        this.holder = holder;
        this.website = website;
    }

    @Override
    public final void onClick(View v) {
        Uri uri = Uri.parse(website);
        if (uri.getScheme() == null) {
            uri = Uri.parse("http://" + website);
        }
        try {
            v.getContext().startActivity(new Intent(Intent.ACTION_VIEW, uri));
        } catch (ActivityNotFoundException ignored) {
            // No browser: nothing opens.
        }
    }
}
