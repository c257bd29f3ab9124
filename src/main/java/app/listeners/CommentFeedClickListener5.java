/*
 * Hands each click to CheckoutUtils.requireLogin with a fresh CommentPostCallback bound to this
 * comment feed activity. A new callback is created on every click.
 */
package app.listeners;

import android.view.View;

import com.soltator.activities.CommentFeedActivity;

import app.checkout.util.CheckoutUtils;

public final class CommentFeedClickListener5 implements View.OnClickListener {
	public final CommentFeedActivity activity;
	
	public CommentFeedClickListener5(CommentFeedActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View view) {
		CommentFeedActivity activity = this.activity;
		CheckoutUtils.requireLogin(activity, new CommentPostCallback(activity));
	}
}
