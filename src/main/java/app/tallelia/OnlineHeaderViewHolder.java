/*
 * View holder for the header above online buying options. It inflates the header layout and keeps
 * its divider, cross and external shop message views, which the field initializers find once
 * itemView is set.
 */
package app.tallelia;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.util.AppUtils;

import soltator.web.app.R;

public class OnlineHeaderViewHolder extends RecyclerView.ViewHolder {
    public View divider = itemView.findViewById(R.id.divider);
    public View cross = itemView.findViewById(R.id.cross);
    public View externalShopMessage = itemView.findViewById(R.id.external_shop_message);

    public OnlineHeaderViewHolder(ViewGroup viewGroup) {
        super(AppUtils.inflateLayout(viewGroup, R.layout.buying_option_online_header, viewGroup, false));
    }
}
