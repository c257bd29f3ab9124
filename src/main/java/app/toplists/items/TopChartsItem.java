/*
 * Builds one row of the top charts list: the chart's name, an icon chosen by the chart's level,
 * and one of two dividers. The holder caches views across reuse. The clickable root layout carries
 * the TopList under the R.id.top key, which is where a listener reads it back.
 */
package app.toplists.items;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.soltator.databasemanager.vivinomodels.TopList;

import soltator.web.app.R;

public class TopChartsItem implements ListRow {
    public View.OnClickListener  clickListener;
    /**
     * Chosen by the caller per row; when true the main divider replaces the item divider.
     */
    public boolean 	showMainDivider;
    public TopList    topList;

    public static class TopChartsItemHolder {
        public LinearLayout rootLayout;
        public TextView nameView;
        public ImageView levelIcon;
        public View itemDivider;
        public View mainDivider;
    }

    public TopChartsItem(View.OnClickListener clickListener, boolean showMainDivider, TopList topList) {
        this.clickListener = clickListener;
        this.showMainDivider = showMainDivider;
        this.topList = topList;
    }

    @Override
    public View getView(LayoutInflater inflater, View convertView, ViewGroup parent) {
        TopChartsItemHolder topChartsItemHolder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.top_charts_item, parent, false);
            topChartsItemHolder = new TopChartsItemHolder();
            topChartsItemHolder.rootLayout = (LinearLayout) convertView.findViewById(R.id.llForTopChartsItem);
            topChartsItemHolder.nameView = (TextView)convertView.findViewById(R.id.txtComputationalListName);
            topChartsItemHolder.levelIcon = (ImageView)convertView.findViewById(R.id.imgComputationalListCategory);
            topChartsItemHolder.itemDivider = convertView.findViewById(R.id.topChartsItemDivider);
            topChartsItemHolder.mainDivider = convertView.findViewById(R.id.topChartsMainDivider);

            // Attached only at inflation; a recycled view keeps the original listener, while the
            // keyed tag below is refreshed on every bind.
            topChartsItemHolder.rootLayout.setOnClickListener(clickListener);

            convertView.setTag(topChartsItemHolder);
        }
        else {
            topChartsItemHolder=(TopChartsItemHolder)convertView.getTag();
        }

        // Stored under the R.id.top key instead of the plain tag, so the listener must call
        // getTag(R.id.top) to get the list.
        topChartsItemHolder.rootLayout.setTag(R.id.top, topList);

        topChartsItemHolder.nameView.setText(topList.getName());
        ImageView levelIcon = topChartsItemHolder.levelIcon;
        // icon depends on the chart level
        switch (topList.getLevel()) {
            case 4:
                levelIcon.setImageResource(2131231075);
                break;
            case 3:
                levelIcon.setImageResource(2131231074);
                break;
            case 2:
                levelIcon.setImageResource(2131231265);
                break;
            default:
                levelIcon.setImageResource(2131231264);
                break;
        }

        // Exactly one divider is visible after every bind, whichever state the recycled view was
        // in.
        if(showMainDivider) {
            topChartsItemHolder.itemDivider.setVisibility(View.GONE);
            topChartsItemHolder.mainDivider.setVisibility(View.VISIBLE);
        }
        else {
            topChartsItemHolder.itemDivider.setVisibility(View.VISIBLE);
            topChartsItemHolder.mainDivider.setVisibility(View.GONE);
        }

        return convertView;
    }

    /**
     * 4 is the ordinal of TOP_CHARTS_FOR_COMPUTATIONAL_LIST.
     */
    @Override
    public int getViewType() {
        // ViewType.TOP_CHARTS_FOR_COMPUTATIONAL_LIST
        return 4;
    }

    @Override
    public boolean isEnabled() {
        return false;
    }
}
