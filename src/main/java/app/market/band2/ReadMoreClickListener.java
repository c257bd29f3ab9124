/*
 * On tap, logs the action and shows a ReadMoreDialogFragment with the top list's name,
 * description, update date and author. Dialogs are created once per band position and kept in
 * holder.fragments, so later taps reuse the same instance. Any fragment already registered under
 * the dialog tag is removed in the same transaction before the new one is shown.
 */
package app.market.band2;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.soltator.CoreApplication;
import com.soltator.elbevik.ReadMoreDialogFragment;
import com.soltator.restmanager.vivinomodels.TopListBackend;
import com.soltator.restmanager.vivinomodels.UserBackend;

import app.analytics.Analytics;
import app.util.AppUtils;

import java.io.Serializable;
import java.util.Date;

/**
 * Click listener for read more button
 */
public class ReadMoreClickListener implements View.OnClickListener {
    public final EditorialTopListsBand owner;
    public final TopListBackend backend;
    public final int position;
    public final EditorialTopListsBand.EditorialTopListsResult holder;

    public ReadMoreClickListener(EditorialTopListsBand s, TopListBackend backend, int position, EditorialTopListsBand.EditorialTopListsResult holder) {
        owner = s;
        this.backend = backend;
        this.position = position;
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        CoreApplication.instance.logEventWithPayload(Analytics.Event.MARKET_ACTION_BAND, new Serializable[]{"Band type", "Editorial", "Action", "Read more", "Name", backend.getName(), "Position of the band", position});
        FragmentTransaction transaction = owner.activity.getSupportFragmentManager().beginTransaction();
        // Removing the previous fragment with this tag leaves at most one such dialog in the
        // manager once the transaction commits.
        Fragment prev = owner.activity.getSupportFragmentManager().findFragmentByTag("ReadMoreDialogFragment");
        if (prev != null) {
            transaction.remove(prev);
        }
        // addToBackStack returns the same transaction, so a back press pops the dialog through
        // this entry.
        FragmentTransaction extractedWithTransaction = transaction.addToBackStack(null);

        DialogFragment[] fragments = holder.fragments;
        // Built lazily on the first tap for this position; position must be inside the bounds of
        // holder.fragments.
        if (fragments[position] == null) {
            String name = backend.getName();
            String description = backend.getDescription();
            Date updatedAt = backend.getUpdated_at();
            UserBackend author = backend.author;
            Bundle bundle = AppUtils.bundleOfPairs("title", name, "text", description);
            bundle.putSerializable("date", updatedAt);
            bundle.putSerializable("author", author);
            ReadMoreDialogFragment fragment = new ReadMoreDialogFragment();
            fragment.setArguments(bundle);
            fragments[position] = fragment;
        }

        // show commits the transaction. If the cached dialog is already added, the transaction is
        // never committed, so the queued removal is not applied either.
        if (!holder.fragments[position].isAdded()) {
            holder.fragments[position].show(extractedWithTransaction, "ReadMoreDialogFragment");
        }
    }
}
