/*
 * Builds the row shown to users who are not registered: a prompt to register and a button-like
 * text that carries the caller's click listener. The holder caches both views, and their fixed
 * texts are set again on every bind from application string resources.
 */
package app.toplists.items;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.soltator.CoreApplication;

import soltator.web.app.R;

public class UnregisteredTopChartsItem implements ListRow {
    public View.OnClickListener  clickListener;
    public Context					 context;

    public static class UnregisteredHolder {
        public TextView registerPromptView;
        /**
         * The only clickable view in this row; the root view has no listener.
         */
        public TextView letsDoItButton;
    }

    public UnregisteredTopChartsItem(View.OnClickListener clickListener) {
        this.clickListener = clickListener;
        context = CoreApplication.instance;
    }

    @Override
    public View getView(LayoutInflater inflater, View convertView, ViewGroup parent) {

        UnregisteredHolder unregisteredHolder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.top_lists_top_charts_for_unregistered_user_item, parent, false);
            unregisteredHolder = new UnregisteredHolder();
            unregisteredHolder.registerPromptView = (TextView)convertView.findViewById(R.id.txtRegisterNowAndGetTheLatestTopCharts);

            unregisteredHolder.letsDoItButton = (TextView)convertView.findViewById(R.id.txtLetsDoIt);
            // Attached once at inflation; since every instance is built with a listener, a
            // recycled view keeps the one from the item that inflated it.
            unregisteredHolder.letsDoItButton.setOnClickListener(clickListener);

            convertView.setTag(unregisteredHolder);
        }
        else {
            unregisteredHolder = (UnregisteredHolder)convertView.getTag();
        }

        // The texts are constant but are reapplied on every bind, so the views always show these
        // strings even when reused.
        unregisteredHolder.registerPromptView.setText(context.getString(R.string.register_now_and_get_the_latest_top_charts));
        unregisteredHolder.letsDoItButton.setText(context.getString(R.string.letsDoIt));

        return convertView;

    }

    /**
     * 2 is the ordinal of TOP_CHARTS_FOR_UNREGISTERED_USERS.
     */
    @Override
    public int getViewType() {
        // ViewType.TOP_CHARTS_FOR_UNREGISTERED_USERS
        return 2;
    }

    @Override
    public boolean isEnabled() {
        return false;
    }
}
