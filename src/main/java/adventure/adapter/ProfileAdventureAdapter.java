/*
 * Shows a user's adventures as a row of cards, each with a name, a badge and, for unfinished
 * adventures, a progress ring. The caller fills the public adventures list. Each bind resets the
 * recycled views and then rebuilds the card from that adventure's status and completed percentage.
 * For unfinished adventures the badge is drawn as a two-colour gradient clipped to a monochrome
 * badge shape. That gradient is made more transparent as progress rises above 70 percent, while a
 * separate overlay fades with progress. Click handling is attached once per holder when it is
 * created.
 */
package adventure.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.soltator.CoreApplication;
import com.soltator.databasemanager.othermodels.Progress;
import com.soltator.databasemanager.vivinomodels.UserAdventure;
import com.soltator.views.CircularProgressIndicator;
import soltator.web.app.R;

import adventure.logic.AdventureManager;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class ProfileAdventureAdapter extends RecyclerView.Adapter {

    public final Activity activity;
    public final long adventureId;

    public ProfileAdventureAdapter(final Activity activity, final long adventureId) {
        this.activity = activity;
        this.adventureId = adventureId;
    }

    /**
     * Filled by the caller. No method here notifies the adapter of changes, so whoever modifies
     * the list must do so.
     */
    public List<UserAdventure> adventures = new ArrayList<>();

    @Override
    public int getItemCount() {
        return adventures.size();
    }

    @Override
    @SuppressLint("RestrictedApi")
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        AdventureViewHolder h = (AdventureViewHolder) holder;

        final ViewGroup.LayoutParams layoutParams = h.itemView.getLayoutParams();
        // With more than 4 adventures each card gets the fixed item width from resources. With 4
        // or fewer, each card matches the parent's width.
        layoutParams.width = getItemCount() > 4 ? activity.getResources().getDimensionPixelSize(R.dimen.adventure_item_width) : ViewGroup.LayoutParams.MATCH_PARENT;
        h.itemView.setLayoutParams(layoutParams);

        final UserAdventure ua = adventures.get(position);
        h.name.setText(ua.adventure.name);
        // Holders are recycled, so the badge, the gradients and the progress ring are all cleared
        // before deciding what this adventure shows.
        h.badge.setImageDrawable(null);
        h.badgeGradient.setVisibility(View.GONE);
        h.alphaGradient.setVisibility(View.GONE);

        h.progress.setVisibility(View.GONE);
        // The real badge image is loaded only when the status is COMPLETED or progress is at least
        // 70 percent. Below that the badge view stays empty.
        if (Progress.ProgressStatus.COMPLETED.equals(ua.progress.status) || ua.getCompletedProgress() >= 70) {
            if (ua.adventure.image != null && ua.adventure.image.badge != null) {
                Picasso.get().load(ua.adventure.image.badge).into(h.badge, null);
            }
        }

        if (!AdventureManager.isCompleted(ua)) {
            final ImageView adventureBadgeGradient = h.badgeGradient;
            adventureBadgeGradient.setImageDrawable(androidx.appcompat.content.res.AppCompatResources.getDrawable(CoreApplication.instance, R.drawable.adventure_mono_color_badge));

            final int[] colors = AdventureManager.parseColors(ua.adventure);
            Drawable drawable = adventureBadgeGradient.getDrawable();

            // Renders the monochrome badge drawable into a bitmap at its intrinsic size so it can
            // be used as a mask.
            Bitmap bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
            drawable.draw(canvas);

            final Bitmap result = bitmap;
            Resources resources = activity.getResources();
            Bitmap mutableBitmap = Bitmap.createBitmap(result.getWidth(), result.getHeight(), Bitmap.Config.ARGB_8888);
            Canvas c = new Canvas(mutableBitmap);
            c.drawBitmap(result, 0, 0, null);
            final Paint paint = new Paint();
            // The vertical gradient runs from colors[0] at the top to colors[1] at the bottom.
            // SRC_IN keeps the gradient only where the badge bitmap is opaque, which tints the
            // badge shape and leaves the rest transparent.
            final LinearGradient gradient = new LinearGradient(0, 0, 0, result.getHeight(), colors[0], colors[1], Shader.TileMode.CLAMP);
            paint.setShader(gradient);
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
            c.drawRect(0, 0, result.getWidth(), result.getHeight(), paint);

            adventureBadgeGradient.setImageDrawable(new BitmapDrawable(resources, mutableBitmap));
            // The first bitmap is recycled because its pixels were already copied into
            // mutableBitmap, which the new drawable uses.
            bitmap.recycle();
            h.progress.setPercentage(ua.getCompletedProgress());
            h.progress.setVisibility(View.VISIBLE);

            if (ua.getCompletedProgress() >= 70) {
                // Alpha is log10(100 − p) / 1.3 × 150. At p = 70 this is log10(30) ≈ 1.477, then
                // 1.136, then 170. At p = 90 it is 1.0, then 115. At p = 99 it is 0, so the
                // gradient fades out as completion nears.
                h.badgeGradient.setImageAlpha((int) (Math.log10(100 - ua.getCompletedProgress()) / 1.3 * 150));
            } else {
                h.badgeGradient.setImageAlpha(255);
            }

            h.badgeGradient.setVisibility(View.VISIBLE);

            // The overlay's opacity falls linearly with progress. For example, p = 40 gives alpha
            // 0.6.
            h.alphaGradient.setAlpha((100 - ua.getCompletedProgress()) / 100.0f);
            h.alphaGradient.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_profile_adventure_item, parent, false);
        final AdventureViewHolder holder = new AdventureViewHolder(view);
        // The listener receives both the adapter and the holder, so it can look up the bound
        // position when the card is clicked.
        holder.selectableView.setOnClickListener(new ProfileAdventureClickListener(this, holder));
        return holder;
    }

    public static class AdventureViewHolder extends RecyclerView.ViewHolder {

        public final ImageView badge;
        public final ImageView badgeGradient;
        public final CircularProgressIndicator progress;
        public final TextView name;
        public final View alphaGradient;
        public final View selectableView;

        public AdventureViewHolder(final View view) {
            super(view);
            badge = view.findViewById(R.id.badge);
            badgeGradient = view.findViewById(R.id.badge_gradient);
            progress = view.findViewById(R.id.progress);
            name = view.findViewById(R.id.name);
            alphaGradient = view.findViewById(R.id.alpha_gradient);
            selectableView = view.findViewById(R.id.selectable_view);
        }
    }

}
