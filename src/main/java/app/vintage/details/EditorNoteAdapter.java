/*
 * Binds one editor-note section: the promo offer title, markdown note and selling points from
 * checkoutPrice, plus the expert's name and profile image from countryManager. Two flags are
 * raised when a holder is created and consumed with getAndSet on bind, so each half binds once per
 * created holder. Later binds of the same holder change nothing, even if the data fields were
 * replaced in between.
 */
package app.vintage.details;

import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.soltator.jsonModels.CountryManager;
import com.soltator.restmanager.vivinomodels.CheckoutPriceBackend;
import com.soltator.views.PicassoHelper;

import app.recycler.binding.AdapterConfig;
import app.util.AppUtils;
import app.vintage.RichTextRenderer;

import java.util.concurrent.atomic.AtomicBoolean;

import soltator.web.app.R;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;
public class EditorNoteAdapter extends BaseSectionAdapter {
    /**
     * Not set by the constructor. Callers assign it before the first bind, because
     * onBindViewHolder dereferences it without a null check.
     */
    public CheckoutPriceBackend checkoutPrice;
    /**
     * May stay null. The expert block then leaves the name and image untouched, but its flag is
     * still consumed.
     */
    public CountryManager countryManager;
    public final FragmentActivity activity;
    /**
     * True means this half still has to be bound into the current holder. getAndSet(false) tests
     * and clears it in one step.
     */
    public final AtomicBoolean noteBound;
    public final AtomicBoolean expertBound;

    public static class EditorNoteHolder extends RecyclerView.ViewHolder {
        public EditorNoteHolder(View view) {
            super(view);
        }
    }

    public EditorNoteAdapter(final AdapterConfig conf, final FragmentActivity activity) {
        super(conf);
        this.activity = activity;

        this.noteBound = new AtomicBoolean(true);
        this.expertBound = new AtomicBoolean(true);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder_, int position) {
        EditorNoteHolder holder = (EditorNoteHolder) holder_;

        if (this.noteBound.getAndSet(false)) {
            TextView offerTitle = (TextView) holder.itemView.findViewById(R.id.offer_title);
            TextView editorNote = (TextView) holder.itemView.findViewById(R.id.editor_note);
            LinearLayout readmoreContainer = (LinearLayout) holder.itemView.findViewById(R.id.read_more_container);
            TextView readMore = (TextView) holder.itemView.findViewById(R.id.read_more);
            LinearLayout sellingPressContainer = (LinearLayout) holder.itemView.findViewById(R.id.selling_points_container);
            // Cleared before the loop below adds one row per selling point, so the container holds
            // only this deal's rows.
            sellingPressContainer.removeAllViews();

            // The adapter never shows read-more itself. It is handed to the layout listener
            // registered below.
            readMore.setVisibility(View.GONE);

            // The whole note block, title included, is skipped when there is no deal, no promo
            // info or an empty editors_note. The views then keep their inflated defaults.
            if (this.checkoutPrice.deal != null && this.checkoutPrice.deal.promo_page_information != null
                    && !TextUtils.isEmpty(this.checkoutPrice.deal.promo_page_information.editors_note)) {
                offerTitle.setText(this.checkoutPrice.deal.promo_page_information.offer_title);
                RichTextRenderer.setMarkdownText(editorNote, this.checkoutPrice.deal.promo_page_information.editors_note);

                // Registered on the tree observer so the listener runs on global layout, after the
                // markdown text has been laid out.
                editorNote.getViewTreeObserver().addOnGlobalLayoutListener(new ExpandableTextLayoutListener(this, editorNote, readmoreContainer, readMore));

                if (checkoutPrice.deal.promo_page_information.selling_points != null) {
                    for (String sellingPoint : checkoutPrice.deal.promo_page_information.selling_points) {
                        View sellingPointItemView = LayoutInflater.from(this.activity).inflate(R.layout.selling_point_item_view, sellingPressContainer, false);
                        ((TextView) sellingPointItemView.findViewById(R.id.description)).setText(sellingPoint);
                        sellingPressContainer.addView(sellingPointItemView);
                    }
                }
            }
        }

        if (this.expertBound.getAndSet(false)) {
            TextView expertName = (TextView) holder.itemView.findViewById(R.id.expert_name);
            ImageView expertImage = (ImageView) holder.itemView.findViewById(R.id.expert_image);

            if (this.countryManager != null) {

                // A missing user shows an empty alias instead of leaving the old text.
                expertName.setText(this.countryManager.user != null ? this.countryManager.user.getAlias() : "");
                Picasso picasso = Picasso.get();
                // Uses the large image variation when user, image and variations are all present;
                // otherwise Picasso gets a null Uri.
                Uri userImageUrl = (this.countryManager != null && this.countryManager.user != null && this.countryManager.user.image != null && this.countryManager.user.image.variations != null)
                        ? this.countryManager.user.image.variations.large : null;

                RequestCreator request = picasso.load(userImageUrl);
                request.transform(PicassoHelper.profileImageTransformation);
                request.fit();
                request.centerCrop();
                request.transform(PicassoHelper.borderedProfileImageTransformation);
                request.into(expertImage, null);
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup) {
        View view = AppUtils.inflateLayout(viewGroup, R.layout.editor_note, viewGroup, false);
        EditorNoteHolder holder = new EditorNoteHolder(view);
        // A newly inflated view holds no note or expert content, so both flags are re-armed for
        // the next bind.
        this.noteBound.set(true);
        this.expertBound.set(true);
        return holder;
    }

}
