/*
 * Holds the views of a rating graph. For each star level from one to five there is a clickable
 * layout, a progress bar and a count text, each looked up once in the constructor.
 * StarClickListener opens the rating screen for a vintage with a preset star value and asks for a
 * result with code 20011.
 */
package app.labelscan;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.soltator.activities.LatestActivity;
import com.soltator.databasemanager.vivinomodels.UserVintage;
import com.soltator.databasemanager.vivinomodels.Vintage;

import app.util.AppUtils;

import soltator.web.app.R;

/**
 * A view holder that displays rating graphs and rating buttons that enable users to rate wines.
 */
public class RatingGraphViewHolder extends RecyclerView.ViewHolder {
    public final View starLayoutFive;
    public final View starLayoutFour;
    public final View starLayoutTwo;
    public final View starLayoutOne;
    public final View starLayoutThree;
    public final ProgressBar ratingBarFive;
    public final ProgressBar ratingBarFour;
    public final ProgressBar ratingBarThree;
    public final ProgressBar ratingBarTwo;
    public final ProgressBar ratingBarOne;
    public final TextView ratingTextFive;
    public final TextView ratingTextFour;
    public final TextView ratingTextThree;
    public final TextView ratingTextTwo;
    public final TextView ratingTextOne;


    public RatingGraphViewHolder(final ViewGroup parent) {
        super(AppUtils.inflateLayout(parent, R.layout.rating_graph_layout, parent, false));

        starLayoutFive = itemView.findViewById(R.id.starLayoutFive);
        // The progress bar ids run opposite to the star levels: progressBar1 belongs to five stars
        // and progressBar5 to one star. Keep this mapping when editing the layout.
        ratingBarFive = (ProgressBar)itemView.findViewById(R.id.progressBar1);
        ratingTextFive = (TextView)itemView.findViewById(R.id.txtRatingFive);

        starLayoutFour = itemView.findViewById(R.id.starLayoutFour);
        ratingBarFour = (ProgressBar)itemView.findViewById(R.id.progressBar2);
        ratingTextFour = (TextView)itemView.findViewById(R.id.txtRatingFour);

        starLayoutThree = itemView.findViewById(R.id.starLayoutThree);
        ratingBarThree = (ProgressBar)itemView.findViewById(R.id.progressBar3);
        ratingTextThree = (TextView)itemView.findViewById(R.id.txtRatingThree);

        starLayoutTwo = itemView.findViewById(R.id.starLayoutTwo);
        ratingBarTwo = (ProgressBar)itemView.findViewById(R.id.progressBar4);
        ratingTextTwo = (TextView)itemView.findViewById(R.id.txtRatingTwo);

        starLayoutOne = itemView.findViewById(R.id.starLayoutOne);
        ratingBarOne = (ProgressBar)itemView.findViewById(R.id.progressBar5);
        ratingTextOne = (TextView)itemView.findViewById(R.id.txtRatingOne);
    }

    /**
     * An inner class, so each listener holds a reference to its enclosing holder. It carries the
     * star value, the vintage and the user vintage to send on click.
     */
    public class StarClickListener implements View.OnClickListener {

        public final int rate;
        public final UserVintage userVintage;
        public final Vintage vintage;

        public StarClickListener(int rate, UserVintage userVintage, Vintage vintage) {
            this.rate = rate;
            this.userVintage = userVintage;
            this.vintage = vintage;
        }

        @Override
        public void onClick(View v) {
            Intent intent = new Intent(v.getContext(), LatestActivity.class);
            // The vintage must be non-null, since its id is always read. The user vintage id is
            // optional and is left out when there is no user vintage.
            intent.putExtra("VINTAGE_ID", vintage.getId());
            if (userVintage != null) {
                intent.putExtra("USER_VINTAGE_ID", userVintage.getId());
            }
            // The clicked view's context must be an Activity for the launch cast to succeed, and
            // that activity receives the result.
            intent.putExtra("rate", rate);
            ((Activity)v.getContext()).startActivityForResult(intent, 20011);
        }
    }
}
