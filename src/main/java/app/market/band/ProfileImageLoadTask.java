package app.market.band;

import soltator.web.app.R;
import com.soltator.views.PicassoHelper;

/**
 * Loads a round profile image resized to size by size pixels and delivers it to the callback
 * instead of a view.
 */
public final class ProfileImageLoadTask implements Runnable {
   public final d.q.a.e0 callback;
   public final String imageUrl;
   public final int size;

   public ProfileImageLoadTask(String imageUrl, int size, d.q.a.e0 callback) {
      this.imageUrl = imageUrl;
      this.size = size;
      this.callback = callback;
   }

   @Override
   public final void run() {
      d.q.a.z_2 builder = d.q.a.v_2.d().h(this.imageUrl);
      builder.a();
      // The same value is used for width and height, so the result is always square.
      builder.b.b(this.size, this.size);
      builder.n(R.drawable.user_placeholder_round_32);
      builder.b.c(PicassoHelper.borderedProfileImageTransformation);
      builder.k(this.callback);
   }
}
