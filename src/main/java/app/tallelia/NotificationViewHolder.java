/*
 * Holds a notification row's image, user-type icon, message and created-time views. They are
 * looked up once by id when the holder is made, so binding code can set them without searching the
 * layout again.
 */
package app.tallelia;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import soltator.web.app.R;

public class NotificationViewHolder extends RecyclerView.ViewHolder
{
    public final ImageView imageView;
    public final ImageView userTypeView;
    public final TextView createdView;
    public final TextView messageView;

    public NotificationViewHolder(View view)
    {
        super(view);
        this.imageView = (ImageView)view.findViewById(R.id.image);
        this.userTypeView = (ImageView)view.findViewById(soltator.web.app.R.id.user_type);
        this.messageView = (TextView)view.findViewById(R.id.message);
        this.createdView = (TextView)view.findViewById(soltator.web.app.R.id.created);
        view.findViewById(soltator.web.app.R.id.separator);
    }
}
