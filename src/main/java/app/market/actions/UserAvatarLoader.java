/*
 * Runnable that uses Picasso to load the user's large wine image into a Target callback rather
 * than a view. The image is center-cropped, resized to a square sized from the rating chip, and
 * passed through a transparent bordered-circle transformation, with a star drawable shown while it
 * loads.
 */
package app.market.actions;

import com.soltator.databasemanager.vivinomodels.User;
import soltator.web.app.R;
import com.soltator.views.PicassoHelper;

public final class UserAvatarLoader implements Runnable {
    public final User user;
    public final CaseViewHolder holder;
    public final com.squareup.picasso.Target callback;

    public UserAvatarLoader(User user, CaseViewHolder holder, com.squareup.picasso.Target callback) {
        this.user = user;
        this.holder = holder;
        this.callback = callback;
    }

    @Override
    public final void run() {
        com.squareup.picasso.RequestCreator request = com.squareup.picasso.Picasso.get().load(user.getWineImage().getVariation_large());
        request.centerCrop();
        request.placeholder(R.drawable.ic_star_fill_24dp);
        int height = holder.avgRatingChip.getHeight();
        int width = holder.avgRatingChip.getHeight();
        // Both dimensions come from the chip's height, so the requested image is a square matching
        // the chip's height. The chip must already be laid out, because its height is 0 before
        // measurement.
        request.resize(height, width);
        request.transform(PicassoHelper.transparentBorderedCircleTransformation);
        request.into(callback);
    }
}
