/*
 * Builds a simple header row whose title comes from a string resource id given at construction,
 * reusing the cached TextView when the row is recycled.
 */
package app.toplists.items;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import soltator.web.app.R;

public class TopListHeaderItem implements ListRow {
    /**
     * Must be a valid string resource id, because setText(int) looks it up and throws
     * Resources.NotFoundException otherwise.
     */
    public int titleResId;

    public static class HeaderHolder {
        public TextView titleView;
    }

    public TopListHeaderItem(int titleResId) {
        this.titleResId = titleResId;
    }

    @Override
    public View getView(LayoutInflater inflater, View convertView, ViewGroup parent) {

        HeaderHolder headerHolder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.top_list_header_item, parent, false);
            headerHolder = new HeaderHolder();
            headerHolder.titleView = (TextView) convertView.findViewById(R.id.title);
            convertView.setTag(headerHolder);
        } else {
            headerHolder = (HeaderHolder) convertView.getTag();
        }

        headerHolder.titleView.setText(titleResId);

        return convertView;

    }

    /**
     * 9 is the ordinal of HEADER_VIEW.
     */
    @Override
    public int getViewType() {
        // ViewType.HEADER_VIEW
        return 9;
    }

    @Override
    public boolean isEnabled() {
        return false;
    }
}
