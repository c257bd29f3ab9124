/*
 * Handles a tap on a taste-profile row's grapes chip: it fades in the row texture, fills the row's
 * list with up to three of the presenter's grapes, sets the tried-grapes caption and updates
 * show-all visibility. It keeps no state of its own and reads everything from the presenter and
 * holder given at construction.
 */
package app.ui.adapters;

import android.util.Pair;
import android.view.View;

import com.soltator.CoreApplication;
import com.soltator.databasemanager.vivinomodels.ObjectTypeId;

import app.market.actions.WinePreferenceQueries;
import app.evdazo.WineDetails;

import java.util.List;

import soltator.web.app.R;

public final class GrapesClickListener implements View.OnClickListener {
    public final TasteProfileAdapter presenter;
    public final TasteProfileAdapter.TasteProfileViewHolder view;

    public GrapesClickListener(TasteProfileAdapter tasteProfileAdapter, TasteProfileAdapter.TasteProfileViewHolder tasteProfileViewHolder) {
        this.presenter = tasteProfileAdapter;
        this.view = tasteProfileViewHolder;
    }

    @Override
    public final void onClick(View v) {
        TasteProfileAdapter presenter = this.presenter;
        TasteProfileAdapter.TasteProfileViewHolder holder = this.view;
        presenter.fadeInTexture(holder.texture, holder.grapesChip);
        List<WineDetails.WineDetailsEntry> grapes = presenter.grapes;
        // Example: five grapes give indices 0 to 2, two grapes give both, and a null list leaves
        // the recycler's adapter untouched.
        if (grapes != null) {
            // show at most the first three grapes
            app.market.adapters.TasteProfileAdapter adapter = new app.market.adapters.TasteProfileAdapter(presenter.activity, grapes.subList(0, Math.min(grapes.size(), 3)), presenter.user.getId().longValue());
            adapter.objectType = ObjectTypeId.GRAPE;
            holder.recyclerView.setAdapter(adapter);
        }
        // The pair's first and second values fill the two counts of the caption, in that order.
        Pair pair = WinePreferenceQueries.countUserRatedGrapes(presenter.user.getId());
        // The signed-in user's own profile gets the first-person wording, and any other profile
        // names the user by alias.
        if (CoreApplication.getCurrentUserId() == presenter.user.getId().longValue()) {
            holder.triedText.setText(CoreApplication.instance.getString(R.string.you_have_tried_x_of_y_grapes, pair.first, pair.second));
        } else {
            holder.triedText.setText(CoreApplication.instance.getString(R.string.user_tried_x_of_y_grapes, presenter.user.getAlias(), pair.first,
                    pair.second));
        }
        presenter.updateShowAllVisibility(R.id.grapes, holder);
    }
}
