/*
 * Binds a visitor's sent photo into a chat row. The constructor reads the resources and the bubble
 * corner radius once, so each bind reuses them. bind wraps the attachment bitmap in a rounded
 * drawable, gives the image an accessibility description and focus, and shows a progress spinner
 * and overlay until the message's read flag is set. The indicator methods toggle the footer space.
 * Factory gives its inflated view to exactly one holder per setView call.
 */
package app.chat.holder;

import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;

import android.content.res.Resources;
import android.view.View;
import android.widget.ImageView;
import android.widget.Space;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.chat.events.AttachmentMessage;
import app.rendavan.feed.adapter.ChatItemBinder;
import com.salesforce.android.chat.ui.R;
import com.salesforce.android.service.common.ui.views.SalesforceProgressSpinner;

import java.util.Objects;

/**
 * View holder for a photo sent by the visitor.
 */
public class SentPhotoHolder extends RecyclerView.ViewHolder implements MessageBindable, ChatItemBinder {
    public final Resources resources;
    /**
     * The corner radius in pixels; getDimensionPixelSize converts the dimension for the screen
     * density and rounds it to a whole number.
     */
    public final int cornerRadius;

    public ImageView photo;
    public TextView timestamp;
    public SalesforceProgressSpinner progressSpinner;
    public View photoOverlay;
    public Space footer;

    public SentPhotoHolder(View itemView) {
        super(itemView);

        // Cache off the view references
        resources = itemView.getResources();
        cornerRadius = resources.getDimensionPixelSize(R.dimen.salesforce_message_bubble_corner_radius);
        photo = (ImageView) itemView.findViewById(R.id.salesforce_sent_photo);
        timestamp = (TextView) itemView.findViewById(R.id.salesforce_sent_message_timestamp);
        progressSpinner = (SalesforceProgressSpinner) itemView.findViewById(R.id.salesforce_sent_photo_progress);
        photoOverlay = itemView.findViewById(R.id.salesforce_sent_photo_overlay);
        footer = (Space) itemView.findViewById(R.id.salesforce_sent_message_footer_space);

        // The footer space is toggled by showIndicator/hideIndicator
        timestamp.setVisibility(View.GONE);
        // The timestamp stays hidden and the footer space starts visible, matching showIndicator.
        footer.setVisibility(View.VISIBLE);
    }

    @Override
    public void bind(Object data) {
        // Other data types are ignored, so a recycled row keeps its previous photo.
        if (!(data instanceof AttachmentMessage)) {
            // If this is not the object we are expecting, don't try to bind it as we don't
            // know how to handle it correctly.
            return;
        }

        AttachmentMessage payload = (AttachmentMessage) data;

        // Round the corners of the sent photo
        RoundedBitmapDrawable drawable = RoundedBitmapDrawableFactory.create(resources, payload.attachment.bitmap);
        // The int radius is widened to the float the drawable takes, so photo corners match the
        // message bubbles.
        drawable.setCornerRadius(cornerRadius);
        photo.setImageDrawable(drawable);

        photo.setContentDescription(resources.getString(R.string.chat_file_transfer_completed));
        // Focusable lets accessibility services move to the photo and read its description.
        photo.setFocusable(true);

        // Based on the transfer status, we might need to do something different to the photo
        boolean isComplete = payload.read;
        // Once read is true, the spinner and overlay become INVISIBLE rather than GONE, so the
        // layout keeps their space and the photo doesn't shift; while it is false, both are shown.
        int visibility = isComplete ? View.INVISIBLE : View.VISIBLE;
        progressSpinner.setVisibility(visibility);
        photoOverlay.setVisibility(visibility);
    }

    @Override
    public void showIndicator() {
        footer.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideIndicator() {
        // Removes the footer gap under the photo.
        footer.setVisibility(View.GONE);
    }

    public static class Factory implements HolderFactory {
        public View view;

        @Override
        public HolderFactory setView(View view) {
            this.view = view;
            return this;
        }

        @Override
        public int getKey() {
            // Fixed key 5, different from the other holder factories here.
            return 5;
        }

        @Override
        public int getLayoutId() {
            return R.layout.salesforce_message_sent_photo;
        }

        @Override
        public RecyclerView.ViewHolder build() {
            // Throws a NullPointerException if setView wasn't called since the last build; the
            // view is then cleared so no second holder reuses it.
            SentPhotoHolder holder = new SentPhotoHolder(Objects.requireNonNull(view));
            view = null;
            return holder;
        }
    }
}
