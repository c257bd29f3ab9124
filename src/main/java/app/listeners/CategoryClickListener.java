/*
 * Runs as the category list's click handler: it reads the tapped item from the activity's adapter,
 * returns it as the activity's result and closes the screen.
 */
package app.listeners;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.soltator.activities.SelectCategoryActivity;

/**
 * A picked place category goes back to the place form as "categoryName"; section headers pick
 * nothing.
 */
public final class CategoryClickListener implements AdapterView.OnItemClickListener {
    public final SelectCategoryActivity activity;

    public CategoryClickListener(SelectCategoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // View type 0 is a section header, whose item is the section title.
        if (activity.categoryAdapter.getItemViewType(position) == 0) return;
        Intent data = new Intent();
        // The item is cast to String, so the result carries the category text itself rather than
        // an id.
        data.putExtra("categoryName", (String) activity.categoryAdapter.getItem(position));
        activity.setResult(Activity.RESULT_OK, data);
        // The result is set before finishing, so the caller receives RESULT_OK together with the
        // name.
        activity.finishAfterTransition();
    }
}
