/*
 * Opens the style detail screen for the owner's current style, passing its id under "object_id"
 * and launching from the owner's context, as read at click time.
 */
package app.elbevik.binders;

import android.content.Intent;
import android.view.View;

import com.soltator.elbevik.activities.StylePageDetailActivity;

public final class StylePageOpenListener implements View.OnClickListener {
    public final StyleBinder owner;

    public StylePageOpenListener(StyleBinder owner) {
        this.owner = owner;
    }

    @Override public final void onClick(View view) {
        StyleBinder owner = this.owner;
        Intent intent = new Intent(owner.context, StylePageDetailActivity.class);
        intent.putExtra("object_id", owner.style.getId());
        owner.context.startActivity(intent);
    }
}
