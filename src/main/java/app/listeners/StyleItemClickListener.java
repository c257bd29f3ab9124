/*
 * Opens the style detail page for a tapped entry in the user's styles list, passing the style id
 * and this screen's simple class name as the origin.
 */
package app.listeners;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.soltator.activities.AllWinesStylesActivity;
import com.soltator.databasemanager.vivinomodels.UserWineStyle;
import com.soltator.databasemanager.vivinomodels.WineStyle;
import com.soltator.elbevik.activities.StylePageDetailActivity;

public class StyleItemClickListener implements AdapterView.OnItemClickListener {

    public final AllWinesStylesActivity activity;

    public StyleItemClickListener(AllWinesStylesActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {

        // Taps are ignored until userWineStylesAdapter is set, and also at negative positions. The
        // item is read from myStylesList's adapter, not from the clicked parent.
        if (activity.userWineStylesAdapter != null) {
            if (position < 0) return;

            Object object = activity.myStylesList.getAdapter().getItem(position);
            // User styles supply their style_id and plain styles their own id. Any other or null
            // item keeps 0, and the detail page is still opened with that id.
            long objectId = 0;

            if (object != null && object instanceof UserWineStyle) {
                objectId = ((UserWineStyle) object).getStyle_id();
            } else if (object != null && object instanceof WineStyle) {
                objectId = ((WineStyle) object).getId();
            }

            Intent intent = new Intent(activity, StylePageDetailActivity.class);
            intent.putExtra("object_id", objectId);
            intent.putExtra("from", AllWinesStylesActivity.class.getSimpleName());
            activity.startActivity(intent);
        }
    }
}
