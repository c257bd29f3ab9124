/*
 * Click handler on the comment feed that passes the activity and a CommentFeedSuccessListener to
 * CheckoutUtils.requireLogin, so the comment input is prepared only when that listener's onSuccess
 * is called.
 */
package app.listeners;

import android.view.View;

import app.checkout.util.CheckoutUtils;

import com.soltator.activities.CommentFeedActivity;

public final class CommentFeedClickListener2 implements View.OnClickListener {
   public final CommentFeedActivity activity;

   @Override
   public final void onClick(View view) {
      CommentFeedActivity activity = this.activity;
      CheckoutUtils.requireLogin(activity, new CommentFeedSuccessListener(activity));
   }

   public CommentFeedClickListener2(CommentFeedActivity activity) {
      this.activity = activity;
   }
}
