/*
 * Holder for a category header row. It finds the name, image and dropdown icon views and keeps the
 * presenter that ExpandClickListener calls through it.
 */
package knowledge.ui.category;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import soltator.web.app.R;

public class CategoryViewHolder extends RecyclerView.ViewHolder  {

    public final TextView categoryName;
    public final ImageView dropdownIcon;
    public final ImageView categoryImage;

    public final CategoryView presenter;

    public CategoryViewHolder(View itemView, CategoryView presenter) {
        super(itemView);
        this.presenter = presenter;

        categoryName = itemView.findViewById(R.id.knowledge_category_name);
        categoryImage = itemView.findViewById(R.id.knowledge_category_image);
        dropdownIcon = itemView.findViewById(R.id.knowledge_icon_dropdown);

        // Moves the icon's pivot to its centre whenever its bounds change, so transforms applied
        // to it, such as a rotation, use the current middle.
        dropdownIcon.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                // Uses integer division: a 25-pixel-wide icon gets pivot 12.
                dropdownIcon.setPivotX((right - left) / 2);
                dropdownIcon.setPivotY((bottom - top) / 2);
            }
        });
    }

}
