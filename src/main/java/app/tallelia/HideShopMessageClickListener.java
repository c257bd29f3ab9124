/*
 * Hides the external-shop message on click in two ways: at once, by making the holder's view GONE,
 * and for later, by storing PREF_HIDE_EXTERNAL_SHOP_MESSAGE as true in the app preferences.
 */
package app.tallelia;

import android.view.View;

import app.util.AppUtils;

import com.soltator.CoreApplication;

public final class HideShopMessageClickListener implements View.OnClickListener
{
    public final OnlineHeaderViewHolder holder;

    public HideShopMessageClickListener(OnlineHeaderViewHolder onlineHeaderViewHolder)
    {
        this.holder = onlineHeaderViewHolder;
    }

    @Override
    public final void onClick(View view)
    {
        OnlineHeaderViewHolder onlineHeaderViewHolder = this.holder;
        AppUtils.putBooleanPreference(CoreApplication.instance, "PREF_HIDE_EXTERNAL_SHOP_MESSAGE", true);
        onlineHeaderViewHolder.externalShopMessage.setVisibility(View.GONE);
    }
}
