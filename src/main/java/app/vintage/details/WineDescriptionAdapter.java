/*
 * Shows a wine's description text in a card. onCreateViewHolder attaches the click handlers once
 * per holder: a tap on the card goes to an ExpandTextListener given this adapter and the holder.
 * The translate view is shown, with a TranslateClickListener, only when showTranslate is set.
 * Binding then only sets the text.
 */
package app.vintage.details;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import app.recycler.binding.AdapterConfig;
import app.util.AppUtils;
import soltator.web.app.R;

public class WineDescriptionAdapter extends BaseSectionAdapter
{
   public final FragmentActivity activity;
   public final String description;
   /**
    * Read only in onCreateViewHolder; as a final field it is the same for every holder this
    * adapter creates.
    */
   public final boolean showTranslate;

    public WineDescriptionAdapter(AdapterConfig config, FragmentActivity activity, String description, boolean showTranslate)
    {
        super(config);
        this.activity = activity;
        this.description = description;
        this.showTranslate = showTranslate;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent)
    {
        DescriptionViewHolder holder = new DescriptionViewHolder(AppUtils.inflateLayout(parent, R.layout.wine_description_card_layout, parent, false));
        holder.itemView.setOnClickListener(new ExpandTextListener(this, holder));
        // Hidden first, so the translate view stays gone unless the flag below turns it on.
        holder.translateView.setVisibility(View.GONE);

        if (showTranslate)
        {
            holder.translateView.setVisibility(View.VISIBLE);
            holder.translateView.setOnClickListener(new TranslateClickListener(this));
        }

        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position)
    {
        DescriptionViewHolder descriptionViewHolder = (DescriptionViewHolder) holder;
        // Every row this adapter binds gets the same description, whatever the position.
        descriptionViewHolder.descriptionText.setText(description);
    }

    public static class DescriptionViewHolder extends RecyclerView.ViewHolder
    {
        public final TextView descriptionText;
        public final TextView translateView;

        public DescriptionViewHolder(View itemView)
        {
            super(itemView);
            descriptionText = (TextView) itemView.findViewById(R.id.wine_description_text);
            translateView = (TextView) itemView.findViewById(R.id.translate);
        }
    }

}
