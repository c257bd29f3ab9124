/*
 * Runnable that loads an image URL with Picasso into the given Target. The result is a
 * center-cropped square of size by size pixels, with a round user placeholder and the bordered
 * profile transformation.
 */
package app.market.band;

import soltator.web.app.R;
import com.soltator.views.PicassoHelper;

public final class ProfileImageLoadTask implements Runnable {
   public final com.squareup.picasso.Target callback;
   public final String imageUrl;
   public final int size;

   public ProfileImageLoadTask(String imageUrl, int size, com.squareup.picasso.Target callback) {
      this.imageUrl = imageUrl;
      this.size = size;
      this.callback = callback;
   }

   @Override
   public final void run() {
      com.squareup.picasso.RequestCreator builder = com.squareup.picasso.Picasso.get().load(this.imageUrl);
      builder.centerCrop();
      builder.resize(this.size, this.size);
      builder.placeholder(R.drawable.user_placeholder_round_32);
      builder.transform(PicassoHelper.borderedProfileImageTransformation);
      // Picasso holds Target references weakly, so the caller has to keep the callback referenced
      // until it is called.
      builder.into(this.callback);
   }
}
