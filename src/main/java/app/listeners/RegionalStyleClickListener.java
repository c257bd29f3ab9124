/*
 * Item click handler for the regional styles list that opens the detail page of the tapped wine
 * style. It passes the style id and this screen's simple class name as the origin.
 */
package app.listeners;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.soltator.activities.AllRegionalStylesForCountry;
import com.soltator.databasemanager.vivinomodels.UserWineStyle;
import com.soltator.elbevik.activities.StylePageDetailActivity;

public class RegionalStyleClickListener implements AdapterView.OnItemClickListener {
    public final AllRegionalStylesForCountry countryActivity;

    public RegionalStyleClickListener(AllRegionalStylesForCountry activity) {
        this.countryActivity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // Negative positions are ignored before any adapter lookup.
        if(position < 0)
            return;

        // The item is read from the activity's own list view adapter, not from the adapterView
        // argument.
        Object selectedItem = countryActivity.listView.getAdapter().getItem(position);

        // Anything that is not a UserWineStyle, including null, is ignored.
        if(null == selectedItem || !(selectedItem instanceof UserWineStyle))
            return;

        UserWineStyle style = (UserWineStyle)selectedItem;

        Intent intent = new Intent(countryActivity, StylePageDetailActivity.class);
        intent.putExtra("object_id", style.getStyle_id());
        intent.putExtra("from", AllRegionalStylesForCountry.class.getSimpleName());
        countryActivity.startActivity(intent);
    }

}
