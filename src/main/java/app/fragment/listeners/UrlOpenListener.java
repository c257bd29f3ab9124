/*
 * Opens a stored web address in whichever app handles ACTION_VIEW, using the context of the row's
 * view.
 */
package app.fragment.listeners;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class UrlOpenListener implements View.OnClickListener {
	public final ProfileAdapter.ExtendedInfoAdapter owner;
	public final RecyclerView.ViewHolder viewHolder;
	public final String url;

	public UrlOpenListener(ProfileAdapter.ExtendedInfoAdapter owner, RecyclerView.ViewHolder viewHolder, String url) {
		this.owner = owner;
		this.viewHolder = viewHolder;
		this.url = url;
	}

	@Override
	public final void onClick(View v) {
		RecyclerView.ViewHolder viewHolder;
		String url;
		Context context;

		viewHolder = this.viewHolder;
		url = this.url;
		context = viewHolder.itemView.getContext();
		// Any exception, such as no app being able to handle the link or a null url, is swallowed,
		// so the tap simply does nothing.
		try {
			if (!url.startsWith("http://") && !url.startsWith("https://")) {
				url = "http://" + url;
			}
			Intent intent = new Intent(Intent.ACTION_VIEW);
			intent.setData(Uri.parse(url));
			context.startActivity(intent);
		} catch (Exception ignored) {
		}
	}
}
