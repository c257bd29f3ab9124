/*
 * Adapts a list of users into rows for a mention picker. Each row shows the user's alias and a
 * bordered, center-cropped avatar loaded with Picasso. Tapping a row hands the adapter and that
 * user to MentionClickListener.
 */
package app.ui.adapters;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.checkout.util.CheckoutUtils;
import com.soltator.jsonModels.BasicUser;
import com.soltator.views.PicassoHelper;
import com.soltator.views.R;

import java.util.List;





public class MentionUserAdapter extends ArrayAdapter<BasicUser> {

    public Context context;
    public MentionUserAdapter.MentionUserListener listener;

    public interface MentionUserListener{

    }

    public MentionUserAdapter(Context context, MentionUserAdapter.MentionUserListener listener, List<BasicUser> items) {
        // The resource id is 0 because getView inflates mention_user_item itself, so
        // ArrayAdapter's default row layout is never used.
        super(context, 0 , items);
        this.context = context;
        this.listener = listener;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // An existing row is reused as is. Only a null convertView is inflated, with attachToRoot
        // false because the list attaches it.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.mention_user_item, parent, false);
        }
        // A new holder is made on every call, so both views are looked up again each time a row is
        // bound.
        MentionUserViewHolder viewholder = new MentionUserViewHolder(convertView);

        BasicUser user = getItem(position);

        viewholder.aliasText.setText(user.alias);
        // Without an image location any pending load is cancelled and the avatar is cleared, so a
        // recycled row does not keep the previous user's picture.
        if (user.image != null && user.image.getLocation() != null) {
            RequestCreator request = Picasso.get().load(CheckoutUtils.addScheme(user.image.getLocation()));
            // fit() sizes the image to the ImageView's measured bounds, so the load waits until
            // layout. Picasso needs fit or resize before centerCrop.
            request.fit();
            request.centerCrop();
            request.transform(PicassoHelper.borderedProfileImageTransformation);
            request.into(viewholder.avatar, null);

        } else {
            Picasso.get().cancelRequest(viewholder.avatar);
            viewholder.avatar.setImageDrawable(null);
        }

        // A new listener is set on every bind so that it carries this row's user rather than the
        // user the view was first bound to.
        viewholder.itemView.setOnClickListener(new MentionClickListener(this, user));

        return convertView;
    }

    public static class MentionUserViewHolder extends RecyclerView.ViewHolder {
        public final TextView aliasText;
        public final ImageView avatar;

        public MentionUserViewHolder(View itemView) {
            super(itemView);
            avatar = itemView.findViewById(R.id.user_image);
            aliasText = itemView.findViewById(R.id.alias);
        }
    }
}
