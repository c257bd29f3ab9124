/*
 * Holds the price text and six bottle image slots of one list row, looked up once when the holder
 * is created so binding never searches the layout again.
 */
package d.v.m0.viewholders;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import soltator.web.app.R;

public class BottlesViewHolder extends RecyclerView.ViewHolder {

    public final TextView price;
    public final ImageView bottle1;
    public final ImageView bottle2;
    public final ImageView bottle3;
    public final ImageView bottle4;
    public final ImageView bottle5;
    public final ImageView bottle6;

    public BottlesViewHolder(View itemView) {
        super(itemView);

        // Each id must exist in the row layout with a matching view type; a missing id leaves its
        // field null, and a different type throws ClassCastException here.
        bottle1 = (ImageView) itemView.findViewById(R.id.bottle_1);
        bottle2 = (ImageView) itemView.findViewById(R.id.bottle_2);
        bottle3 = (ImageView) itemView.findViewById(R.id.bottle_3);
        bottle4 = (ImageView) itemView.findViewById(R.id.bottle_4);
        bottle5 = (ImageView) itemView.findViewById(R.id.bottle_5);
        bottle6 = (ImageView) itemView.findViewById(R.id.bottle_6);

        price = (TextView) itemView.findViewById(R.id.price);
    }
}
