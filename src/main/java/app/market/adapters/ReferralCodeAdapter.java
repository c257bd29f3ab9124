/*
 * Shows an array of referral codes as a numbered list, each row with a gold-tinted circle icon.
 */
package app.market.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import soltator.web.app.R;

public class ReferralCodeAdapter extends RecyclerView.Adapter {

    public final String[] codes;
    public final Context context;

    public ReferralCodeAdapter(Context context, String[] codes) {
        this.codes = codes;
        this.context = context;
    }

    @Override
    public int getItemCount() {
        // The array must not be null. An empty array shows no rows.
        return codes.length;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final ReferralViewHolder vh = (ReferralViewHolder) holder;
        // Numbers are 1-based, so position 0 shows "1".
        vh.position.setText(String.valueOf(position + 1));
        vh.message.setText(codes[position]);

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ReferralViewHolder viewHolder = new ReferralViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_referral_code, parent, false));
        // mutate() gives this view its own drawable state, so the tint does not change other views
        // that share the same resource. The tint is set once when the holder is created, because
        // binding never changes the circle.
        viewHolder.circle.getDrawable().mutate().setTint(context.getColor(R.color.golden_backdrop));
        return viewHolder;
    }

    public static class ReferralViewHolder extends RecyclerView.ViewHolder {

        public final TextView position;
        public final TextView message;
        public final ImageView circle;

        public ReferralViewHolder(View itemView) {
            super(itemView);
            position = itemView.findViewById(R.id.position);
            message = itemView.findViewById(R.id.message);
            circle = itemView.findViewById(R.id.circle);
        }
    }
}
