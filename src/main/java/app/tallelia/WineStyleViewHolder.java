/*
 * Holds the views of a wine-style row and binds the style's level. Level ids 1 to 4 each select a
 * description string for levelView, and the view is shown only when that leaves it with text.
 */
package app.tallelia;

import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.soltator.databasemanager.vivinomodels.UserWineStyle;
import com.soltator.views.ExplorerProgress;

import soltator.web.app.R;

public class WineStyleViewHolder extends RecyclerView.ViewHolder
{
    public TextView levelView;
    public TextView nameView;
    public ExplorerProgress progressView;
    public View starView;
    public TextView ratingView;
    public TextView yourRatingView;

    public WineStyleViewHolder(View parent)
    {
        super(parent);
        LinearLayout linearLayout = (LinearLayout)parent.findViewById(R.id.llForRelatedStyle);
        this.levelView = (TextView)parent.findViewById(R.id.level);
        this.nameView = (TextView)parent.findViewById(R.id.name);
        this.starView = parent.findViewById(R.id.average_rating_star);
        this.ratingView = (TextView)parent.findViewById(R.id.average_rating);
        this.yourRatingView = (TextView)parent.findViewById(R.id.txtYourAverageRatingForRelatedStyle);
        this.progressView = (ExplorerProgress)parent.findViewById(R.id.progressIndicatorForRelatedStyle);
    }

    public void bind(UserWineStyle userWineStyle)
    {
        // Hiding and clearing first means a recycled row with no matching level never keeps the
        // last row's text.
        this.levelView.setVisibility(View.GONE);
        this.levelView.setText("");

        if(userWineStyle.getLevel_id() != null)
        {
            // getLevel_id() returns a Long, which is unboxed for comparison with these long
            // constants. Example: 3 selects the expert description, while 5 or null leaves the
            // text empty.
            if(userWineStyle.getLevel_id() == 1L)
            {
                this.levelView.setText(R.string.wine_style_level_explorer_description);
            }
            else if(userWineStyle.getLevel_id() == 2L)
            {
                this.levelView.setText(R.string.wine_style_level_enthusiast_description);
            }
            else if(userWineStyle.getLevel_id() == 3L)
            {
                this.levelView.setText(R.string.wine_style_level_expert_description);
            }
            else if(userWineStyle.getLevel_id() == 4L)
            {
                this.levelView.setText(R.string.wine_style_level_ambassador_description);
            }
        }

        // Visibility follows the text, not the id, so any id outside 1 to 4 leaves the view GONE.
        if(!TextUtils.isEmpty(this.levelView.getText()))
        {
            this.levelView.setVisibility(View.VISIBLE);
        }
    }
}
