/*
 * Click handler for the "Read more" action of the promo offers band. It logs the tap, then shows a
 * ReadMoreDialogFragment built from the owner's country manager description and user data. Any
 * dialog already open under the same tag is removed in the same transaction, so only one stays
 * visible.
 */
package app.market.actions;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.soltator.CoreApplication;
import soltator.web.app.R;
import com.soltator.elbevik.ReadMoreDialogFragment;

import app.analytics.Analytics;

import java.io.Serializable;

public final class ReadMoreClickListener implements View.OnClickListener {
    public final PromoController owner;
    public final PromoController.PromoViewHolder viewHolder;

    public ReadMoreClickListener(PromoController owner, PromoController.PromoViewHolder viewHolder) {
        super();
        this.owner = owner;
        this.viewHolder = viewHolder;
    }

    @Override
    public final void onClick(View view) {
        // Same payload shape as the "Show all" handler of the band, differing only in the action
        // value.
        Serializable[] params = {"Band type", "Promo offers", "Action", "Read more", "Position of the band", viewHolder.getAdapterPosition()};
        CoreApplication.instance.logEventWithPayload(Analytics.Event.MARKET_ACTION_BAND, params);

        FragmentManager fm = owner.activity.getSupportFragmentManager();
        FragmentTransaction ftx = fm.beginTransaction();
        Fragment c = owner.activity.getSupportFragmentManager().findFragmentByTag(ReadMoreDialogFragment.class.getSimpleName());
        if (c != null) {
            // Removing the previous dialog inside this transaction keeps repeated taps from
            // stacking dialogs.
            ftx.remove(c);
        }

        ftx.addToBackStack(null);
        String title = owner.activity.getString(R.string.handpicked_soltator_offers);
        // Without a country manager the dialog gets empty text rather than null, while the user
        // fields stay null.
        String text = owner.countryManager != null ? owner.countryManager.long_description : "";
        String country = owner.country;
        String userAlias = null;
        Long userId = null;
        if (owner.countryManager != null && owner.countryManager.user != null) {
            userId = owner.countryManager.user.getId();
        }

        if (owner.countryManager != null && owner.countryManager.user != null) {
            userAlias = owner.countryManager.user.getAlias();
        }

        String userImage = null;
        // The small square image URL is used only when the user, its image and the variations all
        // exist.
        if (owner.countryManager != null && owner.countryManager.user != null && owner.countryManager.user.image != null && owner.countryManager.user.image.variations != null) {
            userImage = owner.countryManager.user.image.variations.small_square.toString();
        }

        Bundle arguments = new Bundle();
        arguments.putString("title", title);
        arguments.putString("text", text);
        arguments.putSerializable("date", null);
        arguments.putString("country", country);
        // user_id is left out entirely when unknown, since putLong takes a primitive and cannot
        // hold null.
        if (userId != null) {
            arguments.putLong("user_id", userId);
        }
        arguments.putBoolean("is_from_deals_binder", true);
        arguments.putString("user_alias", userAlias);
        arguments.putString("user_image", userImage);
        ReadMoreDialogFragment interestingPostDescriptionDialogFragment = new ReadMoreDialogFragment();
        interestingPostDescriptionDialogFragment.setArguments(arguments);
        // show adds the fragment to the given transaction and commits it, so no separate commit is
        // needed.
        interestingPostDescriptionDialogFragment.show(ftx, ReadMoreDialogFragment.class.getSimpleName());
    }
}
