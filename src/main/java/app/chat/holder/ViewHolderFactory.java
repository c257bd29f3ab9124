/*
 * Extends HolderFactory with a chainable setter for the avatar cache, which factories pass to the
 * holders they build.
 */
package app.chat.holder;

import androidx.recyclerview.widget.RecyclerView;

import app.avatar.AvatarCache;

public interface ViewHolderFactory<VH extends RecyclerView.ViewHolder> extends HolderFactory<VH> {
    ViewHolderFactory setAvatarProvider(AvatarCache provider);
}
