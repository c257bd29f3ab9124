/*
 * Shows one row with a title and a switch, and keeps the switch state in the checked field. The
 * title and switch are set up once in onCreateViewHolder, and binding changes nothing. Toggling
 * the switch runs SwitchCheckListener, which stores the new state in checked and forwards it
 * through the listener. A holder created later therefore starts from the latest state.
 */
package app.review.binder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;

import soltator.web.app.R;

import recycler.sections.ListItem;
import app.recycler.binding.AdapterConfig;
public class SwitchBinder extends ListItem {

    public final String title;

    /**
     * Updated by SwitchCheckListener on every toggle, and read only when a holder is created.
     */
    public boolean checked;

    public final SwitchListener listener;

    public SwitchBinder(AdapterConfig config, String title, boolean checked, SwitchListener listener) {
        super(config);
        this.title = title;
        this.checked = checked;
        this.listener = listener;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        SwitchBinder.SwitchViewHolder viewHolder = (SwitchBinder.SwitchViewHolder) holder;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        SwitchViewHolder holder = new SwitchViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.binder_switch, parent, false));
        holder.titleView.setText(this.title);
        // The initial state is set before the change listener is attached, so restoring it does
        // not trigger a mode switch.
        holder.switchView.setChecked(this.checked);
        holder.switchView.setOnCheckedChangeListener(new SwitchCheckListener(this));

        return holder;
    }

    @Override
    public int getItemCount() {
        return 1;
    }

    public static class SwitchViewHolder extends RecyclerView.ViewHolder {

        public final TextView titleView;
        public final SwitchCompat switchView;

        public SwitchViewHolder(View itemView) {
            super(itemView);
            this.titleView = itemView.findViewById(android.R.id.text1);
            this.switchView = itemView.findViewById(R.id.binder_switch);
        }
    }

    /**
     * The interface declares no methods. SwitchCheckListener casts the instance to
     * CommentListCallback, so the listener passed in must be of that type.
     */
    public interface SwitchListener {
    }
}
