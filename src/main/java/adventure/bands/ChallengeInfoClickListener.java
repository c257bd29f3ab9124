/*
 * On click, reports the FOOTER_CHALLENGE_INFO item type to the owning HeaderBinder's
 * chapterClickListener; it holds no per-item data.
 */
package adventure.bands;

import android.view.View;

import com.soltator.databasemanager.vivinomodels.Adventure;

public final class ChallengeInfoClickListener implements View.OnClickListener {

    public final HeaderBinder owner;

    public ChallengeInfoClickListener(HeaderBinder owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View v) {
        this.owner.chapterClickListener.onItemTypeSelected(Adventure.ItemType.FOOTER_CHALLENGE_INFO);
    }
}
