/*
 * Lists delivery instruction options, one row per OptionBackend, each row showing the option's
 * name. A tap on a row goes to DeliveryOptionClickListener, which either opens the instructions
 * dialog or returns the option to the calling activity. The adapter keeps its own reference to the
 * AdapterConfig observer because that listener needs it to turn the holder's list position into an
 * index into options.
 */
package app.checkout.shipping;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.soltator.restmanager.vivinomodels.OptionBackend;
import com.soltator.views.R;

import java.util.List;

import app.recycler.binding.AdapterConfig;
import recycler.sections.ListItem;

public class DeliveryInstructionAdapter extends ListItem {
    public final AppCompatActivity activity;
    public final AdapterConfig observer;
    /**
     * Null is allowed and counts as zero rows; it is not final, so it can be replaced after
     * construction.
     */
    public List<OptionBackend> options;

    public static class DeliveryInstructionViewHolder extends RecyclerView.ViewHolder {
        public TextView valueText;

        public DeliveryInstructionViewHolder(View v) {
            super(v);
            this.valueText = (TextView) v.findViewById(R.id.value);
        }
    }

    public DeliveryInstructionAdapter(AdapterConfig observer, AppCompatActivity activity, long cartId, List<OptionBackend> options) {
        super(observer);
        this.observer = observer;
        this.activity = activity;
        this.options = options;
    }

    @Override
    public int getItemCount() {
        List<OptionBackend> list = this.options;
        return list != null ? list.size() : 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        DeliveryInstructionViewHolder viewHolder = (DeliveryInstructionViewHolder) holder;
        // Indexes options directly, so position must lie between 0 and size minus 1 for the
        // current list.
        OptionBackend option = this.options.get(position);
        viewHolder.valueText.setText(option.name);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        View listItem = LayoutInflater.from(parent.getContext()).inflate(R.layout.delivery_instruction_option_item, parent, false);
        DeliveryInstructionViewHolder vh = new DeliveryInstructionViewHolder(listItem);
        // Each holder gets its own listener, which reads the holder's current position at tap
        // time, so recycled rows still resolve to the right option.
        vh.itemView.setOnClickListener(new DeliveryOptionClickListener(this, vh));
        return vh;
    }
}
