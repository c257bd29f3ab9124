/*
 * Defines one row of a mixed list: its numeric view type, how it builds or rebinds its view from a
 * recyclable one, and whether it is selectable.
 */
package app.listitems;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public interface ListRowItem {
    public int getViewType();

    public View getView(LayoutInflater inflater, View convertView, ViewGroup viewGroup);

    public boolean isEnabled();
}
