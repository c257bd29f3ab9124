/*
 * Lists wine styles in a plain adapter, showing each style's name in a row that otherwise looks
 * untried. Rows are inflated once, have their level, star and rating views hidden, and are reused
 * through a tag holder. Each bind resets the rating text and progress, then sets the name.
 */
package app.ui.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.soltator.databasemanager.vivinomodels.WineStyle;

import java.util.List;

import app.tallelia.WineStyleViewHolder;
import soltator.web.app.R;

public class WineStyleAdapter extends BaseAdapter {

    public List<WineStyle> styles;
    public Context context;
    public LayoutInflater inflater;

    public WineStyleAdapter(Context context, List<WineStyle> styles) {
        this.styles = styles;
        this.context = context;

        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

    }

    @Override
    public int getCount() {
        return styles.size();
    }

    @Override
    public Object getItem(int position) {
        return styles.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every item reports id 0.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        WineStyleViewHolder wineStyleViewHolder;
        if (convertView != null && convertView.getTag() != null) {
            wineStyleViewHolder = (WineStyleViewHolder) convertView.getTag();
        } else {
            convertView = inflater.inflate(R.layout.wine_style_item, null);

            wineStyleViewHolder = new WineStyleViewHolder(convertView);
            // These are hidden only when the row is first built and no bind shows them again, so
            // recycled rows keep them hidden.
            wineStyleViewHolder.levelView.setVisibility(View.GONE);
            wineStyleViewHolder.starView.setVisibility(View.GONE);
            wineStyleViewHolder.ratingView.setVisibility(View.GONE);

            convertView.setTag(wineStyleViewHolder);
        }

        // Reset on every bind, so each row shows the untried text and empty progress whatever the
        // style.
        wineStyleViewHolder.yourRatingView.setText(R.string.you_have_not_tried_this_style_yet);
        wineStyleViewHolder.progressView.setProgress(0, false);

        WineStyle myWineStyle = styles.get(position);

        // A null entry leaves the name text untouched.
        if (myWineStyle != null) {
            wineStyleViewHolder.nameView.setText(myWineStyle.getName());
        }
        return convertView;
    }
}
