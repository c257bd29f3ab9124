/*
 * Builds a "show more" row whose tap opens a follow-up screen. It can point at either of two
 * activities, each held weakly so the row does not keep them alive. The constructor fills only the
 * styles-activity reference and the country code. The wine-activity reference and wineType are
 * public fields, left null unless assigned from outside.
 */
package app.listitems;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.soltator.activities.AllRegionalStylesForCountry;
import com.soltator.activities.AllWinesStylesActivity;
import com.soltator.activities.EditWineForWineListActivity;
import com.soltator.databasemanager.othermodels.WineType;

import java.lang.ref.WeakReference;

import soltator.web.app.R;

public class ShowMoreItem implements ListRowItem, View.OnClickListener {
    /**
     * Checked by getView and onClick. It is set only by code outside this class.
     */
    public WeakReference<EditWineForWineListActivity> wineActivityRef;
    public WeakReference<AllWinesStylesActivity> stylesActivityRef;
    public WineType wineType;
    public String countryCode;

    public ShowMoreItem(AllWinesStylesActivity activity, String countryCode) {
        stylesActivityRef = new WeakReference<>(activity);
        this.countryCode = countryCode;
    }

    @Override
    public View getView(LayoutInflater inflater, View convertView, ViewGroup parent) {

        ShowMoreViewHolder holder;
        // A null convertView is inflated here. Otherwise the recycled view's tag is cast to
        // ShowMoreViewHolder.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.show_more_allwinestyle, parent, false);
            holder = new ShowMoreViewHolder();
            holder.showMoreView = (TextView) convertView.findViewById(R.id.show_more);
            convertView.setTag(holder);
        } else {
            holder = (ShowMoreViewHolder) convertView.getTag();
        }

        // The label is replaced with R.string.show_all only when a wine activity is attached.
        // Otherwise the text stays as it was in the view.
        if (wineActivityRef != null) {
            holder.showMoreView.setText(R.string.show_all);
        }

        // The listener is set on every bind, so a reused view reports clicks to this item rather
        // than a previous one.
        convertView.setOnClickListener(this);

        return convertView;
    }

    @Override
    public void onClick(View v) {
        // The styles activity wins when both references are set. It opens the regional styles
        // screen with the country code in the "countryCode" extra. A cleared reference falls
        // through to the wine activity, and with both gone a tap does nothing.
        if (stylesActivityRef != null && stylesActivityRef.get() != null) {
            Activity activity = stylesActivityRef.get();
            Intent intent = new Intent(activity, AllRegionalStylesForCountry.class);
            intent.putExtra("countryCode", countryCode);
            activity.startActivity(intent);
        } else if (wineActivityRef != null && wineActivityRef.get() != null)
            wineActivityRef.get().onShowAllClicked(wineType);
    }

    @Override
    public int getViewType() {
        // View type 3 is returned only by this row kind among these items.
        return 3;
    }

    @Override
    public boolean isEnabled() {
        // Not enabled as a list item, so taps reach onClick through the view's own listener.
        return false;
    }

    public static class ShowMoreViewHolder {
        public TextView showMoreView;
    }
}
