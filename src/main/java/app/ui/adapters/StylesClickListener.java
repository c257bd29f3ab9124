/*
 * Switches a taste profile card to its styles section when the styles chip is clicked. It fades in
 * the texture for that chip and fills the card's RecyclerView with up to three of the owner's
 * styles. It then writes how many styles the profile user has tried out of the total. Finally it
 * lets the owner update the show-all control for R.id.styles.
 */
package app.ui.adapters;

import android.util.Pair;
import android.view.View;

import com.soltator.CoreApplication;
import com.soltator.databasemanager.vivinomodels.ObjectTypeId;

import app.evdazo.WineDetails;
import app.market.actions.WinePreferenceQueries;

import java.util.List;
import java.util.Objects;

import soltator.web.app.R;

public final class StylesClickListener implements View.OnClickListener {
    public final TasteProfileAdapter owner;
    public final TasteProfileAdapter.TasteProfileViewHolder holder;

    public StylesClickListener(TasteProfileAdapter tasteProfileAdapter, TasteProfileAdapter.TasteProfileViewHolder tasteProfileViewHolder) {
        this.owner = tasteProfileAdapter;
        this.holder = tasteProfileViewHolder;
    }

    @Override
    public final void onClick(View view) {
        TasteProfileAdapter tasteProfileAdapter = this.owner;
        TasteProfileAdapter.TasteProfileViewHolder tasteProfileViewHolder = this.holder;
        Objects.requireNonNull(tasteProfileAdapter);
        tasteProfileAdapter.fadeInTexture(tasteProfileViewHolder.texture, tasteProfileViewHolder.stylesChip);
        List<WineDetails.WineDetailsEntry> list = tasteProfileAdapter.styles;
        if (list != null) {
            // show the top three styles
            app.market.adapters.TasteProfileAdapter entryAdapter = new app.market.adapters.TasteProfileAdapter(tasteProfileAdapter.activity, list.subList(0, Math.min(list.size(), 3)), tasteProfileAdapter.user.getId().longValue());
            entryAdapter.objectType = ObjectTypeId.STYLE;
            tasteProfileViewHolder.recyclerView.setAdapter(entryAdapter);
        }
        // The pair's first and second values fill the x and y of the tried text.
        Pair countUserWineStyles = WinePreferenceQueries.countUserWineStyles(tasteProfileAdapter.user.getId());
        // When the profile user is the signed-in user, the second-person text is used; anyone else
        // gets a text with their alias.
        if (CoreApplication.getCurrentUserId() == tasteProfileAdapter.user.getId().longValue()) {
            tasteProfileViewHolder.triedText.setText(tasteProfileViewHolder.itemView.getContext().getString(R.string.you_have_tried_x_of_y_styles, countUserWineStyles.first, countUserWineStyles.second));
        } else {
            tasteProfileViewHolder.triedText.setText(tasteProfileViewHolder.itemView.getContext().getString(R.string.user_tried_x_of_y_styles, tasteProfileAdapter.user.getAlias(), countUserWineStyles.first, countUserWineStyles.second));
        }
        tasteProfileAdapter.updateShowAllVisibility(R.id.styles, tasteProfileViewHolder);
    }
}
